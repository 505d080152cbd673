/*
 * Drives MarkerManager and MarkerAnimationHelper on a map from TestMaps and checks what lands in
 * the style. Plain markers appear as symbols. Animation-enabled markers get their own GeoJSON
 * source "source-id-<id>" and symbol layer "layer-id-<id>", which sourcePoint and the blink test
 * read. Visibility is decided by position in the marker list, not by id. Animation checks rely on
 * TestMaps.advance, since frames come only as the clock moves.
 */
package com.ixtatix.mapsdk.manager

import android.location.Location
import android.view.View
import com.ixtatix.mapsdk.TestMaps
import com.ixtatix.mapsdk.TestMaps.symbols
import com.ixtatix.mapsdk.listeners.OlaMapsListenerManager
import com.ixtatix.mapsdk.model.MarkerView
import com.ixtatix.mapsdk.model.OlaLatLng
import com.ixtatix.mapsdk.model.OlaMapsConfig
import com.ixtatix.mapsdk.model.OlaMarkerOptions
import com.mapbox.geojson.Feature
import com.mapbox.geojson.Point
import com.mapbox.mapboxsdk.camera.CameraUpdateFactory
import com.mapbox.mapboxsdk.geometry.LatLng
import com.mapbox.mapboxsdk.style.layers.SymbolLayer
import com.mapbox.mapboxsdk.style.sources.GeoJsonSource
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MarkerManagerTest {

    private val shown = TestMaps.showMap()
    private val map = shown.mapboxMap
    private val listenerManager = OlaMapsListenerManager(map)
    /**
     * The symbol manager comes from a separate OlaMapsManager built on the same map.
     * listenerManager is shared so the click test can register on it.
     */
    private val markerManager = MarkerManager(
        shown.activity, shown.mapView, map,
        OlaMapsManager(shown.activity, shown.mapView, map).getSymbolManager(),
        OlaMapsConfig.Builder().build(), CameraManager(map), InfoWindowManager(), listenerManager
    )
    private val here = OlaLatLng(18.5753, 73.8169)

    private fun location(latitude: Double, longitude: Double) = Location("gps").apply {
        this.latitude = latitude
        this.longitude = longitude
    }

    @Test
    fun currentLocationMarkerFollowsTheShowAndHideFlagAndTheCameraWhenAsked() {
        val start = map.cameraPosition.target
        // false keeps the camera still; the marker is a single symbol whose icon image is
        // registered in the style under the same name.
        markerManager.showCurrentLocationMarker(location(18.5, 73.8), false)
        assertEquals("current_location", map.symbols().single().iconImage)
        assertEquals(start, map.cameraPosition.target)
        assertNotNull(map.style!!.getImage("current_location"))

        markerManager.hideCurrentLocationMarker()
        // After hiding, a new location draws nothing, and the earlier symbol is gone too.
        markerManager.showCurrentLocationMarker(location(18.6, 73.9), false)
        assertTrue(map.symbols().isEmpty())

        // showCurrentLocation lifts the hide; passing true then also centres the camera on the
        // location.
        markerManager.showCurrentLocation()
        markerManager.showCurrentLocationMarker(location(18.6, 73.9), true)
        assertEquals(LatLng(18.6, 73.9), map.symbols().single().latLng)
        assertEquals(LatLng(18.6, 73.9), map.cameraPosition.target)
    }

    @Test
    fun markersAreVisibleByPositionUntilAllAreRemoved() {
        val options = OlaMarkerOptions.Builder().setMarkerId("m1").setPosition(here).setSnippet("A snippet long enough to widen the bubble").build()
        markerManager.addMarker(options)
        markerManager.addMarker(OlaMarkerOptions.Builder().setMarkerId("m2").setPosition(here)
            .setIsAnimationEnable(true).build())

        assertTrue(markerManager.isMarkerVisible(options))
        // Any listed marker at the same position counts, whatever its id; m1's id at another
        // position does not.
        assertTrue(markerManager.isMarkerVisible(MarkerView(here, "other", -1)))
        assertFalse(markerManager.isMarkerVisible(MarkerView(OlaLatLng(1.0, 1.0), "m1", -1)))

        // The image width shows whether the info window is drawn: the long snippet widens it,
        // hiding narrows it, and showing restores the exact width.
        val withSnippet = map.style!!.getImage("m1")!!.width
        markerManager.hideInfoWindow(options)
        assertTrue(map.style!!.getImage("m1")!!.width < withSnippet)
        markerManager.showInfoWindow(options)
        assertEquals(withSnippet, map.style!!.getImage("m1")!!.width)

        val elsewhere = OlaLatLng(18.6, 73.9)
        markerManager.addMarker(OlaMarkerOptions.Builder().setMarkerId("m3").setPosition(elsewhere).build())
        // removeMarker also drops the marker's position, so the marker is no longer visible by
        // position.
        markerManager.removeMarker("m3")
        assertFalse(markerManager.isMarkerVisible(MarkerView(elsewhere, "m3", -1)))

        markerManager.removeAllMarkers()
        assertFalse(markerManager.isMarkerVisible(options))
        assertTrue(map.symbols().isEmpty())
        // Removing all markers also deletes the animated marker's own layer and source.
        assertEquals(null, map.style!!.getLayer("layer-id-m2"))
        assertEquals(null, map.style!!.getSource("source-id-m2"))
    }

    @Test
    fun aTappedSymbolReachesTheMarkerClickedListenerOnce() {
        val clicked = mutableListOf<MarkerView>()
        listenerManager.setOnMarkerClickedListener { clicked.add(it) }
        markerManager.addMarker(OlaMarkerOptions.Builder().setMarkerId("m1").setPosition(here).build())
        markerManager.addMarker(OlaMarkerOptions.Builder().setMarkerId("m2").setPosition(OlaLatLng(18.6, 73.9)).build())

        // The tap lands on m1's screen point. single() proves exactly one callback came and that
        // m2, placed elsewhere, was not reported.
        TestMaps.tap(shown.mapView, map, LatLng(here.latitude, here.longitude))

        assertEquals("m1", clicked.single().markerId)
        assertEquals(here.latitude, clicked.single().markerLatLng!!.latitude, 1e-9)
    }

    /**
     * Reads an animated marker's current position straight from its source; the cast fails if the
     * source holds anything but a Point.
     */
    private fun sourcePoint(id: String) =
        ((map.style!!.getSource("source-id-$id") as GeoJsonSource).geoJson as Point)

    @Test
    fun animationMovesTheMarkerAndAMidwayCallStartsWhereItStands() {
        val options = OlaMarkerOptions.Builder().setMarkerId("car").setPosition(OlaLatLng(18.0, 73.0))
            .setIsAnimationEnable(true).build()
        markerManager.addMarker(options)
        val helper = MarkerAnimationHelper(map)

        helper.moveMarkerBetweenPoints(shown.activity, Point.fromLngLat(73.0, 18.0), Point.fromLngLat(74.0, 18.0), options, 1000)
        // At 600 of 1000 ms, the marker must lie strictly between the two longitudes.
        TestMaps.advance(600)
        val midway = sourcePoint("car")
        assertTrue(midway.longitude() > 73.0 && midway.longitude() < 74.0)

        // A new move while one is running starts from where the marker stands, not from the given
        // start point, so the longitude stays at the midway value.
        helper.moveMarkerBetweenPoints(shown.activity, Point.fromLngLat(73.0, 18.0), Point.fromLngLat(73.0, 19.0), options, 1000)
        assertEquals(midway.longitude(), sourcePoint("car").longitude(), 0.01)
        // 1200 ms covers the whole second, so the marker ends exactly on the new target.
        TestMaps.advance(1200)
        assertEquals(Point.fromLngLat(73.0, 19.0), sourcePoint("car"))

        // The messages are matched exactly: first for an id with no marker on the map, then for no
        // id at all.
        assertEquals("Marker is not attached to Map or has been removed from it", assertThrows(Exception::class.java) {
            helper.moveMarkerBetweenPoints(null, Point.fromLngLat(73.0, 18.0), Point.fromLngLat(74.0, 18.0),
                OlaMarkerOptions.Builder().setMarkerId("absent").build())
        }.message)
        assertEquals("MarkerId cannot be null", assertThrows(Exception::class.java) {
            helper.moveMarkerBetweenPoints(null, Point.fromLngLat(73.0, 18.0), Point.fromLngLat(74.0, 18.0),
                OlaMarkerOptions.Builder().build())
        }.message)
    }

    @Test
    fun blinkingFadesTheLayerUntilStopped() {
        markerManager.addMarker(OlaMarkerOptions.Builder().setMarkerId("car").setPosition(here).setIsAnimationEnable(true).build())
        val helper = MarkerAnimationHelper(map)
        val layer = map.style!!.getLayer("layer-id-car") as SymbolLayer

        helper.blinkMarker("car", 1000)
        // A second blink call on the same marker must still leave the layer fading.
        helper.blinkMarker("car", 1000)
        TestMaps.advance(600)
        assertTrue(layer.iconOpacity.value!! < 1f)

        // After stopping, 300 ms is enough for the opacity to be back at exactly 1.
        helper.stopBlinkMarker("car")
        TestMaps.advance(300)
        assertEquals(1f, layer.iconOpacity.value)
    }

    @Test
    fun aMarkerViewSitsAtItsPointAndFollowsTheCamera() {
        val view = View(shown.activity)
        // The view is added to the map view itself and must sit at the point's screen position
        // within half a pixel, both now and after a camera move.
        MarkerViewManagerNew().addMarkerNew(here, view, shown.mapView, map)
        val at = map.projection.toScreenLocation(LatLng(here.latitude, here.longitude))
        assertEquals(at.x, view.x, 0.5f)
        assertEquals(at.y, view.y, 0.5f)
        assertEquals(shown.mapView, view.parent)

        map.moveCamera(CameraUpdateFactory.newCameraPosition(
            com.mapbox.mapboxsdk.camera.CameraPosition.Builder().target(LatLng(18.58, 73.82)).build()))
        val moved = map.projection.toScreenLocation(LatLng(here.latitude, here.longitude))
        assertEquals(moved.x, view.x, 0.5f)
        assertEquals(moved.y, view.y, 0.5f)
    }
}
