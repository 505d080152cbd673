package com.ixtatix.mapsdk.manager

import android.view.View
import com.mapbox.mapboxsdk.maps.MapView
import com.mapbox.mapboxsdk.maps.MapboxMap
import com.ixtatix.mapsdk.model.OlaLatLng

class MarkerViewManagerNew {
    fun addMarkerNew(olaLatLng: OlaLatLng, customView: View, mapView: MapView, mapboxMap: MapboxMap) {
    }
}
