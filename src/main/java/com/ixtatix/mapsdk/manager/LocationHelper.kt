package com.ixtatix.mapsdk.manager

import android.content.Context
import android.location.Location

import com.ixtatix.mapsdk.interfaces.OnOlaMapLocationUpdateCallback

import kotlinx.coroutines.Job

class LocationHelper(
    context: Context,
    private val onOlaMapLocationUpdateCallback: OnOlaMapLocationUpdateCallback? = null
) {
    private var job: Job? = null
    private var currentLocation: Location? = null


    fun startLocationUpdates(isOneTimeUpdate: Boolean) {


    }

    /**
     * Cancelling and then clearing the job lets this be called repeatedly; when no job is running
     * it does nothing.
     */
    fun stopLocationUpdates() {
        job?.cancel()
        job = null
    }

}
