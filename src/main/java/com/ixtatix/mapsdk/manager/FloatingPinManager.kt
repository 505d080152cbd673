/*
 * Overlays a pin view at the centre of the MapView and reports the map coordinate under it once
 * the camera stops. addFloatingPin inflates a fresh view from the stored FloatingPinOptions and
 * attaches it after removing the previous one. The icon, location and padding updates all write
 * into that same options object or rebuild through that path. A camera-idle listener registered at
 * construction records the camera target and notifies the options' listener, but only while the
 * view is attached. The context must be an Activity, because inflation goes through its layout
 * inflater.
 */
package com.ixtatix.mapsdk.manager

import android.app.Activity
import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import com.mapbox.mapboxsdk.geometry.LatLng
import com.mapbox.mapboxsdk.maps.MapView
import com.mapbox.mapboxsdk.maps.MapboxMap
import com.ixtatix.mapsdk.R
import com.ixtatix.mapsdk.extensions.toLatLng
import com.ixtatix.mapsdk.extensions.toOlaLatLng
import com.ixtatix.mapsdk.model.FloatingPinOptions
import com.ixtatix.mapsdk.model.OlaLatLng

class FloatingPinManager(
    private val context: Context,
    private val mapView: MapView?,
    private val mapboxMap: MapboxMap?,
    private val markerManager: MarkerManager?,
) {

    /**
     * Root of the inflated pin layout. A non-null parent is what marks the pin as shown.
     */
    private var rippleFloatingView: View? = null
    private var floatingPinOptions: FloatingPinOptions? = null
    /**
     * Last coordinate under the pin, set from the camera target on idle or by
     * updateFloatingPinLocation.
     */
    private var floatingPinLocation: LatLng? = null

    init {
        // The pin sits at the map's centre, so while it is shown it is where the camera comes to rest.
        mapboxMap?.addOnCameraIdleListener {
            if (rippleFloatingView?.parent != null) {
                updateFloatingPinLocation(mapboxMap.cameraPosition.target)
                // No callback fires when the camera target is null.
                floatingPinLocation?.let { floatingPinOptions?.floatingPinChangedListener?.onFloatingPinLocationChanged(it.toOlaLatLng()) }
            }
        }
    }

    fun addFloatingPin(floatingPinOptions: FloatingPinOptions) {
        // Clears any earlier pin view first, so repeated calls leave only the newest view
        // attached.
        removeFloatingPin()
        this.floatingPinOptions = floatingPinOptions
        // The cast throws ClassCastException unless the context is an Activity. Inflating with a
        // null parent yields no layout params, so they are set below.
        rippleFloatingView = (context as Activity).layoutInflater.inflate(R.layout.layout_floating_pin, null)
        val imageView = rippleFloatingView?.findViewById<ImageView>(R.id.imgViewFloatingPin)
        imageView?.setImageResource(floatingPinOptions.floatingPinIcon)
        imageView?.scaleX = floatingPinOptions.floatingPinIconSize
        imageView?.scaleY = floatingPinOptions.floatingPinIconSize

        // A zero bottom padding only centres the view. Any other value goes through
        // addFloatingPinPadding, which sets the same centred params plus the padding.
        if (floatingPinOptions.floatingPinBottomPadding == 0) {
            val floatingPinParams = getFloatingPinParams()
            rippleFloatingView?.layoutParams = floatingPinParams
        } else {
            addFloatingPinPadding(0, 0, 0, floatingPinOptions.floatingPinBottomPadding)
        }
        mapView?.addView(rippleFloatingView)
    }

    fun addFloatingPinPadding(left: Int, top: Int, right: Int, bottom: Int) {
        try {
            // Only the bottom value is saved in the options, so a later rebuild restores the
            // bottom padding but drops left, top and right.
            this.floatingPinOptions?.floatingPinBottomPadding = bottom
            val floatingPinParams = getFloatingPinParams()
            (rippleFloatingView as FrameLayout).setPadding(left, top, right, bottom)
            rippleFloatingView?.layoutParams = floatingPinParams
        } catch (e: Exception) {
            // Fails if no pin view exists yet or if its root is not a FrameLayout. The error is
            // only printed, and any bottom value already saved stays changed.
            e.printStackTrace()
        }
    }

    private fun getFloatingPinParams(): FrameLayout.LayoutParams {
      return FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT,
            Gravity.CENTER)
    }

    /**
     * Changes the stored options in place and rebuilds the pin; it does nothing until a pin has
     * been added. The default size of 1F leaves the icon unscaled.
     */
    fun updateFloatingPinIcon(floatingPinIcon: Int,  floatingPinIconSize: Float = 1F) {
        floatingPinOptions?.floatingPinIcon = floatingPinIcon
        floatingPinOptions?.floatingPinIconSize = floatingPinIconSize
        floatingPinOptions?.let { addFloatingPin(it) }
    }

    fun updateFloatingPinLocation(floatingPinLocation: LatLng?) {
        // Only records the location; unlike the idle listener, it notifies no one.
        this.floatingPinLocation = floatingPinLocation
    }

    fun setFloatingPinToLocation(floatingPinLocation: OlaLatLng?, shouldUpdateMovement: Boolean = true) {
        // The camera eases to the location only when this flag and the options'
        // shouldUpdateMovement are both true and the location is non-null. The location itself is
        // not stored here.
        if (shouldUpdateMovement) {
            if (floatingPinOptions?.shouldUpdateMovement == true && floatingPinLocation != null) {
                floatingPinLocation.toLatLng()?.let { markerManager?.easeCameraToLocation(it) }
            }
        }
        // The pin is rebuilt from the stored options whether or not the camera moved.
        floatingPinOptions?.let { addFloatingPin(it) }
    }

    fun removeFloatingPin() {
        // Detaches the view but keeps the options and the view reference, so the update calls can
        // rebuild it. While detached, the idle listener stays silent.
        mapView?.removeView(rippleFloatingView)
    }
}
