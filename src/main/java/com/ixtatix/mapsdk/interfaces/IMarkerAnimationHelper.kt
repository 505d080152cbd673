package com.ixtatix.mapsdk.interfaces

import com.ixtatix.mapsdk.model.OlaLatLng
import com.ixtatix.mapsdk.model.OlaMarkerOptions

/**
 * When duration is omitted, moveMarkerBetweenPoints uses 2000 milliseconds. Overrides inherit that
 * default and may not redeclare it, and Java callers must pass it explicitly. Marker ids are
 * nullable.
 */
internal interface IMarkerAnimationHelper {
    /**
     * To move the marker between two ola lat longs.
     *
     * @param srcOlaLatLng: OlaLatLng,  start point from where marker animation starts.
     * @param enOlaLatLng: OlaLatLng, end point from where the marker animation ends.
     * @param olaMarkerOptions: OlaMarkerOptions, to get the current marker for the animation.
     * @param duration: Long, The time [milliseconds] to animate marker between the points.
     */
    fun moveMarkerBetweenPoints(srcOlaLatLng: OlaLatLng, enOlaLatLng: OlaLatLng, olaMarkerOptions: OlaMarkerOptions, duration: Long = 2000)

    /**
     * To blink the marker for {duration}
     *
     * @param markerId: Marker ID, To find the marker to blink.
     * @param duration: Long, duration till when the marker keeps animating.
     */
    fun blinkMarker(markerId: String?, duration: Long)

    /**
     *  To stop the blinking animation mid way
     *
     *  @param markerId:  String, to find the requested marker from the Map
     **/
    fun stopBlinkMarker(markerId: String?)
}
