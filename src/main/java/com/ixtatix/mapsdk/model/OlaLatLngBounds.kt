/*
 * Holds the coordinates passed to Builder.includes, defaulting to an empty list.
 */
package com.ixtatix.mapsdk.model

class OlaLatLngBounds private constructor(builder: Builder) {

    val olaLatLngs: List<OlaLatLng>

    class Builder {
        internal var olaLatLngs: List<OlaLatLng> = ArrayList()
            private set

        fun includes(olaLatLngs: List<OlaLatLng>): Builder {
            // Replaces rather than appends, so only the last list survives, and that same
            // reference ends up in the built bounds.
            this.olaLatLngs = olaLatLngs
            return this
        }

        fun build(): OlaLatLngBounds {
            return OlaLatLngBounds(this)
        }
    }

    init {
        olaLatLngs = builder.olaLatLngs
    }
}
