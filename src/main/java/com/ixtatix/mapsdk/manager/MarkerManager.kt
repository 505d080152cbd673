/*
 * Manages markers on a Mapbox map, drawing each one either as a SymbolManager annotation or, when
 * animation is enabled, as its own GeoJSON source and symbol layer named after the marker id.
 * Adding first removes any marker with the same id, then picks a bitmap (the custom icon or a
 * rendered info view), registers it as a style image under the marker id, draws it, and records
 * the id, position and any per-marker click listener. Removal undoes both drawing paths and all
 * bookkeeping, so callers never need to know which path a marker used. Info-window and update
 * calls are remove-then-add cycles, and the current-location marker uses a fixed id gated by a
 * config flag.
 */
package com.ixtatix.mapsdk.manager

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.RectF
import android.location.Location
import com.mapbox.geojson.Feature
import com.mapbox.geojson.Point
import com.mapbox.mapboxsdk.geometry.LatLng
import com.mapbox.mapboxsdk.maps.MapView
import com.mapbox.mapboxsdk.maps.MapboxMap
import com.mapbox.mapboxsdk.maps.Style
import com.mapbox.mapboxsdk.plugins.annotation.Symbol
import com.mapbox.mapboxsdk.plugins.annotation.SymbolManager
import com.mapbox.mapboxsdk.plugins.annotation.SymbolOptions
import com.mapbox.mapboxsdk.style.layers.PropertyFactory
import com.mapbox.mapboxsdk.style.layers.SymbolLayer
import com.mapbox.mapboxsdk.style.sources.GeoJsonSource
import com.mapbox.mapboxsdk.style.sources.Source
import com.mapbox.mapboxsdk.utils.BitmapUtils
import com.ixtatix.mapsdk.R
import com.ixtatix.mapsdk.constants.MAP_ZOOM_LEVEL_CONST
import com.ixtatix.mapsdk.extensions.toLatLng
import com.ixtatix.mapsdk.interfaces.IMarker
import com.ixtatix.mapsdk.interfaces.IMarkerViewActions
import com.ixtatix.mapsdk.interfaces.MarkerEventListener
import com.ixtatix.mapsdk.listeners.OlaMapsListenerManager
import com.ixtatix.mapsdk.model.MarkerRelativeReference
import com.ixtatix.mapsdk.model.MarkerView
import com.ixtatix.mapsdk.model.OlaLatLng
import com.ixtatix.mapsdk.model.OlaMapsConfig
import com.ixtatix.mapsdk.model.OlaMarkerOptions
import com.ixtatix.mapsdk.view.Marker
import kotlin.collections.ArrayDeque

/**
 * Only context and uiSettings are non-null; every other dependency is reached through a null
 * check, so a missing map, symbol manager or helper turns the matching step into a no-op instead
 * of a crash.
 */
class MarkerManager(
    private val context: Context,
    private val mapView: MapView?,
    private val mapboxMap: MapboxMap?,
    private val symbolManager: SymbolManager?,
    private val uiSettings: OlaMapsConfig,
    private val cameraManager: CameraManager?,
    private val infoWindowManager: InfoWindowManager?,
    private val listenerManager: OlaMapsListenerManager?
) : IMarkerViewActions {
    /**
     * Marker id to position, filled only when addMarker is asked to keep the position;
     * isMarkerVisible searches the values by coordinate equality, not by id.
     */
    private var mapMarkerList = HashMap<String, LatLng>()
    /**
     * Holds the most recently built layer click listener; later removal goes through
     * markerListenerMapping, not this field.
     */
    private var mapboxMapClickListener: MapboxMap.OnMapClickListener? = null
    /**
     * Ids of markers whose add finished without an exception; removeAllMarkers walks this list to
     * delete layer-based markers.
     */
    private var markerIds = arrayListOf<String>()
    /**
     * One map click listener per marker id, kept so removeMarker can detach exactly that listener.
     */
    private val markerListenerMapping = HashMap<String, MapboxMap.OnMapClickListener>()
    /**
     * Fixed id for the current-location marker; addLayerAndSourceDataOnStyle creates no source or
     * layer for it.
     */
    private val CURRENT_LOCATION_MARKER_ID = "current_location"

    private var markerEventListener: MarkerEventListener? = null

    companion object {
        /**
         * Shared by every MarkerManager instance: layer ids appended as layers are added and taken
         * out as they are removed.
         */
        var markerLayersStack = ArrayDeque<String>()
        /**
         * Prefixes for style ids: marker "a" gets layer "layer-id-a" and source "source-id-a".
         */
        const val MARKER_LAYER_ID = "layer-id-"
        const val MARKER_SOURCE_ID = "source-id-"
        const val TAG = "MarkerViewManager"
    }

    override fun setMarkerEventListener(markerEventListener: MarkerEventListener) {
        this.markerEventListener = markerEventListener
    }

    override fun addMarker(
        olaMarkerOptions: OlaMarkerOptions,
        addMarkerToList: Boolean,
        shouldUpdateCamera: Boolean
    ): IMarker? {
        try {
            // Clearing the id first means a second add with the same id replaces the earlier
            // marker instead of stacking a copy beside it.
            removeMarker(olaMarkerOptions.markerId)
            // Without a snippet the custom icon bitmap wins, falling back to the info view
            // rendered with false; with a snippet the info view is always rendered with true.
            val bitmap =
                if (olaMarkerOptions.snippet.isNullOrEmpty()) {
                    olaMarkerOptions.iconBitmap ?: infoWindowManager?.getInfoView(
                        this@MarkerManager.context, olaMarkerOptions, false
                    )
                } else {
                    infoWindowManager?.getInfoView(
                        this@MarkerManager.context, olaMarkerOptions, true
                    )
                }
            // A missing or zero-sized bitmap returns null before any listener, image, layer or
            // bookkeeping change.
            if (bitmap == null || bitmap.width <= 0 || bitmap.height <= 0) {
                return null
            }
            // The layer click listener filters its query to this marker's layer id, so it only
            // reports taps on layer-path markers.
            if (olaMarkerOptions.isIconClickable) {
                mapboxMap?.let {
                    addOnMarkerClickOnLayerMarker(mapboxMap, olaMarkerOptions)
                }
            }
            // Both drawing paths look the icon up by the marker id, so the image is registered
            // under that id before either one runs.
            mapboxMap?.getStyle {
                addMarkerImage(it, olaMarkerOptions, bitmap)
                if (olaMarkerOptions.animationEnable) {
                    addLayerAndSourceDataOnStyle(it, olaMarkerOptions)

                } else {
                    addMarkerWithSymbolOptions(olaMarkerOptions)
                    // Symbol-path clicks reach listenerManager through the symbol manager rather
                    // than through the layer click listener.
                    listenerManager?.let { symbolManager?.addClickListener(it) }
                }
            }
            // The position is stored only on request and only when it converts to a non-null
            // LatLng.
            if (addMarkerToList) {
                olaMarkerOptions.position.toLatLng()?.let {
                    addLatLongToMarkerList(
                        olaMarkerOptions.markerId, it
                    )
                }
            }
            if (shouldUpdateCamera) {
                easeCameraToLocation(olaMarkerOptions.position.toLatLng())
            }
            // The id is recorded last, so an add that throws (for example a duplicate layer id) is
            // not recorded; the catch prints it and returns null.
            markerIds.add(olaMarkerOptions.markerId)
        } catch (e: Exception) {
            e.printStackTrace()
            return null
        }
        // The returned Marker wraps the options together with this manager as its action handler.
        return Marker(olaMarkerOptions, this)
    }

    /**
     * The image is added only for a non-null bitmap with positive width and height and a density
     * above 1; otherwise nothing is added to the style.
     */
    private fun addMarkerImage(style: Style, olaMarkerOptions: OlaMarkerOptions, bitmap: Bitmap?) {
        val iconId = olaMarkerOptions.markerId
        if (bitmap != null &&
            bitmap.width > 0 &&
            bitmap.height > 0 &&
            bitmap.density > 1
        ) {
            style.addImage(iconId, bitmap, false)
        }
    }

    /**
     * The listener turns the tapped point into screen pixels and queries a 20 by 20 pixel box
     * around it; a tap at pixel (100, 200) searches x 90 to 110 and y 190 to 210.
     */
    private fun addOnMarkerClickOnLayerMarker(
        mapboxMap: MapboxMap,
        olaMarkerOptions: OlaMarkerOptions
    ) {
        mapboxMapClickListener = MapboxMap.OnMapClickListener { point: LatLng ->
            val pixel =
                mapboxMap.projection.toScreenLocation(point)
            val rectF = RectF(pixel.x - 10, pixel.y - 10, pixel.x + 10, pixel.y + 10)
            val featureList =
                mapboxMap.queryRenderedFeatures(
                    rectF,
                    getLayerId(olaMarkerOptions.markerId)
                )
            // The callbacks run once per feature found in the box, and none run when the box
            // misses the layer.
            for (feature in featureList) {
                listenerManager?.onLayerMarkedClicked(olaMarkerOptions)
                markerEventListener?.onMarkerClicked(olaMarkerOptions.markerId)
            }
            // Returning false leaves the tap unconsumed, so other map click listeners still
            // receive it.
            false
        }
        // At most one listener is attached per id; removeMarker clears the mapping entry, so a
        // later re-add attaches a fresh one.
        if (!markerListenerMapping.containsKey(olaMarkerOptions.markerId)) {
            mapboxMap.addOnMapClickListener(mapboxMapClickListener!!)
            markerListenerMapping.put(olaMarkerOptions.markerId, mapboxMapClickListener!!)
        }
    }

    /**
     * Symbol path: the annotation takes the marker id as its image name, which is how
     * removeMarkerCreatedWithSymbolOptions finds it again.
     */
    private fun addMarkerWithSymbolOptions(olaMarkerOptions: OlaMarkerOptions) {
        val symbolOptions = SymbolOptions()
            .withLatLng(olaMarkerOptions.position.toLatLng())
            .withIconImage(olaMarkerOptions.markerId)
            .withIconSize(olaMarkerOptions.iconSize)
            .withSymbolSortKey(10.0f)
            .withIconAnchor(getIconAnchorProperty(olaMarkerOptions.iconAnchor))
            .withIconOffset(olaMarkerOptions.iconOffset)
        symbolManager?.create(symbolOptions)
    }

    /**
     * Layer path: one GeoJSON source and one symbol layer per marker, optionally placed relative
     * to a reference marker's layer.
     */
    private fun addLayerAndSourceDataOnStyle(
        style: Style,
        olaMarkerOptions: OlaMarkerOptions
    ) {
            val markerId = olaMarkerOptions.markerId
            val referenceId = olaMarkerOptions.referenceMarkerId
            var toBeAddedAroundLayer : Boolean = false
            var layerAroundId : String? = null
            // Relative placement is used only when a reference id is given and the style already
            // holds that marker's layer; otherwise the layer goes on top.
            referenceId?.let { refId ->
                layerAroundId = getLayerId(refId)
                toBeAddedAroundLayer = checkBelowLayerExist(olaMarkerOptions, style, layerAroundId)
            }
            val layerId = getLayerId(markerId)

            if (markerId != CURRENT_LOCATION_MARKER_ID) {
                if (checkIfLayerExists(style, layerId)) {
                    // Thrown when the layer id is already in the style; addMarker catches it and
                    // returns null.
                    throw Exception("MarkerId [$markerId]  already exist. Cannot add duplicate marker id")
                }
                style.addSource(prepareGeoJsonSource(olaMarkerOptions))
                // ABOVE places the layer above the reference layer, and any other reference value
                // places it below.
                if(toBeAddedAroundLayer) {
                    if(olaMarkerOptions.reference == MarkerRelativeReference.ABOVE){
                        style.addLayerAbove(getSymbolLayer(markerId, layerId, olaMarkerOptions),layerAroundId!!)
                    }
                    else {
                        style.addLayerBelow(getSymbolLayer(markerId, layerId, olaMarkerOptions), layerAroundId!!)
                    }
                } else{
                    style.addLayer(getSymbolLayer(markerId, layerId, olaMarkerOptions))
                }
                markerLayersStack.add(layerId)
            }
    }

    private fun checkBelowLayerExist(
        olaMarkerOptions: OlaMarkerOptions,
        style: Style,
        layerBelowId: String?
    ): Boolean {
        // False when there is no reference layer id; otherwise whether that layer exists in the
        // style.
        return layerBelowId?.let { checkIfLayerExists(style, it) } ?: false
    }

    private fun getSymbolLayer(
        markerId: String,
        layerId: String,
        olaMarkerOptions: OlaMarkerOptions
    ): SymbolLayer {
        // Ignore-placement and allow-overlap keep the icon drawn even when it collides with other
        // symbols.
        return SymbolLayer(layerId, getSourceId(markerId))
            .withProperties(
                PropertyFactory.iconImage(markerId),
                PropertyFactory.iconIgnorePlacement(true),
                PropertyFactory.rasterFadeDuration(0f),
                PropertyFactory.iconAllowOverlap(true),
                PropertyFactory.iconSize(olaMarkerOptions.iconSize),
                PropertyFactory.symbolSortKey(10.0f),
                PropertyFactory.iconAnchor(getIconAnchorProperty(olaMarkerOptions.iconAnchor)),
                PropertyFactory.iconOffset(olaMarkerOptions.iconOffset)
            )
    }

    private fun checkIfLayerExists(style: Style, layerId: String): Boolean {
        return style.getLayer(layerId) != null
    }


    /**
     * Unknown or null anchor strings fall back to center: "top-left" maps to ICON_ANCHOR_TOP_LEFT,
     * while "middle" maps to center.
     */
    private fun getIconAnchorProperty(iconAnchor: String?): String {
        when (iconAnchor) {
            "center" -> return com.mapbox.mapboxsdk.style.layers.Property.ICON_ANCHOR_CENTER
            "left" -> return com.mapbox.mapboxsdk.style.layers.Property.ICON_ANCHOR_LEFT
            "right" -> return com.mapbox.mapboxsdk.style.layers.Property.ICON_ANCHOR_RIGHT
            "top" -> return com.mapbox.mapboxsdk.style.layers.Property.ICON_ANCHOR_TOP
            "bottom" -> return com.mapbox.mapboxsdk.style.layers.Property.ICON_ANCHOR_BOTTOM
            "top-left" -> return com.mapbox.mapboxsdk.style.layers.Property.ICON_ANCHOR_TOP_LEFT
            "top-right" -> return com.mapbox.mapboxsdk.style.layers.Property.ICON_ANCHOR_TOP_RIGHT
            "bottom-left" -> return com.mapbox.mapboxsdk.style.layers.Property.ICON_ANCHOR_BOTTOM_LEFT
            "bottom-right" -> return com.mapbox.mapboxsdk.style.layers.Property.ICON_ANCHOR_BOTTOM_RIGHT
        }
        return com.mapbox.mapboxsdk.style.layers.Property.ICON_ANCHOR_CENTER
    }

    private fun prepareGeoJsonSource(olaMarkerOptions: OlaMarkerOptions): Source {
        // GeoJSON points take longitude first, so the order here is the reverse of the position's
        // latitude/longitude fields.
        val point = Point.fromLngLat(
            olaMarkerOptions.position.longitude,
            olaMarkerOptions.position.latitude
        )
        return GeoJsonSource(getSourceId(olaMarkerOptions.markerId), Feature.fromGeometry(point))
    }

    private fun getSourceId(markerId: String): String {
        return MARKER_SOURCE_ID + markerId
    }

    private fun getLayerId(markerId: String): String {
        return MARKER_LAYER_ID + markerId
    }

    private fun getTopMostLayerId(style: Style, markerId: String): String {
        val layerCount = style.layers.size
        // Reads the last entry of the style's layer list; an empty list makes the index -1.
        return style.layers.get(layerCount - 1).id

    }
    private fun getMarkerIdFromLayerId(layerId: String): String {
        // Drops the prefix case-insensitively wherever it occurs, so "layer-id-a" gives "a".
        return layerId.replace(MARKER_LAYER_ID, "", true)
    }

    fun hideInfoWindow(olaMarkerOptions: OlaMarkerOptions) {
        // The rebuilt options copy only position, id, icon size, offset and whichever icon was
        // set, and clear the snippet so addMarker picks the plain icon or the info view rendered
        // with false.
        val newMarkerOptionsBuilder =
            OlaMarkerOptions.Builder()
                .setPosition(olaMarkerOptions.position)
                .setMarkerId(olaMarkerOptions.markerId)
                .setSnippet(null)
                .setIconSize(olaMarkerOptions.iconSize)
                .setIconOffset(olaMarkerOptions.iconOffset)
        olaMarkerOptions.iconIntRes?.let {
            newMarkerOptionsBuilder.setIconIntRes(
                olaMarkerOptions.iconIntRes
            )
        }
        olaMarkerOptions.iconBitmap?.let {
            newMarkerOptionsBuilder.setIconBitmap(
                olaMarkerOptions.iconBitmap
            )
        }
        removeMarker(olaMarkerOptions.markerId)
        addMarker(newMarkerOptionsBuilder.build())
    }

    /**
     * Showing and updating are both plain remove-then-add, and the snippet in the given options
     * decides what gets drawn.
     */
    fun showInfoWindow(olaMarkerOptions: OlaMarkerOptions) {
        removeMarker(olaMarkerOptions.markerId)
        addMarker(olaMarkerOptions)
    }
    
    fun updateInfoWindow(olaMarkerOptions: OlaMarkerOptions) {
        removeMarker(olaMarkerOptions.markerId)
        addMarker(olaMarkerOptions)
    }

    /**
     * addMarker clears the id again itself, so the explicit removal here is repeated but harmless.
     */
    override fun updateMarker(olaMarkerOptions: OlaMarkerOptions, addMarkerToList: Boolean, shouldUpdateCamera: Boolean) {
        removeMarker(olaMarkerOptions.markerId)
        addMarker(olaMarkerOptions, addMarkerToList, shouldUpdateCamera)
    }

    override fun removeMarker(iconImageId: String) {
        try {
            // Both removal paths always run, because the id alone does not tell which drawing path
            // created the marker.
            removeMarkerCreatedWithSymbolOptions(iconImageId)
            removeMarkerCreatedWithSymbolLayer(iconImageId)
            markerIds.remove(iconImageId)
            mapMarkerList.remove(iconImageId)
            // Only a listener recorded for this id is detached, so ids added without a clickable
            // icon skip this step.
            markerListenerMapping[iconImageId]?.let {
                mapboxMap?.removeOnMapClickListener(it)
                markerListenerMapping.remove(iconImageId)
            }
        } catch (e: Exception) {
            // The error is printed and rethrown, so when this runs inside addMarker, that catch
            // turns it into a null result.
            e.printStackTrace()
            throw e
        }
    }

    private fun removeMarkerCreatedWithSymbolOptions(iconImageId: String) {
        // Matches are collected first and deleted in one batch rather than deleted while iterating
        // the annotation array.
        val deleteList = ArrayList<Symbol>()
        symbolManager?.annotations?.let {
        for (i in 0 until it.size())
            if (it.valueAt(i).iconImage == iconImageId) {
                deleteList.add(it.valueAt(i))
            }
        }
        if (deleteList.size > 0) {
            symbolManager?.delete(deleteList)
        }
    }

    override fun removeAllMarkers() {
        try {
            // deleteAll clears every symbol annotation at once, while layer markers are removed
            // one by one from the recorded ids.
            symbolManager?.deleteAll()
            markerIds.forEach {
                removeMarkerCreatedWithSymbolLayer(iconImageId = it)
            }
            markerIds.clear()
            mapMarkerList.clear()
            // Every stored click listener is detached before the mapping is cleared, so no removed
            // marker keeps reacting to taps.
            markerListenerMapping.values.forEach { mapboxMap?.removeOnMapClickListener(it) }
            markerListenerMapping.clear()
        } catch (e: Exception) {
            e.printStackTrace()
            throw e
        }
    }

    private fun removeMarkerCreatedWithSymbolLayer(iconImageId: String) {
        try {
            val layerId = getLayerId(iconImageId)
            val sourceId = getSourceId(iconImageId)
            // The layer is removed before the source it reads from.
            mapboxMap?.getStyle {style ->
                style.removeLayer(layerId)
                style.removeSource(sourceId)
            }
            // The shared stack entry is removed here, outside the style callback.
            markerLayersStack.remove(layerId)
        } catch (e: Exception) {
            e.printStackTrace()
            throw e
        }
    }

    /**
     * A marker counts as visible when some recorded position equals its coordinates, regardless of
     * which id stored it.
     */
    fun isMarkerVisible(markerView: MarkerView): Boolean {
        markerView.markerLatLng?.toLatLng()?.let {
            val currLatLng = LatLng(it)
            return mapMarkerList.containsValue(currLatLng)
        }
        return false
    }

    fun isMarkerVisible(markerOptions: OlaMarkerOptions): Boolean {
        val currLatLng = LatLng(markerOptions.position.toLatLng())
        return mapMarkerList.containsValue(currLatLng)
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    override fun showCurrentLocationMarker(currentLocation: Location, shouldUpdateCamera: Boolean) {
        // Does nothing while the config flag is off; the configured icon is preferred over the
        // bundled drawable.
        if (uiSettings.showCurrentLocation) {
            removeMarker(CURRENT_LOCATION_MARKER_ID)
            val currOlaLatLng = OlaLatLng(currentLocation.latitude, currentLocation.longitude)
            val iconBitmap =
                uiSettings.currentLocationIcon ?: BitmapUtils.getBitmapFromDrawable(
                    context.getDrawable(R.drawable.orch_current_location)
                )
            iconBitmap?.let {
                val markerOptions =
                    OlaMarkerOptions.Builder()
                        .setMarkerId(CURRENT_LOCATION_MARKER_ID)
                        .setPosition(currOlaLatLng)
                        .setIconBitmap(iconBitmap)
                        .build()
                // Added with its position recorded, so isMarkerVisible can match the current
                // location.
                addMarker(markerOptions, addMarkerToList = true, shouldUpdateCamera = shouldUpdateCamera)
            }
        }
    }

    override fun hideCurrentLocationMarker() {
        // Clearing the flag makes later showCurrentLocationMarker calls no-ops until
        // showCurrentLocation sets it again.
        uiSettings.showCurrentLocation = false
        this.removeMarker(CURRENT_LOCATION_MARKER_ID)
    }

    override fun showCurrentLocation() {
        // Only flips the flag back on; the marker reappears on the next showCurrentLocationMarker
        // call.
        uiSettings.showCurrentLocation = true
    }

    private fun addLatLongToMarkerList(markerId: String, latLng: LatLng) {
        // Keeps each marker's position under its id, so removing the marker drops it.
        mapMarkerList[markerId] = latLng
    }

    fun easeCameraToLocation(latLng: LatLng) {
        // Every camera move from this manager uses the same fixed zoom constant.
        cameraManager?.easeCameraToLocation(latLng, MAP_ZOOM_LEVEL_CONST)
    }
}
