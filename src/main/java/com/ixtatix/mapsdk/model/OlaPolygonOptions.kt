/*
 * Holds the fill, opacity, points, border and one hole setting of a polygon, created only through
 * Builder.build() because the constructor is private. Unset values fall back to fill "#0000FF",
 * opacity 1f, an empty point list and no border or hole.
 */
package com.ixtatix.mapsdk.model

import java.util.ArrayList

class OlaPolygonOptions private constructor(builder: Builder) {
    var polygonId: String? = builder.polygonId
    var fillColor: String = builder.fillColor
    var opacity: Float = builder.opacity
    var points: ArrayList<OlaLatLng> = builder.points
    var borderOptions: BorderOptions? = null
    var polygonHolesOptions: PolygonHolesOptions? = null

    /**
     * Assigning these here gives the same result as assigning them at their declarations; each
     * stays null unless its setter was called on the builder.
     */
    init {
        polygonHolesOptions = builder.polygonHolesOptions
        borderOptions = builder.borderOptions
    }

    class Builder {
        var fillColor: String = "#0000FF"
            private set
        var polygonId: String = ""
            private set
        var opacity: Float = 1f
            private set
        var points: ArrayList<OlaLatLng> = arrayListOf()
            private set
        var polygonHolesOptions: PolygonHolesOptions? = null
            private set
        var borderOptions: BorderOptions? = null
            private set

        fun setColor(fillColor: String) = this.apply { this.fillColor = fillColor }
        fun setPolygonId(polygonId: String) = this.apply { this.polygonId = polygonId }
        fun setOpacity(opacity: Float) = this.apply { this.opacity = opacity }
        /**
         * Keeps the caller's list itself, so adding points to that list after build also changes
         * the built polygon's points.
         */
        fun setPoints(points: ArrayList<OlaLatLng>) = this.apply { this.points = points }
        fun setPolygonHolesOptions(polygonHolesOptions: PolygonHolesOptions) =
            this.apply { this.polygonHolesOptions = polygonHolesOptions }

        fun setBorderOptions(borderOptions: BorderOptions) =
            this.apply { this.borderOptions = borderOptions }

        fun build() = OlaPolygonOptions(this)
    }
}
