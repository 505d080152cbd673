/*
 * Holds only an id and a line width for a traffic polyline, built through a chained Builder; width
 * stays DEFAULT_TRAFFIC_POLYLINE_WIDTH unless setWidth is called.
 */
package com.ixtatix.mapsdk.model

import com.ixtatix.mapsdk.constants.DEFAULT_TRAFFIC_POLYLINE_WIDTH

class OlaTrafficPolylineOptions private constructor(builder: Builder) {
    var polylineId: String? = builder.polylineId
    var width: Float = builder.width

    class Builder {
        var polylineId: String = ""
            private set
        var width: Float = DEFAULT_TRAFFIC_POLYLINE_WIDTH
            private set

        fun setPolylineId(polylineId: String) = this.apply { this.polylineId = polylineId }
        fun setWidth(width: Float) = this.apply { this.width = width }
        fun build() = OlaTrafficPolylineOptions(this)
    }
}
