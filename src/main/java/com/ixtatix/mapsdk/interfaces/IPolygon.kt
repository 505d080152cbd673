package com.ixtatix.mapsdk.interfaces

import com.ixtatix.mapsdk.model.BorderOptions
import com.ixtatix.mapsdk.model.OlaLatLng

import java.util.ArrayList

/**
 * setPoints takes a concrete java.util.ArrayList, so callers holding another List type must copy
 * it into one first.
 */
interface IPolygon {

    // Method to remove the polygon from the map
    fun removePolygon()

    // Method to update the points of the polygon (list of OlaLatLng)
    fun setPoints(points: ArrayList<OlaLatLng>)

    // Method to update the color of the polygon
    fun setColor(color: String)

    // Method to update the border options of the polygon
    fun setBorderOptions(borderOptions: BorderOptions)
}
