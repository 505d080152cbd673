/*
 * Holds one polyline's options and the manager that draws it. setPoints updates the line in place
 * through addOrUpdatePolyline. Color, line type and width instead remove the drawn line by id,
 * change the shared options and add it again. After removePolyline the options are dropped, so
 * later setters never add a line back.
 */
package com.ixtatix.mapsdk.view

import com.ixtatix.mapsdk.interfaces.IPolyline
import com.ixtatix.mapsdk.manager.PolyLineManager
import com.ixtatix.mapsdk.model.OlaLatLng
import com.ixtatix.mapsdk.model.OlaPolylineOptions

class Polyline : IPolyline {

    private var olaPolylineOptions : OlaPolylineOptions?
    private val olaPolyLineManager : PolyLineManager?

    constructor(olaPolylineOptions : OlaPolylineOptions?, olaPolyLineManager  : PolyLineManager ?){
        this.olaPolylineOptions = olaPolylineOptions
        this.olaPolyLineManager = olaPolyLineManager
    }

    override fun removePolyline() {
        olaPolyLineManager?.let {
            it.removePolyline(olaPolylineOptions?.polylineId?:"")
        }
        // Clearing the options makes every later setter skip its add step.
        olaPolylineOptions = null
    }

    private fun clearPolyline() {
        olaPolyLineManager?.let {
            it.removePolyline(olaPolylineOptions?.polylineId?:"")
        }
    }

    /**
     * This setter skips clearPolyline and calls addOrUpdatePolyline, unlike the other setters,
     * which call addPolyline after removing.
     */
    override fun setPoints(points: ArrayList<OlaLatLng>) {
        olaPolylineOptions?.let { it1 ->
           it1.points = points
            olaPolyLineManager?.addOrUpdatePolyline(it1)
        }
    }

    override fun setColor(color : String) {
        clearPolyline()
        olaPolylineOptions?.let { it1 ->
            it1.color = color
            olaPolyLineManager?.addPolyline(it1)
        }
    }

    override fun setLineType(lineType: String) {
        clearPolyline()
        olaPolylineOptions?.let { it1 ->
            it1.lineType = lineType
            olaPolyLineManager?.addPolyline(it1)
        }
    }

    /**
     * As with color and line type, the width is written onto the same options object that the
     * manager receives.
     */
    override fun setWidth(width: Float) {
        clearPolyline()
        olaPolylineOptions?.let { it1 ->
            it1.width = width
            olaPolyLineManager?.addPolyline(it1)
        }
    }
}
