package com.ixtatix.mapsdk.interfaces

import com.ixtatix.mapsdk.view.OlaMap

/**
 * A load failure is reported as a plain message string, not as an exception.
 */
interface IMapStatusCallback {

    /**
     *
     * Callback when map has successfully loaded with style and returns OlaMap
     *
     * @param olaMap OlaMap object representing a map
     *
     */
    fun onMapReady(olaMap: OlaMap)

    /**
     *
     * Callback when map has failed to load
     *
     * @param error Error message
     *
     */
    fun onMapError(error: String)
}
