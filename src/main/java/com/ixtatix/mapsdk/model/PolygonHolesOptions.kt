/*
 * Wraps one list of points for a polygon hole, built through Builder, which stores the caller's
 * list itself rather than a copy.
 */
package com.ixtatix.mapsdk.model

import java.util.ArrayList

class PolygonHolesOptions private constructor(builder: Builder) {
    val points: ArrayList<OlaLatLng> = builder.points

    class Builder {
        var points: ArrayList<OlaLatLng> = arrayListOf()
            private set

        fun setPoints(points: ArrayList<OlaLatLng>) = this.apply { this.points = points }

        fun build() = PolygonHolesOptions(this)
    }
}
