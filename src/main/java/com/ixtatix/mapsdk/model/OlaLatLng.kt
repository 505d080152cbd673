/*
 * Plain coordinate value; every component defaults to 0.0.
 */
package com.ixtatix.mapsdk.model

data class OlaLatLng(val latitude: Double = 0.0, val longitude: Double = 0.0, val altitude: Double = 0.0)
