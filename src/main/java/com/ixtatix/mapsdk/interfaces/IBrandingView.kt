/*
 * Lets a branding view accept left, top, right and bottom padding.
 */
package com.ixtatix.mapsdk.interfaces

interface IBrandingView {

    fun setBrandingViewPadding(left: Int, top: Int, right: Int, bottom: Int)
}
