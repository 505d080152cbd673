/*
 * Describes a camera move: an optional target coordinate, bearing, tilt, zoom, animation duration
 * and padding on four sides. Values are gathered in the nested Builder, whose chaining setters
 * each overwrite one field. build passes the Builder itself to the private constructor, which
 * copies every field into read-only properties. Fields left unset keep the defaults from the
 * constants package.
 */
package com.ixtatix.mapsdk.camera

import com.ixtatix.mapsdk.constants.DEFAULT_MAP_BEARING
import com.ixtatix.mapsdk.constants.DEFAULT_MAP_CAMERA_EASE_TIME
import com.ixtatix.mapsdk.constants.DEFAULT_MAP_TILT
import com.ixtatix.mapsdk.constants.MAP_PADDING_CONST_LOW
import com.ixtatix.mapsdk.constants.MAP_ZOOM_LEVEL_CONST
import com.ixtatix.mapsdk.model.OlaLatLng

/**
 * The builder is read once, during construction, so changing the builder afterwards does not alter
 * a position already built.
 */
class OlaCameraPosition private constructor(builder: Builder) {
    val target: OlaLatLng? = builder.target
    val bearing: Double = builder.bearing
    val tilt: Double = builder.tilt
    val zoomLevel: Double = builder.zoomLevel
    val duration: Int = builder.duration
    val paddingStart: Int = builder.paddingStart
    val paddingTop: Int = builder.paddingTop
    val paddingEnd: Int = builder.paddingEnd
    val paddingBottom: Int = builder.paddingBottom

    class Builder {

        /**
         * Only the target has no default, so it stays null unless setTarget is called, and a built
         * position can carry a null target.
         */
        var target: OlaLatLng? = null
            private set
        var bearing: Double = DEFAULT_MAP_BEARING
            private set
        var tilt: Double = DEFAULT_MAP_TILT
            private set
        var zoomLevel: Double = MAP_ZOOM_LEVEL_CONST
            private set
        var duration: Int = DEFAULT_MAP_CAMERA_EASE_TIME
            private set
        /**
         * All four paddings share the same default, so setting one side leaves the other three at
         * that value.
         */
        var paddingStart: Int = MAP_PADDING_CONST_LOW
            private set
        var paddingTop: Int = MAP_PADDING_CONST_LOW
            private set
        var paddingEnd: Int = MAP_PADDING_CONST_LOW
            private set
        var paddingBottom: Int = MAP_PADDING_CONST_LOW
            private set

        fun setTarget(target: OlaLatLng): Builder {
            this.target = target
            return this
        }

        fun setBearing(bearing: Double): Builder {
            this.bearing = bearing
            return this
        }

        fun setTilt(tilt: Double): Builder {
            this.tilt = tilt
            return this
        }

        fun setZoomLevel(zoomLevel: Double): Builder {
            this.zoomLevel = zoomLevel
            return this
        }

        /**
         * The duration is stored as given, with no range check, so zero or negative values pass
         * through unchanged.
         */
        fun setDuration(duration: Int): Builder {
            this.duration = duration
            return this
        }

        fun setPaddingStart(paddingStart: Int): Builder {
            this.paddingStart = paddingStart
            return this
        }

        fun setPaddingTop(paddingTop: Int): Builder {
            this.paddingTop = paddingTop
            return this
        }

        fun setPaddingEnd(paddingEnd: Int): Builder {
            this.paddingEnd = paddingEnd
            return this
        }

        fun setPaddingBottom(paddingBottom: Int): Builder {
            this.paddingBottom = paddingBottom
            return this
        }

        fun build(): OlaCameraPosition {
            return OlaCameraPosition(this)
        }
    }
}
