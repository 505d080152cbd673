package com.ixtatix.mapsdk.interfaces

import com.ixtatix.mapsdk.model.OlaLatLng

/**
 * The handle returned by addMarker in IMapOlaMap and IOlaMarkerView.
 */
interface IMarker {
    /**
     * Update Marker Position
     * @param latLng: position of new location to update to
     */
    fun setPosition(latLng: OlaLatLng)

    /** Remove Marker from Map
     */
    fun removeMarker()

    /** Show InfoWindow
     * By default InfoWindow is not visible until this function is called
     */
    fun showInfoWindow()

    /** Hide InfoWindow
     * By default InfoWindow is not visible
     */
    fun hideInfoWindow()

    /**
     * Function to change the snippet text as per parameter passed.
     * @param snippet: String
     */
    fun updateInfoWindow(snippet: String)
}
