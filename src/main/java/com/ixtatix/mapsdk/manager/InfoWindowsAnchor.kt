/*
 * Info-window placement; InfoWindowManager treats only BOTTOM specially.
 */
package com.ixtatix.mapsdk.manager

enum class InfoWindowsAnchor {
    TOP,
    BOTTOM
}
