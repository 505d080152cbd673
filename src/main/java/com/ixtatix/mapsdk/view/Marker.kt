package com.ixtatix.mapsdk.view

import com.ixtatix.mapsdk.interfaces.IMarker
import com.ixtatix.mapsdk.manager.MarkerManager
import com.ixtatix.mapsdk.model.OlaLatLng
import com.ixtatix.mapsdk.model.OlaMarkerOptions

/**
 * Holds the options as the marker's state. Each call edits this object in place and then sends it
 * to markerManager.
 */
class Marker(private var olaMarkerOptions: OlaMarkerOptions?, private val markerManager: MarkerManager?) : IMarker {
    override fun removeMarker() {
        markerManager?.removeMarker(olaMarkerOptions?.markerId ?: "")
        // After this, every other method on this marker does nothing.
        olaMarkerOptions = null
    }

    override fun setPosition(latLng: OlaLatLng) {
        olaMarkerOptions?.apply {
            this.position = latLng
            markerManager?.updateMarker(this)
        }
    }

    override fun showInfoWindow() {
        olaMarkerOptions?.apply {
            // Restore the snippet that was cleared when the info window was hidden
            this.snippet = this.snippetBackup
            markerManager?.updateMarker(this)
        }
    }

    override fun hideInfoWindow() {
        olaMarkerOptions?.apply {
            // snippetBackup is left untouched, so showInfoWindow can put the text back.
            this.snippet = null
            markerManager?.updateMarker(this)
        }
    }

    override fun updateInfoWindow(snippet: String) {
        olaMarkerOptions?.apply {
            this.snippet = snippet
            // Kept as the backup too, so hiding and showing the info window keeps the new text.
            this.snippetBackup = snippet
            markerManager?.updateMarker(this)
        }
    }

}
