package com.ixtatix.mapsdk.interfaces

import com.ixtatix.mapsdk.listeners.OlaMapsCameraListenerManager

/**
 * The move listener must be non-null, while the idle listener parameter accepts null.
 */
internal interface ICameraListeners {
    /**
     *
     * Sets Listener to get callbacks when map camera changes
     *
     * @param listener Callback listener for camera changes
     *
     */
    fun setOnOlaMapsCameraMoveListener(listener: OlaMapsCameraListenerManager.OnOlaMapsCameraMoveListener)

    /**
     *
     * Sets Listener to get callbacks when map camera is idle
     *
     * @param listener Callback listener for camera idle
     *
     */
    fun setOnOlaMapsCameraIdleListener(listener: OlaMapsCameraListenerManager.OnOlaMapsCameraIdleListener?)
}
