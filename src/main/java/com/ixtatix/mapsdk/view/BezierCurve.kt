package com.ixtatix.mapsdk.view

import com.ixtatix.mapsdk.interfaces.IBezierCurve
import com.ixtatix.mapsdk.manager.BezierCurveManager
import com.ixtatix.mapsdk.model.BezierCurveOptions
import com.ixtatix.mapsdk.model.OlaLatLng

/**
 * Wraps one curve's options and redraws it through the manager. Each setter changes the shared
 * options object in place and adds the curve again.
 */
class BezierCurve(
    private var olaBezierCurveOptions: BezierCurveOptions?,
    private val olaBezierCurveManager: BezierCurveManager?
) : IBezierCurve {
    /**
     * Removes a Bezier curve from the map.
     */
    override fun removeBezierCurve() {
        olaBezierCurveManager?.removeBezierCurve(olaBezierCurveOptions?.curveId ?: "")
        // Once this is null, every setter still removes by id but adds nothing, so a removed curve
        // stays off the map.
        olaBezierCurveOptions = null
    }

    @Throws(Exception::class)
    private fun clearBezierCurve() {
        olaBezierCurveManager?.removeBezierCurve(olaBezierCurveOptions?.curveId ?: "")
    }

    /**
     * Changes the start and end points of a Bezier curve on the map.
     * @param startPoint New start LatLng point.
     * @param endPoint New end LatLng point.
     */
    override fun setPoints(startPoint: OlaLatLng, endPoint: OlaLatLng) {
        // Removal runs before the options change, using the curve id they hold now.
        clearBezierCurve()
        olaBezierCurveOptions?.let {
            it.startPoint = startPoint
            it.endPoint = endPoint
            // The whole curve is added again from the updated options.
            olaBezierCurveManager?.addCurve(it)
        }
    }

    /**
     * Updates color of a Bezier curve on the map.
     * @param color New color of the curve.
     */
    override fun setColor(color: String) {
        clearBezierCurve()
        olaBezierCurveOptions?.let {
            it.color = color
            olaBezierCurveManager?.addCurve(it)
        }
    }

    /**
     * Updates line type of a Bezier curve on the map.
     * @param lineType Type of line.
     */
    override fun setLineType(lineType: String) {
        clearBezierCurve()
        olaBezierCurveOptions?.let {
            it.lineType = lineType
            olaBezierCurveManager?.addCurve(it)
        }
    }

    /**
     * Updates width of a Bezier curve on the map.
     * @param width Width of the curve.
     */
    override fun setWidth(width: Float) {
        clearBezierCurve()
        olaBezierCurveOptions?.let {
            it.width = width
            olaBezierCurveManager?.addCurve(it)
        }
    }
}
