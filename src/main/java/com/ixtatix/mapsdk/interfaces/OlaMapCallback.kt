/*
 * Callback with separate methods for a ready OlaMap and an error string.
 */
package com.ixtatix.mapsdk.interfaces

import com.ixtatix.mapsdk.view.OlaMap

interface OlaMapCallback {
    fun onMapReady(olaMap: OlaMap)
    fun onMapError(error: String)
}
