/*
 * Lets a map view initialize itself from an IMap and Context.
 */
package com.ixtatix.mapsdk.interfaces

import android.content.Context

interface IOlaMapView {

    fun initialize(iMap: IMap, context: Context)
}
