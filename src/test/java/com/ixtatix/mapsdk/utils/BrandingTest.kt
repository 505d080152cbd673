/*
 * Checks OlaMapsBrandingManager: the watermark view it builds for a fragment, how
 * updateBrandingPadding changes that view's margins once it sits in the map view, and how a
 * Location becomes a LatLng. A fragment is committed into a FragmentActivity shown by TestMaps,
 * with commitNow, so it is attached before getWaterMarkerView receives it.
 */
package com.ixtatix.mapsdk.utils

import android.location.Location
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.ixtatix.mapsdk.R
import com.ixtatix.mapsdk.TestMaps
import com.mapbox.mapboxsdk.geometry.LatLng
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class BrandingTest {

    /**
     * The fragment only supplies an empty FrameLayout as its view.
     */
    class MapFragment : Fragment() {
        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
            FrameLayout(inflater.context)
    }

    @Test
    fun watermarkSitsAtTheBottomWithItsMarginsAndMovesInsideTheMap() {
        val shown = TestMaps.showMap(activityClass = FragmentActivity::class.java)
        val fragment = MapFragment()
        (shown.activity as FragmentActivity).supportFragmentManager.beginTransaction()
            .add(android.R.id.content, fragment).commitNow()
        val branding = OlaMapsBrandingManager(shown.mapView)

        // The four numbers become the left, top, right and bottom margins, as the asserts below
        // show, and the view is given bottom gravity.
        val watermark = branding.getWaterMarkerView(fragment, 10, 0, 0, 12)
        assertEquals(R.id.dynamicWaterMarkerView, watermark.id)
        assertEquals(R.drawable.watermark, shadowOf(watermark.findViewById<ImageView>(R.id.imgViewOlaMapsWaterMark).drawable).createdFromResId)
        (watermark.layoutParams as FrameLayout.LayoutParams).let {
            assertEquals(Gravity.BOTTOM, it.gravity)
            assertEquals(listOf(10, 0, 0, 12), listOf(it.leftMargin, it.topMargin, it.rightMargin, it.bottomMargin))
        }

        // The watermark is a child of the map view before updateBrandingPadding runs. The values
        // 1, 2, 3, 4 then replace the margins in left, top, right, bottom order.
        shown.mapView.addView(watermark)
        branding.updateBrandingPadding(1, 2, 3, 4)
        (watermark.layoutParams as FrameLayout.LayoutParams).let {
            assertEquals(listOf(1, 2, 3, 4), listOf(it.leftMargin, it.topMargin, it.rightMargin, it.bottomMargin))
        }

        assertEquals(LatLng(18.5, 73.8), branding.convertToLatLngFromLocation(Location("gps").apply { latitude = 18.5; longitude = 73.8 }))
        // A null Location gives back a fixed LatLng instead of failing.
        assertEquals(LatLng(12.9313, 77.6165), branding.convertToLatLngFromLocation(null))
    }
}
