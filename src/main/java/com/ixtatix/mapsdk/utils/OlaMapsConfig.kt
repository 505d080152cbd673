/*
 * Holds map settings that are fixed when an OlaMapsConfig is built. A caller chains Builder
 * setters, and each setter stores one value and returns the same Builder. The caller then calls
 * build(), which hands the Builder to the private constructor. Each property initializer reads the
 * matching Builder field once, at construction time, so changing the Builder afterwards never
 * alters a config that was already built. Four flags stay var and can be changed on the config
 * itself: showCurrentLocationCrossHair, showCurrentLocation, isCompassEnabled and
 * isInfoIconEnable.
 */
package com.ixtatix.mapsdk.utils

import android.graphics.Bitmap
import okhttp3.Interceptor
import okhttp3.OkHttpClient

/**
 * Configuration class for OlaMaps. Use the Builder to customize the settings.
 */
class OlaMapsConfig private constructor(builder: Builder) {
    // Public properties that are part of the API
    val zoomLevel: Double = builder.zoomLevel
    val padding: Int = builder.padding
    var showCurrentLocationCrossHair: Boolean = builder.showCurrentLocationCrossHair
    var showCurrentLocation: Boolean = builder.showCurrentLocation
    val paddingBottom: Int = builder.paddingBottom
    var isCompassEnabled: Boolean = builder.isCompassEnabled
    var isInfoIconEnable: Boolean = builder.isInfoIconEnable
    /**
     * Null unless setOkHttpClient-style input is given; the Builder has no setter for it, so it is
     * always null here.
     */
    val okHttpClient: OkHttpClient? = builder.okHttpClient
    val showCurrentLocationAtCenter: Boolean = builder.showCurrentLocationAtCenter
    val showDefaultLogo: Boolean = builder.showDefaultLogo
    val currentLocationIcon: Bitmap? = builder.currentLocationIcon
    val maxZoomLevel: Double = builder.maxZoomLevel
    val minZoomLevel: Double = builder.minZoomLevel
    /**
     * Defaults to an empty list rather than null, because the Builder starts with an ArrayList.
     */
    val interceptor: List<Interceptor>? = builder.interceptor
    /**
     * Holds whatever string setMapBaseUrl last received, with no validation in this class.
     */
    val mapBaseUrl: String = builder.mapBaseUrl
    val is3DViewOnMapTile: Boolean = builder.is3DViewOnMapTile
    val useDefaultLocationEngine: Boolean = builder.useDefaultLocationEngine
    val displayMode: DisplayMode = builder.displayMode
    val tileLanguageCode: TileLanguageCode = builder.tileLanguageCode
    val clientId: String = builder.clientId
    val isLocalNavigationLogsEnabled: Boolean = builder.isLocalNavigationLogsEnabled

    /**
     * Builder class for `OlaMapsConfig`.
     */
    class Builder {
        /**
         * Defaults come from MapConstants. Nothing here checks that minZoomLevel <= zoomLevel <=
         * maxZoomLevel, so min 10 with max 5 still builds.
         */
        var zoomLevel = MapConstants.MAP_ZOOM_LEVEL_CONST
            private set
        var maxZoomLevel = MapConstants.MAP_MAX_ZOOM_LEVEL_CONST
            private set
        var minZoomLevel = MapConstants.MAP_MIN_ZOOM_LEVEL_CONST
            private set
        var padding = MapConstants.MAP_PADDING_CONST
            private set
        var showCurrentLocationCrossHair = true
            private set
        var showCurrentLocation = true
            private set
        var paddingBottom = MapConstants.MAP_PADDING_BOTTOM_CONST
            private set
        var isCompassEnabled = false
            private set
        var isInfoIconEnable = false
            private set
        var mapBaseUrl = ""
            private set
        var okHttpClient: OkHttpClient? = null
            private set
        var showCurrentLocationAtCenter = false
            private set
        var showDefaultLogo = true
            private set
        var currentLocationIcon: Bitmap? = null
            private set
        var interceptor: List<Interceptor>? = ArrayList()
            private set
        var is3DViewOnMapTile = true
            private set
        var useDefaultLocationEngine = true
            private set
        var displayMode: DisplayMode = DisplayMode.AUTO
            private set
        /**
         * This setter is public, unlike every other Builder field here, so the value can be
         * assigned directly as well as through setTileLanguageCode.
         */
        var tileLanguageCode: TileLanguageCode = TileLanguageCode.ENGLISH
        var clientId: String = ""
            private set
        var isLocalNavigationLogsEnabled = false
            private set

        /**
         * Stores the value as given, with no clamping to the min or max zoom.
         */
        fun setZoomLevel(zoomLevel: Double): Builder {
            this.zoomLevel = zoomLevel
            return this
        }
        fun setMaxZoomLevel(maxZoomLevel: Double): Builder {
            this.maxZoomLevel = maxZoomLevel
            return this
        }
        fun setMinZoomLevel(minZoomLevel: Double): Builder {
            this.minZoomLevel = minZoomLevel
            return this
        }
        fun setPadding(padding: Int): Builder {
            this.padding = padding
            return this
        }
        fun showCurrentLocationCrossHair(enabled: Boolean): Builder {
            showCurrentLocationCrossHair = enabled
            return this
        }
        fun showCurrentLocation(enabled: Boolean): Builder {
            showCurrentLocation = enabled
            return this
        }

        /**
         * The value is still copied into the built config even though the setter is deprecated.
         */
        @Deprecated(message = "Deprecated. Use setPadding or setMapMargin on OlaMaps object")
        fun setPaddingBottom(paddingBottom: Int): Builder {
            this.paddingBottom = paddingBottom
            return this
        }
        fun isCompassEnabled(isEnabled: Boolean): Builder {
            isCompassEnabled = isEnabled
            return this
        }
        fun isInfoIconEnable(isEnabled: Boolean): Builder {
            isInfoIconEnable = isEnabled
            return this
        }
        fun showCurrentLocationAtCenter(showCurrentLocationAtCenter: Boolean): Builder {
            this.showCurrentLocationAtCenter = showCurrentLocationAtCenter
            return this
        }
        fun showDefaultLogo(showDefaultLogo: Boolean): Builder {
            this.showDefaultLogo = showDefaultLogo
            return this
        }
        /**
         * Passing null clears any icon that was set earlier.
         */
        fun setCurrentLocationIcon(currentLocationIcon: Bitmap?): Builder {
            this.currentLocationIcon = currentLocationIcon
            return this
        }
        /**
         * Replaces the stored list rather than appending to it: setInterceptor(a) followed by
         * setInterceptor(b) leaves [b]. A call with no arguments keeps the previous list
         * unchanged.
         */
        fun setInterceptor(vararg interceptor: Interceptor): Builder {
            if(interceptor.isNotEmpty()){
                // filterNotNull copies the vararg array into a new List, so later changes to the
                // caller's array do not reach this field.
                this.interceptor =  interceptor.filterNotNull()
            }
            return this
        }
        fun setMapBaseUrl(mapBaseUrl: String): Builder {
            this.mapBaseUrl = mapBaseUrl
            return this
        }
        fun set3DViewOnMapTile(is3DViewOnMapTile: Boolean): Builder {
            this.is3DViewOnMapTile = is3DViewOnMapTile
            return this
        }
        fun setUseDefaultLocationEngine(useDefaultLocationEngine: Boolean): Builder {
            this.useDefaultLocationEngine = useDefaultLocationEngine
            return this
        }
        fun setDisplayMode(displayMode: DisplayMode): Builder {
            this.displayMode = displayMode
            return this
        }
        fun setTileLanguageCode(tileLanguageCode: TileLanguageCode): Builder {
            this.tileLanguageCode = tileLanguageCode
            return this
        }
        fun setClientId(clientId: String): Builder {
            this.clientId = clientId
            return this
        }
        fun setLocalNavigationLogsEnabled(isLocalNavigationLogsEnabled: Boolean): Builder {
            this.isLocalNavigationLogsEnabled = isLocalNavigationLogsEnabled
            return this
        }
        /**
         * Can be called more than once, and each call returns a new config that snapshots the
         * current Builder values.
         */
        fun build(): OlaMapsConfig {
            return OlaMapsConfig(this)
        }
    }
}
