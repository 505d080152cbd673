/*
 * Streams GPS fixes from the Android LocationManager to an optional callback, keeping the latest
 * fix in currentLocation. startLocationUpdates launches a main-thread coroutine that registers a
 * listener and suspends. stopLocationUpdates cancels that coroutine, and its finally block
 * unregisters the listener.
 */
package com.ixtatix.mapsdk.manager

import android.annotation.SuppressLint
import android.content.Context
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Looper

import com.ixtatix.mapsdk.interfaces.OnOlaMapLocationUpdateCallback

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.launch

class LocationHelper(
    context: Context,
    private val onOlaMapLocationUpdateCallback: OnOlaMapLocationUpdateCallback? = null
) {
    /**
     * Handle of the coroutine that owns the registered listener; null when no updates run.
     */
    private var job: Job? = null
    private var currentLocation: Location? = null
    private val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager


    /**
     * Hands each new GPS fix to the callback until stopLocationUpdates, or only the first one when
     * isOneTimeUpdate is true. Location permission must already be granted.
     */
    @SuppressLint("MissingPermission")
    fun startLocationUpdates(isOneTimeUpdate: Boolean) {
        // Cancelling first keeps at most one listener registered per helper, even when start is
        // called twice.
        stopLocationUpdates()
        job = CoroutineScope(Dispatchers.Main.immediate).launch {
            val listener = LocationListener { location ->
                currentLocation = location
                onOlaMapLocationUpdateCallback?.onLocationUpdated(location)
                // Cancelling the job from inside the callback reaches the finally block below,
                // which removes this listener.
                if (isOneTimeUpdate) stopLocationUpdates()
            }
            // Zero minimum time and distance ask for every fix the GPS provider reports, delivered
            // on the main looper.
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0L, 0f, listener, Looper.getMainLooper())
            try {
                awaitCancellation()
            } finally {
                locationManager.removeUpdates(listener)
            }
        }
    }

    fun stopLocationUpdates() {
        job?.cancel()
        job = null
    }

}
