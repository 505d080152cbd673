/*
 * Builds the vertices of a regular polygon around a centre, widening the east–west offset so the
 * ring looks round on the map. Zero or negative sides give an empty list. Near the poles cos tends
 * to 0, so distanceX grows without bound.
 */
package com.ixtatix.mapsdk.utils

import com.mapbox.mapboxsdk.geometry.LatLng
import kotlin.math.cos
import kotlin.math.sin

/**
 * Traces the perimeter of a circle on the map, for circles drawn as polygons.
 */
class PointGenerator {

    // Approximates a circle as a polygon; a degree of longitude shrinks with latitude
    fun generatePerimeter(
        centerCoordinates: LatLng,
        radiusInKilometers: Double,
        numberOfSides: Int
    ): ArrayList<LatLng> {
        val positions: ArrayList<LatLng> = ArrayList()
        // 111.319 km is one degree of longitude at the equator, scaled by cos(latitude). For 1 km
        // at 60° latitude, cos is 0.5, so distanceX ≈ 1 / 55.66 ≈ 0.018°.
        val distanceX = radiusInKilometers / (111.319 * cos(centerCoordinates.latitude * Math.PI / 180))
        // One degree of latitude is about 110.574 km, so 1 km gives distanceY ≈ 0.00904°.
        val distanceY = radiusInKilometers / 110.574
        var theta: Double
        var x: Double
        var y: Double
        // The ring is not closed: i stops before numberOfSides, so the start point is not
        // repeated. For 4 sides, theta is 0, π/2, π and 3π/2.
        for (i in 0 until numberOfSides) {
            // theta is computed fresh from i each time, so no rounding builds up from step to
            // step.
            theta = 2.0 * Math.PI / numberOfSides * i
            x = distanceX * cos(theta)
            y = distanceY * sin(theta)
            // Latitude takes the sine part, so i = 0 lies due east and π/2 lies due north; the
            // points run counter-clockwise.
            val position: LatLng = LatLng(centerCoordinates.latitude + y, centerCoordinates.longitude + x)
            positions.add(position)
        }
        return positions
    }
}
