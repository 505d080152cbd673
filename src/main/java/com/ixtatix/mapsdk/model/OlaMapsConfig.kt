package com.ixtatix.mapsdk.model

import android.content.Context
import android.graphics.Bitmap
import com.ixtatix.mapsdk.constants.Constants
import com.ixtatix.mapsdk.constants.MAP_MAX_ZOOM_LEVEL_CONST
import com.ixtatix.mapsdk.constants.MAP_MIN_ZOOM_LEVEL_CONST
import com.ixtatix.mapsdk.constants.MAP_PADDING_BOTTOM_CONST
import com.ixtatix.mapsdk.constants.MAP_PADDING_CONST
import com.ixtatix.mapsdk.constants.MAP_ZOOM_LEVEL_CONST
import com.ixtatix.mapsdk.constants.OlaMapTheme
import com.ixtatix.mapsdk.utils.DisplayMode
import com.ixtatix.mapsdk.utils.MapTileStyle
import com.ixtatix.mapsdk.utils.TileLanguageCode
import okhttp3.Interceptor
import okhttp3.OkHttpClient

/**
 * Configuration options for the MapView.
 *
 *
 * Use the [Builder] to create instances of this class.
 */
class OlaMapsConfig private constructor(builder: Builder) {
    /**
     * Every val declared without an initializer must be assigned in the init block at the end of
     * the class, which copies each one from the Builder.
     */
    val zoomLevel: Double

    /**
     * @return The padding in pixels to be applied around the map content.
     */
    val padding: Int
    /**
     * This false initializer runs before init and is always replaced there. A built config
     * therefore starts with the Builder value, which defaults to true. Because the property is a
     * var, it can still be changed after build().
     */
    var showCurrentLocationCrossHair: Boolean = false
    /**
     * As above, init overwrites this with the Builder value, which is true unless
     * showCurrentLocation(false) was called.
     */
    var showCurrentLocation = false
    val paddingBottom: Int

    /**
     * Gets whether the compass view is enabled.
     *
     * @return true if the compass is enabled; false otherwise.
     */
    var isCompassEnabled: Boolean = false
    /**
     * Init overwrites this, and it stays false unless isInfoIconEnable(true) was called on the
     * Builder.
     */
    var isInfoIconEnable: Boolean = false

    /**
     * Gets the map theme.
     *
     * @return The map theme.
     */
    val mapTheme: String

    /**
     * @return The custom OkHttpClient instance.
     */
    val okHttpClient: OkHttpClient?
    val floatingPinOptions: FloatingPinOptions?
    val showCurrentLocationAtCenter: Boolean
    val showDefaultLogo: Boolean
    val currentLocationIcon: Bitmap?
    val maxZoomLevel: Double
    val minZoomLevel: Double
    /**
     * Never null when built through the Builder. The list starts empty, and setInterceptor only
     * ever replaces it with a non-null list.
     */
    val interceptor: List<Interceptor>?
    val mapBaseUrl: String?
    val mapTileStyle: MapTileStyle
    /**
     * Holds the application context taken in setApplicationContext, or null if that setter was
     * never called.
     */
    val applicationContext: Context?
    val uniqueId: String?

    /**
     * Checks if 3D view on map tile is enabled.
     *
     * @return True if 3D view on map tile is enabled, false otherwise.
     */
    val is3DViewOnMapTile: Boolean
    val useDefaultLocationEngine: Boolean

    /**
     * Gets the display mode of the map.
     *
     * @return The [DisplayMode] representing the display mode.
     */
    val displayMode: DisplayMode
    val tileLanguageCode: TileLanguageCode

    /**
     * Gets the client ID.
     *
     * @return The client ID.
     */
    val clientId: String

    /**
     * Gets whether local navigation logs are enabled.
     *
     * @return `true` if local navigation logs are enabled; `false` otherwise.
     */
    val isLocalNavigationLogsEnabled: Boolean

    val rerouteTimeoutRetryInMillis: Long

    /**
     * Builder class for constructing OlaMapsConfig instances.
     */
    class Builder {
        /**
         * The defaults give an initial zoom of 15 within a range of 5 to 25. No setter checks the
         * others, so a minimum above the maximum, or a zoom outside the range, reaches the config
         * unchanged.
         */
        var maxZoomLevel: Double = MAP_MAX_ZOOM_LEVEL_CONST
            private set
        var minZoomLevel: Double = MAP_MIN_ZOOM_LEVEL_CONST
            private set
        var zoomLevel: Double = MAP_ZOOM_LEVEL_CONST
            private set
        var padding: Int = MAP_PADDING_CONST
            private set
        var showCurrentLocationCrossHair: Boolean = true
            private set
        var showCurrentLocation: Boolean = true
            private set
        /**
         * The default of 400 px still reaches the config even though its setter is deprecated.
         */
        var paddingBottom: Int = MAP_PADDING_BOTTOM_CONST
            private set
        var isCompassEnabled: Boolean = false
            private set
        var isInfoIconEnable: Boolean = false
            private set
        /**
         * Read from OlaMapTheme once, when this Builder is created, not at build().
         */
        var mapTheme: String = OlaMapTheme.getTheme()
            private set
        /**
         * Non-null here, so the nullable mapBaseUrl of a built config is never null.
         */
        var mapBaseUrl: String = ""
            private set
        var mapTileStyle: MapTileStyle = MapTileStyle.DEFAULT_LIGHT_STANDARD
            private set
        var okHttpClient: OkHttpClient? = null
            private set
        var floatingPinOptions: FloatingPinOptions? = null
            private set
        var showCurrentLocationAtCenter: Boolean = false
            private set
        var showDefaultLogo: Boolean = true
            private set
        var currentLocationIcon: Bitmap? = null
            private set
        var interceptor: List<Interceptor>? = ArrayList()
            private set
        var applicationContext: Context? = null
            private set
        /**
         * Only setUniqueId replaces this, and it takes a non-null String, so the built value is
         * never null.
         */
        var uniqueId: String? = "DEFAULT"
            private set
        var is3DViewOnMapTile: Boolean = true
            private set
        var useDefaultLocationEngine: Boolean = true
            private set
        /**
         * @return The display mode of the map.
         */
        var displayMode: DisplayMode = DisplayMode.AUTO
            private set
        // The public property setter and the chaining setTileLanguageCode share a JVM name.
        @Suppress("CONFLICTING_JVM_DECLARATIONS")
        var tileLanguageCode: TileLanguageCode = TileLanguageCode.ENGLISH
        var clientId: String = ""
            private set
        var isLocalNavigationLogsEnabled: Boolean = false
            private set
        /**
         * The default of 30000 ms is 30 seconds.
         */
        var rerouteTimeoutRetryInMillis: Long = Constants.REROUTE_TIMEOUT_RETRY_THRESHOLD
            private set

        /**
         * Sets the initial zoom level for the map.
         *
         * @param zoomLevel The initial zoom level.
         * @return The Builder instance for chaining.
         */
        fun setZoomLevel(zoomLevel: Double): Builder {
            this.zoomLevel = zoomLevel
            return this
        }

        /**
         * Sets the max zoom level for the map.
         *
         * @param maxZoomLevel The maximum zoom level.
         * @return The Builder instance for chaining.
         */
        fun setMaxZoomLevel(maxZoomLevel: Double): Builder {
            this.maxZoomLevel = maxZoomLevel
            return this
        }

        /**
         * Sets the min zoom level for the map.
         *
         * @param minZoomLevel The minimum zoom level.
         * @return The Builder instance for chaining.
         */
        fun setMinZoomLevel(minZoomLevel: Double): Builder {
            this.minZoomLevel = minZoomLevel
            return this
        }

        /**
         * Sets the padding around the map in pixels.
         *
         * @param padding The padding to apply.
         * @return The Builder instance for chaining.
         */
        fun setPadding(padding: Int): Builder {
            this.padding = padding
            return this
        }

        /**
         * Controls whether to show cross hair
         *
         * @param enabled True to show the cross hair, false to hide it.
         * @return The Builder instance for chaining.
         */
        fun showCurrentLocationCrossHair(enabled: Boolean): Builder {
            this.showCurrentLocationCrossHair = enabled
            return this
        }

        /**
         * Controls whether to show current location
         *
         * @param enabled True to show the current location, false to hide it.
         * @return The Builder instance for chaining.
         */
        fun showCurrentLocation(enabled: Boolean): Builder {
            this.showCurrentLocation = enabled
            return this
        }

        /**
         * Sets the padding at the bottom of the map in pixels.
         *
         * @param paddingBottom The bottom padding to apply.
         * @return The Builder instance for chaining.
         * @deprecated Deprecated. Use setPadding or setMapMargin on OlaMaps object
         */
        @Deprecated("Deprecated. Use setPadding or setMapMargin on OlaMaps object")
        fun setPaddingBottom(paddingBottom: Int): Builder {
            this.paddingBottom = paddingBottom
            return this
        }

        /**
         * Sets whether the compass view should be enabled on the map.
         *
         * @param isEnabled True to enable the compass, false to disable it.
         * @return The Builder instance for chaining.
         */
        fun isCompassEnabled(isEnabled: Boolean): Builder {
            this.isCompassEnabled = isEnabled
            return this
        }

        /**
         * Sets whether the info icon (ⓘ) should be shown on the map.
         *
         * @param isEnabled True to display the info icon, false to hide it.
         * @return The Builder instance for chaining.
         */
        fun isInfoIconEnable(isEnabled: Boolean): Builder {
            this.isInfoIconEnable = isEnabled
            return this
        }

        /**
         * Sets the theme for the map.
         *
         * @param mapTheme The name of the theme to be applied to the map.
         * @return The Builder instance for chaining further configuration.
         */
        fun setMapTheme(mapTheme: String): Builder {
            this.mapTheme = mapTheme
            return this
        }

        /**
         * Sets the floating pin options.
         *
         * @param floatingPinOptions The options for the floating pin.
         * @return The Builder instance for chaining further configuration.
         */
        fun setFloatingPinOptions(floatingPinOptions: FloatingPinOptions): Builder {
            this.floatingPinOptions = floatingPinOptions
            return this
        }

        /**
         * Displays the current location at the center of the map.
         *
         * @param showCurrentLocationAtCenter Set to true to display the current location at the center of the map.
         */
        fun showCurrentLocationAtCenter(showCurrentLocationAtCenter: Boolean): Builder {
            this.showCurrentLocationAtCenter = showCurrentLocationAtCenter
            return this
        }

        /**
         * Controls whether the default logo is displayed on the map.
         *
         * @param showDefaultLogo Set to true to display the default logo, or false to hide it.
         */
        fun showDefaultLogo(showDefaultLogo: Boolean): Builder {
            this.showDefaultLogo = showDefaultLogo
            return this
        }

        /**
         * Sets the icon to be used for indicating the current location on the map.
         *
         * @param currentLocationIcon The icon to be shown at the current location on the map.
         * @return The Builder instance for chaining further configuration.
         */
        fun setCurrentLocationIcon(currentLocationIcon: Bitmap?): Builder {
            // Passing null clears an icon set earlier.
            this.currentLocationIcon = currentLocationIcon
            return this
        }

        /**
         * Sets the interceptors. Null entries are dropped; an empty call keeps the current list.
         *
         * @param interceptor Interceptors for the HTTP client.
         * @return This builder instance.
         */
        fun setInterceptor(vararg interceptor: Interceptor?): Builder {
            // A call with no arguments leaves the current list as it is. A call with only null
            // arguments replaces it with an empty list; for example, setInterceptor(null) clears
            // any interceptors set before.
            if (interceptor.isNotEmpty()) {
                this.interceptor = interceptor.filterNotNull()
            }
            return this
        }

        /**
         * Sets the base URL for the map.
         *
         * @param mapBaseUrl The base URL as a string.
         * @return The Builder instance for chaining further configuration.
         */
        fun setMapBaseUrl(mapBaseUrl: String): Builder {
            this.mapBaseUrl = mapBaseUrl
            return this
        }

        /**
         * Sets the style of the map tiles.
         *
         * @param mapTileStyle The [MapTileStyle] to apply to the map tiles.
         * @return The Builder instance for chaining further configuration.
         */
        fun setMapTileStyle(mapTileStyle: MapTileStyle): Builder {
            this.mapTileStyle = mapTileStyle
            return this
        }

        /**
         * Sets the context; its application context is stored.
         *
         * @param appContext Any context of the app.
         * @return The Builder instance for chaining further configuration.
         */
        fun setApplicationContext(appContext: Context): Builder {
            // Only the application context is kept, so passing an Activity does not keep that
            // Activity reachable through the builder or the config.
            this.applicationContext = appContext.applicationContext
            return this
        }

        /**
         * Replaces the default "DEFAULT" identifier.
         */
        fun setUniqueId(uniqueId: String): Builder {
            this.uniqueId = uniqueId
            return this
        }

        /**
         * Sets whether 3D view on map tile is enabled.
         *
         * @param is3DViewOnMapTile Boolean value indicating whether 3D view should be enabled.
         * @return This [Builder] instance.
         */
        fun set3DViewOnMapTile(is3DViewOnMapTile: Boolean): Builder {
            this.is3DViewOnMapTile = is3DViewOnMapTile
            return this
        }

        fun setUseDefaultLocationEngine(useDefaultLocationEngine: Boolean): Builder {
            this.useDefaultLocationEngine = useDefaultLocationEngine
            return this
        }

        /**
         * Set the display mode for the map.
         *
         * @param displayMode set DisplayMode for building maps. [DisplayMode]
         * @return This builder instance.
         */
        fun setDisplayMode(displayMode: DisplayMode): Builder {
            this.displayMode = displayMode
            return this
        }

        /**
         * Sets the tile language code for the Ola Map view.
         *
         * This method sets the language code for the map tiles displayed in the Ola Map view.
         *
         * @param tileLanguageCode The tile language code to be used for the map tiles.
         * @return The [OlaMapsConfig.Builder] instance for method chaining.
         *
         */
        @Suppress("CONFLICTING_JVM_DECLARATIONS")
        fun setTileLanguageCode(tileLanguageCode: TileLanguageCode): Builder {
            // The property setter is public as well, so assigning builder.tileLanguageCode
            // directly has the same effect as this call, just without chaining.
            this.tileLanguageCode = tileLanguageCode
            return this
        }

        /**
         * Sets the client ID for the builder.
         *
         * @param clientId The client ID.
         * @return This builder instance.
         */
        fun setClientId(clientId: String): Builder {
            this.clientId = clientId
            return this
        }

        /**
         * Sets whether local navigation logs are enabled.
         *
         * @param isLocalNavigationLogsEnabled `true` to enable local navigation logs; `false` to disable.
         * @return This builder instance.
         */
        fun setLocalNavigationLogsEnabled(isLocalNavigationLogsEnabled: Boolean): Builder {
            this.isLocalNavigationLogsEnabled = isLocalNavigationLogsEnabled
            return this
        }

        /**
         * Sets the timeout duration for reroute retries in milliseconds.
         *
         * @param rerouteTimeoutRetryInMillis The timeout duration in milliseconds.
         * @return This builder instance.
         */
        fun setRerouteTimeoutRetryInMillis(rerouteTimeoutRetryInMillis: Long): Builder {
            this.rerouteTimeoutRetryInMillis = rerouteTimeoutRetryInMillis
            return this
        }

        /**
         * Builds a new OlaMapsConfig instance with the configured values.
         *
         * @return A new OlaMapsConfig instance encapsulating the configuration values.
         */
        fun build(): OlaMapsConfig {
            // Each call makes a new config from the Builder's current fields, so the Builder can
            // be changed and built again without affecting configs already built.
            return OlaMapsConfig(this)
        }
    }

    /**
     * Creates an instance of OlaMapsConfig with the values set in the Builder.
     *
     * @param builder The Builder instance to use for creating the configuration.
     */
    init {
        // Values are copied once here, so later Builder calls do not change this instance.
        // Reference values such as the bitmap, context, client and interceptor list are assigned
        // as-is, so they are shared with the Builder.
        this.zoomLevel = builder.zoomLevel //default zoom level
        this.padding = builder.padding // apply padding for content
        this.showCurrentLocationCrossHair = builder.showCurrentLocationCrossHair
        this.showCurrentLocation = builder.showCurrentLocation
        this.paddingBottom = builder.paddingBottom
        this.isCompassEnabled = builder.isCompassEnabled
        this.isInfoIconEnable = builder.isInfoIconEnable
        this.mapTheme = builder.mapTheme
        this.okHttpClient = builder.okHttpClient
        this.floatingPinOptions = builder.floatingPinOptions
        this.showCurrentLocationAtCenter = builder.showCurrentLocationAtCenter
        this.showDefaultLogo = builder.showDefaultLogo
        this.currentLocationIcon = builder.currentLocationIcon
        this.maxZoomLevel = builder.maxZoomLevel
        this.minZoomLevel = builder.minZoomLevel
        this.interceptor = builder.interceptor
        this.mapBaseUrl = builder.mapBaseUrl
        this.mapTileStyle = builder.mapTileStyle
        this.applicationContext = builder.applicationContext
        this.uniqueId = builder.uniqueId
        this.is3DViewOnMapTile = builder.is3DViewOnMapTile
        this.useDefaultLocationEngine = builder.useDefaultLocationEngine
        this.displayMode = builder.displayMode
        this.tileLanguageCode = builder.tileLanguageCode
        this.clientId = builder.clientId
        this.isLocalNavigationLogsEnabled = builder.isLocalNavigationLogsEnabled
        this.rerouteTimeoutRetryInMillis = builder.rerouteTimeoutRetryInMillis
    }
}
