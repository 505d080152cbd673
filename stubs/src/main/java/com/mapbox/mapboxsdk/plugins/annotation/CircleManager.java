/*
 * Stand-in for MapLibre android-plugin-annotation-v9 1.0.0 (its managers draw through the native
 * map): only what the SDK and its tests call, with the real binary signatures, keeping the
 * annotations in memory and drawing nothing.
 */
package com.mapbox.mapboxsdk.plugins.annotation;

import com.mapbox.mapboxsdk.maps.MapView;
import com.mapbox.mapboxsdk.maps.MapboxMap;
import com.mapbox.mapboxsdk.maps.Style;

public class CircleManager extends AnnotationManager<Circle, CircleOptions, OnAnnotationClickListener<Circle>> {

    public CircleManager(MapView mapView, MapboxMap mapboxMap, Style style) {
        // The MapView is unused here; the plugin listens on it for style reloads.
        super(mapboxMap, style, "circle", null);
    }

    @Override
    float hitRadius(Circle circle) {
        return circle.getCircleRadius() == null ? 5 : circle.getCircleRadius();
    }
}
