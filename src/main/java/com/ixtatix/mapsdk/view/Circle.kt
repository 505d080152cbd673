package com.ixtatix.mapsdk.view

import com.ixtatix.mapsdk.interfaces.ICircle
import com.ixtatix.mapsdk.manager.OlaCircleManager
import com.ixtatix.mapsdk.model.BorderOptions
import com.ixtatix.mapsdk.model.OlaCircleOptions
import com.ixtatix.mapsdk.model.OlaLatLng

/**
 * Each change removes the circle by its current id and adds it again from the same options object.
 */
class Circle(
    private var olaCircleOptions: OlaCircleOptions?,
    private val olaCircleManager: OlaCircleManager?
) : ICircle {

    private fun clearCircle() {
        olaCircleManager?.removeCircle(olaCircleOptions?.circleId)
    }

    /**
     * Removes the circle from the map.
     */
    override fun removeCircle() {
        olaCircleManager?.removeCircle(olaCircleOptions?.circleId)
        // With the options null, later setters only attempt a removal and never draw the circle
        // again.
        olaCircleOptions = null
    }

    /**
     * Changes the center of a circle on the map.
     * @param center Geographical LatLng point to center the circle at.
     */
    override fun setCenter(center: OlaLatLng) {
        // Removal must come first, while the options still describe the circle now on the map.
        clearCircle()
        olaCircleOptions?.let {
            it.olaLatLng = center
            olaCircleManager?.addCircle(it)
        }
    }

    /**
     * Updates color of a circle on the map.
     * @param color Hex color code.
     */
    override fun setColor(color: String) {
        clearCircle()
        olaCircleOptions?.let {
            it.colorHexCode = color
            olaCircleManager?.addCircle(it)
        }
    }

    /**
     * Updates radius of a circle on the map.
     * @param radius The radius of the circle.
     */
    override fun setRadius(radius: Float) {
        clearCircle()
        olaCircleOptions?.let {
            it.radius = radius
            olaCircleManager?.addCircle(it)
        }
    }

    /**
     * Same remove and re-add cycle as the other setters, changing only the blur value.
     */
    override fun setBlur(blur: Float) {
        clearCircle()
        olaCircleOptions?.let {
            it.circleBlur = blur
            olaCircleManager?.addCircle(it)
        }
    }

    /**
     * The given border options are stored as they are and the circle is redrawn with them.
     */
    override fun setBorderOptions(borderOptions: BorderOptions) {
        clearCircle()
        olaCircleOptions?.let {
            it.borderOptions = borderOptions
            olaCircleManager?.addCircle(it)
        }
    }

    override fun setOpacity(opacity: Float) {
        clearCircle()
        olaCircleOptions?.let {
            it.circleOpacity = opacity
            olaCircleManager?.addCircle(it)
        }
    }
}
