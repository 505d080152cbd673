/*
 * Wraps a Mapbox map so that it loads a style from the configured theme URL, applies UI settings,
 * and then creates a symbol manager once the style is ready. Construction runs styleOlaMap with a
 * default config right away, and later calls to styleOlaMap replace the config and restyle. Camera
 * moves go through the injected CameraManager, while UI toggles, padding and scrolling act
 * directly on the MapboxMap or the view. The companion flag isFreshLoading is shared by every
 * instance, so only the first default-zoom call eases the camera until the flag is reset.
 */
package com.ixtatix.mapsdk.manager

import android.content.Context
import android.location.Location
import android.view.Gravity
import android.view.View
import com.mapbox.mapboxsdk.camera.CameraPosition
import com.mapbox.mapboxsdk.camera.CameraUpdateFactory
import com.mapbox.mapboxsdk.geometry.LatLng
import com.mapbox.mapboxsdk.maps.MapView
import com.mapbox.mapboxsdk.maps.MapboxMap
import com.mapbox.mapboxsdk.maps.Style
import com.mapbox.mapboxsdk.maps.UiSettings
import com.mapbox.mapboxsdk.module.http.HttpRequestUtil
import com.mapbox.mapboxsdk.plugins.annotation.SymbolManager
import com.ixtatix.mapsdk.constants.Constants
import com.ixtatix.mapsdk.constants.DEFAULT_LAT_LNG
import com.ixtatix.mapsdk.constants.MAP_ZOOM_LEVEL_CONST
import com.ixtatix.mapsdk.extensions.toOlaLatLng
import com.ixtatix.mapsdk.interfaces.IOlaMapsAction
import com.ixtatix.mapsdk.model.OlaMapsConfig
import com.ixtatix.mapsdk.utils.Convertor
import com.ixtatix.mapsdk.utils.OlaMapsBrandingManager
import okhttp3.OkHttpClient

class OlaMapsManager(
    private val context: Context,
    private val mapView: View?,
    private var mapboxMap: MapboxMap? = null,
    private val cameraManager: CameraManager? = null,
    private val olaMapsBrandingManager: OlaMapsBrandingManager? = null,
) : IOlaMapsAction {

    private var symbolManager: SymbolManager? = null
    private var uiSettings: OlaMapsConfig? = null
    /**
     * This is an unchecked cast that is read only when the symbol manager is built, so mapView
     * must be a MapView by the time a style finishes loading.
     */
    private val safeMapView: MapView get() = mapView as MapView

    override fun getSymbolManager(): SymbolManager? = symbolManager

    init {
        // When mapboxMap is null, setStyle is skipped by the safe call and nothing else happens; a
        // later styleOlaMap call with a real map does the work.
        styleOlaMap(OlaMapsConfig.Builder().build(), mapboxMap)
    }

    override fun styleOlaMap(
        uiSettings: OlaMapsConfig,
        mapboxMap: MapboxMap?
    ) {
        this.uiSettings = uiSettings
        loadCustomizedTilesOnMap(mapboxMap)
    }

    private fun loadCustomizedTilesOnMap(map: MapboxMap?) {
        this.mapboxMap = map
        // A missing or still-loading style triggers a fresh setStyle request, while a fully loaded
        // style is reused at once without reloading.
        if (map?.style == null || map.style?.isFullyLoaded != true) {
            val mapStyleUrl = uiSettings?.mapTheme
            val okHttpClient = uiSettings?.okHttpClient
            map?.setStyle(
                makeStyleUrl(
                    mapStyleUrl,
                    okHttpClient
                )
            ) { loadedStyle ->
                onStyleLoaded(map, loadedStyle)
            }
        } else {
            onStyleLoaded(map, map.style!!)
        }
    }

    private fun makeStyleUrl(
        mapStyleUrl: String?,
        okHttpClient: OkHttpClient?
    ): Style.Builder {
        // HttpRequestUtil holds the client statically, so the client also applies to requests made
        // outside this map.
        HttpRequestUtil.setOkHttpClient(okHttpClient)
        // The theme URL must be non-null here; a config without mapTheme throws before any style
        // request is made.
        return Style.Builder().fromUri(mapStyleUrl!!)
    }

    private fun onStyleLoaded(
        map: MapboxMap,
        style: Style
    ) {
        setUISettings(map)
        // The symbol manager is created only once per manager instance.
        if (symbolManager == null) {
            symbolManager = SymbolManager(
                safeMapView,
                map,
                style,
                Constants.COUNTRY_LAYER_ABOVE_ID
            ).apply {
                // With both flags set, symbols are drawn even when they collide with each other or
                // with map labels.
                iconAllowOverlap = true
                iconIgnorePlacement = true
            }
        }
    }

    override fun setUISettings(mapboxMap: MapboxMap?) {
        val converter = Convertor()
        val uiSettings: UiSettings? = mapboxMap?.uiSettings
        uiSettings?.isAttributionEnabled = true
        uiSettings?.isCompassEnabled = this.uiSettings?.isCompassEnabled ?: false
        uiSettings?.isLogoEnabled = false
        // This overwrites the earlier true value, so attribution depends only on isInfoIconEnable
        // and is off when no config is set.
        uiSettings?.isAttributionEnabled = this.uiSettings?.isInfoIconEnable ?: false
        uiSettings?.compassGravity = Gravity.TOP or Gravity.RIGHT
        // The margins are given as left, top, right, bottom, which puts the compass 20dp in from
        // the top-right corner to match its gravity.
        uiSettings?.setCompassMargins(
            0,
            converter.convertDpToInt(context, 20.0f),
            converter.convertDpToInt(context, 20.0f),
            0
        )
        mapboxMap?.setMaxZoomPreference(21.0)
    }

    override fun handleDefaultZoomAtFirstLaunch(location: Location?) {
        // The default location is kept when location is null.
        var defaultLatLng: LatLng? = DEFAULT_LAT_LNG
        val olaMapBrandingManager = OlaMapsBrandingManager(mapView)
        location?.let { myLocation ->
            defaultLatLng = olaMapBrandingManager.convertToLatLngFromLocation(myLocation)
        }
        // The first call goes through easeCameraToLatLong without the extra argument, and each
        // later call passes 1 to the camera manager instead.
        if (isFreshLoading) {
            easeCameraToLatLong(defaultLatLng, MAP_ZOOM_LEVEL_CONST)
            isFreshLoading = false
        } else {
            cameraManager?.moveCameraToLatLong(defaultLatLng?.toOlaLatLng(), MAP_ZOOM_LEVEL_CONST, 1)
        }
    }

    override fun easeCameraToLatLong(
        latLng: LatLng?,
        zoomLevel: Double
    ) {
        cameraManager?.moveCameraToLatLong(
            latLng?.toOlaLatLng(),
            zoomLevel
        )
    }

    override fun toggleCompass(enable: Boolean) {
        mapboxMap?.uiSettings?.isCompassEnabled = enable
    }

    override fun toggleInfoIcon(enable: Boolean) {
        mapboxMap?.uiSettings?.isAttributionEnabled = enable
    }

    override fun toggleZoom(enable: Boolean) {
        mapboxMap?.uiSettings?.isZoomGesturesEnabled = enable
    }

    override fun setPadding(
        floatingPinManager: FloatingPinManager?,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        shouldUpdateFloatingPinPadding: Boolean
    ) {
        cameraManager?.setMapPaddingNew(left, top, right, bottom)
        // Floating pin padding follows only when the config enables the pin and the caller asks
        // for it; camera padding is always applied.
        if (uiSettings?.floatingPinOptions?.isFloatingPinEnable == true && shouldUpdateFloatingPinPadding) {
            floatingPinManager?.addFloatingPinPadding(left, top, right, bottom)
        }
    }

    override fun setMapMargin(
        left: Int,
        top: Int,
        right: Int,
        bottom: Int
    ) {
        // This pads the Android view itself, unlike setPadding, which changes camera padding
        // through the camera manager.
        mapView?.setPadding(left, top, right, bottom)
    }

    private fun setMapPadding(padding: DoubleArray) {
        // Any running fling is stopped first so that it does not move the camera while the padding
        // animation plays.
        mapboxMap?.cancelAllVelocityAnimations()
        // The target and zoom are kept and only the padding changes; with no camera position the
        // result is null and nothing animates.
        val newCameraPosition = mapboxMap?.cameraPosition?.let {
            CameraPosition.Builder()
                .target(it.target)
                .zoom(it.zoom)
                .padding(padding)
                .build()
        }
        newCameraPosition?.let {
            mapboxMap?.animateCamera(CameraUpdateFactory.newCameraPosition(it))
        }
    }

    override fun scrollBy(
        xPixel: Float,
        yPixel: Float,
        duration: Long
    ) {
        mapboxMap?.scrollBy(xPixel, yPixel, duration)
    }

    override fun setAllGesturesEnabled(isEnabled: Boolean) {
        mapboxMap?.uiSettings?.setAllGesturesEnabled(isEnabled)
    }

    companion object {
        /**
         * This flag is shared by all manager instances, not held per map.
         */
        var isFreshLoading = true
    }
}
