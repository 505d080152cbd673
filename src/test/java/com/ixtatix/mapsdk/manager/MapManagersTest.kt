/*
 * Exercises OlaMapsManager, CameraManager and FloatingPinManager directly on a map from TestMaps.
 * Results are read back from the MapboxMap's UI settings, its camera position and the view tree.
 * JUnit builds a new instance for each test, so each test gets its own activity and map. The
 * server and OlaMapsManager.isFreshLoading persist across tests. camera is a getter, so each
 * assertion sees the position at that moment.
 */
package com.ixtatix.mapsdk.manager

import android.location.Location
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ImageView
import com.ixtatix.mapsdk.R
import com.ixtatix.mapsdk.TestMaps
import com.ixtatix.mapsdk.interfaces.FloatingPinChangedListener
import com.ixtatix.mapsdk.model.FloatingPinOptions
import com.ixtatix.mapsdk.model.OlaLatLng
import com.ixtatix.mapsdk.model.OlaMapsConfig
import com.mapbox.mapboxsdk.camera.CameraPosition
import com.mapbox.mapboxsdk.camera.CameraUpdateFactory
import com.mapbox.mapboxsdk.geometry.LatLng
import com.mapbox.mapboxsdk.maps.MapView
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MapManagersTest {

    private val shown = TestMaps.showMap()
    private val map = shown.mapboxMap
    private val camera get() = map.cameraPosition

    @Test
    fun olaMapsManagerStylesTheLoadedMapAndDrivesItsControlsAndCamera() {
        // Constructing the manager is expected to style the loaded map at once: compass,
        // attribution and logo off, compass top-right with 20 dp margins, zoom capped at 21.
        val manager = OlaMapsManager(shown.activity, shown.mapView, map, CameraManager(map))
        assertNotNull(manager.getSymbolManager())
        val ui = map.uiSettings
        assertFalse(ui.isCompassEnabled)
        assertFalse(ui.isAttributionEnabled)
        assertFalse(ui.isLogoEnabled)
        assertEquals(Gravity.TOP or Gravity.RIGHT, ui.compassGravity)
        // Converts 20 dp to pixels with rounding: at density 1.5 this gives 30.5, truncated to 30;
        // at density 2.625 it gives 53.
        val twentyDp = (20 * shown.activity.resources.displayMetrics.density + 0.5f).toInt()
        assertEquals(twentyDp, ui.compassMarginTop)
        assertEquals(twentyDp, ui.compassMarginRight)
        assertEquals(21.0, map.maxZoomLevel, 0.0)

        manager.toggleCompass(true)
        manager.toggleInfoIcon(true)
        manager.toggleZoom(false)
        assertTrue(ui.isCompassEnabled && ui.isAttributionEnabled)
        assertFalse(ui.isZoomGesturesEnabled)
        manager.setAllGesturesEnabled(false)
        assertFalse(ui.isScrollGesturesEnabled || ui.isRotateGesturesEnabled || ui.isTiltGesturesEnabled)

        // The flag is shared by all instances and tests, so it is set here to make the
        // first-launch handling run regardless of test order.
        OlaMapsManager.isFreshLoading = true
        // With a location, the camera goes there at zoom 15. With null, it goes to a fixed
        // fallback target, and afterwards the flag reads false.
        manager.handleDefaultZoomAtFirstLaunch(Location("gps").apply { latitude = 19.0; longitude = 72.8 })
        assertEquals(LatLng(19.0, 72.8), camera.target)
        assertEquals(15.0, camera.zoom, 0.0)
        manager.handleDefaultZoomAtFirstLaunch(null)
        assertEquals(LatLng(12.9313, 77.6165), camera.target)
        assertFalse(OlaMapsManager.isFreshLoading)

        manager.easeCameraToLatLong(LatLng(18.5, 73.8), 11.0)
        assertEquals(LatLng(18.5, 73.8), camera.target)
        assertEquals(11.0, camera.zoom, 0.0)
        // A positive horizontal scroll is expected to move the target west.
        manager.scrollBy(100f, 0f)
        assertTrue(camera.target.longitude < 73.8)

        manager.setMapMargin(1, 2, 3, 4)
        assertEquals(listOf(1, 2, 3, 4), shown.mapView.run { listOf(paddingLeft, paddingTop, paddingRight, paddingBottom) })
    }

    @Test
    fun olaMapsManagerRequestsTheConfiguredThemeOnAMapWithoutAStyle() {
        // A plain MapView whose map has no style yet, so styleOlaMap has to request the configured
        // theme itself.
        val bare = MapView(shown.activity)
        var bareMap: com.mapbox.mapboxsdk.maps.MapboxMap? = null
        bare.getMapAsync { bareMap = it }
        TestMaps.idleUntil { bareMap != null }
        var failure: String? = null
        // Registered before styling so the outcome of the load is seen; the test waits for a
        // failure and checks only where the request went.
        bare.addOnDidFailLoadingMapListener { failure = it }
        val theme = "https://api.olamaps.io/tiles/vector/v1/styles/eclipse-light-standard/style.json"

        OlaMapsManager(shown.activity, bare, bareMap).styleOlaMap(OlaMapsConfig.Builder().setMapTheme(theme).build(), bareMap)

        TestMaps.idleUntil { failure != null }
        // The theme names another host, yet the request is expected at the local server with the
        // theme's path unchanged.
        assertTrue(TestMaps.server.requests().last().startsWith("/tiles/vector/v1/styles/eclipse-light-standard/style.json"))
    }

    @Test
    fun paddingGoesToTheCameraAndToTheFloatingPinOnlyWhenEnabledAndAsked() {
        val manager = OlaMapsManager(shown.activity, shown.mapView, map, CameraManager(map))
        val pins = FloatingPinManager(shown.activity, shown.mapView, map, null)
        pins.addFloatingPin(FloatingPinOptions(isFloatingPinEnable = true))
        // A lambda, because the pin's views may be rebuilt; each call looks the image up again and
        // returns its FrameLayout parent.
        val pin = { shown.mapView.findViewById<ImageView>(R.id.imgViewFloatingPin).parent as FrameLayout }

        // The camera takes the padding, but the pin stays unpadded because this manager has not
        // yet been styled with an enabled floating pin.
        manager.setPadding(pins, 5, 6, 7, 8, true)
        assertArrayEquals(doubleArrayOf(5.0, 6.0, 7.0, 8.0), camera.padding, 0.0)
        assertEquals(0, pin().paddingBottom)

        // After styling with an enabled pin, the last argument decides: false leaves the pin
        // alone, and true gives it the bottom value, 8.
        manager.styleOlaMap(OlaMapsConfig.Builder().setFloatingPinOptions(FloatingPinOptions(isFloatingPinEnable = true)).build(), map)
        manager.setPadding(pins, 5, 6, 7, 8, false)
        assertEquals(0, pin().paddingBottom)
        manager.setPadding(pins, 5, 6, 7, 8, true)
        assertEquals(8, pin().paddingBottom)
    }

    @Test
    fun cameraManagerEasesRefitsAndPads() {
        val manager = CameraManager(map)
        manager.easeCameraToLocation(LatLng(18.5, 73.8), 12.0)
        // CameraPosition equality includes tilt, bearing and padding, so this also shows they are
        // all zero after easing.
        assertEquals(CameraPosition(LatLng(18.5, 73.8), 12.0, 0.0, 0.0, doubleArrayOf(0.0, 0.0, 0.0, 0.0)), camera)

        val before = map.projection.visibleRegion.latLngBounds
        // Padding of 50 on every side around the same point leaves less room. So the zoom must
        // drop, and the new visible region must contain the old centre and reach farther north.
        manager.newLatLngPadding(OlaLatLng(18.5, 73.8), 50.0, 50.0, 50.0, 50.0, 300)
        assertArrayEquals(doubleArrayOf(50.0, 50.0, 50.0, 50.0), camera.padding, 0.0)
        assertTrue(camera.zoom < 12.0)
        val after = map.projection.visibleRegion.latLngBounds
        assertTrue(after.contains(before.center) && after.getLatNorth() > before.getLatNorth())

        map.moveCamera(CameraUpdateFactory.newCameraPosition(CameraPosition.Builder().tilt(20.0).build()))
        val target = camera.target
        // Only the padding changes: the target and the 20° tilt set just before must survive.
        manager.setMapPaddingNew(1, 2, 3, 4)
        assertEquals(target, camera.target)
        assertEquals(20.0, camera.tilt, 0.0)
        assertArrayEquals(doubleArrayOf(1.0, 2.0, 3.0, 4.0), camera.padding, 0.0)
    }

    @Test
    fun floatingPinSitsOverTheMapAndIsRebuiltMovedReportedAndRemoved() {
        val markers = MarkerManager(shown.activity, shown.mapView, map, null, OlaMapsConfig.Builder().build(),
            CameraManager(map), InfoWindowManager(), null)
        val pins = FloatingPinManager(shown.activity, shown.mapView, map, markers)
        val pinImage = { shown.mapView.findViewById<ImageView>(R.id.imgViewFloatingPin) }
        val reported = mutableListOf<OlaLatLng>()
        val listener = object : FloatingPinChangedListener {
            override fun onFloatingPinLocationChanged(olaLatLng: OlaLatLng) {
                reported.add(olaLatLng)
            }
        }
        val moveCamera = { map.moveCamera(CameraUpdateFactory.newCameraPosition(CameraPosition.Builder().target(LatLng(18.0, 73.0)).build())) }

        // The camera moves before the pin exists, and adding the pin reports nothing, so only
        // later calls count.
        moveCamera()
        pins.addFloatingPin(FloatingPinOptions(isFloatingPinEnable = true, floatingPinChangedListener = listener))
        assertTrue(reported.isEmpty())
        val first = pinImage()
        assertEquals(R.drawable.ic_pin, shadowOf(first.drawable).createdFromResId)
        assertEquals(Gravity.CENTER, ((first.parent as FrameLayout).layoutParams as FrameLayout.LayoutParams).gravity)

        pins.addFloatingPinPadding(1, 2, 3, 4)
        assertEquals(4, (pinImage().parent as FrameLayout).paddingBottom)
        // The new icon keeps the padding set before it, checked on the freshly looked-up image.
        pins.updateFloatingPinIcon(R.drawable.orch_current_location)
        assertEquals(R.drawable.orch_current_location, shadowOf(pinImage().drawable).createdFromResId)
        assertEquals(4, (pinImage().parent as FrameLayout).paddingBottom)

        // With shouldUpdateMovement false, the camera stays at (18, 73) and nothing is reported.
        // The default call then moves it to the point at zoom 15 and reports exactly once.
        pins.setFloatingPinToLocation(OlaLatLng(19.0, 72.8), shouldUpdateMovement = false)
        assertEquals(LatLng(18.0, 73.0), camera.target)
        pins.setFloatingPinToLocation(OlaLatLng(19.0, 72.8))
        assertEquals(LatLng(19.0, 72.8), camera.target)
        assertEquals(15.0, camera.zoom, 0.0)
        assertEquals(listOf(OlaLatLng(19.0, 72.8)), reported)

        // After removal the image is gone, and the next camera move reports nothing more.
        pins.removeFloatingPin()
        assertNull(pinImage())
        moveCamera()
        assertEquals(1, reported.size)
    }
}
