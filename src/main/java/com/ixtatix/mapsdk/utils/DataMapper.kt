/*
 * Turns lists of OlaLatLng or LatLng into the Mapbox Point or LatLng lists that map geometry
 * takes, keeping input order; an empty input gives an empty result.
 */
package com.ixtatix.mapsdk.utils

import com.mapbox.geojson.Point
import com.mapbox.mapboxsdk.geometry.LatLng
import com.ixtatix.mapsdk.model.OlaLatLng

import java.util.ArrayList

class DataMapper {
    fun getPointsFromOlaLatLngs(points: ArrayList<OlaLatLng>): List<Point> {
        val outerPoints: MutableList<Point> = ArrayList()
        for (point in points) {
            // Point takes longitude first, so OlaLatLng(latitude 12.9, longitude 77.6) becomes
            // Point.fromLngLat(77.6, 12.9).
            outerPoints.add(Point.fromLngLat(point.longitude, point.latitude))
        }
        return outerPoints
    }

    /**
     * Returns one outer list holding a single inner list of all points, the nested shape used for
     * polygon rings; an empty input yields a list containing one empty list.
     */
    fun getListOfPointsFromOlaLatLngs(points: ArrayList<OlaLatLng>): MutableList<MutableList<Point>> {
        val pointsDataList: MutableList<MutableList<Point>> = ArrayList()
        val outerPoints: MutableList<Point> = ArrayList()
        for (point in points) {
            outerPoints.add(Point.fromLngLat(point.longitude, point.latitude))
        }
        pointsDataList.add(outerPoints)
        return pointsDataList
    }

    fun getPointsFromLatLngs(points: ArrayList<LatLng>): List<Point> {
        val outerPoints: MutableList<Point> = ArrayList()
        for (point in points) {
            outerPoints.add(Point.fromLngLat(point.longitude, point.latitude))
        }
        return outerPoints
    }

    fun getListOfLatLngFromOlaLatLngs(points: ArrayList<OlaLatLng>): MutableList<LatLng> {
        val outerPoints: MutableList<LatLng> = ArrayList()
        for (point in points) {
            outerPoints.add(LatLng(point.latitude, point.longitude))
        }
        return outerPoints
    }
}
