/*
 * Carries floating pin settings; every field has a default, so any may be omitted.
 */
package com.ixtatix.mapsdk.model

import com.ixtatix.mapsdk.R
import com.ixtatix.mapsdk.interfaces.FloatingPinChangedListener

/**
 * Defaults to disabled; the icon, size and padding stay mutable after construction.
 */
data class FloatingPinOptions(
    val isFloatingPinEnable: Boolean = false,
    val floatingPinChangedListener: FloatingPinChangedListener? = null,
    var floatingPinIcon: Int = R.drawable.ic_pin,
    var floatingPinIconSize: Float = 1.0f,
    val shouldUpdateMovement: Boolean = true,
    var floatingPinBottomPadding: Int = 0
)
