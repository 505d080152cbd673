/*
 * Holds one polygon's options and the manager that draws it. Each setter removes the drawn polygon
 * by its id, changes one field on the shared options object, then adds it again through the
 * manager so the change is redrawn. When the options are null, the removal is still attempted but
 * nothing is added back.
 */
package com.ixtatix.mapsdk.view

import com.ixtatix.mapsdk.interfaces.IPolygon
import com.ixtatix.mapsdk.manager.PolygonManager
import com.ixtatix.mapsdk.model.BorderOptions
import com.ixtatix.mapsdk.model.OlaLatLng
import com.ixtatix.mapsdk.model.OlaPolygonOptions

class Polygon : IPolygon {
    private var olaPolygonOptions : OlaPolygonOptions?
    private val olaPolygonManager : PolygonManager?

    constructor(olaPolygonOptions : OlaPolygonOptions?,olaPolygonManager : PolygonManager?){
        this.olaPolygonOptions = olaPolygonOptions
        this.olaPolygonManager = olaPolygonManager
    }

    override fun removePolygon() {
        olaPolygonManager?.let {
            it.removePolygon(olaPolygonOptions?.polygonId?:"")
        }
    }

    /**
     * Does the same removal as removePolygon; the setters call it before re-adding.
     */
    @Throws(Exception::class)
    private fun clearPolygon() {
        olaPolygonManager?.let {
            it.removePolygon(olaPolygonOptions?.polygonId?:"")
        }
    }

    /**
     * The options object is changed in place, so any other holder of it also sees the new points.
     */
    override fun setPoints(points: ArrayList<OlaLatLng>) {
        clearPolygon()
        olaPolygonOptions?.let {
            it.points = points
            olaPolygonManager?.addPolygon(it)
        }
    }

    override fun setColor(color: String) {

        clearPolygon()
        olaPolygonOptions?.let {
            it.fillColor = color
            olaPolygonManager?.addPolygon(it)
        }
    }

    override fun setBorderOptions(borderOptions: BorderOptions) {
        clearPolygon()
        olaPolygonOptions?.let {
            it.borderOptions = borderOptions
            olaPolygonManager?.addPolygon(it)
        }
    }
}
