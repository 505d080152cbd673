package com.ixtatix.mapsdk.listeners

import android.annotation.SuppressLint

import com.mapbox.mapboxsdk.maps.MapboxMap

/**
 * Bridges the four Mapbox camera callbacks to Ola-named listeners. Each event holds one listener,
 * and a later setter call replaces the earlier one.
 */
@SuppressLint("LongLogTag")
open class OlaMapsCameraListenerManager(private val mapboxMap: MapboxMap?) :
        MapboxMap.OnCameraMoveStartedListener,
        MapboxMap.OnCameraMoveCanceledListener,
        MapboxMap.OnCameraIdleListener,
        MapboxMap.OnCameraMoveListener {

    private val TAG = "OlaMapsCameraListenerManager"

    /**
     * Listener reacting when a camera move starts
     */
    interface OnOlaMapsCameraMoveStartedListener {
        /**
         * Camera move has started
         *
         * @param reason The reason of the started camera move
         */
        fun onOlaMapsCameraMoveStartedListener(reason: Int)
    }

    /**
     * Listener reacting when a camera move canceled
     */
    interface OnOlaMapsCameraMoveCanceledListener {
        /**
         * Camera move has been canceled
         */
        fun onOlaMapsCameraMoveCanceled()
    }

    /**
     * Listener reacting when a camera becomes idle
     */
    interface OnOlaMapsCameraIdleListener {
        /**
         * Camera has become idle
         */
        fun onOlaMapsCameraIdle()
    }

    /**
     * Listener re-acting when a camera is moving
     */
    interface OnOlaMapsCameraMoveListener {
        /**
         * Camera moving
         */
        fun onOlaMapsCameraMove()
    }

    private var onOlaMapsCameraMoveStartedListener: OnOlaMapsCameraMoveStartedListener? = null

    private var onCameraIdleListener: OnOlaMapsCameraIdleListener? = null

    private var onOlaMapsCameraMoveCanceledListener: OnOlaMapsCameraMoveCanceledListener? = null

    private var onOlaMapsCameraMoveListener: OnOlaMapsCameraMoveListener? = null

    /**
     * Sets a callback for camera move started events.
     *
     * @param onCameraMoveListener the callback for camera move started events
     */
    fun setOnOlaMapsCameraMoveStartedListener(onCameraMoveListener: OnOlaMapsCameraMoveStartedListener?) {
        // Registers this manager with the map once: an earlier registration is removed first.
        // Passing null only silences the forwarding below. With a null map the callback is stored
        // but never registered with the map.
        mapboxMap?.removeOnCameraMoveStartedListener(this)
        mapboxMap?.addOnCameraMoveStartedListener(this)
        onOlaMapsCameraMoveStartedListener = onCameraMoveListener
    }

    internal fun getOnOlaMapsCameraMoveStartedListener(): OnOlaMapsCameraMoveStartedListener? {
        return onOlaMapsCameraMoveStartedListener
    }

    /**
     * Sets a callback for camera idle events.
     *
     * @param onCameraIdleListener the callback for camera idle events
     */
    fun setOnOlaMapsCameraIdleListener(onCameraIdleListener: OnOlaMapsCameraIdleListener?) {
        // Same order as above: register with the map, then store the callback.
        mapboxMap?.removeOnCameraIdleListener(this)
        mapboxMap?.addOnCameraIdleListener(this)
        this.onCameraIdleListener = onCameraIdleListener
    }

    internal fun getOnOlaMapsCameraIdleListener(): OnOlaMapsCameraIdleListener? {
        return onCameraIdleListener
    }

    /**
     * Sets a callback for camera move canceled events.
     *
     * @param onOlaMapsCameraMoveCanceledListener the callback for camera move and canceled events
     */
    fun setOnOlaMapsCameraMoveCanceledListener(onOlaMapsCameraMoveCanceledListener: OnOlaMapsCameraMoveCanceledListener?) {
        // Same order as above: register with the map, then store the callback.
        mapboxMap?.removeOnCameraMoveCancelListener(this)
        mapboxMap?.addOnCameraMoveCancelListener(this)
        this.onOlaMapsCameraMoveCanceledListener = onOlaMapsCameraMoveCanceledListener
    }

    internal fun getOnOlaMapsCameraMoveCanceledListener(): OnOlaMapsCameraMoveCanceledListener? {
        return onOlaMapsCameraMoveCanceledListener
    }

    /**
     * Sets a callback for camera move events.
     *
     * @param onOlaMapsCameraMoveListener the callback for camera move events
     */
    fun setOnOlaMapsCameraMoveListener(onOlaMapsCameraMoveListener: OnOlaMapsCameraMoveListener?) {
        // Same order as above: register with the map, then store the callback.
        mapboxMap?.removeOnCameraMoveListener(this)
        mapboxMap?.addOnCameraMoveListener(this)
        this.onOlaMapsCameraMoveListener = onOlaMapsCameraMoveListener
    }

    internal fun getOnOlaMapsCameraMoveListener(): OnOlaMapsCameraMoveListener? {
        return onOlaMapsCameraMoveListener
    }

    /**
     * The overrides read the listener at event time, so a listener set or cleared later applies
     * from the next event. Each one is a no-op while its listener is null.
     */
    override fun onCameraIdle() {
        getOnOlaMapsCameraIdleListener()?.onOlaMapsCameraIdle()
    }

    override fun onCameraMove() {
        getOnOlaMapsCameraMoveListener()?.onOlaMapsCameraMove()
    }

    override fun onCameraMoveCanceled() {
        getOnOlaMapsCameraMoveCanceledListener()?.onOlaMapsCameraMoveCanceled()
    }

    /**
     * reason is passed on unchanged from the map's camera-move-started callback.
     */
    override fun onCameraMoveStarted(reason: Int) {
        getOnOlaMapsCameraMoveStartedListener()?.onOlaMapsCameraMoveStartedListener(reason)
    }
}
