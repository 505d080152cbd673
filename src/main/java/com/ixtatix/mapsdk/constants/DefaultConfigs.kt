/*
 * Collects the top-level defaults for timers, map padding, zoom limits, tilt and bearing, icon and
 * info-window styling, logo size and a default LatLng. Durations are built as milliseconds, so
 * ONE_MINUTE is 60 * 1000 = 60,000 and FIVE_SECONDS is 5,000.
 */
package com.ixtatix.mapsdk.constants

import com.mapbox.mapboxsdk.geometry.LatLng

/**
 * Multiplied as Int and then converted with toLong; 60 * 1000 = 60,000 stays well inside the Int
 * range.
 */
internal const val ONE_MINUTE = (60 * 1000).toLong()

internal const val TWENTY_SECONDS = (20 * 1000).toLong()

internal const val FIVE_SECONDS = (5 * 1000).toLong()

internal const val MAP_PADDING_CONST_LOW = 30

internal const val MAP_PADDING_CONST = 100

internal const val MAP_PADDING_BOTTOM_CONST = 400

internal const val MAP_ZOOM_LEVEL_CONST = 15.00

internal const val MAP_MAX_ZOOM_LEVEL_CONST = 25.00

internal const val MAP_MIN_ZOOM_LEVEL_CONST = 5.00

internal const val MAP_ZOOM_CITY_LEVEL_CONST = 15.00

internal const val DEFAULT_MAP_TILT = 0.0

internal const val DEFAULT_MAP_BEARING = 0.0

/**
 * Used as the default durationMs of IOlaCamera.moveCameraToLatLong, so 3000 means three seconds.
 */
internal const val DEFAULT_MAP_CAMERA_EASE_TIME_SHORT = 3000

internal const val DEFAULT_MAP_CAMERA_EASE_TIME = 5000

internal const val DEFAULT_MAP_ICON_SIZE = 1.0f

internal const val DEFAULT_MAP_ICON_ROTATION = 0.0f

/**
 * A val rather than const because Kotlin allows const only for primitives and String; every reader
 * shares this one mutable Array instance.
 */
internal val DEFAULT_MAP_ICON_OFFSET = arrayOf(
    0.5f, 0.5f,
)

internal const val DEFAULT_INFO_WINDOW_TEXT_SIZE = 12.0f

/**
 * Colors are kept as #RRGGBB hex strings.
 */
internal const val DEFAULT_INFO_WINDOW_TEXT_COLOR_HEX = "#000000"

internal const val DEFAULT_INFO_WINDOW_STROKE_WIDTH = 2.0f

internal const val DEFAULT_INFO_WINDOW_STROKE_COLOR_HEX = "#aaaaaa"

internal const val DEFAULT_INFO_WINDOW_BACKGROUND_COLOR_HEX = "#FFFFFF"

internal const val DEFAULT_INFO_WINDOW_CORNER_RADIUS = 6.0f

internal const val DEFAULT_ROAD_LABEL_LINK_LAYER = "road_label_link"

internal const val DEFAULT_LOGO_WIDTH = 75

internal const val DEFAULT_LOGO_HEIGHT = 13

internal val DEFAULT_LAT_LNG = LatLng(12.9313,77.6165)

internal const val DEFAULT_RIPPLE_DURATION = 1000L

internal const val DEFAULT_TRAFFIC_POLYLINE_WIDTH = 3f
