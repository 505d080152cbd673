/*
 * Stand-in for MapLibre Android 10.3.1 (the real classes load a native renderer that cannot run on
 * the JVM): only what the SDK and its tests call, with the real binary signatures, keeping the map
 * state in memory and drawing nothing.
 */
package com.mapbox.mapboxsdk.maps;

import android.graphics.Bitmap;

import com.mapbox.mapboxsdk.style.layers.CannotAddLayerException;
import com.mapbox.mapboxsdk.style.layers.Layer;
import com.mapbox.mapboxsdk.style.sources.CannotAddSourceException;
import com.mapbox.mapboxsdk.style.sources.Source;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Sources, layers (in drawing order, bottom first) and images of a loaded style, by id. */
public class Style {
    static final String EMPTY_JSON = "{\"version\": 8,\"sources\": {},\"layers\": []}";

    private final String uri;
    private final Map<String, Source> sources = new LinkedHashMap<>();
    private final List<Layer> layers = new ArrayList<>();
    private final Map<String, Bitmap> images = new HashMap<>();

    private Style(String uri) {
        this.uri = uri;
    }

    /** The style JSON's sources and layers, by id and in order, become the style's. */
    static Style fromJson(String uri, String json) throws Exception {
        // Each source and layer becomes an empty placeholder holding only its id and source id, so
        // layer types, paint and layout properties and source data are lost, unlike MapLibre,
        // which builds typed layers and sources from the JSON.
        JSONObject root = new JSONObject(json);
        Style style = new Style(uri);
        JSONObject sources = root.getJSONObject("sources");
        for (Iterator<String> ids = sources.keys(); ids.hasNext(); ) {
            style.addSource(new Source(ids.next()) {
            });
        }
        JSONArray layers = root.getJSONArray("layers");
        for (int i = 0; i < layers.length(); i++) {
            JSONObject layer = layers.getJSONObject(i);
            style.addLayer(new Layer(layer.getString("id"), layer.optString("source", null)) {
            });
        }
        return style;
    }

    public String getUri() {
        return uri;
    }

    /**
     * Always true here, unlike MapLibre, which gives false once the style has been replaced or
     * torn down.
     */
    public boolean isFullyLoaded() {
        return true;
    }

    /**
     * The sdf flag is dropped, unlike MapLibre, which registers such an image so that it can be
     * tinted.
     */
    public void addImage(String name, Bitmap image, boolean sdf) {
        images.put(name, image);
    }

    public Bitmap getImage(String id) {
        return images.get(id);
    }

    public void addSource(Source source) {
        if (sources.containsKey(source.getId())) {
            throw new CannotAddSourceException("Source " + source.getId() + " already exists");
        }
        sources.put(source.getId(), source);
    }

    public Source getSource(String id) {
        return sources.get(id);
    }

    public List<Source> getSources() {
        return new ArrayList<>(sources.values());
    }

    /** A source that a layer still uses stays, and false is returned. */
    public boolean removeSource(String sourceId) {
        for (Layer layer : layers) {
            if (sourceId.equals(layer.getSourceId())) {
                return false;
            }
        }
        return sources.remove(sourceId) != null;
    }

    public void addLayer(Layer layer) {
        addLayerAt(layer, layers.size());
    }

    /** Below the named layer, or on top when it is not there. */
    public void addLayerBelow(Layer layer, String below) {
        int index = indexOf(below);
        addLayerAt(layer, index < 0 ? layers.size() : index);
    }

    /** Above the named layer, or on top when it is not there. */
    public void addLayerAbove(Layer layer, String above) {
        int index = indexOf(above);
        addLayerAt(layer, index < 0 ? layers.size() : index + 1);
    }

    private void addLayerAt(Layer layer, int index) {
        if (indexOf(layer.getId()) >= 0) {
            throw new CannotAddLayerException("Layer " + layer.getId() + " already exists");
        }
        layers.add(index, layer);
    }

    private int indexOf(String layerId) {
        for (int i = 0; i < layers.size(); i++) {
            if (layers.get(i).getId().equals(layerId)) {
                return i;
            }
        }
        return -1;
    }

    public Layer getLayer(String id) {
        int index = indexOf(id);
        return index < 0 ? null : layers.get(index);
    }

    public List<Layer> getLayers() {
        return new ArrayList<>(layers);
    }

    public boolean removeLayer(String layerId) {
        int index = indexOf(layerId);
        if (index < 0) {
            return false;
        }
        layers.remove(index);
        return true;
    }

    public static class Builder {
        private String styleUri;

        public Builder fromUri(String uri) {
            this.styleUri = uri;
            return this;
        }

        public String getUri() {
            return styleUri;
        }
    }

    public interface OnStyleLoaded {
        void onStyleLoaded(Style style);
    }
}
