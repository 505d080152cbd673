/*
 * Checks markers added through the map wrapper. Plain markers become symbol annotations whose icon
 * is a style image named after the marker id. Animated markers instead get their own GeoJSON
 * source and symbol layer, stacked relative to a reference marker. The handle returned by
 * addMarker moves, redraws or removes its marker, and clicks on clickable markers reach the
 * listener set with setMarkerListener.
 */
package com.ixtatix.mapsdk.view

import android.graphics.Bitmap
import com.ixtatix.mapsdk.TestMaps
import com.ixtatix.mapsdk.TestMaps.symbols
import com.ixtatix.mapsdk.interfaces.MarkerEventListener
import com.ixtatix.mapsdk.manager.InfoWindowsAnchor
import com.ixtatix.mapsdk.model.MarkerRelativeReference
import com.ixtatix.mapsdk.model.OlaLatLng
import com.ixtatix.mapsdk.model.OlaMarkerOptions
import com.ixtatix.mapsdk.model.SnippetPropertiesOptions
import com.mapbox.mapboxsdk.geometry.LatLng
import com.mapbox.mapboxsdk.style.layers.SymbolLayer
import com.mapbox.mapboxsdk.style.sources.GeoJsonSource
import com.mapbox.geojson.Feature
import com.mapbox.geojson.Point
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MarkerTest {

    private val shown = TestMaps.showMap()
    private val map = shown.mapboxMap
    private val here = OlaLatLng(18.5753, 73.8169)

    @Test
    fun addMarkerDrawsASymbolWithItsInfoViewAndTheHandleUpdatesIt() {
        val marker = shown.olaMap.addMarker(
            OlaMarkerOptions.Builder().setMarkerId("m1").setPosition(here)
                .setSnippet("A snippet long enough to widen the bubble").setSubSnippet("sub")
                .setSnippetPropertiesOptions(SnippetPropertiesOptions.Builder().setInfoWindowAnchor(InfoWindowsAnchor.BOTTOM).build())
                .setIconSize(2f).setIconOffset(arrayOf(1f, 2f)).setIconAnchor("top-left").build()
        )!!

        // The icon image name is the marker id, and icon size, anchor and offset pass straight
        // through from the options.
        val symbol = map.symbols().single()
        assertEquals("m1", symbol.iconImage)
        assertEquals(2f, symbol.iconSize)
        assertEquals("top-left", symbol.iconAnchor)
        assertArrayEquals(arrayOf(1f, 2f), symbol.iconOffset)
        assertEquals(LatLng(here.latitude, here.longitude), symbol.latLng)
        // Records the image width with the snippet shown. Hiding the info window redraws a
        // narrower image, and showing it again restores exactly this width.
        val withSnippet = map.style!!.getImage("m1")!!.width

        marker.hideInfoWindow()
        assertTrue(map.style!!.getImage("m1")!!.width < withSnippet)
        marker.showInfoWindow()
        assertEquals(withSnippet, map.style!!.getImage("m1")!!.width)

        marker.setPosition(OlaLatLng(18.6, 73.9))
        assertEquals(LatLng(18.6, 73.9), map.symbols().single().latLng)

        // After removeMarker, setPosition on the handle does not bring the symbol back.
        marker.removeMarker()
        assertTrue(map.symbols().isEmpty())
        marker.setPosition(here)
        assertTrue(map.symbols().isEmpty())
    }

    @Test
    fun addingAnIdAgainReplacesTheMarkerAndAGivenBitmapIsItsImage() {
        // Adding the id "m1" again replaces the marker: only one symbol remains, at the new
        // position, and the very bitmap passed in becomes the style image.
        shown.olaMap.addMarker(OlaMarkerOptions.Builder().setMarkerId("m1").setPosition(here).build())
        val icon = Bitmap.createBitmap(12, 12, Bitmap.Config.ARGB_8888)
        shown.olaMap.addMarker(OlaMarkerOptions.Builder().setMarkerId("m1").setPosition(OlaLatLng(18.6, 73.9))
            .setIconBitmap(icon).build())

        assertEquals(LatLng(18.6, 73.9), map.symbols().single().latLng)
        assertSame(icon, map.style!!.getImage("m1"))
    }

    @Test
    fun animatedMarkersGetTheirOwnLayersAroundAReferenceAndReportClicks() {
        val clicked = mutableListOf<String>()
        shown.olaMap.setMarkerListener(object : MarkerEventListener {
            override fun onMarkerClicked(markerId: String) {
                clicked.add(markerId)
            }
        })
        // Builds options for a marker that is animated and clickable at a given position.
        fun animated(id: String, position: OlaLatLng) = OlaMarkerOptions.Builder().setMarkerId(id).setPosition(position)
            .setIsAnimationEnable(true).setIsIconClickable(true)

        shown.olaMap.addMarker(animated("a", here).build())
        // b is placed below a and c above it, while d names a reference that does not exist and
        // ends up last. The expected order is therefore b, a, c, d.
        shown.olaMap.addMarker(animated("b", here).setReferenceMarkerId("a").setMarkerReference(MarkerRelativeReference.BELOW).build())
        shown.olaMap.addMarker(animated("c", here).setReferenceMarkerId("a").setMarkerReference(MarkerRelativeReference.ABOVE).build())
        shown.olaMap.addMarker(animated("d", OlaLatLng(18.7, 73.7)).setReferenceMarkerId("missing").build())

        // Animated markers use the layer id "layer-id-" plus the marker id and the source id
        // "source-id-" plus the marker id.
        assertEquals(listOf("layer-id-b", "layer-id-a", "layer-id-c", "layer-id-d"),
            map.style!!.layers.map { it.id }.filter { it.startsWith("layer-id-") })
        val layer = map.style!!.getLayer("layer-id-a") as SymbolLayer
        assertEquals("a", layer.iconImage.value)
        assertEquals(Point.fromLngLat(here.longitude, here.latitude),
            ((map.style!!.getSource("source-id-a") as GeoJsonSource).geoJson as Feature).geometry())
        // Animated markers create no symbol annotations.
        assertTrue(map.symbols().isEmpty())

        // Only d sits at the tapped spot, since a, b and c all stand at here, so only "d" is
        // reported.
        TestMaps.tap(shown.mapView, map, LatLng(18.7, 73.7))
        assertEquals(listOf("d"), clicked)
    }
}
