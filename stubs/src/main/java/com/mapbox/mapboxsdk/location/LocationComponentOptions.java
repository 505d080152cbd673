/*
 * Stand-in for MapLibre Android 10.3.1 (the real classes load a native renderer that cannot run on
 * the JVM): only what the SDK and its tests call, with the real binary signatures, keeping the map
 * state in memory and drawing nothing.
 */
package com.mapbox.mapboxsdk.location;

import android.content.Context;
import android.view.animation.Interpolator;

public class LocationComponentOptions {
    private final String layerBelow;
    private final Boolean pulseEnabled;
    private final Boolean pulseFadeEnabled;
    private final Integer pulseColor;
    private final float pulseSingleDuration;
    private final float pulseMaxRadius;
    private final float pulseAlpha;
    private final Interpolator pulseInterpolator;

    private LocationComponentOptions(Builder builder) {
        layerBelow = builder.layerBelow;
        pulseEnabled = builder.pulseEnabled;
        pulseFadeEnabled = builder.pulseFadeEnabled;
        pulseColor = builder.pulseColor;
        pulseSingleDuration = builder.pulseSingleDuration;
        pulseMaxRadius = builder.pulseMaxRadius;
        pulseAlpha = builder.pulseAlpha;
        pulseInterpolator = builder.pulseInterpolator;
    }

    public static Builder builder(Context context) {
        return new Builder();
    }

    public String layerBelow() {
        return layerBelow;
    }

    public Boolean pulseEnabled() {
        return pulseEnabled;
    }

    public Boolean pulseFadeEnabled() {
        return pulseFadeEnabled;
    }

    public Integer pulseColor() {
        return pulseColor;
    }

    public float pulseSingleDuration() {
        return pulseSingleDuration;
    }

    public float pulseMaxRadius() {
        return pulseMaxRadius;
    }

    public float pulseAlpha() {
        return pulseAlpha;
    }

    public Interpolator pulseInterpolator() {
        return pulseInterpolator;
    }

    public static final class Builder {
        private String layerBelow;
        private Boolean pulseEnabled = false;
        private Boolean pulseFadeEnabled = true;
        private Integer pulseColor;
        private float pulseSingleDuration = 2300;
        private float pulseMaxRadius = 35;
        private float pulseAlpha = 1;
        private Interpolator pulseInterpolator;

        public Builder layerBelow(String layerBelow) {
            this.layerBelow = layerBelow;
            return this;
        }

        public Builder pulseEnabled(boolean pulseEnabled) {
            this.pulseEnabled = pulseEnabled;
            return this;
        }

        public Builder pulseFadeEnabled(boolean pulseFadeEnabled) {
            this.pulseFadeEnabled = pulseFadeEnabled;
            return this;
        }

        public Builder pulseColor(int pulseColor) {
            this.pulseColor = pulseColor;
            return this;
        }

        public Builder pulseSingleDuration(float pulseSingleDuration) {
            this.pulseSingleDuration = pulseSingleDuration;
            return this;
        }

        public Builder pulseMaxRadius(float pulseMaxRadius) {
            this.pulseMaxRadius = pulseMaxRadius;
            return this;
        }

        public Builder pulseAlpha(float pulseAlpha) {
            this.pulseAlpha = pulseAlpha;
            return this;
        }

        public Builder pulseInterpolator(Interpolator pulseInterpolator) {
            this.pulseInterpolator = pulseInterpolator;
            return this;
        }

        public LocationComponentOptions build() {
            return new LocationComponentOptions(this);
        }
    }
}
