/*
 * Stand-in for MapLibre Android 10.3.1 (the real classes load a native renderer that cannot run on
 * the JVM): only what the SDK and its tests call, with the real binary signatures, keeping the map
 * state in memory and drawing nothing.
 */
package com.mapbox.mapboxsdk.location.engine;

/** The default engine asks Android for fixes at the interval; the other settings are not used here. */
public class LocationEngineRequest {
    public static final int PRIORITY_HIGH_ACCURACY = 0;
    public static final int PRIORITY_BALANCED_POWER_ACCURACY = 1;
    public static final int PRIORITY_LOW_POWER = 2;
    public static final int PRIORITY_NO_POWER = 3;

    private final long interval;

    private LocationEngineRequest(Builder builder) {
        interval = builder.interval;
    }

    public long getInterval() {
        return interval;
    }


    public static final class Builder {
        private final long interval;

        public Builder(long interval) {
            this.interval = interval;
        }

        /**
         * The fastest interval and the priority are dropped here, unlike MapLibre, whose request
         * keeps both and returns them from getters.
         */
        public Builder setFastestInterval(long fastestInterval) {
            return this;
        }

        public Builder setPriority(int priority) {
            return this;
        }

        public LocationEngineRequest build() {
            return new LocationEngineRequest(this);
        }
    }
}
