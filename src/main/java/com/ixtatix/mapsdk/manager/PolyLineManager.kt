/*
 * Draws polylines on a Mapbox map as a GeoJSON source plus a line layer, both named from the
 * polyline id and a suffix. Points or GeoJSON come in through addPolyline, addPolylineFromGeoJson
 * or addOrUpdatePolyline and become one LineString feature. That feature goes to addLine, which
 * waits for the style, skips ids already present and inserts the layer below a road-label layer.
 * The lateinit polylineOptions is shared state, and ids, colour, width and dash are read from
 * whatever options were stored last. So addPolyline or the options overload of addOrUpdatePolyline
 * must run before the GeoJSON entry points, or reading the options throws. olaLatLongs keeps the
 * drawn points for getWaypoints, and removePolyline deletes layers and sources by id.
 */
package com.ixtatix.mapsdk.manager

import com.mapbox.geojson.Feature
import com.mapbox.geojson.FeatureCollection
import com.mapbox.geojson.LineString
import com.mapbox.geojson.Point
import com.mapbox.geojson.utils.PolylineUtils
import com.mapbox.mapboxsdk.maps.MapboxMap
import com.mapbox.mapboxsdk.maps.Style
import com.mapbox.mapboxsdk.style.layers.LineLayer
import com.mapbox.mapboxsdk.style.layers.Property
import com.mapbox.mapboxsdk.style.layers.PropertyFactory
import com.mapbox.mapboxsdk.style.sources.GeoJsonSource
import com.ixtatix.mapsdk.constants.DEFAULT_ROAD_LABEL_LINK_LAYER
import com.ixtatix.mapsdk.model.LineType
import com.ixtatix.mapsdk.model.OlaLatLng
import com.ixtatix.mapsdk.model.OlaPolylineOptions
import com.ixtatix.mapsdk.view.Polyline
import java.util.Objects

/**
 * When mapboxMap is null, the draw, update and remove calls still store options and points but
 * change nothing on a map.
 */
class PolyLineManager(private val mapboxMap: MapboxMap?) {

    companion object {

        /**
         * Simplification tolerance, in the same units as the coordinates, which are degrees here.
         */
        const val TOLERANCE = 0.001
        const val COMPLETED_ROUTE_PREVIEW_COLOR = "#13AEEE"
        /**
         * Suffixes put after the polyline id and "_" to form source and layer ids, for example
         * "route1_DIRECTIONS_LAYER_ID".
         */
        const val DIRECTIONS_LAYER_ID = "DIRECTIONS_LAYER_ID"
        const val COMPLETE_LAYER_ID = "COMPLETE_LAYER_ID"
    }

    private lateinit var polylineOptions: OlaPolylineOptions
    /**
     * Points of the drawn polylines: replaced by addPolyline, appended to by addOrUpdatePolyline,
     * and de-duplicated by getWaypoints.
     */
    private var olaLatLongs: ArrayList<OlaLatLng> = arrayListOf()

    /**
     * The options are stored before drawing because ids and paint are read from them later, inside
     * the style callback. The returned Polyline may exist before the line shows, since drawing
     * waits for the style.
     */
    fun addPolyline(polylineOptions: OlaPolylineOptions): Polyline {
        try {
            this.polylineOptions = polylineOptions
            addPolylineFromPoints(polylineOptions.points)
            return Polyline(polylineOptions, this)
        } catch (e: Exception) {
            throw e
        }
    }

    fun addPolylineFromGeoJson(geoJsonString: String) {
        // A parse error here is outside the try and reaches the caller; only errors from drawing
        // are caught and printed.
        val featureCollection = FeatureCollection.fromJson(geoJsonString)
        try {
            drawLinesFromFeatureCollection(featureCollection!!)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun addPolylineFromPoints(olaLatLongs: List<OlaLatLng>?) {
        // The cast needs a non-null ArrayList at runtime, or it throws. The list is stored without
        // copying, so later appends to olaLatLongs also change the caller's list.
        this.olaLatLongs = olaLatLongs as ArrayList<OlaLatLng>
        val latLongs = transform(olaLatLongs)
        // line string
        val geometry = PolylineUtils.encode(latLongs, 5)
        val lineString = LineString.fromPolyline(geometry, 5)
        val feature = Feature.fromGeometry(lineString)
        drawLinesFromFeature(feature!!)
    }

    private fun transform(
        olaLatLng: OlaLatLng
    ): Point {
        // GeoJSON positions put longitude first, then latitude, then altitude.
        return Point.fromLngLat(
            olaLatLng.longitude,
            olaLatLng.latitude, olaLatLng.altitude
        )
    }

    private fun transform(
        olaLatLongs: List<OlaLatLng>
    ): List<Point> {
        return olaLatLongs.map(this::transform)
    }

    private fun drawLinesFromFeatureCollection(featureCollection: FeatureCollection) {
        val features = featureCollection.features()
        if (features != null && features.isNotEmpty()) {
            // Only the first feature is drawn, and any other features are ignored.
            val feature = features[0]
            drawLinesFromFeature(feature)
        }
    }

    private fun drawLinesFromFeature(lineStringFeature: Feature) {
        drawBeforeSimplify(lineStringFeature)
    }

    private fun drawBeforeSimplify(lineStringFeature: Feature) {
        // The line always goes to the directions id of the current options, for example
        // "route1_DIRECTIONS_LAYER_ID".
        addLine(preparePolylineIds(DIRECTIONS_LAYER_ID), lineStringFeature)
    }

    private fun drawSimplify(feature: Feature) {
        val points = (Objects.requireNonNull(feature.geometry()) as LineString).coordinates()
        val simplifiedPoints = PolylineUtils.simplify(points, TOLERANCE)
        addLine(
            preparePolylineIds(COMPLETE_LAYER_ID), Feature.fromGeometry(
                LineString.fromLngLats(
                    simplifiedPoints
                )
            )
        )
    }

    private fun addLine(layerId: String, feature: Feature) {
        try {
            val options = polylineOptions
            // getStyle runs the block once the style is loaded, so the source and layer can be
            // added after this method has returned.
            mapboxMap?.getStyle { loadedStyle ->
                // A later call may have replaced the options before the style loaded; this line is
                // drawn with its own.
                polylineOptions = options
                val geoJsonSource = GeoJsonSource(layerId, feature)
                // The source is built with layerId as its id, so this check only asks whether that
                // id already exists. A second add with the same polylineId leaves the first line
                // as it was.
                if (checkIfLayerOrSourceAlreadyAdded(loadedStyle, geoJsonSource, layerId)) {
                    return@getStyle
                }
                loadedStyle.addSource(geoJsonSource)
                // This always returns the constant, so the layer always goes through addLayerBelow
                // and is placed under that road-label layer.
                val firstMarkerLayerId = getFirstMarkerLayerId()
                if (firstMarkerLayerId == null) {
                    loadedStyle.addLayer(getLineLayer(layerId, geoJsonSource))
                } else {
                    loadedStyle.addLayerBelow(getLineLayer(layerId, geoJsonSource), firstMarkerLayerId)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // Polylines are added below this style layer.
    private fun getFirstMarkerLayerId(): String? {
        try {
            return DEFAULT_ROAD_LABEL_LINK_LAYER
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    private fun getLineLayer(layerId: String, geoJsonSource: GeoJsonSource): LineLayer {
        // Only LINE_DOTTED gives a dashed layer, and every other line type is drawn solid.
        return if (polylineOptions.lineType.equals(LineType.LINE_DOTTED)) {
            addDottedLine(layerId, geoJsonSource)
        } else {
            addSolidLine(layerId, geoJsonSource)
        }
    }

    private fun addSolidLine(
        layerId: String,
        geoJsonSource: GeoJsonSource
    ): LineLayer {
        val directionsRouteLineLayer = LineLayer(layerId, geoJsonSource.id)
        directionsRouteLineLayer.withProperties(
            PropertyFactory.lineColor(
                polylineOptions.color
            ),
            PropertyFactory.lineWidth(polylineOptions.width)
        )
        return directionsRouteLineLayer
    }

    private fun addDottedLine(
        layerId: String,
        geoJsonSource: GeoJsonSource
    ): LineLayer {
        // In the Mapbox style spec, dash and gap lengths scale with the line width, so a width of
        // 4 with an array of 2 and 1 gives dashes 8 long and gaps 4 long.
        val directionsRouteLineLayer = LineLayer(layerId, geoJsonSource.id)
        directionsRouteLineLayer.withProperties(
            PropertyFactory.lineDasharray(polylineOptions.lineDashArray),
            PropertyFactory.lineCap(Property.LINE_CAP_ROUND),
            PropertyFactory.lineJoin(Property.LINE_JOIN_MITER),
            PropertyFactory.lineWidth(polylineOptions.width),
            PropertyFactory.lineColor(polylineOptions.color)
        )
        return directionsRouteLineLayer
    }

    /**
     * Unlike addPolyline, the points are not rounded, altitude is kept, and the points are added
     * to the stored list rather than replacing it.
     */
    fun addOrUpdatePolyline(polylineOptions: OlaPolylineOptions) {
        this.polylineOptions = polylineOptions
        val latLongs = transform(polylineOptions.points)
        this.olaLatLongs.addAll(polylineOptions.points)
        val feature = Feature.fromGeometry(
            LineString.fromLngLats(
                latLongs
            )
        )
        val sourcePolylineId = preparePolylineIds(DIRECTIONS_LAYER_ID)
        // If the source already exists, setGeoJson only swaps the geometry. The layer keeps the
        // colour, width and dash it was created with, so new paint values in these options are not
        // applied.
        mapboxMap?.getStyle { style ->
            if (style.getSource(sourcePolylineId) != null) {
                (style.getSource(sourcePolylineId) as GeoJsonSource).setGeoJson(feature)
            } else {
                // Not drawn yet: the line is added as addPolyline would add it.
                drawLinesFromFeature(feature)
            }
        }
    }

    fun addOrUpdatePolyline(geoJsonString: String) {
        val featureCollection = FeatureCollection.fromJson(geoJsonString)
        var feature: Feature? = null
        val features = featureCollection.features()
        if (features != null && features.isNotEmpty()) {
            feature = features[0]
        }
        val sourcePolylineId = preparePolylineIds(DIRECTIONS_LAYER_ID)
        preparePolylineIds(COMPLETE_LAYER_ID)
        // An empty or missing feature list changes nothing, as in addPolylineFromGeoJson.
        mapboxMap?.getStyle { style ->
            if (feature == null) {
                return@getStyle
            }
            // The source id is the current options' polylineId plus the directions suffix, so the
            // feature updates whichever line those options name.
            if (style.getSource(sourcePolylineId) != null) {
                (style.getSource(sourcePolylineId) as GeoJsonSource).setGeoJson(feature)
            } else {
                drawLinesFromFeature(feature)
            }
        }
    }

    private fun checkIfLayerOrSourceAlreadyAdded(style: Style, geoJsonSource: GeoJsonSource, polylineId: String): Boolean {
        // When called from addLine, the second condition always holds, because the source was
        // built with polylineId.
        return style.getSource(polylineId) != null && geoJsonSource.id == polylineId
    }

    private fun preparePolylineIds(suffix: String): String {
        // The same string serves as both the source id and the layer id.
        return StringBuilder().append(polylineOptions.polylineId).append("_").append(suffix).toString()
    }

    private fun preparePolylineIds(polylineId: String, suffix: String): String {
        return StringBuilder().append(polylineId).append("_").append(suffix).toString()
    }

    fun getWaypoints(): List<OlaLatLng> {
        // toSet keeps the first occurrence of each equal point in its original order, so a
        // repeated point is returned only once.
        return olaLatLongs.toSet().toList()
    }

    fun removePolyline(id: String) {
        val sourceCompletePolylineId = preparePolylineIds(id, COMPLETE_LAYER_ID)
        val sourcePolylineId = preparePolylineIds(id, DIRECTIONS_LAYER_ID)
        mapboxMap?.getStyle { style ->
            style.removeLayer(sourceCompletePolylineId)
            style.removeLayer(sourcePolylineId)
            style.removeSource(sourceCompletePolylineId)
            style.removeSource(sourcePolylineId)
        }
    }
}
