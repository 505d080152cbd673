/*
 * Converts the SDK's OlaLatLng, OlaLatLngBounds and OlaCameraUpdate types to and from the Mapbox
 * LatLng, Point, LatLngBounds and CameraUpdate types, field by field, and adds small Int and
 * String helpers. The list converters keep element order and fill a new ArrayList. Bounds and
 * camera updates are built by chaining these conversions.
 */
package com.ixtatix.mapsdk.extensions

import android.content.Context
import com.mapbox.geojson.Point
import com.mapbox.mapboxsdk.camera.CameraUpdate
import com.mapbox.mapboxsdk.camera.CameraUpdateFactory
import com.mapbox.mapboxsdk.geometry.LatLng
import com.mapbox.mapboxsdk.geometry.LatLngBounds
import com.mapbox.mapboxsdk.style.layers.Property
import com.ixtatix.mapsdk.camera.OlaCameraUpdate
import com.ixtatix.mapsdk.model.OlaLatLng
import com.ixtatix.mapsdk.model.OlaLatLngBounds

internal fun LatLng.toOlaLatLng() = OlaLatLng(latitude, longitude, altitude)

internal fun OlaLatLng.toLatLng() = LatLng(latitude, longitude, altitude)

internal fun Point.toOlaLatLng() = OlaLatLng(latitude(), longitude(), altitude())

/**
 * Point takes longitude first, so the arguments are swapped relative to the OlaLatLng field order.
 */
internal fun OlaLatLng.toPoint() = Point.fromLngLat(longitude, latitude, altitude)

internal fun List<OlaLatLng>.toLatLngs(): List<LatLng> {
    val resultLatLngs: MutableList<LatLng> = ArrayList()
    forEach {
        resultLatLngs.add(it.toLatLng())
    }
    return resultLatLngs
}

internal fun List<LatLng>.toOlaLatLngs(): List<OlaLatLng> {
    val resultLatLngs: MutableList<OlaLatLng> = ArrayList()
    forEach {
        resultLatLngs.add(it.toOlaLatLng())
    }
    return resultLatLngs
}

internal fun OlaLatLngBounds.toLatLngBounds(): LatLngBounds {
    // Every point in olaLatLngs is passed to the builder.
    return LatLngBounds.Builder().includes(olaLatLngs.toLatLngs()).build()
}

internal fun OlaCameraUpdate.toCameraUpdate(): CameraUpdate {
    // Passes the four paddings in left, top, right, bottom order.
    return CameraUpdateFactory.newLatLngBounds(olaLatLngBounds.toLatLngBounds(), paddingLeft, paddingTop, paddingRight, paddingBottom)
}

/**
 * Multiplies by display density and adds 0.5 before truncating, which rounds to the nearest whole
 * number. At density 3.0, 10 gives 30.5, which becomes 30. A null context or missing metrics uses
 * density 2, so 10 gives 20.5, which becomes 20.
 */
internal fun Int.toDp(context: Context?): Int {
    val scale: Float? = context?.resources?.displayMetrics?.density
    return (scale?.let {
        this * it + 0.5f
    } ?: (this * 2 + 0.5f)).toInt()
}

/**
 * Flips visibility: VISIBLE becomes NONE, and any other string, NONE included, becomes VISIBLE.
 */
internal fun String.inv(): String {
    return if(this == Property.VISIBLE) Property.NONE else Property.VISIBLE
}

internal fun Int.toBoolean(value: Int): Boolean {
    return value == 0
}
