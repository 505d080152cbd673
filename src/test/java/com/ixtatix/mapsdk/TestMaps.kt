/*
 * Gives tests one way to bring up a map: start the shared StyleServer, pause frames, build an
 * activity, place an OlaMapView and wait until getMap answers. Shown hands out the OlaMap, the
 * inner MapView and its MapboxMap. idleUntil and advance are the only ways tests move time. tap
 * and the MapboxMap extensions read back what the SDK drew. The server is never closed here.
 */
package com.ixtatix.mapsdk

import android.app.Activity
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.ViewConfiguration
import com.ixtatix.mapsdk.camera.MapControlSettings
import com.ixtatix.mapsdk.interfaces.OlaMapCallback
import com.ixtatix.mapsdk.stubs.StyleServer
import com.ixtatix.mapsdk.utils.MapTileStyle
import com.ixtatix.mapsdk.view.OlaMap
import com.ixtatix.mapsdk.view.OlaMapView
import com.mapbox.geojson.Feature
import com.mapbox.geojson.LineString
import com.mapbox.geojson.Point
import com.mapbox.mapboxsdk.geometry.LatLng
import com.mapbox.mapboxsdk.maps.MapView
import com.mapbox.mapboxsdk.maps.MapboxMap
import com.mapbox.mapboxsdk.module.http.HttpRequestUtil
import com.mapbox.mapboxsdk.plugins.annotation.Circle
import com.mapbox.mapboxsdk.plugins.annotation.CircleManager
import com.mapbox.mapboxsdk.plugins.annotation.Symbol
import com.mapbox.mapboxsdk.plugins.annotation.SymbolManager
import com.mapbox.mapboxsdk.style.sources.GeoJsonSource
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import java.time.Duration

/** Shows maps as an app does, on the MapLibre stand-in and the style server replacement. */
object TestMaps {

    /**
     * Starting the server and setting the base-URL property happen together on first use, so every
     * later map load in the process goes to this server.
     */
    val server: StyleServer by lazy {
        StyleServer(MapTileStyle.values().map { it.endPoint.split("/")[5] }).also {
            System.setProperty(HttpRequestUtil.BASE_URL_PROPERTY, it.baseUrl())
        }
    }

    class Callback : OlaMapCallback {
        val ready = mutableListOf<OlaMap>()
        val errors = mutableListOf<String>()
        override fun onMapReady(olaMap: OlaMap) {
            ready.add(olaMap)
        }

        override fun onMapError(error: String) {
            errors.add(error)
        }
    }

    class Shown(val activity: Activity, val view: OlaMapView, val callback: Callback) {
        /**
         * single() fails the test if getMap answered with no map or answered more than once.
         */
        val olaMap: OlaMap get() = callback.ready.single()
        val mapView: MapView get() = view.findViewById(R.id.mapVIew)
        val mapboxMap: MapboxMap
            get() {
                var map: MapboxMap? = null
                mapView.getMapAsync { map = it }
                idleUntil { map != null }
                return map!!
            }
    }

    /** Runs the main looper until the condition holds, while background work (the style fetch) goes on. */
    fun idleUntil(timeoutMs: Long = 10_000, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (true) {
            // One 16 ms idle step runs before the condition is checked, so even idleUntil { true }
            // lets due main-thread work run once.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
            if (condition()) return
            // Unlike ExampleLauncher's loop, running out of time fails the test at once.
            assertTrue("timed out", System.currentTimeMillis() < end)
            Thread.sleep(5)
        }
    }

    /** Moves the clock on, frame by frame, for animations (with ShadowChoreographer paused). */
    fun advance(ms: Long) = repeat((ms / 50).toInt()) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
    }

    /** An OlaMapView on an activity's screen, after getMap has answered. */
    fun showMap(
        apiKey: String = "some-key",
        settings: MapControlSettings = MapControlSettings.Builder().build(),
        activityClass: Class<out Activity> = Activity::class.java
    ): Shown {
        // Read only for its side effect of starting the server and setting the property before the
        // view asks for its style.
        server
        // Frames come only as the clock moves, so animations can be seen midway and endless ones end.
        ShadowChoreographer.setPaused(true)
        val activity = Robolectric.buildActivity(activityClass).setup().get()
        val view = OlaMapView(activity)
        activity.setContentView(view)
        val callback = Callback()
        view.getMap(apiKey, callback, settings)
        // Returns on either callback, so a caller that reads olaMap fails when only an error came.
        idleUntil { callback.ready.isNotEmpty() || callback.errors.isNotEmpty() }
        return Shown(activity, view, callback)
    }

    /** A finger on the map view at the point's screen position, held past the long-press timeout or not. */
    fun tap(mapView: MapView, map: MapboxMap, latLng: LatLng, longPress: Boolean = false) {
        val point = map.projection.toScreenLocation(latLng)
        val down = SystemClock.uptimeMillis()
        // Both events are sent at once; the hold shows only in the up event's time, 50 ms for a
        // tap or the long-press timeout plus 100 ms.
        val up = down + if (longPress) ViewConfiguration.getLongPressTimeout() + 100L else 50L
        mapView.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, point.x, point.y, 0))
        mapView.dispatchTouchEvent(MotionEvent.obtain(down, up, MotionEvent.ACTION_UP, point.x, point.y, 0))
    }

    /**
     * annotations is walked by position through size and valueAt, and symbols from every
     * SymbolManager on the map are merged into one list.
     */
    fun MapboxMap.symbols(): List<Symbol> = annotationManagers.filterIsInstance<SymbolManager>()
        .flatMap { manager -> (0 until manager.annotations.size()).map { manager.annotations.valueAt(it) } }

    /** The points of the line a polyline (or curve) with this id is drawn from. */
    fun MapboxMap.lineCoordinates(id: String): List<Point> =
        (((style!!.getSource("${id}_DIRECTIONS_LAYER_ID") as GeoJsonSource).geoJson as Feature).geometry() as LineString).coordinates()

    fun MapboxMap.circles(): List<Circle> = annotationManagers.filterIsInstance<CircleManager>()
        .flatMap { manager -> (0 until manager.annotations.size()).map { manager.annotations.valueAt(it) } }
}
