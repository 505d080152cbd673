/*
 * Stand-in for MapLibre android-plugin-annotation-v9 1.0.0 (its managers draw through the native
 * map): only what the SDK and its tests call, with the real binary signatures, keeping the
 * annotations in memory and drawing nothing.
 */
package com.mapbox.mapboxsdk.plugins.annotation;

public abstract class Options<T extends Annotation> {
    /**
     * Builds from an id alone; the plugin's build also takes the manager.
     */
    abstract T build(long id);
}
