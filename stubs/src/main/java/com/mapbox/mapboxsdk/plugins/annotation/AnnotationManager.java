/*
 * Stand-in for MapLibre android-plugin-annotation-v9 1.0.0 (its managers draw through the native
 * map): only what the SDK and its tests call, with the real binary signatures, keeping the
 * annotations in memory and drawing nothing.
 */
package com.mapbox.mapboxsdk.plugins.annotation;

import android.graphics.PointF;

import androidx.collection.LongSparseArray;

import com.mapbox.geojson.Point;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.maps.MapboxMap;

import java.util.ArrayList;
import java.util.List;

/**
 * Annotations by id. A map click within an annotation's hit radius goes to the click listeners,
 * which consume it when one returns true.
 */
public abstract class AnnotationManager<T extends Annotation<Point>, S extends Options<T>, U extends OnAnnotationClickListener<T>> {
    protected final MapboxMap mapboxMap;
    protected final LongSparseArray<T> annotations = new LongSparseArray<>();
    private final List<U> clickListeners = new ArrayList<>();
    private long nextId;

    AnnotationManager(MapboxMap mapboxMap) {
        this.mapboxMap = mapboxMap;
        mapboxMap.addOnMapClickListener(this::onMapClick);
        mapboxMap.getAnnotationManagers().add(this);
    }

    /** How far from its point, in pixels, a tap still hits the annotation. */
    abstract float hitRadius(T annotation);

    public LongSparseArray<T> getAnnotations() {
        return annotations;
    }

    public T create(S options) {
        T annotation = options.build(nextId++);
        annotations.put(annotation.getId(), annotation);
        return annotation;
    }

    public void delete(T annotation) {
        annotations.remove(annotation.getId());
    }

    public void delete(List<T> annotationList) {
        for (T annotation : annotationList) {
            delete(annotation);
        }
    }

    public void deleteAll() {
        annotations.clear();
    }

    public void update(T annotation) {
        if (annotation != null && annotations.containsKey(annotation.getId())) {
            annotations.put(annotation.getId(), annotation);
        }
    }

    public void addClickListener(U listener) {
        clickListeners.add(listener);
    }

    private boolean onMapClick(LatLng point) {
        PointF tap = mapboxMap.getProjection().toScreenLocation(point);
        for (int i = annotations.size() - 1; i >= 0; i--) {
            T annotation = annotations.valueAt(i);
            Point position = annotation.getGeometry();
            PointF pixel = mapboxMap.getProjection().toScreenLocation(new LatLng(position.latitude(), position.longitude()));
            if (Math.hypot(pixel.x - tap.x, pixel.y - tap.y) <= hitRadius(annotation)) {
                boolean consumed = false;
                for (U listener : new ArrayList<>(clickListeners)) {
                    consumed |= listener.onAnnotationClick(annotation);
                }
                return consumed;
            }
        }
        return false;
    }
}
