/*
 * Holds string constants naming the nine anchor positions for a marker icon, read through the
 * companion object without creating an instance.
 */
package com.ixtatix.mapsdk.model

/**
 * OlaMarkerAnchorProperty contains the names of marker icon anchor positions
 */
class OlaMarkerAnchorProperty {
    companion object {
        const val ICON_ANCHOR_CENTER = "center"
        const val ICON_ANCHOR_LEFT = "left"
        const val ICON_ANCHOR_RIGHT = "right"
        const val ICON_ANCHOR_TOP = "top"
        const val ICON_ANCHOR_BOTTOM = "bottom"
        /**
         * Corner names join a vertical side and a horizontal side with a hyphen, vertical first.
         */
        const val ICON_ANCHOR_TOP_LEFT = "top-left"
        const val ICON_ANCHOR_TOP_RIGHT = "top-right"
        const val ICON_ANCHOR_BOTTOM_LEFT = "bottom-left"
        const val ICON_ANCHOR_BOTTOM_RIGHT = "bottom-right"
    }
}
