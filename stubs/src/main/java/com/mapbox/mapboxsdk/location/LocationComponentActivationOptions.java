/*
 * Stand-in for MapLibre Android 10.3.1 (the real classes load a native renderer that cannot run on
 * the JVM): only what the SDK and its tests call, with the real binary signatures, keeping the map
 * state in memory and drawing nothing.
 */
package com.mapbox.mapboxsdk.location;

import android.content.Context;

import com.mapbox.mapboxsdk.location.engine.LocationEngineRequest;
import com.mapbox.mapboxsdk.maps.Style;

public class LocationComponentActivationOptions {
    private final Context context;
    private final LocationComponentOptions locationComponentOptions;
    private final boolean useDefaultLocationEngine;
    private final LocationEngineRequest locationEngineRequest;

    private LocationComponentActivationOptions(Builder builder) {
        context = builder.context;
        locationComponentOptions = builder.locationComponentOptions;
        useDefaultLocationEngine = builder.useDefaultLocationEngine;
        locationEngineRequest = builder.locationEngineRequest;
    }

    public static Builder builder(Context context, Style style) {
        return new Builder(context, style);
    }

    public Context context() {
        return context;
    }

    public LocationComponentOptions locationComponentOptions() {
        return locationComponentOptions;
    }

    public boolean useDefaultLocationEngine() {
        return useDefaultLocationEngine;
    }

    public LocationEngineRequest locationEngineRequest() {
        return locationEngineRequest;
    }

    public static class Builder {
        private final Context context;
        private LocationComponentOptions locationComponentOptions;
        private boolean useDefaultLocationEngine = true;
        private LocationEngineRequest locationEngineRequest = new LocationEngineRequest.Builder(1000).build();

        /**
         * The style is ignored here, while MapLibre keeps it, and its build throws when the style
         * is null or not fully loaded.
         */
        Builder(Context context, Style style) {
            this.context = context;
        }

        public Builder locationComponentOptions(LocationComponentOptions options) {
            this.locationComponentOptions = options;
            return this;
        }

        public Builder useDefaultLocationEngine(boolean useDefaultLocationEngine) {
            this.useDefaultLocationEngine = useDefaultLocationEngine;
            return this;
        }

        public Builder locationEngineRequest(LocationEngineRequest request) {
            this.locationEngineRequest = request;
            return this;
        }

        public LocationComponentActivationOptions build() {
            if (locationComponentOptions == null) {
                locationComponentOptions = LocationComponentOptions.builder(context).build();
            }
            return new LocationComponentActivationOptions(this);
        }
    }
}
