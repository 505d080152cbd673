/*
 * Declares adding, updating and removing markers by id, plus the device's own location marker. The
 * defaults record the marker and leave the camera where it is.
 */
package com.ixtatix.mapsdk.interfaces

import android.location.Location
import com.ixtatix.mapsdk.model.OlaMarkerOptions

/**
 * Marker actions on a map. addMarkerToList records the marker's position for isMarkerVisible.
 */
interface IMarkerViewActions {

    fun setMarkerEventListener(markerEventListener: MarkerEventListener)

    fun addMarker(
        olaMarkerOptions: OlaMarkerOptions,
        addMarkerToList: Boolean = true,
        shouldUpdateCamera: Boolean = false
    ): IMarker?

    fun updateMarker(
        olaMarkerOptions: OlaMarkerOptions,
        addMarkerToList: Boolean = true,
        shouldUpdateCamera: Boolean = false
    )

    fun removeMarker(iconImageId: String)

    fun removeAllMarkers()

    /**
     * In MarkerManagerTest this draws nothing after hideCurrentLocationMarker until
     * showCurrentLocation is called.
     */
    fun showCurrentLocationMarker(currentLocation: Location, shouldUpdateCamera: Boolean)

    fun hideCurrentLocationMarker()

    fun showCurrentLocation()
}
