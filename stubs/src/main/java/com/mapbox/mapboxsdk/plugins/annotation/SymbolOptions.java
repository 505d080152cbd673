/*
 * Stand-in for MapLibre android-plugin-annotation-v9 1.0.0 (its managers draw through the native
 * map): only what the SDK and its tests call, with the real binary signatures, keeping the
 * annotations in memory and drawing nothing.
 */
package com.mapbox.mapboxsdk.plugins.annotation;

import com.mapbox.geojson.Point;
import com.mapbox.mapboxsdk.geometry.LatLng;

public class SymbolOptions extends Options<Symbol> {
    private Point geometry;
    private String iconImage;
    private Float iconSize;
    private String iconAnchor;
    private Float[] iconOffset;

    public SymbolOptions withLatLng(LatLng latLng) {
        geometry = Point.fromLngLat(latLng.getLongitude(), latLng.getLatitude());
        return this;
    }

    public SymbolOptions withIconImage(String iconImage) {
        this.iconImage = iconImage;
        return this;
    }

    public SymbolOptions withIconSize(Float iconSize) {
        this.iconSize = iconSize;
        return this;
    }

    public SymbolOptions withSymbolSortKey(Float symbolSortKey) {
        // The sort key is dropped, unlike the plugin, which keeps it on the symbol.
        return this;
    }

    public SymbolOptions withIconAnchor(String iconAnchor) {
        this.iconAnchor = iconAnchor;
        return this;
    }

    public SymbolOptions withIconOffset(Float[] iconOffset) {
        this.iconOffset = iconOffset;
        return this;
    }

    @Override
    Symbol build(long id) {
        if (geometry == null) {
            throw new RuntimeException("geometry field is required");
        }
        Symbol symbol = new Symbol(id, geometry);
        symbol.iconImage = iconImage;
        symbol.iconSize = iconSize;
        symbol.iconAnchor = iconAnchor;
        symbol.iconOffset = iconOffset;
        return symbol;
    }
}
