/*
 * Turns SDK camera requests into Mapbox camera updates and eases or animates a possibly null
 * MapboxMap toward them. Each public method builds a CameraPosition or a bounds update from the
 * caller's Ola types, converting coordinates through the toLatLng extensions, and then hands it to
 * the map. When the map is null, the safe calls make every method except setMapPaddingNew do
 * nothing, or return null. The synchronized methods lock on this instance only while they build
 * and dispatch the update. Completion callbacks all come from one helper whose handlers are empty.
 */
package com.ixtatix.mapsdk.manager

import com.mapbox.mapboxsdk.camera.CameraPosition
import com.mapbox.mapboxsdk.camera.CameraUpdateFactory
import com.mapbox.mapboxsdk.geometry.LatLng
import com.mapbox.mapboxsdk.maps.MapboxMap
import com.ixtatix.mapsdk.camera.OlaCameraPosition
import com.ixtatix.mapsdk.camera.OlaCameraUpdate
import com.ixtatix.mapsdk.constants.DEFAULT_MAP_BEARING
import com.ixtatix.mapsdk.constants.DEFAULT_MAP_CAMERA_EASE_TIME_SHORT
import com.ixtatix.mapsdk.constants.DEFAULT_MAP_TILT
import com.ixtatix.mapsdk.extensions.toLatLng
import com.ixtatix.mapsdk.extensions.toLatLngBounds
import com.ixtatix.mapsdk.extensions.toOlaLatLng
import com.ixtatix.mapsdk.model.OlaLatLng

class CameraManager(private val mapboxMap: MapboxMap?) {

    /**
     * Fits the given bounds inside the viewport minus the four pixel paddings, easing over
     * durationMs.
     */
    @Synchronized
    fun easeCamera(olaCameraUpdate: OlaCameraUpdate, durationMs: Int) {
        mapboxMap?.easeCamera(
            CameraUpdateFactory.newLatLngBounds(
                olaCameraUpdate.olaLatLngBounds.toLatLngBounds(),
                olaCameraUpdate.paddingLeft,
                olaCameraUpdate.paddingTop,
                olaCameraUpdate.paddingRight,
                olaCameraUpdate.paddingBottom
            ),
            durationMs,
            getCancellableCallback("easeCamera")
        )
    }

    /**
     * Sets only target and zoom, leaving bearing and tilt unset, unlike easeCameraToLocation,
     * which fixes both to the defaults. The target becomes null when olaLatLng is null.
     */
    @Synchronized
    fun moveCameraToLatLong(
        olaLatLng: OlaLatLng?,
        zoomLevel: Double,
        durationMs: Int = DEFAULT_MAP_CAMERA_EASE_TIME_SHORT
    ) {
        val cameraUpdate = CameraUpdateFactory.newCameraPosition(
            CameraPosition.Builder()
                .target(olaLatLng?.toLatLng())
                .zoom(zoomLevel)
                .build()
        )
        mapboxMap?.easeCamera(cameraUpdate, durationMs, getCancellableCallback("moveCameraToLatLong"))
    }

    private fun getCameraPositionWithLatLng(locationOne: LatLng, zoomLevel: Double): CameraPosition {
        return CameraPosition.Builder().target(locationOne).zoom(zoomLevel).bearing(DEFAULT_MAP_BEARING).tilt(DEFAULT_MAP_TILT).build()

    }

    /**
     * Copies target, zoom, bearing, tilt and padding from olaCameraPosition and eases over that
     * position's own duration. Start and end padding go into the builder's left and right slots.
     */
    @Synchronized
    fun updateCameraPosition(olaCameraPosition: OlaCameraPosition) {
        val cp = CameraPosition.Builder()
            .target(olaCameraPosition.target?.toLatLng())
            .zoom(olaCameraPosition.zoomLevel)
            .bearing(olaCameraPosition.bearing)
            .tilt(olaCameraPosition.tilt)
            .padding(
                olaCameraPosition.paddingStart.toDouble(),
                olaCameraPosition.paddingTop.toDouble(),
                olaCameraPosition.paddingEnd.toDouble(),
                olaCameraPosition.paddingBottom.toDouble()
            )
            .build()

        mapboxMap?.easeCamera(CameraUpdateFactory.newCameraPosition(cp), olaCameraPosition.duration,
            getCancellableCallback("updateCameraPosition"))
    }

    /**
     * Eases over the short default duration with default bearing and tilt. Unlike the synchronized
     * methods, it passes no callback and takes no lock.
     */
    fun easeCameraToLocation(latLng: LatLng, zoomLevel: Double) {
        mapboxMap?.easeCamera(CameraUpdateFactory
            .newCameraPosition(getCameraPositionWithLatLng(latLng, zoomLevel)), DEFAULT_MAP_CAMERA_EASE_TIME_SHORT)
    }

    fun newLatLngPadding(
        olaLatLng: OlaLatLng,
        left: Double,
        top: Double,
        right: Double,
        bottom: Double,
        durationMs: Int,
    ) {
        // Uses the bounds currently on screen. If the map, its projection or the visible region is
        // missing, the camera does not move.
        val latlngBounds = mapboxMap?.projection?.visibleRegion?.latLngBounds
        val cameraUpdate = latlngBounds?.let {
            // Refits the area now on screen inside the padded frame. Paddings are truncated to
            // whole pixels, so 12.9 becomes 12.
            CameraUpdateFactory.newLatLngBounds(it, left.toInt(),
                top.toInt(), right.toInt(), bottom.toInt())
        }

        cameraUpdate?.let {
            mapboxMap?.easeCamera(it, durationMs)
        }


    }

    fun getCurrentOlaCameraPosition(): OlaCameraPosition? {
        // Returns null when the map, its target or the converted coordinate is missing. Padding
        // and duration are not copied back into the result.
        val cameraPos = mapboxMap?.cameraPosition ?: return null

        val latLng = cameraPos.target ?: return null
        val olaLatLng = latLng.toOlaLatLng() ?: return null
        return OlaCameraPosition.Builder()
            .setTarget(olaLatLng)
            .setZoomLevel(cameraPos.zoom)
            .setBearing(cameraPos.bearing)
            .setTilt(cameraPos.tilt)
            .build()

    }


    /**
     * Keeps the current target, zoom and tilt and animates the camera over 200 ms
     * to the same position with the given padding applied.
     */
    @Synchronized
    fun setMapPaddingNew(
        paddingLeft: Int,
        paddingTop: Int,
        paddingRight: Int,
        paddingBottom: Int
    ) {
        val target: LatLng? = mapboxMap?.cameraPosition?.target
        // The !! makes a non-null map and camera position a precondition and throws
        // NullPointerException otherwise. Once it passes, mapboxMap is smart-cast to non-null,
        // which is why the later lines call it without ?.
        val zoom: Double = mapboxMap?.cameraPosition?.zoom!!
        val cp = CameraPosition.Builder()
            .target(target)
            .zoom(zoom)
            .tilt(mapboxMap.cameraPosition.tilt)
            .padding(paddingLeft.toDouble(), paddingTop.toDouble(), paddingRight.toDouble(), paddingBottom.toDouble())
            .build()

        // Unlike the other methods, this one uses animateCamera rather than easeCamera.
        mapboxMap.animateCamera(
            CameraUpdateFactory.newCameraPosition(cp),
            200,
            getCancellableCallback("setMapPadding")
        )
    }

    /**
     * Every caller gets a callback whose cancel and finish handlers are empty, so neither outcome
     * is reported to anyone.
     */
    private fun getCancellableCallback(calledMethod: String): MapboxMap.CancelableCallback {
        return object : MapboxMap.CancelableCallback {
            override fun onCancel() {
            }

            override fun onFinish() {
            }
        }
    }

}
