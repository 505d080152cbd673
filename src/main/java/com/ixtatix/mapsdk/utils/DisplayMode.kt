/*
 * Only one value exists, so there is nothing to choose between.
 */
package com.ixtatix.mapsdk.utils

/**
 * How the map is displayed; AUTO is the configs' default.
 */
enum class DisplayMode {
    AUTO
}
