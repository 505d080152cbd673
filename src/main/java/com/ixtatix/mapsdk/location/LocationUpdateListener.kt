/*
 * Callback that receives both the previous and the new location, each with its own time.
 */
package com.ixtatix.mapsdk.location

import android.location.Location

interface LocationUpdateListener {
    fun onLocationUpdate(oldLocation: Location?, oldTime: Long, newLocation: Location?, newTime: Long)
}
