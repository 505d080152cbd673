/*
 * Stand-in for MapLibre Android 10.3.1 (the real classes load a native renderer that cannot run on
 * the JVM): only what the SDK and its tests call, with the real binary signatures, keeping the map
 * state in memory and drawing nothing.
 */
package com.mapbox.mapboxsdk.annotations;

import com.mapbox.mapboxsdk.geometry.LatLng;

public final class PolygonOptions {
    private final Polygon polygon = new Polygon();

    public PolygonOptions() {
    }

    public PolygonOptions addAll(Iterable<LatLng> points) {
        // Null is skipped here, while MapLibre's addAll iterates it and so throws.
        if (points != null) {
            polygon.addAll(points);
        }
        return this;
    }

    public PolygonOptions fillColor(int color) {
        polygon.setFillColor(color);
        return this;
    }

    public PolygonOptions alpha(float alpha) {
        polygon.setAlpha(alpha);
        return this;
    }

    public Polygon getPolygon() {
        return polygon;
    }
}
