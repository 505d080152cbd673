/*
 * Callback that receives an updated android.location.Location through its single method.
 */
package com.ixtatix.mapsdk.interfaces

import android.location.Location

interface OnOlaMapLocationUpdateCallback {
    fun onLocationUpdated(location: Location)
}
