/*
 * Declares how callers start and stop location updates and read the last known location.
 */
package com.ixtatix.mapsdk.location

import android.location.Location

interface ILocationManager {
    fun onStartLocationUpdate(locationUpdateListener: LocationUpdateListener)
    fun onStopLocationUpdate()
    fun getLastKnownLocation():Location?
}
