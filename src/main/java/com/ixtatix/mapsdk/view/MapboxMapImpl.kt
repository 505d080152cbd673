/*
 * Adapts a Mapbox MapView and MapboxMap to the IMap interface. initialize stores the context,
 * creates the native wrapper and starts the Mapbox singleton. setMapView registers load listeners
 * that report a failure, or initialize olaMap and hand it to the status callback once loading
 * finishes. loadMap fetches the MapboxMap asynchronously, stores it in mapboxMapNative, then
 * applies the camera, style and gesture flags. Later calls read the map back through
 * mapboxMapNative.getMap(), so they do nothing until that async callback has run, and initialize
 * must come first because the listeners and permission checks read the lateinit context.
 */
package com.ixtatix.mapsdk.view

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager

import androidx.core.app.ActivityCompat

import com.mapbox.mapboxsdk.Mapbox
import com.mapbox.mapboxsdk.camera.CameraPosition
import com.mapbox.mapboxsdk.geometry.LatLng
import com.mapbox.mapboxsdk.location.LocationComponent
import com.mapbox.mapboxsdk.location.LocationComponentActivationOptions
import com.mapbox.mapboxsdk.location.modes.RenderMode
import com.mapbox.mapboxsdk.maps.Style
import com.ixtatix.mapsdk.camera.MapControlSettings
import com.ixtatix.mapsdk.interfaces.IMap
import com.ixtatix.mapsdk.interfaces.IMapStatusCallback
import com.ixtatix.mapsdk.interfaces.INativeMap
import com.ixtatix.mapsdk.interfaces.IOlaMapView
import com.ixtatix.mapsdk.model.OlaLatLng

class MapboxMapImpl : IMap {

    /**
     * Null until setMapView runs; every use goes through ?., so calling loadMap before setMapView
     * does nothing.
     */
    private var mapboxMapView: MapboxMapView? = null
    /**
     * Both lateinit fields are set only by initialize; reading either one before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mapboxMapNative: MapboxNativeMap
    private lateinit var context: Context
    /**
     * Assigned only in setLocationComponent, so it stays null until location is enabled with
     * permission granted and a style loaded.
     */
    private var locationComponent: LocationComponent? = null

    private var iMapStatusCallback: IMapStatusCallback? = null
    /**
     * Created once per instance; it is initialized and passed to onMapReady each time the
     * finish-loading listener fires.
     */
    private val olaMap = OlaMap()
    /**
     * An empty value means no custom style was chosen, so loadMap keeps the default style.
     */
    private var style: String = ""

    override fun initialize(context: Context) {
        this.context = context
        mapboxMapNative = MapboxNativeMap()
        Mapbox.getInstance(context)
    }

    override fun setMapView(mapView: IOlaMapView) {
        // The cast throws ClassCastException for any IOlaMapView that is not a MapboxMapView.
        this.mapboxMapView = mapView as MapboxMapView
        mapboxMapView?.addOnDidFailLoadingMapListener {
            iMapStatusCallback?.onMapError(it!!)
        }
        // This reads the lateinit context, so initialize must have run before the map finishes
        // loading.
        mapboxMapView?.addOnDidFinishLoadingMapListener {
            olaMap.initialize(context, this)
            iMapStatusCallback?.onMapReady(olaMap)
        }
    }

    override fun getMapView(): IOlaMapView? {
        return mapboxMapView
    }

    override fun getNativeMap(): INativeMap {
        return mapboxMapNative
    }

    override fun setMapStatusCallback(iMapStatusCallback: IMapStatusCallback) {
        this.iMapStatusCallback = iMapStatusCallback
    }

    override fun loadMap(mapControlSettings: MapControlSettings) {
        // The block runs only once the MapboxMap is ready, and every later getMap() call depends
        // on the setMap here.
        mapboxMapView?.getMapAsync {
            mapboxMapNative.setMap(it)
            // Default camera position, set once before the map loads, so a position set in
            // onMapReady or later is not replaced by it.
            mapboxMapNative.getMap()?.cameraPosition = CameraPosition.Builder()
                .target(LatLng(18.57528528808851, 73.81686560152413))
                .zoom(14.0)
                .build()

            //Default styling
            mapboxMapNative.getMap()?.setStyle("https://api.olamaps.io/tiles/vector/v1/styles/default-light-standard/style.json")
            // Each of the six flags is copied from the settings onto the map's UiSettings, the
            // same mapping that updateMapUiSettings uses.
            mapboxMapNative.getMap()?.uiSettings?.isRotateGesturesEnabled =
                mapControlSettings.isRotateGesturesEnabled
            mapboxMapNative.getMap()?.uiSettings?.isScrollGesturesEnabled =
                mapControlSettings.isScrollGesturesEnabled
            mapboxMapNative.getMap()?.uiSettings?.isZoomGesturesEnabled =
                mapControlSettings.isZoomGesturesEnabled
            mapboxMapNative.getMap()?.uiSettings?.isCompassEnabled =
                mapControlSettings.isCompassEnabled
            mapboxMapNative.getMap()?.uiSettings?.isTiltGesturesEnabled =
                mapControlSettings.isTiltGesturesEnabled
            mapboxMapNative.getMap()?.uiSettings?.isDoubleTapGesturesEnabled =
                mapControlSettings.isDoubleTapGesturesEnabled

            // Reads the value from setStyle(), so call that before loadMap. Made only when a style
            // was chosen, so it replaces the default style; otherwise the default stays.
            if (style.isNotEmpty()) mapboxMapNative.getMap()?.setStyle(Style.Builder().fromUri(style)) {

            }
        };
    }

    /**
     * Takes a snapshot of the current gesture flags; before the map exists, every flag falls back
     * to true.
     */
    override fun getMapUiSettings(): MapControlSettings.Builder {
        val uiSettings = mapboxMapNative.getMap()?.uiSettings
        val mapControlSettingsBuilder = MapControlSettings.Builder()

        mapControlSettingsBuilder.setRotateGesturesEnabled(
            uiSettings?.isRotateGesturesEnabled ?: true
        )

        mapControlSettingsBuilder.setScrollGesturesEnabled(
            uiSettings?.isScrollGesturesEnabled ?: true
        )

        mapControlSettingsBuilder.setZoomGesturesEnabled(
            uiSettings?.isZoomGesturesEnabled ?: true
        )

        mapControlSettingsBuilder.setCompassEnabled(
            uiSettings?.isCompassEnabled ?: true
        )

        mapControlSettingsBuilder.setTiltGesturesEnabled(
            uiSettings?.isTiltGesturesEnabled ?: true
        )

        mapControlSettingsBuilder.setDoubleTapGesturesEnabled(
            uiSettings?.isDoubleTapGesturesEnabled ?: true
        )
        return mapControlSettingsBuilder
    }

    /**
     * Before loadMap's callback has run, getMap() is null and these assignments do nothing.
     */
    override fun updateMapUiSettings(mapControlSettings: MapControlSettings) {
        mapboxMapNative.getMap()?.uiSettings?.isRotateGesturesEnabled =
            mapControlSettings.isRotateGesturesEnabled
        mapboxMapNative.getMap()?.uiSettings?.isScrollGesturesEnabled =
            mapControlSettings.isScrollGesturesEnabled
        mapboxMapNative.getMap()?.uiSettings?.isZoomGesturesEnabled =
            mapControlSettings.isZoomGesturesEnabled
        mapboxMapNative.getMap()?.uiSettings?.isCompassEnabled =
            mapControlSettings.isCompassEnabled
        mapboxMapNative.getMap()?.uiSettings?.isTiltGesturesEnabled =
            mapControlSettings.isTiltGesturesEnabled
        mapboxMapNative.getMap()?.uiSettings?.isDoubleTapGesturesEnabled =
            mapControlSettings.isDoubleTapGesturesEnabled
    }

    /**
     * Lint's permission warning is suppressed because the method returns early unless
     * isLocationGranted passes.
     */
    @SuppressLint("MissingPermission")
    private fun setLocationComponent() {
        if (!isLocationGranted()) return

        // If the map or its style is null, this block is skipped and locationComponent keeps its
        // previous value.
        mapboxMapNative.getMap()?.style?.let { mapboxStyle ->
            locationComponent = mapboxMapNative.getMap()?.locationComponent
            locationComponent?.activateLocationComponent(
                LocationComponentActivationOptions.builder(context, mapboxStyle).build()
            )
            locationComponent?.isLocationComponentEnabled = true
            // COMPASS render mode also shows the device bearing on the location marker.
            locationComponent?.renderMode = RenderMode.COMPASS
        }
    }

    /**
     * Returns true if either fine or coarse location is granted, so coarse alone is enough.
     */
    private fun isLocationGranted(): Boolean {
        return if ((
                    ActivityCompat.checkSelfPermission(
                        context,
                        Manifest.permission.ACCESS_FINE_LOCATION
                    ) == PackageManager.PERMISSION_GRANTED
                            || ActivityCompat.checkSelfPermission(
                        context,
                        Manifest.permission.ACCESS_COARSE_LOCATION
                    ) == PackageManager.PERMISSION_GRANTED
                    )
        ) {
            true
        } else {
            false
        }
    }

    /**
     * The value is only stored and takes effect at the next loadMap; a map that is already loaded
     * keeps its style.
     */
    override fun setStyle(style: String) {
        this.style = style
    }

    @SuppressLint("MissingPermission")
    override fun toggleCurrentLocation(enable: Boolean) {
        // The method returns before either branch, so without permission a disable request leaves
        // the component as it is.
        if (!isLocationGranted()) return

        if (enable) {
            setLocationComponent()
        } else {
            // The reference is kept; enabling again goes through setLocationComponent, which
            // activates the component once more.
            locationComponent?.isLocationComponentEnabled = false
        }
    }

    /**
     * Returns null if location was never enabled or no fix exists yet.
     */
    override fun getCurrentLocation(): OlaLatLng? {
        return locationComponent?.lastKnownLocation?.run {
            OlaLatLng(latitude, longitude)
        }
    }


}
