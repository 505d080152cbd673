/*
 * Stand-in for MapLibre android-plugin-annotation-v9 1.0.0 (its managers draw through the native
 * map): only what the SDK and its tests call, with the real binary signatures, keeping the
 * annotations in memory and drawing nothing.
 */
package com.mapbox.mapboxsdk.plugins.annotation;

import android.graphics.PointF;

import androidx.collection.LongSparseArray;

import com.mapbox.geojson.Feature;
import com.mapbox.geojson.FeatureCollection;
import com.mapbox.geojson.Point;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.maps.MapboxMap;
import com.mapbox.mapboxsdk.maps.Style;
import com.mapbox.mapboxsdk.style.layers.Layer;
import com.mapbox.mapboxsdk.style.sources.GeoJsonSource;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Annotations by id, drawn (as far as the stand-in draws) by a GeoJSON source and a layer of their
 * own in the style, the layer below belowLayerId when that layer is there. A map click within an
 * annotation's hit radius goes to the click listeners in order, up to the first that returns true,
 * which consumes it.
 */
public abstract class AnnotationManager<T extends Annotation<Point>, S extends Options<T>, U extends OnAnnotationClickListener<T>> {
    protected final MapboxMap mapboxMap;
    protected final LongSparseArray<T> annotations = new LongSparseArray<>();
    private static final AtomicInteger managers = new AtomicInteger();
    private final List<U> clickListeners = new ArrayList<>();
    private final GeoJsonSource source;
    private long nextId;

    AnnotationManager(MapboxMap mapboxMap, Style style, String type, String belowLayerId) {
        this.mapboxMap = mapboxMap;
        String id = type + "-annotations-" + managers.incrementAndGet();
        source = new GeoJsonSource(id, FeatureCollection.fromFeatures(new ArrayList<>()));
        style.addSource(source);
        Layer layer = new Layer(id, id) {
        };
        if (belowLayerId != null) {
            style.addLayerBelow(layer, belowLayerId);
        } else {
            style.addLayer(layer);
        }
        mapboxMap.addOnMapClickListener(this::onMapClick);
        mapboxMap.getAnnotationManagers().add(this);
    }

    private void updateSource() {
        List<Feature> features = new ArrayList<>();
        for (int i = 0; i < annotations.size(); i++) {
            // Features carry only the geometry; the plugin also puts each annotation's properties
            // on its feature for the layer to style from.
            features.add(Feature.fromGeometry(annotations.valueAt(i).getGeometry()));
        }
        source.setGeoJson(FeatureCollection.fromFeatures(features));
    }

    /** How far from its point, in pixels, a tap still hits the annotation. */
    abstract float hitRadius(T annotation);

    public LongSparseArray<T> getAnnotations() {
        return annotations;
    }

    public T create(S options) {
        T annotation = options.build(nextId++);
        annotations.put(annotation.getId(), annotation);
        updateSource();
        return annotation;
    }

    public void delete(T annotation) {
        annotations.remove(annotation.getId());
        updateSource();
    }

    public void delete(List<T> annotationList) {
        for (T annotation : annotationList) {
            delete(annotation);
        }
    }

    public void deleteAll() {
        annotations.clear();
        updateSource();
    }

    /** As in the plugin, an annotation that is not on the map is not updated, and null throws. */
    public void update(T annotation) {
        if (annotations.containsKey(annotation.getId())) {
            annotations.put(annotation.getId(), annotation);
            updateSource();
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
            // A hit is a pixel distance within hitRadius; the plugin instead queries the map's
            // rendered features of its layer under the tap.
            if (Math.hypot(pixel.x - tap.x, pixel.y - tap.y) <= hitRadius(annotation)) {
                for (U listener : new ArrayList<>(clickListeners)) {
                    if (listener.onAnnotationClick(annotation)) {
                        return true;
                    }
                }
                return false;
            }
        }
        return false;
    }
}
