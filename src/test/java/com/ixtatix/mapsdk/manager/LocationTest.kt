/*
 * Checks the location display on a real map and checks LocationHelper, feeding locations through
 * Robolectric's LocationManager shadow. fix injects one GPS location and gives the main looper one
 * idle step so listeners hear it. grant gives fine-location permission, and tests that need it
 * call grant before showMap. Each test starts from a fresh instance, so permissions granted in one
 * test are not assumed by the next.
 */
package com.ixtatix.mapsdk.manager

import android.Manifest
import android.content.Context
import android.graphics.Color
import android.location.Location
import android.location.LocationManager
import com.ixtatix.mapsdk.TestMaps
import com.ixtatix.mapsdk.interfaces.OnOlaMapLocationUpdateCallback
import com.ixtatix.mapsdk.model.OlaLatLng
import com.mapbox.mapboxsdk.location.modes.CameraMode
import com.mapbox.mapboxsdk.location.modes.RenderMode
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LocationTest {

    private val app = RuntimeEnvironment.getApplication()
    private val locationManager = app.getSystemService(Context.LOCATION_SERVICE) as LocationManager

    private fun fix(latitude: Double, longitude: Double) {
        shadowOf(locationManager).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
            this.latitude = latitude
            this.longitude = longitude
            time = System.currentTimeMillis()
        })
        // idleUntil always idles once before testing its condition, so this delivers the location
        // without waiting on anything.
        TestMaps.idleUntil { true }
    }

    private fun grant() = shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)

    @Test
    fun currentLocationIsShownOnlyWithPermission() {
        val shown = TestMaps.showMap()
        val component = shown.mapboxMap.locationComponent

        // With no location permission the call is expected to do nothing: the component stays
        // inactive and the later location is not recorded.
        shown.olaMap.showCurrentLocation()
        fix(18.5, 73.8)
        assertFalse(component.isLocationComponentActivated)
        assertNull(shown.olaMap.getCurrentLocation())

        // Only coarse permission is granted, yet the next call is expected to enable the
        // component.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION)
        shown.olaMap.showCurrentLocation()
        fix(18.6, 73.9)
        assertTrue(component.isLocationComponentEnabled)
        // This path uses the compass render mode, whereas enablePulse below leaves NORMAL.
        assertEquals(RenderMode.COMPASS, component.renderMode)
        assertEquals(OlaLatLng(18.6, 73.9), shown.olaMap.getCurrentLocation())

        shown.olaMap.hideCurrentLocation()
        assertFalse(component.isLocationComponentEnabled)
    }

    @Test
    fun pulseIsTurnedOnOffAndRestyled() {
        grant()
        val shown = TestMaps.showMap()
        val map = shown.mapboxMap
        // Built directly on the shown map and its style rather than reached through OlaMap.
        val pulse = PulseAnimationManager(shown.activity, map, map.style!!)

        pulse.enablePulse(Color.RED)
        val component = map.locationComponent
        assertTrue(component.isLocationComponentEnabled)
        assertEquals(CameraMode.TRACKING, component.cameraMode)
        assertEquals(RenderMode.NORMAL, component.renderMode)
        assertTrue(component.locationComponentOptions.pulseEnabled()!!)
        assertEquals(Color.RED, component.locationComponentOptions.pulseColor())
        fix(19.0, 72.8)
        // The delta is zero: in tracking mode the camera target must equal the new latitude after
        // the single idle step in fix.
        assertEquals(19.0, map.cameraPosition.target.latitude, 0.0)

        pulse.disablePulse()
        assertFalse(component.locationComponentOptions.pulseEnabled()!!)

        // Restyling with a duration and a colour turns the pulse back on, even straight after
        // disablePulse.
        pulse.setNewLocationComponentOptions(800f, Color.BLUE)
        assertTrue(component.locationComponentOptions.pulseEnabled()!!)
        assertEquals(Color.BLUE, component.locationComponentOptions.pulseColor())
        assertEquals(800f, component.locationComponentOptions.pulseSingleDuration(), 0f)
    }

    @Test
    fun locationHelperReportsFixesUntilStoppedAndOnlyOnceWhenAsked() {
        grant()
        val received = mutableListOf<Double>()
        val helper = LocationHelper(app, object : OnOlaMapLocationUpdateCallback {
            override fun onLocationUpdated(location: Location) {
                received.add(location.latitude)
            }
        })

        // false gives continuous updates: two locations arrive, and after stopLocationUpdates the
        // third does not.
        helper.startLocationUpdates(false)
        fix(1.0, 1.0)
        fix(2.0, 2.0)
        helper.stopLocationUpdates()
        fix(3.0, 3.0)
        assertEquals(listOf(1.0, 2.0), received)

        // true asks for one location only, so 4.0 is recorded and 5.0 is not.
        helper.startLocationUpdates(true)
        fix(4.0, 4.0)
        fix(5.0, 5.0)
        assertEquals(listOf(1.0, 2.0, 4.0), received)
    }
}
