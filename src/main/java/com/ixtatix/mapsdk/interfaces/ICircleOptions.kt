package com.ixtatix.mapsdk.interfaces

import com.ixtatix.mapsdk.model.OlaCircleOptions
import com.ixtatix.mapsdk.view.Circle

  /**
 * An interface to get circle addition updates from map
 */
internal interface ICircleOptions {
    /**
     * A callback when a circle needs to be added
     *
     * @param circleOptions OlaCircleOptions object to build circle
     *
     */
    fun addCircle(circleOptions: OlaCircleOptions): Circle?
}
