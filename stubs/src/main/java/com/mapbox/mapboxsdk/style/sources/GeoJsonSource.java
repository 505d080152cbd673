/*
 * Stand-in for MapLibre Android 10.3.1 (the real classes load a native renderer that cannot run on
 * the JVM): only what the SDK and its tests call, with the real binary signatures, keeping the map
 * state in memory and drawing nothing.
 */
package com.mapbox.mapboxsdk.style.sources;

import com.mapbox.geojson.Feature;
import com.mapbox.geojson.FeatureCollection;
import com.mapbox.geojson.GeoJson;
import com.mapbox.geojson.Geometry;

import java.util.ArrayList;
import java.util.List;

/** Keeps the GeoJSON last given to it. */
public class GeoJsonSource extends Source {
    private GeoJson geoJson;

    public GeoJsonSource(String id, Feature feature) {
        super(id);
        geoJson = feature;
    }

    public GeoJsonSource(String id, FeatureCollection features) {
        super(id);
        geoJson = features;
    }

    public GeoJsonSource(String id, Geometry geometry) {
        super(id);
        geoJson = geometry;
    }

    public void setGeoJson(Feature feature) {
        geoJson = feature;
    }

    public void setGeoJson(FeatureCollection features) {
        geoJson = features;
    }

    public void setGeoJson(Geometry geometry) {
        geoJson = geometry;
    }

    /** Stand-in only: the GeoJSON the source holds, or null. */
    public GeoJson getGeoJson() {
        return geoJson;
    }

    /** Stand-in only: the source's data as features. */
    public List<Feature> features() {
        List<Feature> features = new ArrayList<>();
        if (geoJson instanceof FeatureCollection && ((FeatureCollection) geoJson).features() != null) {
            features.addAll(((FeatureCollection) geoJson).features());
        } else if (geoJson instanceof Feature) {
            features.add((Feature) geoJson);
        } else if (geoJson instanceof Geometry) {
            features.add(Feature.fromGeometry((Geometry) geoJson));
        }
        return features;
    }
}
