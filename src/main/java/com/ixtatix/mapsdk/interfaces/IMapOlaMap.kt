/*
 * Defines the internal map contract, which joins camera control, camera listeners and map click
 * listeners with current-location display and shape creation. Each add method turns an options
 * object into a marker, polyline, Bezier curve, circle or polygon, and the return type allows
 * null.
 */
package com.ixtatix.mapsdk.interfaces

import android.content.Context
import com.ixtatix.mapsdk.camera.MapControlSettings
import com.ixtatix.mapsdk.model.BezierCurveOptions
import com.ixtatix.mapsdk.model.OlaCircleOptions
import com.ixtatix.mapsdk.model.OlaLatLng
import com.ixtatix.mapsdk.model.OlaMarkerOptions
import com.ixtatix.mapsdk.model.OlaPolygonOptions
import com.ixtatix.mapsdk.model.OlaPolylineOptions
import com.ixtatix.mapsdk.view.BezierCurve
import com.ixtatix.mapsdk.view.Circle
import com.ixtatix.mapsdk.view.Polygon
import com.ixtatix.mapsdk.view.Polyline

internal interface  IMapOlaMap : IOlaCamera, ICameraListeners, IMapListeners {

    /**
     * Receives the owning IMap alongside the Context.
     */
    fun initialize(context: Context, map: IMap)

    fun showCurrentLocation()

    fun hideCurrentLocation()

    fun zoomToLocation(olaLatLng: OlaLatLng, zoomLevel: Double)

    fun getCurrentLocation(): OlaLatLng?

    fun addMarker(olaMarkerOptions: OlaMarkerOptions): IMarker?

    fun addPolyline(polylineOptions: OlaPolylineOptions): Polyline?

    @Throws(Exception::class)
    fun addBezierCurve(bezierCurveOptions: BezierCurveOptions): BezierCurve?

    fun addCircle(circleOptions: OlaCircleOptions): Circle?

    @Throws(Exception::class)
    fun addPolygon(olaPolygonOptions: OlaPolygonOptions): Polygon?

    fun getMapUiSettings(): MapControlSettings.Builder

    fun updateMapUiSettings(mapControlSettings: MapControlSettings)
}
