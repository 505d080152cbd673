/*
 * Builds and positions the watermark view shown over the map. getWaterMarkerView inflates the
 * branding layout against a fragment's root view and pins it to the bottom with margins. It does
 * not add the view to any parent, so the caller must do that. updateBrandingPadding later moves a
 * watermark that is already inside the map view, found by id.
 */
package com.ixtatix.mapsdk.utils

import android.graphics.Bitmap
import android.location.Location
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.fragment.app.Fragment

import com.mapbox.mapboxsdk.geometry.LatLng
import com.mapbox.mapboxsdk.maps.MapView
import com.ixtatix.mapsdk.R
import com.ixtatix.mapsdk.constants.DEFAULT_LAT_LNG
import com.ixtatix.mapsdk.extensions.toDp

class OlaMapsBrandingManager(private val mapView: View?) {


    /**
     * Inflating with a parent but without attaching lets the layout's root resolve its layout
     * attributes against that parent; with no parent it is inflated bare. A non-null bitmap
     * replaces the watermark image, otherwise the layout's own image stays.
     */
    private fun getBrandingLayoutView(
        context: Fragment,
        parentView: ViewGroup?,
        waterMarkerBitmap: Bitmap? = null
    ): View {
        val brandingLayout: View
        if (parentView == null) {
            brandingLayout = context.layoutInflater.inflate(R.layout.layout_branding, null)
        } else {
            brandingLayout =
                context.layoutInflater.inflate(R.layout.layout_branding, parentView, false)
        }
        if (waterMarkerBitmap != null) {
            brandingLayout.findViewById<ImageView>(R.id.imgViewOlaMapsWaterMark)
                .setImageBitmap(waterMarkerBitmap)
        }
        return brandingLayout
    }


    /**
     * Create a new water marker view.
     */
    fun getWaterMarkerView(
        context: Fragment,
        marginLeftInDp: Int = 10,
        marginTopInDp: Int = 0,
        marginRightInDp: Int = 0,
        marginBottomInDp: Int = 10
    ): View {
        // The fragment's view must already exist and be a ViewGroup, or this cast throws. No
        // bitmap is passed, so the layout's default image is kept.
        val view = context.view as ViewGroup
        val olaWaterMark = getBrandingLayoutView(context, view)
        val olaWaterMarkParams =
            FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM
            )
        olaWaterMarkParams.setMargins(
            marginLeftInDp.toDp(context.context),
            marginTopInDp.toDp(context.context),
            marginRightInDp.toDp(context.context),
            marginBottomInDp.toDp(context.context)
        )
        olaWaterMark.layoutParams = olaWaterMarkParams
        return olaWaterMark
    }


    /**
     * Update the padding or position of the branding view dynamically.
     */
    fun updateBrandingPadding(left: Int, top: Int, right: Int, bottom: Int) {
        try {
            // mapView must be a MapView for this cast to work. If no child carries the
            // dynamicWaterMarkerView id, nothing changes. The found view's layout params must be
            // FrameLayout params, and the four values are applied to it as margins.
            val mapView = this.mapView as MapView
            val dynamicWaterMarkerView = mapView.findViewById<View>(R.id.dynamicWaterMarkerView)
            dynamicWaterMarkerView?.let { view ->
                val params = dynamicWaterMarkerView.layoutParams as FrameLayout.LayoutParams
                params.setMargins(left, top, right, bottom)
                view.layoutParams = params
                mapView.invalidate()
            }
        } catch (e: Exception) {
            throw e
        }
    }


    /**
     * OlaMaps uses mapbox 'LatLng' class to represent geographical location..
     * This function returns a null safe conversion of 'location' to that format.
     */
    fun convertToLatLngFromLocation(location: Location?): LatLng? {
        return if (location != null) {
            LatLng(location.latitude, location.longitude)
        } else {
            // A null location falls back to DEFAULT_LAT_LNG.
            DEFAULT_LAT_LNG
        }
    }


}
