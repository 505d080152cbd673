package com.ixtatix.mapsdk.utils

/**
 * The max and min zoom defaults both equal the default zoom of 16.0, so applying both pins the map
 * at that level. Padding defaults of 0 leave the centre and bottom unpadded.
 */
object MapConstants {
    /**
     * This constant is used as a default value to set max zoom level of the map
     */
    const val MAP_MAX_ZOOM_LEVEL_CONST: Double = 16.0

    /**
     * This constant is used as a default value to set min zoom level of the map
     */
    const val MAP_MIN_ZOOM_LEVEL_CONST: Double = 16.0

    /**
     * This constant is used as a default value to set zoom level of the map
     */
    const val MAP_ZOOM_LEVEL_CONST: Double = 16.0

    /**
     * This constant is used as a default value to add padding to the map view center
     */
    const val MAP_PADDING_CONST: Int = 0

    /**
     * This constant is used as a default value to add padding to the map view bottom
     */
    const val MAP_PADDING_BOTTOM_CONST: Int = 0
}
