package com.ixtatix.mapsdk.interfaces

import com.ixtatix.mapsdk.model.BorderOptions
import com.ixtatix.mapsdk.model.OlaLatLng

/**
 * A handle to a circle on the map. blur takes a Float named radius, and colour is a hex string.
 * removeCircle takes the circle off the map.
 */
internal interface ICircle {
    /**
     *
     * Sets radius of circle
     *
     *
     * @param radius Radius of circle
     *
     */
    fun setRadius(radius: Float)

    /**
     *
     * Sets color
     *
     * @param color Color in Hexadecimal Format eg. #006600
     */
    fun setColor(color: String)

    /**
     *
     * Sets blur value
     *
     */
    fun setBlur(blur: Float)

    /**
     *
     * Sets border options for circle
     *
     * @param borderOptions: BorderOptions
     *
     */
    fun setBorderOptions(borderOptions: BorderOptions)

    /**
     * Sets center of circle
     *
     * @param center OlaLatLng object representing center position
     *
     */
    fun setCenter(center: OlaLatLng)

    /**
     *
     * Sets opacity for circle
     *
     * @param opacity: float
     *
     */
    fun setOpacity(opacity: Float)

    fun removeCircle()

}
