/*
 * Moves, recolours and blinks Mapbox symbol markers, finding each marker's GeoJSON source and
 * symbol layer by ids built from its markerId. A move takes the source from the style, may swap
 * the layer's icon for an info view, then runs a ValueAnimator that rewrites the source's point
 * each frame. One move animator and one blink animator are kept per helper, so a new move or blink
 * replaces the running one.
 */
package com.ixtatix.mapsdk.manager

import android.animation.TypeEvaluator
import android.animation.ValueAnimator
import android.content.Context
import android.view.animation.AccelerateDecelerateInterpolator
import com.mapbox.geojson.Point
import com.mapbox.mapboxsdk.maps.MapboxMap
import com.mapbox.mapboxsdk.maps.Style
import com.mapbox.mapboxsdk.style.layers.PropertyFactory.iconImage
import com.mapbox.mapboxsdk.style.layers.PropertyFactory.iconOpacity
import com.mapbox.mapboxsdk.style.layers.PropertyFactory.iconRotate
import com.mapbox.mapboxsdk.style.layers.SymbolLayer
import com.mapbox.mapboxsdk.style.sources.GeoJsonSource
import com.ixtatix.mapsdk.model.OlaMarkerOptions

class MarkerAnimationHelper(private val mapboxMap: MapboxMap?) {
    private var animator: ValueAnimator? = null
    private var markerBlinkingAnimator: ValueAnimator? = null

    fun moveMarkerBetweenPoints(
        context: Context? = null,
        srcPoint: Point,
        destPoint: Point,
        olaMarkerOptions: OlaMarkerOptions,
        routeMovementDuration: Long = 2000,
        infoWindowManager: InfoWindowManager? = null
    ): Boolean {
        var startPoint = srcPoint
        var markerSource: GeoJsonSource? = null
        // A null or empty markerId throws before any map work is done.
        if (olaMarkerOptions.markerId == null || olaMarkerOptions.markerId == "") {
            throw Exception("MarkerId cannot be null")
        }
        // If mapboxMap is null this block never runs and markerSource stays null, so the animator
        // below still runs but updates nothing.
        mapboxMap?.getStyle { style ->
            val animationSource = style.getSource("source-id-${olaMarkerOptions.markerId}")
            if (animationSource != null) {
                // markerSource is a captured var, so the update listener reads its current value
                // each frame and sees this assignment even if it is made after the animator
                // starts.
                markerSource = animationSource as GeoJsonSource
                val layer = getMarkerLayer(style, olaMarkerOptions.markerId)

                val marker = infoWindowManager?.getInfoView(
                    context,
                    olaMarkerOptions,
                    true
                )


                /**
                 * Update the marker icon
                 * */
                if (marker != null) {
                    // The info view is added to the style as an image named markerId only when its
                    // density is above 1. The layer is pointed at that name either way.
                    if (marker.density > 1) {
                        style.addImage(
                            olaMarkerOptions.markerId,
                            marker,
                            false
                        )
                    }
                    layer?.setProperties(
                        iconImage(olaMarkerOptions.markerId)
                    )
                }
            } else throw Exception("Marker is not attached to Map or has been removed from it")
        }

        // Stop a running animation and continue from its current position
        animator?.apply {
            // Starting from the running animator's current value lets the marker continue from
            // where it is now instead of jumping back to srcPoint.
            if (isStarted) {
                startPoint = animatedValue as Point
                this.cancel()
            }
        }

        // Longitude and latitude are interpolated linearly. For example, fraction 0.5 from lng 10
        // to lng 20 gives lng 15.
        val pointEvaluator =
            TypeEvaluator<Point> { fraction, startValue, endValue ->
                Point.fromLngLat(
                    startValue.longitude() + fraction * (endValue.longitude() - startValue.longitude()),
                    startValue.latitude() + fraction * (endValue.latitude() - startValue.latitude())
                )
            }

        animator = ValueAnimator().apply {
            setObjectValues(startPoint, destPoint)
            setEvaluator(pointEvaluator)
            addUpdateListener { valueAnimator ->
                markerSource?.setGeoJson(valueAnimator.animatedValue as Point)
            }
            duration = routeMovementDuration
            start()
        }

        startPoint = destPoint
        return true
    }

    private fun handleMarkerRotation(
        layer: SymbolLayer?,
        olaMarkerOptions: OlaMarkerOptions,
        iconRotationDuration: Long
    ) {
        ValueAnimator().apply {
            val currRotation = layer?.iconRotate?.value ?: 0f
            setFloatValues(currRotation, olaMarkerOptions.iconRotation)
            duration = iconRotationDuration
            addUpdateListener { animator ->
                val newRotationAngle = animator.animatedValue as Float?
                if (newRotationAngle != null) {
                    layer?.setProperties(iconRotate(newRotationAngle))
                }
            }
            start()
        }
    }

    /**
     * The layer is looked up once, so the blink acts on the layer that exists when the style is
     * ready.
     */
    fun blinkMarker(markerId: String?, duration: Long) {
        mapboxMap?.getStyle {
            val layer = getMarkerLayer(it, markerId)
            handleBlinkMarkerAnimation(layer, duration)
        }
    }

    /**
     * The single shared blink animator is cancelled whatever markerId is given. Only this marker's
     * layer has its opacity reset to fully opaque.
     */
    fun stopBlinkMarker(markerId: String?) {
        mapboxMap?.getStyle {
            val layer = getMarkerLayer(it, markerId)
            markerBlinkingAnimator?.cancel()
            markerBlinkingAnimator = null
            layer?.setProperties(iconOpacity(1f))
        }
    }

    private fun getMarkerLayer(style: Style, markerId: String?): SymbolLayer? {
        // Ids follow "layer-id-<markerId>", so a null markerId looks up "layer-id-null". A layer
        // of another type with that id makes the cast throw.
        return style.getLayer("layer-id-$markerId") as SymbolLayer?
    }

    private fun handleBlinkMarkerAnimation(layer: SymbolLayer?, duration: Long) {
        // A blink already running is stopped first, so stopBlinkMarker always reaches the one left.
        markerBlinkingAnimator?.cancel()
        markerBlinkingAnimator = ValueAnimator().apply {
            // Opacity fades from 1 to 0.2 and then, with RESTART, jumps back to 1 on each cycle
            // until it is cancelled.
            setFloatValues(1f, 0.2f)
            this.duration = duration
            repeatCount = ValueAnimator.INFINITE
            repeatMode = ValueAnimator.RESTART
            interpolator = AccelerateDecelerateInterpolator()
            addUpdateListener { animator ->
                val newAnimatedValue = animator.animatedValue as Float?
                if (newAnimatedValue != null) {
                    layer?.setProperties(iconOpacity(newAnimatedValue))
                }
            }
            start()
        }
    }
}
