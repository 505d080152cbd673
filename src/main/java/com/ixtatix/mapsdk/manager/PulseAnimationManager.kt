/*
 * Turns the pulsing circle of the Mapbox location component on or off and changes its color and
 * duration. Each enable or disable call builds new component options with a fixed radius, alpha,
 * fade and decelerating interpolator. It then activates the component on the given style with a
 * tracking camera, normal rendering and a high-accuracy location request every 750 ms.
 * setNewLocationComponentOptions only restyles the component stored by an earlier enable call, so
 * it changes nothing before enablePulse or disablePulse has run.
 */
package com.ixtatix.mapsdk.manager

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.location.Location
import android.view.animation.DecelerateInterpolator
import android.view.animation.Interpolator
import com.mapbox.mapboxsdk.location.LocationComponent
import com.mapbox.mapboxsdk.location.LocationComponentActivationOptions
import com.mapbox.mapboxsdk.location.LocationComponentOptions
import com.mapbox.mapboxsdk.location.engine.LocationEngineRequest
import com.mapbox.mapboxsdk.location.modes.CameraMode
import com.mapbox.mapboxsdk.location.modes.RenderMode
import com.mapbox.mapboxsdk.maps.MapboxMap
import com.mapbox.mapboxsdk.maps.Style

class PulseAnimationManager(
    context: Context,
    mapboxMap: MapboxMap?,
    private val loadedMapStyle: Style
) {

    /**
     * Pulse durations in milliseconds; the enable and disable paths pass the default.
     */
    private val DEFAULT_LOCATION_CIRCLE_PULSE_DURATION_MS = 2000f
    private val SECOND_LOCATION_CIRCLE_PULSE_DURATION_MS = 800f
    private val THIRD_LOCATION_CIRCLE_PULSE_DURATION_MS = (8 * 1000f)
    private val DEFAULT_LOCATION_CIRCLE_PULSE_RADIUS = 50f
    private val DEFAULT_LOCATION_CIRCLE_PULSE_ALPHA = 0.35f
    private val DEFAULT_LOCATION_CIRCLE_INTERPOLATOR_PULSE_MODE: Interpolator = DecelerateInterpolator()
    private val DEFAULT_LOCATION_CIRCLE_PULSE_FADE_MODE = true
    /**
     * The location component's layers are placed below the style layer with this id.
     */
    private val LAYER_BELOW_ID: String = "waterway-label"

    /**
     * Passed to forceLocationUpdate each time the component is activated.
     */
    private var lastLocation: Location? = null

    private val context: Context = context

    private val mapboxMap: MapboxMap? = mapboxMap

    private var locationComponent: LocationComponent? = null

    /**
     * Records the duration from the most recent options build.
     */
    private var currentPulseDuration: Float = 0.0f

    /**
     * Builds options with the default color but with the pulse turned off, then activates the
     * component again.
     */
    fun disablePulse() {
        enableLocationComponent(getLocationComponentOptions(false))
    }

    fun enablePulse(pulseColor: Int) {
        enableLocationComponent(getLocationComponentOptions(true, pulseColor))
    }

    private fun getLocationComponentOptions(
        enable: Boolean,
        pulseColor: Int = Color.BLUE,
    ): LocationComponentOptions {
        return buildLocationComponentOptions(
            pulseColor,
            pulsingCircleDuration = DEFAULT_LOCATION_CIRCLE_PULSE_DURATION_MS,
        ).pulseEnabled(enable).build()
    }

    /**
     * Suppresses only the lint check, so location permission must already be granted before this
     * runs.
     */
    @SuppressLint("MissingPermission")
    fun enableLocationComponent(customLocationComponentOptions: LocationComponentOptions) {
        // Fetched again on every call and kept so that setNewLocationComponentOptions can restyle
        // it later.
        locationComponent = mapboxMap?.locationComponent
        val locationComponentActivationOptions =
            buildLocationComponentActivationOptions(
                loadedMapStyle,
                customLocationComponentOptions,
            )

        // Activation comes first; enabling, the camera mode and the render mode are set on the
        // activated component.
        locationComponent?.activateLocationComponent(locationComponentActivationOptions)
        locationComponent?.isLocationComponentEnabled = true
        locationComponent?.cameraMode = CameraMode.TRACKING
        locationComponent?.renderMode = RenderMode.NORMAL
        locationComponent?.forceLocationUpdate(lastLocation)
    }

    private fun buildLocationComponentOptions(
        pulsingCircleColor: Int,
        pulsingCircleDuration: Float,
    ): LocationComponentOptions.Builder {
        // Every build overwrites currentPulseDuration, whether it comes from the defaults or from
        // setNewLocationComponentOptions.
        currentPulseDuration = pulsingCircleDuration
        return LocationComponentOptions.builder(context)
            .layerBelow(LAYER_BELOW_ID)
            .pulseFadeEnabled(DEFAULT_LOCATION_CIRCLE_PULSE_FADE_MODE)
            .pulseInterpolator(DEFAULT_LOCATION_CIRCLE_INTERPOLATOR_PULSE_MODE)
            .pulseColor(pulsingCircleColor)
            .pulseAlpha(DEFAULT_LOCATION_CIRCLE_PULSE_ALPHA)
            .pulseSingleDuration(pulsingCircleDuration)
            .pulseMaxRadius(DEFAULT_LOCATION_CIRCLE_PULSE_RADIUS)
    }

    @SuppressLint("MissingPermission")
    fun setNewLocationComponentOptions(newPulsingDuration: Float, newPulsingColor: Int) {
        // Waits for a loaded style; the pulse is always enabled here, and a null component makes
        // the call do nothing.
        mapboxMap?.getStyle {
            locationComponent?.applyStyle(
                buildLocationComponentOptions(newPulsingColor, newPulsingDuration)
                    .pulseEnabled(true)
                    .build(),
            )
        }
    }

    /**
     * The default engine is asked for updates every 750 ms, with the fastest interval also 750 ms,
     * at high accuracy.
     */
    private fun buildLocationComponentActivationOptions(
        style: Style,
        locationComponentOptions: LocationComponentOptions,
    ): LocationComponentActivationOptions =
        LocationComponentActivationOptions.builder(context, style)
            .locationComponentOptions(locationComponentOptions)
            .useDefaultLocationEngine(true)
            .locationEngineRequest(
                LocationEngineRequest.Builder(750)
                    .setFastestInterval(750)
                    .setPriority(LocationEngineRequest.PRIORITY_HIGH_ACCURACY)
                    .build(),
            )
            .build()
}
