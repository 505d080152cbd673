/*
 * Lets a view add a marker from options, returning IMarker or null.
 */
package com.ixtatix.mapsdk.interfaces

import com.ixtatix.mapsdk.model.OlaMarkerOptions

interface IOlaMarkerView {

    fun addMarker(olaMarkerOptions: OlaMarkerOptions): IMarker?

}
