/*
 * Launches the real ExampleActivity through Robolectric against a local StyleServer and waits on
 * the activity's status field. It then reaches past OlaMapView to the inner MapView to print the
 * camera and the style's sources and layers. The base-URL property must be set before the activity
 * is built, because building it starts the map load.
 */
package com.ixtatix.mapsdk.example

import android.os.Looper
import com.ixtatix.mapsdk.R
import com.ixtatix.mapsdk.stubs.StyleServer
import com.ixtatix.mapsdk.utils.MapTileStyle
import com.mapbox.mapboxsdk.maps.MapView
import com.mapbox.mapboxsdk.maps.MapboxMap
import com.mapbox.mapboxsdk.module.http.HttpRequestUtil
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Runs ExampleActivity with Robolectric as its host, on the MapLibre stand-in and the style server
 * replacement, and prints what the map holds once it has answered.
 */
@RunWith(RobolectricTestRunner::class)
class ExampleLauncher {

    @Test
    fun run() {
        // Each style name is the piece at index 5 after splitting its endPoint on "/"; an endPoint
        // with fewer pieces throws here. use closes the server when the block ends, even on
        // failure.
        StyleServer(MapTileStyle.values().map { it.endPoint.split("/")[5] }).use { server ->
            System.setProperty(HttpRequestUtil.BASE_URL_PROPERTY, server.baseUrl())
            val activity = Robolectric.buildActivity(ExampleActivity::class.java).setup().get()
            idleUntil { activity.status != "loading" }
            assertEquals("ready", activity.status)

            var map: MapboxMap? = null
            activity.findViewById<MapView>(R.id.mapVIew).getMapAsync { map = it }
            idleUntil { map != null }
            println("camera: ${map!!.cameraPosition}")
            map!!.style!!.sources.forEach { println("source: ${it.id}") }
            map!!.style!!.layers.forEach { println("layer: ${it.id}") }
        }
    }

    /**
     * Unlike TestMaps.idleUntil, this gives up silently after ten seconds, so a stuck load shows
     * up only as the assertEquals or as a null map!! after the loop.
     */
    private fun idleUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
    }
}
