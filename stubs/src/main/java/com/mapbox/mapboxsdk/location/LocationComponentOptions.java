/*
 * Stand-in for MapLibre Android 10.3.1 (the real classes load a native renderer that cannot run on
 * the JVM): only what the SDK and its tests call, with the real binary signatures, keeping the map
 * state in memory and drawing nothing.
 */
package com.mapbox.mapboxsdk.location;

import android.content.Context;
import android.view.animation.Interpolator;

/** Keeps whether the pulse is on, its colour and duration; the other settings only style drawing. */
public class LocationComponentOptions {
    private final Boolean pulseEnabled;
    private final Integer pulseColor;
    private final float pulseSingleDuration;

    private LocationComponentOptions(Builder builder) {
        pulseEnabled = builder.pulseEnabled;
        pulseColor = builder.pulseColor;
        pulseSingleDuration = builder.pulseSingleDuration;
    }

    /**
     * The context is ignored here, so every builder starts from the fixed defaults below, unlike
     * MapLibre, which reads its defaults from the context's theme attributes.
     */
    public static Builder builder(Context context) {
        return new Builder();
    }

    public Boolean pulseEnabled() {
        return pulseEnabled;
    }

    public Integer pulseColor() {
        return pulseColor;
    }

    public float pulseSingleDuration() {
        return pulseSingleDuration;
    }

    public static final class Builder {
        private Boolean pulseEnabled = false;
        private Integer pulseColor;
        private float pulseSingleDuration = 2300;

        /**
         * This setter and the pulse fade, maximum radius, alpha and interpolator setters below
         * return the builder without keeping their argument, unlike MapLibre, whose options keep
         * each one for drawing.
         */
        public Builder layerBelow(String layerBelow) {
            return this;
        }

        public Builder pulseEnabled(boolean pulseEnabled) {
            this.pulseEnabled = pulseEnabled;
            return this;
        }

        public Builder pulseFadeEnabled(boolean pulseFadeEnabled) {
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
            return this;
        }

        public Builder pulseAlpha(float pulseAlpha) {
            return this;
        }

        public Builder pulseInterpolator(Interpolator pulseInterpolator) {
            return this;
        }

        public LocationComponentOptions build() {
            return new LocationComponentOptions(this);
        }
    }
}
