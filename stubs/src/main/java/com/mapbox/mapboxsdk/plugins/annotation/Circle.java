/*
 * Stand-in for MapLibre android-plugin-annotation-v9 1.0.0 (its managers draw through the native
 * map): only what the SDK and its tests call, with the real binary signatures, keeping the
 * annotations in memory and drawing nothing.
 */
package com.mapbox.mapboxsdk.plugins.annotation;

import com.mapbox.geojson.Point;
import com.mapbox.mapboxsdk.geometry.LatLng;

public class Circle extends Annotation<Point> {
    Float circleRadius;
    Float circleBlur;
    String circleColor;
    Float circleOpacity;

    Circle(long id, Point geometry) {
        super(id, geometry);
    }

    public LatLng getLatLng() {
        return new LatLng(geometry.latitude(), geometry.longitude());
    }

    public Float getCircleRadius() {
        return circleRadius;
    }

    public void setCircleRadius(Float value) {
        circleRadius = value;
    }

    public Float getCircleBlur() {
        return circleBlur;
    }

    public String getCircleColor() {
        return circleColor;
    }

    public Float getCircleOpacity() {
        return circleOpacity;
    }
}
