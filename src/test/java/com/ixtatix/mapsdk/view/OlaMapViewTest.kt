/*
 * Checks map startup through TestMaps: getMap loads the default style with the API key from the
 * test server and answers the callback once. A later style load keeps the camera where it was, and
 * a refused key reaches only onMapError.
 */
package com.ixtatix.mapsdk.view

import com.ixtatix.mapsdk.TestMaps
import com.ixtatix.mapsdk.model.OlaLatLng
import com.mapbox.mapboxsdk.geometry.LatLng
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class OlaMapViewTest {

    @Test
    fun getMapLoadsTheDefaultStyleWithTheKeyAndAnswersOnce() {
        val shown = TestMaps.showMap("some-key")

        assertEquals(1, shown.callback.ready.size)
        assertTrue(shown.callback.errors.isEmpty())
        val map = shown.mapboxMap
        // The style URI path and these four layer ids are the ones the test server provides.
        assertTrue(map.style!!.uri.endsWith("/styles/default-light-standard/style.json"))
        assertEquals(
            listOf("background", "country_1", "waterway-label", "road_label_link"),
            map.style!!.layers.map { it.id })
        // The key travels as the api_key query parameter of the style request.
        assertTrue(TestMaps.server.requests().last()
            .startsWith("/tiles/vector/v1/styles/default-light-standard/style.json?api_key=some-key"))
        // The camera starts at this target with zoom 14.
        assertEquals(LatLng(18.57528528808851, 73.81686560152413), map.cameraPosition.target)
        assertEquals(14.0, map.cameraPosition.zoom, 0.0)
    }

    @Test
    fun aLaterStyleLoadKeepsTheCameraWhereItWas() {
        val shown = TestMaps.showMap()
        val map = shown.mapboxMap
        shown.olaMap.moveCameraToLatLong(OlaLatLng(19.0, 72.8), 12.0)

        // Reloads the same style after moving the camera. The target must stay at 19.0, 72.8
        // rather than return to the start position.
        map.setStyle(map.style!!.uri)
        TestMaps.idleUntil { map.style != null }

        assertEquals(LatLng(19.0, 72.8), map.cameraPosition.target)
    }

    @Test
    fun aRefusedKeyEndsInOnMapErrorOnly() {
        // This key is refused, so the callback gets one error mentioning 401 and no ready call.
        val shown = TestMaps.showMap("")

        assertTrue(shown.callback.ready.isEmpty())
        assertEquals(1, shown.callback.errors.size)
        assertTrue(shown.callback.errors.single().contains("401"))
    }
}
