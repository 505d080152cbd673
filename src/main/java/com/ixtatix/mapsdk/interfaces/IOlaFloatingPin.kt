package com.ixtatix.mapsdk.interfaces

import com.ixtatix.mapsdk.model.OlaLatLng

/**
 * OlaFloatingPin is a marker which tends to be fixed with center of map to
 * interact with it.
 */
internal interface IOlaFloatingPin{

    /**
     * A callback when we need to pass `OlaLatLng` coordinate of floating pin
     *
     * @param floatingPinLocation `OlaLatLng` latlng coordinates for a floating pin
     * @param shouldUpdateMovement: `Boolean` By default this value is set to true and checks
     * for if movement is required or not. If false is passed it will just update floating pin
     * LatLng in floating pin manager but not actually move it. It will just set the floating pin
     * lat lng on the screen but not move it.
     */
    fun setFloatingPinToLocation(floatingPinLocation: OlaLatLng, shouldUpdateMovement: Boolean = true)

    /**
     *
     * Updates floating pin icon attributes to and by default icon size is 1
     *
     * @param floatingPinIcon the new icon for marker. This can be a custom icon
     * and pass the resource id. Int
     * @param floatingPinIconSize dimen of floating pin that you want to set, default: 1.0f
     *
     */
    fun updateFloatingPinIcon(floatingPinIcon: Int, floatingPinIconSize: Float = 1.0f)

    /** Remove floating pin from Map
     */
    fun removeFloatingPin()
}
