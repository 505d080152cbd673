package com.ixtatix.mapsdk.interfaces

import com.ixtatix.mapsdk.model.BezierCurveOptions
import com.ixtatix.mapsdk.model.OlaPolylineOptions
import com.ixtatix.mapsdk.view.BezierCurve
import com.ixtatix.mapsdk.view.Polyline

/**
 * Only addBezierCurve declares a checked Exception for Java callers. Both methods may return null.
 */
interface IOlaPolyline {

    // Method to create and return a Polyline based on OlaPolylineOptions
    fun addPolyline(polylineOptions: OlaPolylineOptions): Polyline?

    // Method to create and return a BezierCurve based on BezierCurveOptions
    @Throws(Exception::class)
    fun addBezierCurve(bezierCurveOptions: BezierCurveOptions): BezierCurve?
}
