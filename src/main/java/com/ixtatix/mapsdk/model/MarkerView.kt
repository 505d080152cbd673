/*
 * Holds one map marker's position, id, icon resource and icon geometry, replacing the generated
 * equality so markers with equal offset contents match and hash alike even when their offset
 * arrays are separate instances.
 */
package com.ixtatix.mapsdk.model

import com.ixtatix.mapsdk.constants.DEFAULT_MAP_ICON_OFFSET
import com.ixtatix.mapsdk.constants.DEFAULT_MAP_ICON_ROTATION
import com.ixtatix.mapsdk.constants.DEFAULT_MAP_ICON_SIZE

data class MarkerView(
    val markerLatLng: OlaLatLng?,
    val markerId: String?,
    val icon: Int,
    val iconSize: Float = DEFAULT_MAP_ICON_SIZE,
    val iconRotation: Float = DEFAULT_MAP_ICON_ROTATION,
    val iconOffset: Array<Float> = DEFAULT_MAP_ICON_OFFSET
) {
    /**
     * Compares every constructor property in turn; a null position or id equals only another null.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as MarkerView

        if (markerLatLng != other.markerLatLng) return false
        if (markerId != other.markerId) return false
        if (icon != other.icon) return false
        if (iconSize != other.iconSize) return false
        if (iconRotation != other.iconRotation) return false
        // Offsets are compared by content, not by array identity
        if (!iconOffset.contentEquals(other.iconOffset)) return false

        return true
    }

    override fun hashCode(): Int {
        var result = markerLatLng?.hashCode() ?: 0
        result = 31 * result + (markerId?.hashCode() ?: 0)
        result = 31 * result + icon
        result = 31 * result + iconSize.hashCode()
        result = 31 * result + iconRotation.hashCode()
        // Hashes the offset by contents to agree with equals, so two distinct arrays holding the
        // same values give the same result.
        result = 31 * result + iconOffset.contentHashCode()
        return result
    }
}
