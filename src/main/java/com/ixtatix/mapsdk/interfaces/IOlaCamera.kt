package com.ixtatix.mapsdk.interfaces

import com.ixtatix.mapsdk.camera.OlaCameraPosition
import com.ixtatix.mapsdk.camera.OlaCameraUpdate
import com.ixtatix.mapsdk.constants.DEFAULT_MAP_CAMERA_EASE_TIME_SHORT
import com.ixtatix.mapsdk.model.OlaLatLng

/**
 * Durations are in milliseconds. moveCameraToLatLong defaults to
 * DEFAULT_MAP_CAMERA_EASE_TIME_SHORT (3000 ms), and overrides inherit that default. Its location
 * is nullable, and getCurrentOlaCameraPosition may return null.
 */
internal interface IOlaCamera {
    /**
     *
     * Eases the camera according to the given camera update over the given duration
     *
     * @param olaCameraUpdate camera update to apply
     *
     * @param durationMs duration of the camera ease in milliseconds
     *
     */
    fun easeCamera(olaCameraUpdate: OlaCameraUpdate, durationMs: Int)

    /**
     *
     * Moves Camera to make camera centre move to given location in the given time based on given zoom level
     *
     * @param olaLatLng Position camera has to be moved to
     *
     * @param zoomLevel map zoom
     *
     * @param durationMs time to move camera in milliseconds
     *
     */
    fun moveCameraToLatLong(olaLatLng: OlaLatLng?, zoomLevel: Double, durationMs: Int = DEFAULT_MAP_CAMERA_EASE_TIME_SHORT)

    /**
     *
     * Updates OlaCameraPosition
     *
     * @param olaCameraPosition OlaCameraPosition to be updated
     *
     */
    fun updateCameraPosition(olaCameraPosition: OlaCameraPosition)

    /**
     *
     * Returns current OlaCameraPosition
     *
     */
    fun getCurrentOlaCameraPosition(): OlaCameraPosition?
}
