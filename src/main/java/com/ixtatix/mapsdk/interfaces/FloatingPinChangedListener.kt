package com.ixtatix.mapsdk.interfaces

import com.ixtatix.mapsdk.model.OlaLatLng

/**
 *
 * An interface to set a listener to floating pin movement
 */
interface FloatingPinChangedListener {

    /**
     *  A callback when we need to know if floating pin position changed
     * @param olaLatLng: `OlaLatLng`
     */
    fun onFloatingPinLocationChanged(olaLatLng: OlaLatLng)
}
