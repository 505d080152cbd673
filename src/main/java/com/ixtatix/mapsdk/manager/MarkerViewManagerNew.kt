/*
 * Pins an Android view over a MapView so that the view's bottom centre sits on a map coordinate.
 * The view is measured once, placed, and then placed again by a camera-move listener.
 */
package com.ixtatix.mapsdk.manager

import android.view.View
import android.view.ViewGroup
import com.mapbox.mapboxsdk.maps.MapView
import com.mapbox.mapboxsdk.maps.MapboxMap
import com.ixtatix.mapsdk.extensions.toLatLng
import com.ixtatix.mapsdk.model.OlaLatLng

class MarkerViewManagerNew {
    /**
     * Shows customView over mapView with its bottom centre at olaLatLng's screen position, and
     * moves it there again whenever the camera moves.
     */
    fun addMarkerNew(olaLatLng: OlaLatLng, customView: View, mapView: MapView, mapboxMap: MapboxMap) {
        val latLng = olaLatLng.toLatLng()
        // Measuring with UNSPECIFIED sizes the view to its content, so measuredWidth and
        // measuredHeight are known before layout.
        val unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        customView.measure(unspecified, unspecified)
        // For screen point (200, 300) and a 40×60 view, the view is placed at x 180, y 240.
        val placeView = {
            val point = mapboxMap.projection.toScreenLocation(latLng)
            customView.x = point.x - customView.measuredWidth / 2f
            customView.y = point.y - customView.measuredHeight
        }
        mapView.addView(customView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        placeView()
        // The listener is never removed here, so it keeps repositioning the view for as long as
        // the map lives.
        mapboxMap.addOnCameraMoveListener { placeView() }
    }
}
