/*
 * Declares how a curve between two OlaLatLng points is placed, styled and removed.
 */
package com.ixtatix.mapsdk.interfaces

import com.ixtatix.mapsdk.model.OlaLatLng

internal interface IBezierCurve {

    fun setPoints(startPoint: OlaLatLng, endPoint: OlaLatLng)

    fun setColor(color: String)

    fun setWidth(width: Float)

    fun setLineType(lineType: String)

    fun removeBezierCurve()

}
