/*
 * Callback that receives the string id of a clicked marker.
 */
package com.ixtatix.mapsdk.interfaces

interface MarkerEventListener {
    fun onMarkerClicked(markerId: String)
}
