/*
 * Adds a polygon built from the given options, returning a nullable Polygon; may throw.
 */
package com.ixtatix.mapsdk.interfaces

import com.ixtatix.mapsdk.model.OlaPolygonOptions
import com.ixtatix.mapsdk.view.Polygon

interface IOlaPolygon {
    @Throws(Exception::class)
    fun addPolygon(olaPolygonOptions: OlaPolygonOptions): Polygon?
}
