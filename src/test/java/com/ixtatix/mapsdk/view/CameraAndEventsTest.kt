/*
 * Drives the map wrapper's camera and listener APIs against a map shown by TestMaps and checks the
 * MapboxMap beneath it. Control settings are compared with uiSettings, and camera calls with
 * cameraPosition and the projection. Listener setters are checked by recording event strings in
 * arrival order and comparing the whole list at the end. TestMaps.tap simulates a touch at a
 * LatLng, which is how the click listeners are reached.
 */
package com.ixtatix.mapsdk.view

import com.ixtatix.mapsdk.TestMaps
import com.ixtatix.mapsdk.camera.MapControlSettings
import com.ixtatix.mapsdk.camera.OlaCameraPosition
import com.ixtatix.mapsdk.camera.OlaCameraUpdate
import com.ixtatix.mapsdk.listeners.OlaMapsCameraListenerManager
import com.ixtatix.mapsdk.listeners.OlaMapsListenerManager
import com.ixtatix.mapsdk.model.OlaLatLng
import com.ixtatix.mapsdk.model.OlaLatLngBounds
import com.mapbox.mapboxsdk.geometry.LatLng
import com.mapbox.mapboxsdk.maps.MapboxMap
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CameraAndEventsTest {

    @Test
    fun controlSettingsReachTheMapAndCanBeReadAndChanged() {
        // Only rotate gestures and the compass are turned off, and the other controls keep their
        // enabled defaults, as the zoom gesture check shows.
        val shown = TestMaps.showMap(settings = MapControlSettings.Builder()
            .setRotateGesturesEnabled(false).setCompassEnabled(false).build())
        val ui = shown.mapboxMap.uiSettings
        assertFalse(ui.isRotateGesturesEnabled)
        assertFalse(ui.isCompassEnabled)
        assertTrue(ui.isZoomGesturesEnabled)

        val reported = shown.olaMap.getMapUiSettings()
        assertFalse(reported.isRotateGesturesEnabled)
        assertTrue(reported.isScrollGesturesEnabled)

        // The new settings object is applied whole. Building it with only zoom disabled turns
        // rotate gestures back on, so fields left unset take the builder defaults instead of
        // keeping their current values.
        shown.olaMap.updateMapUiSettings(MapControlSettings.Builder().setZoomGesturesEnabled(false).build())
        assertFalse(ui.isZoomGesturesEnabled)
        assertTrue(ui.isRotateGesturesEnabled)
    }

    @Test
    fun cameraCallsMoveTheMapCameraAndItIsReportedBack() {
        val shown = TestMaps.showMap()
        val olaMap = shown.olaMap
        // A lambda, so every call reads the camera position as it is at that moment.
        val camera = { shown.mapboxMap.cameraPosition }

        olaMap.moveCameraToLatLong(OlaLatLng(19.0, 72.8), 12.0)
        assertEquals(LatLng(19.0, 72.8), camera().target)
        assertEquals(12.0, camera().zoom, 0.0)
        olaMap.zoomToLocation(OlaLatLng(19.1, 72.9), 10.0)
        assertEquals(LatLng(19.1, 72.9), camera().target)
        assertEquals(10.0, camera().zoom, 0.0)

        val south = OlaLatLng(18.0, 73.0)
        val north = OlaLatLng(18.4, 73.5)
        // Eases to bounds with paddings 10, 20, 30, 40 over 500. Both corners must end up inside
        // the visible region, and the camera padding keeps the given order.
        olaMap.easeCamera(OlaCameraUpdate(OlaLatLngBounds.Builder().includes(listOf(south, north)).build(), 10, 20, 30, 40), 500)
        val visible = shown.mapboxMap.projection.visibleRegion.latLngBounds
        assertTrue(visible.contains(LatLng(south.latitude, south.longitude)))
        assertTrue(visible.contains(LatLng(north.latitude, north.longitude)))
        assertArrayEquals(doubleArrayOf(10.0, 20.0, 30.0, 40.0), camera().padding, 0.0)

        // Start, top, end and bottom paddings of 1 to 4 become camera padding [1, 2, 3, 4].
        // getCurrentOlaCameraPosition must report the target, zoom, bearing and tilt back.
        olaMap.updateCameraPosition(OlaCameraPosition.Builder().setTarget(OlaLatLng(12.9, 77.6)).setZoomLevel(16.0)
            .setBearing(45.0).setTilt(30.0).setPaddingStart(1).setPaddingTop(2).setPaddingEnd(3).setPaddingBottom(4).build())
        assertArrayEquals(doubleArrayOf(1.0, 2.0, 3.0, 4.0), camera().padding, 0.0)
        val reported = olaMap.getCurrentOlaCameraPosition()!!
        assertEquals(OlaLatLng(12.9, 77.6), reported.target)
        assertEquals(16.0, reported.zoomLevel, 0.0)
        assertEquals(45.0, reported.bearing, 0.0)
        assertEquals(30.0, reported.tilt, 0.0)
    }

    @Test
    fun mapClicksAndCameraMovesReachTheListeners() {
        val shown = TestMaps.showMap()
        val olaMap = shown.olaMap
        val events = mutableListOf<String>()
        // Coordinates are cut to three decimals so that a tap's small screen rounding still
        // matches: 18.58 becomes "18.580".
        olaMap.setOnMapClickedListener { events.add("click ${it.latitude.format()},${it.longitude.format()}") }
        olaMap.setOnMapLongClickedListener { events.add("long ${it.latitude.format()}") }
        // Set twice, as a screen does on resume: events still come once.
        repeat(2) { olaMap.setOnMapMoveListener { events.add("moved") } }
        olaMap.setOnOlaMapsCameraMoveListener(object : OlaMapsCameraListenerManager.OnOlaMapsCameraMoveListener {
            override fun onOlaMapsCameraMove() {
                events.add("camera move")
            }
        })
        olaMap.setOnOlaMapsCameraIdleListener(object : OlaMapsCameraListenerManager.OnOlaMapsCameraIdleListener {
            override fun onOlaMapsCameraIdle() {
                events.add("idle")
            }
        })

        // The first camera move must produce "moved", "camera move" and "idle". After the idle
        // listener is cleared, the second move gives no "idle".
        TestMaps.tap(shown.mapView, shown.mapboxMap, LatLng(18.58, 73.82))
        TestMaps.tap(shown.mapView, shown.mapboxMap, LatLng(18.57, 73.81), longPress = true)
        olaMap.moveCameraToLatLong(OlaLatLng(19.0, 72.8), 12.0)
        olaMap.setOnOlaMapsCameraIdleListener(null)
        olaMap.moveCameraToLatLong(OlaLatLng(19.1, 72.8), 12.0)
        // A cleared click listener no longer consumes clicks meant for the map's other listeners.
        shown.mapboxMap.addOnMapClickListener { events.add("map click") }
        olaMap.setOnMapClickedListener(null)
        TestMaps.tap(shown.mapView, shown.mapboxMap, LatLng(18.58, 73.82))

        // "moved" appears once for each move even though its listener was set twice.
        assertEquals(listOf("click 18.580,73.820", "long 18.570", "moved", "camera move", "idle", "moved", "camera move", "map click"), events)
    }

    @Test
    fun cameraListenerManagerReportsMoveStartsWithTheirReasonAndCancels() {
        // Uses OlaMapsCameraListenerManager on its own, without the map wrapper, on a freshly
        // shown map.
        val map: MapboxMap = TestMaps.showMap().mapboxMap
        val events = mutableListOf<String>()
        val manager = OlaMapsCameraListenerManager(map)
        // The move-started listener is set twice, yet the expected list holds a single "started"
        // event.
        repeat(2) {
            manager.setOnOlaMapsCameraMoveStartedListener(object : OlaMapsCameraListenerManager.OnOlaMapsCameraMoveStartedListener {
                override fun onOlaMapsCameraMoveStartedListener(reason: Int) {
                    events.add("started $reason")
                }
            })
        }
        manager.setOnOlaMapsCameraMoveCanceledListener(object : OlaMapsCameraListenerManager.OnOlaMapsCameraMoveCanceledListener {
            override fun onOlaMapsCameraMoveCanceled() {
                events.add("canceled")
            }
        })

        // An animated scroll over 100 starts a move with REASON_API_ANIMATION, and
        // cancelTransitions then fires the cancel listener.
        map.scrollBy(10f, 0f, 100)
        map.cancelTransitions()

        assertEquals(listOf("started ${MapboxMap.OnCameraMoveStartedListener.REASON_API_ANIMATION}", "canceled"), events)
    }

    /**
     * Formats with three decimals, used to compare tapped coordinates.
     */
    private fun Double.format() = String.format("%.3f", this)
}
