/*
 * Holds the colour, width, line type, dash pattern and points of one polyline, created through
 * Builder.build() because the constructor is private. Each setter returns the same Builder so
 * calls chain.
 */
package com.ixtatix.mapsdk.model

import java.util.ArrayList

class OlaPolylineOptions private constructor(builder: Builder) {
    val lineDashArray: Array<Float>? = builder.lineDashArray
    var polylineId: String? = builder.polylineId
    var color: String = builder.color
    var width: Float = builder.width
    var points: ArrayList<OlaLatLng> = builder.points
    var lineType: String? = builder.lineType

    class Builder {
        var color: String = "#0000FF"
            private set
        var lineType: String? = LineType.LINE_SOLID
            private set
        var polylineId: String = ""
            private set
        var width: Float = 10f
            private set
        var points: ArrayList<OlaLatLng> = arrayListOf()
            private set
        /**
         * Set to the default pair in init and never assigned null afterwards, so a built
         * polyline's lineDashArray is non-null even though that field is declared nullable.
         */
        var lineDashArray: Array<Float>

        init {
            lineDashArray = arrayOf(0.01f, 2f)
        }
        fun setColor(color: String) = this.apply { this.color = color }
        fun setPolylineId(polylineId: String) = this.apply { this.polylineId = polylineId }
        fun setWidth(width: Float) = this.apply { this.width = width }
        fun setPoints(points: ArrayList<OlaLatLng>) = this.apply { this.points = points }
        fun setLineType(lineType: String?) = this.apply { this.lineType = lineType }
        /**
         * A null argument is ignored, so the earlier dash array is kept, whether it is the default
         * or one set before.
         */
        fun setLineDashArray(lineDashArray: Array<Float>?) = this.apply {
            lineDashArray?.let {
                this.lineDashArray = it
            }
        }
        fun build() = OlaPolylineOptions(this)
    }
}
