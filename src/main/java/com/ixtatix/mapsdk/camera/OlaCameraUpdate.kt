/*
 * Pairs coordinate bounds with four padding values, and gets equality and copy from being a data
 * class.
 */
package com.ixtatix.mapsdk.camera

import com.ixtatix.mapsdk.model.OlaLatLngBounds

data class OlaCameraUpdate(
    val olaLatLngBounds: OlaLatLngBounds,
    val paddingLeft: Int,
    val paddingTop: Int,
    val paddingRight: Int,
    val paddingBottom: Int
)
