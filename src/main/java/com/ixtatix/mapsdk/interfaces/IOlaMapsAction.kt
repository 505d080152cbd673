/*
 * Declares the operations a controller performs on a MapboxMap and its SymbolManager, on top of
 * IOlaUIToggle. These cover styling, camera moves, padding, margins, gestures and scrolling, and
 * the MapboxMap arguments are nullable.
 */
package com.ixtatix.mapsdk.interfaces

import android.location.Location
import com.mapbox.mapboxsdk.geometry.LatLng
import com.mapbox.mapboxsdk.maps.MapboxMap
import com.mapbox.mapboxsdk.plugins.annotation.SymbolManager
import com.ixtatix.mapsdk.manager.FloatingPinManager
import com.ixtatix.mapsdk.model.OlaMapsConfig

/**
 * Implementers must also provide every IOlaUIToggle member.
 */
interface IOlaMapsAction : IOlaUIToggle {

    fun styleOlaMap(uiSettings: OlaMapsConfig, mapboxMap: MapboxMap?)

    fun setUISettings(mapboxMap: MapboxMap?)

    fun handleDefaultZoomAtFirstLaunch(location: Location?)

    fun easeCameraToLatLong(latLng: LatLng?, zoomLevel: Double)

    fun getSymbolManager(): SymbolManager?

    fun setPadding(floatingPinManager: FloatingPinManager?, left: Int, top: Int, right: Int, bottom: Int, shouldUpdateFloatingPinPadding: Boolean = false)

    fun setAllGesturesEnabled(isEnabled: Boolean)

    fun setMapMargin(left: Int, top: Int, right: Int, bottom: Int)

    /**
     * When no duration is passed, it defaults to 500.
     */
    fun scrollBy(xPixel: Float, yPixel: Float, duration: Long = 500)
}
