/*
 * Stand-in for MapLibre android-plugin-annotation-v9 1.0.0 (its managers draw through the native
 * map): only what the SDK and its tests call, with the real binary signatures, keeping the
 * annotations in memory and drawing nothing.
 */
package com.mapbox.mapboxsdk.plugins.annotation;

import com.mapbox.geojson.Point;
import com.mapbox.mapboxsdk.geometry.LatLng;

public class CircleOptions extends Options<Circle> {
    private Point geometry;
    private Float circleRadius;
    private Float circleBlur;
    private String circleColor;
    private Float circleOpacity;

    public CircleOptions withLatLng(LatLng latLng) {
        geometry = Point.fromLngLat(latLng.getLongitude(), latLng.getLatitude());
        return this;
    }

    public CircleOptions withCircleRadius(Float circleRadius) {
        this.circleRadius = circleRadius;
        return this;
    }

    public CircleOptions withCircleBlur(Float circleBlur) {
        this.circleBlur = circleBlur;
        return this;
    }

    public CircleOptions withCircleColor(String circleColor) {
        this.circleColor = circleColor;
        return this;
    }

    public CircleOptions withCircleOpacity(Float circleOpacity) {
        this.circleOpacity = circleOpacity;
        return this;
    }

    @Override
    Circle build(long id) {
        if (geometry == null) {
            throw new RuntimeException("geometry field is required");
        }
        Circle circle = new Circle(id, geometry);
        circle.circleRadius = circleRadius;
        circle.circleBlur = circleBlur;
        circle.circleColor = circleColor;
        circle.circleOpacity = circleOpacity;
        return circle;
    }
}
