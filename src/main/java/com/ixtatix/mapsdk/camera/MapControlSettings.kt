/*
 * Holds six on/off switches for map gestures and the compass, fixed once built. Callers get an
 * instance only through the nested Builder. Each setter stores one flag and returns the same
 * Builder, so calls can be chained. build copies the current flags into a new immutable object,
 * and any flag that was never set stays true.
 */
package com.ixtatix.mapsdk.camera

/**
 * The constructor is private, so the nested Builder is the only way to create settings, and every
 * field is a read-only val.
 */
class MapControlSettings private constructor(
    val isRotateGesturesEnabled: Boolean,
    val isScrollGesturesEnabled: Boolean,
    val isZoomGesturesEnabled: Boolean,
    val isCompassEnabled: Boolean,
    val isTiltGesturesEnabled: Boolean,
    val isDoubleTapGesturesEnabled: Boolean
) {

    class Builder {
        /**
         * Every flag starts true, so Builder().setCompassEnabled(false).build() yields settings
         * with only the compass turned off.
         */
        var isRotateGesturesEnabled: Boolean = true
            private set
        var isScrollGesturesEnabled: Boolean = true
            private set
        var isZoomGesturesEnabled: Boolean = true
            private set
        var isCompassEnabled: Boolean = true
            private set
        var isTiltGesturesEnabled: Boolean = true
            private set
        var isDoubleTapGesturesEnabled: Boolean = true
            private set

        fun setRotateGesturesEnabled(enabled: Boolean): Builder {
            this.isRotateGesturesEnabled = enabled
            return this
        }

        fun setScrollGesturesEnabled(enabled: Boolean): Builder {
            this.isScrollGesturesEnabled = enabled
            return this
        }

        fun setZoomGesturesEnabled(enabled: Boolean): Builder {
            this.isZoomGesturesEnabled = enabled
            return this
        }

        fun setCompassEnabled(enabled: Boolean): Builder {
            this.isCompassEnabled = enabled
            return this
        }

        fun setTiltGesturesEnabled(enabled: Boolean): Builder {
            this.isTiltGesturesEnabled = enabled
            return this
        }

        fun setDoubleTapGesturesEnabled(enabled: Boolean): Builder {
            this.isDoubleTapGesturesEnabled = enabled
            return this
        }

        /**
         * The Builder can be reused, because the flags are copied by value and later setter calls
         * do not change settings that were already built.
         */
        fun build(): MapControlSettings {
            return MapControlSettings(
                isRotateGesturesEnabled = isRotateGesturesEnabled,
                isScrollGesturesEnabled = isScrollGesturesEnabled,
                isZoomGesturesEnabled = isZoomGesturesEnabled,
                isCompassEnabled = isCompassEnabled,
                isTiltGesturesEnabled = isTiltGesturesEnabled,
                isDoubleTapGesturesEnabled = isDoubleTapGesturesEnabled
            )
        }

    }
}
