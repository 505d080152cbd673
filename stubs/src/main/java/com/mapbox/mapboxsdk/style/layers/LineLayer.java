/*
 * Stand-in for MapLibre Android 10.3.1 (the real classes load a native renderer that cannot run on
 * the JVM): only what the SDK and its tests call, with the real binary signatures, keeping the map
 * state in memory and drawing nothing.
 */
package com.mapbox.mapboxsdk.style.layers;

public class LineLayer extends Layer {
    public LineLayer(String layerId, String sourceId) {
        super(layerId, sourceId);
    }

    public LineLayer withProperties(PropertyValue<?>... properties) {
        setProperties(properties);
        return this;
    }

    public PropertyValue<String> getLineColor() {
        return getProperty("line-color");
    }

    public PropertyValue<Float> getLineWidth() {
        return getProperty("line-width");
    }

    public PropertyValue<Float[]> getLineDasharray() {
        return getProperty("line-dasharray");
    }

    public PropertyValue<String> getLineCap() {
        return getProperty("line-cap");
    }
}
