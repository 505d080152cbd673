package com.ixtatix.mapsdk.interfaces

import com.ixtatix.mapsdk.model.OlaLatLng

import java.util.ArrayList

/**
 * Colour and line type are plain strings. This interface does not fix their accepted formats.
 */
interface IPolyline {

    fun removePolyline()

    // Method to update the points of the polyline
    fun setPoints(points: ArrayList<OlaLatLng>)

    // Method to update the color of the polyline
    fun setColor(color: String)

    // Method to update the line type (e.g., solid, dashed, dotted)
    fun setLineType(lineType: String)

    // Method to update the width (thickness) of the polyline
    fun setWidth(width: Float)
}
