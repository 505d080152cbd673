/*
 * Holds the MapboxMap from getMapAsync; getMap returns null until setMap runs, and setMap throws
 * ClassCastException on other types.
 */
package com.ixtatix.mapsdk.view

import android.content.Context

import com.mapbox.mapboxsdk.maps.MapboxMap
import com.ixtatix.mapsdk.interfaces.INativeMap

internal class MapboxNativeMap : INativeMap {

    private var mapboxMap: MapboxMap? = null

    override fun initialize(context: Context) {
    }

    override fun setMap(any: Any) {
        mapboxMap = any as MapboxMap
    }

    override fun getMap(): MapboxMap? {
        return mapboxMap
    }
}
