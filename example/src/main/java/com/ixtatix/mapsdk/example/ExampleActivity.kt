/*
 * Puts an OlaMapView on screen as the activity's whole content and asks it for a map with API_KEY.
 * Once the map answers, it draws five shapes around three points and eases the camera over them.
 * Control leaves onCreate at getMap, and everything after that happens in the callback. status is
 * the only state another class, ExampleLauncher, reads to learn how the load went.
 */
package com.ixtatix.mapsdk.example

import android.app.Activity
import android.os.Bundle
import android.util.Log
import com.ixtatix.mapsdk.camera.OlaCameraUpdate
import com.ixtatix.mapsdk.interfaces.OlaMapCallback
import com.ixtatix.mapsdk.model.BezierCurveOptions
import com.ixtatix.mapsdk.model.OlaCircleOptions
import com.ixtatix.mapsdk.model.OlaLatLng
import com.ixtatix.mapsdk.model.OlaLatLngBounds
import com.ixtatix.mapsdk.model.OlaMarkerOptions
import com.ixtatix.mapsdk.model.OlaPolygonOptions
import com.ixtatix.mapsdk.model.OlaPolylineOptions
import com.ixtatix.mapsdk.view.OlaMap
import com.ixtatix.mapsdk.view.OlaMapView

/**
 * An app's use of the SDK: a map on screen, a marker, a polyline, a circle, a polygon and a bezier
 * curve on it, and the camera moved to show them.
 */
class ExampleActivity : Activity() {

    /** "loading" until the map answers, then "ready" or the error it reported. */
    var status = "loading"
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val mapView = OlaMapView(this)
        setContentView(mapView)
        // status changes only inside these two callbacks, so it stays "loading" for as long as the
        // map has not answered.
        mapView.getMap(API_KEY, object : OlaMapCallback {
            override fun onMapReady(olaMap: OlaMap) {
                // status is set only after showPlaces returns, so an exception while adding shapes
                // leaves it at "loading" and a poller never sees "ready" for a half-drawn map.
                showPlaces(olaMap)
                status = "ready"
            }

            override fun onMapError(error: String) {
                Log.e(TAG, "The map did not load: $error")
                status = error
            }
        })
    }

    private fun showPlaces(olaMap: OlaMap) {
        val station = OlaLatLng(18.5286, 73.8742)
        val fort = OlaLatLng(18.5195, 73.8553)
        val lake = OlaLatLng(18.5362, 73.8940)
        olaMap.addMarker(OlaMarkerOptions.Builder().setMarkerId("station").setPosition(station)
            .setSnippet("Pune Station").build())
        olaMap.addPolyline(OlaPolylineOptions.Builder().setPolylineId("walk")
            .setPoints(arrayListOf(fort, station)).setColor("#1E88E5").setWidth(5f).build())
        olaMap.addCircle(OlaCircleOptions.Builder().setOlaLatLng(lake).setRadius(25f)
            .setColorHexCode("#43A047").setCircleOpacity(0.5f).build())
        // The point list ends with fort again, so the ring is closed explicitly.
        olaMap.addPolygon(OlaPolygonOptions.Builder().setPolygonId("park").setColor("#FDD835").setOpacity(0.4f)
            .setPoints(arrayListOf(fort, OlaLatLng(18.5210, 73.8600), OlaLatLng(18.5160, 73.8590), fort)).build())
        // Both endpoints are given; BezierCurveManager.addCurve throws when either one is missing.
        olaMap.addBezierCurve(BezierCurveOptions.Builder().setCurveId("ride")
            .setStartPoint(station).setEndPoint(lake).setColor("#E53935").build())
        // The bounds are built from the three base points only.
        val bounds = OlaLatLngBounds.Builder().includes(listOf(station, fort, lake)).build()
        olaMap.easeCamera(OlaCameraUpdate(bounds, 40, 40, 40, 40), 1000)
    }

    companion object {
        private const val TAG = "ExampleActivity"
        const val API_KEY = "example-key"
    }
}
