/*
 * Stand-in for MapLibre android-plugin-annotation-v9 1.0.0 (its managers draw through the native
 * map): only what the SDK and its tests call, with the real binary signatures, keeping the
 * annotations in memory and drawing nothing.
 */
package com.mapbox.mapboxsdk.plugins.annotation;

import com.mapbox.geojson.Point;
import com.mapbox.mapboxsdk.geometry.LatLng;

public class Symbol extends Annotation<Point> {
    String iconImage;
    Float iconSize;
    String iconAnchor;
    Float[] iconOffset;

    Symbol(long id, Point geometry) {
        super(id, geometry);
    }

    public LatLng getLatLng() {
        return new LatLng(geometry.latitude(), geometry.longitude());
    }

    public String getIconImage() {
        return iconImage;
    }

    public Float getIconSize() {
        return iconSize;
    }

    public String getIconAnchor() {
        return iconAnchor;
    }

    public Float[] getIconOffset() {
        return iconOffset;
    }
}
