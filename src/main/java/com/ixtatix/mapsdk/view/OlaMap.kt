/*
 * Gives one entry point to a map. `initialize` must run first, because it stores the `IMap` and
 * builds a `ManagerFactory` from the context, the map view and the native map. Location,
 * UI-settings and current-location calls go straight to the `IMap`. Markers, shapes, curves,
 * camera moves and listeners each go to a manager fetched from the factory on every call. When the
 * factory gives no manager, the safe calls make the request do nothing, or return null.
 */
package com.ixtatix.mapsdk.view

import android.content.Context
import com.ixtatix.mapsdk.camera.MapControlSettings
import com.ixtatix.mapsdk.camera.OlaCameraPosition
import com.ixtatix.mapsdk.camera.OlaCameraUpdate
import com.ixtatix.mapsdk.interfaces.IMap
import com.ixtatix.mapsdk.interfaces.IMapOlaMap
import com.ixtatix.mapsdk.interfaces.MarkerEventListener
import com.ixtatix.mapsdk.listeners.OlaMapsCameraListenerManager
import com.ixtatix.mapsdk.listeners.OlaMapsListenerManager
import com.ixtatix.mapsdk.manager.ManagerFactory
import com.ixtatix.mapsdk.model.BezierCurveOptions
import com.ixtatix.mapsdk.model.OlaCircleOptions
import com.ixtatix.mapsdk.model.OlaLatLng
import com.ixtatix.mapsdk.model.OlaMarkerOptions
import com.ixtatix.mapsdk.model.OlaPolygonOptions
import com.ixtatix.mapsdk.model.OlaPolylineOptions

class OlaMap : IMapOlaMap {
    /**
     * `lateinit`, and set only in `initialize`. A call that reads it before then throws
     * `UninitializedPropertyAccessException`.
     */
    private lateinit var map: IMap
    private var context: Context? = null
    /**
     * Each `initialize` call builds a new factory. Managers from an earlier factory are then no
     * longer reached through this object.
     */
    private lateinit var managerFactory: ManagerFactory

    override fun initialize(context: Context, map: IMap) {
        this.context = context
        this.map = map
        managerFactory = ManagerFactory(context, map.getMapView(), map.getNativeMap())
    }

    override fun showCurrentLocation() {
        map.toggleCurrentLocation(true)
    }

    override fun hideCurrentLocation() {
        map.toggleCurrentLocation(false)
    }

    override fun addMarker(olaMarkerOptions: OlaMarkerOptions): Marker? {
        // A missing marker manager gives null. A non-null result that is not a `Marker` makes the
        // cast throw `ClassCastException`.
        return managerFactory.getMarkerManager()?.addMarker(olaMarkerOptions) as Marker?
    }

    override fun zoomToLocation(olaLatLng: OlaLatLng, zoomLevel: Double) {
        // The animation time is fixed at 100 ms. For example, `zoomToLocation(p, 15.0)` does the
        // same as `moveCameraToLatLong(p, 15.0, 100)`.
        managerFactory.getCameraManager()?.moveCameraToLatLong(olaLatLng, zoomLevel, 100)
    }

    override fun getCurrentLocation(): OlaLatLng? {
        return map.getCurrentLocation()
    }

    override fun addPolyline(polylineOptions: OlaPolylineOptions): Polyline? {
        return managerFactory.getPolyLineManager()?.addPolyline(polylineOptions)
    }

    override fun addBezierCurve(bezierCurveOptions: BezierCurveOptions): BezierCurve? {
        return managerFactory.getBezierCurveManager()?.addCurve(bezierCurveOptions)
    }

    override fun easeCamera(olaCameraUpdate: OlaCameraUpdate, durationMs: Int) {
        managerFactory.getCameraManager()?.easeCamera(olaCameraUpdate, durationMs)
    }

    override fun moveCameraToLatLong(olaLatLng: OlaLatLng?, zoomLevel: Double, durationMs: Int) {
        managerFactory.getCameraManager()?.moveCameraToLatLong(olaLatLng, zoomLevel, durationMs)
    }

    override fun updateCameraPosition(olaCameraPosition: OlaCameraPosition) {
        managerFactory.getCameraManager()?.updateCameraPosition(olaCameraPosition)
    }

    /**
     * Returns null when the factory has no camera manager, as well as when the manager itself has
     * no position.
     */
    override fun getCurrentOlaCameraPosition(): OlaCameraPosition? {
        return managerFactory.getCameraManager()?.getCurrentOlaCameraPosition()
    }

    override fun setOnOlaMapsCameraIdleListener(listener: OlaMapsCameraListenerManager.OnOlaMapsCameraIdleListener?) {
        // `?: Unit` keeps the return type `Unit` when the listener manager is null, so the
        // listener is then dropped without error.
        return managerFactory.getOlaMapsCameraListenerManager()?.setOnOlaMapsCameraIdleListener(listener) ?: Unit
    }

    override fun setOnMapLongClickedListener(onOlaMapsLongClickedListener: OlaMapsListenerManager.OnOlaMapsLongClickedListener?) {
        return managerFactory.getOlaMapsListenerManager()?.setOnMapLongClickedListener(onOlaMapsLongClickedListener) ?: Unit
    }

    /**
     * Not an override, so callers holding only an `IMapOlaMap` cannot reach this method. A null
     * manager drops the listener, as with the other setters.
     */
    fun setOnMapMoveListener(onOlaMapMovedListener: OlaMapsListenerManager.OnOlaMapMovedListener?) {
        return managerFactory.getOlaMapsListenerManager()?.setOnMapMovedListener(onOlaMapMovedListener) ?: Unit
    }

    override fun setOnMapClickedListener(onOlaMapClickedListener: OlaMapsListenerManager.OnOlaMapClickedListener?) {
        return managerFactory.getOlaMapsListenerManager()?.setOnMapClickedListener(onOlaMapClickedListener) ?: Unit
    }

    /**
     * Only a non-null listener is accepted here. It reaches the marker manager only if the factory
     * supplies one.
     */
    override fun setMarkerListener(markerEventListener: MarkerEventListener) {
        managerFactory.getMarkerManager()?.setMarkerEventListener(markerEventListener)
    }

    override fun setOnOlaMapsCameraMoveListener(listener: OlaMapsCameraListenerManager.OnOlaMapsCameraMoveListener) {
        return managerFactory.getOlaMapsCameraListenerManager()?.setOnOlaMapsCameraMoveListener(listener) ?: Unit
    }

    /**
     * Circles and polygons follow the same rule: a null result means no manager was available.
     */
    override fun addCircle(circleOptions: OlaCircleOptions): Circle? {
        return managerFactory.getCircleManager()?.addCircle(circleOptions)
    }

    override fun addPolygon(olaPolygonOptions: OlaPolygonOptions): Polygon? {
        return managerFactory.getPolygonManager()?.addPolygon(olaPolygonOptions)
    }

    override fun getMapUiSettings(): MapControlSettings.Builder {
        return map.getMapUiSettings()
    }

    override fun updateMapUiSettings(mapControlSettings: MapControlSettings) {
        map.updateMapUiSettings(mapControlSettings)
    }

}
