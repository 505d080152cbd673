/*
 * Describes a map circle through a builder: callers chain setters on Builder, each returning that
 * same builder, then build() hands it to the private constructor, whose init block copies every
 * value once. The built options keep public var properties, so they can still be changed after
 * construction without affecting the builder.
 */
package com.ixtatix.mapsdk.model

import com.ixtatix.mapsdk.constants.DEFAULT_LAT_LNG
import com.ixtatix.mapsdk.extensions.toOlaLatLng

class OlaCircleOptions private constructor(builder: Builder) {

    var circleId: Long? = null
    var olaLatLng: OlaLatLng
    var radius: Float
    var colorHexCode: String
    var circleOpacity: Float
    var circleBlur: Float
    var borderOptions: BorderOptions? = null

    class Builder {
        /**
         * Defaults to 0L rather than null, so a circle built without setCircleId carries id 0; the
         * options field starts null only until init overwrites it.
         */
        var circleId: Long? = 0L
            private set
        var olaLatLng: OlaLatLng = DEFAULT_LAT_LNG.toOlaLatLng()
            private set
        var radius: Float = 0.0f
            private set
        /**
         * An untouched builder yields a black, fully opaque, unblurred, zero-radius circle at the
         * default location with no border; no value is range-checked.
         */
        var colorHexCode: String = "#000000"
            private set
        var circleOpacity: Float = 1.0f
            private set
        var circleBlur: Float = 0.0f
            private set
        var borderOptions: BorderOptions? = null
            private set

        fun setCircleId(circleId: Long): Builder {
            this.circleId = circleId
            return this
        }

        fun setOlaLatLng(olaLatLng: OlaLatLng): Builder {
            this.olaLatLng = olaLatLng
            return this
        }

        fun setRadius(radius: Float): Builder {
            this.radius = radius
            return this
        }

        fun setColorHexCode(colorHexCode: String): Builder {
            this.colorHexCode = colorHexCode
            return this
        }

        fun setCircleOpacity(circleOpacity: Float): Builder {
            this.circleOpacity = circleOpacity
            return this
        }

        fun setCircleBlur(circleBlur: Float): Builder {
            this.circleBlur = circleBlur
            return this
        }

        fun setBorderOptions(borderOptions: BorderOptions): Builder {
            this.borderOptions = borderOptions
            return this
        }

        fun build(): OlaCircleOptions {
            return OlaCircleOptions(this)
        }
    }

    init {
        this.circleId = builder.circleId
        this.olaLatLng = builder.olaLatLng
        this.radius = builder.radius
        this.colorHexCode = builder.colorHexCode
        this.circleOpacity = builder.circleOpacity
        this.circleBlur = builder.circleBlur
        this.borderOptions = builder.borderOptions
    }
}
