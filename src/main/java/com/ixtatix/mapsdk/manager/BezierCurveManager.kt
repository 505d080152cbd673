/*
 * Turns a start point, an end point and a bend factor into 51 sampled points of a quadratic Bézier
 * curve. It hands those points to PolyLineManager as an ordinary polyline whose id is the curve
 * id, so removing the curve means removing that polyline. The manager keeps no state of its own;
 * the returned BezierCurve holds the options and this manager.
 */
package com.ixtatix.mapsdk.manager

import com.ixtatix.mapsdk.model.BezierCurveOptions
import com.ixtatix.mapsdk.model.OlaLatLng
import com.ixtatix.mapsdk.model.OlaPolylineOptions
import com.ixtatix.mapsdk.view.BezierCurve

/**
 * Draws each curve as a polyline of polyLineManager, under the curve id.
 */
class BezierCurveManager(private val polyLineManager: PolyLineManager) {

    companion object {
        /**
         * The loop runs 0..50 inclusive, so there are 51 points with t stepping by 0.02.
         */
        private const val CURVE_SEGMENTS = 50
    }

    /**
     * A quadratic curve from startPoint to endPoint. Its control point stands off the middle of
     * the straight line, at right angles to it, by curveFactor times the line's length.
     * Throws when either endpoint is missing.
     */
    @Throws(Exception::class)
    fun addCurve(bezierCurveOptions: BezierCurveOptions): BezierCurve {
        val start = bezierCurveOptions.startPoint
            ?: throw IllegalArgumentException("Bezier curve [${bezierCurveOptions.curveId}] needs a start point")
        val end = bezierCurveOptions.endPoint
            ?: throw IllegalArgumentException("Bezier curve [${bezierCurveOptions.curveId}] needs an end point")
        val factor = bezierCurveOptions.curveFactor
        // Lat and lng degrees are treated alike. For start (0, 0), end (0, 2) and factor 0.5, the
        // midpoint is (0, 1) and the control point is (1, 1): lat 0 + 0.5·2 = 1, and lng 1 − 0.5·0
        // = 1. That is an offset of 1, which is 0.5 times the length of 2.
        val controlLat = (start.latitude + end.latitude) / 2 + factor * (end.longitude - start.longitude)
        val controlLng = (start.longitude + end.longitude) / 2 - factor * (end.latitude - start.latitude)
        val points = ArrayList<OlaLatLng>()
        for (i in 0..CURVE_SEGMENTS) {
            val t = i.toDouble() / CURVE_SEGMENTS
            // The three weights always sum to 1, so t = 0 gives the start and t = 1 gives the end
            // exactly. At t = 0.5 the weights are 0.25, 0.5 and 0.25, so the example curve passes
            // (0.5, 1), halfway to its control point.
            val a = (1 - t) * (1 - t)
            val b = 2 * (1 - t) * t
            val c = t * t
            points.add(
                OlaLatLng(
                    a * start.latitude + b * controlLat + c * end.latitude,
                    a * start.longitude + b * controlLng + c * end.longitude
                )
            )
        }
        polyLineManager.addPolyline(
            OlaPolylineOptions.Builder()
                .setPolylineId(bezierCurveOptions.curveId)
                .setColor(bezierCurveOptions.color)
                .setWidth(bezierCurveOptions.width)
                .setLineType(bezierCurveOptions.lineType)
                .setLineDashArray(bezierCurveOptions.lineDashArray)
                .setPoints(points)
                .build()
        )
        return BezierCurve(bezierCurveOptions, this)
    }

    fun removeBezierCurve(curveId: String) {
        polyLineManager.removePolyline(curveId)
    }
}
