/*
 * Draws polygons on a Mapbox style and removes them again, naming every source and layer by
 * joining a polygon id with a fixed suffix. addPolygon builds a GeoJSON source from the option
 * points, with at most one inner ring. Once the style is loaded, it adds that source and a fill
 * layer, and for dotted borders it also adds a separate line source and a dashed line layer.
 * updatePolygon and removePolygon rebuild the same ids from a polygon id, so they reach what
 * addPolygon created only when given the same id. The latest options passed to addPolygon or
 * updatePolygon are held in a shared field that the one-argument id helper reads.
 */
package com.ixtatix.mapsdk.manager

import android.graphics.Color
import com.mapbox.geojson.Feature
import com.mapbox.geojson.FeatureCollection
import com.mapbox.geojson.LineString
import com.mapbox.mapboxsdk.maps.MapboxMap
import com.mapbox.mapboxsdk.maps.Style
import com.mapbox.mapboxsdk.style.layers.FillLayer
import com.mapbox.mapboxsdk.style.layers.Layer
import com.mapbox.mapboxsdk.style.layers.LineLayer
import com.mapbox.mapboxsdk.style.layers.Property
import com.mapbox.mapboxsdk.style.layers.PropertyFactory.fillColor
import com.mapbox.mapboxsdk.style.layers.PropertyFactory.fillOpacity
import com.mapbox.mapboxsdk.style.layers.PropertyFactory.lineCap
import com.mapbox.mapboxsdk.style.layers.PropertyFactory.lineColor
import com.mapbox.mapboxsdk.style.layers.PropertyFactory.lineDasharray
import com.mapbox.mapboxsdk.style.layers.PropertyFactory.lineJoin
import com.mapbox.mapboxsdk.style.layers.PropertyFactory.lineWidth
import com.mapbox.mapboxsdk.style.sources.GeoJsonSource
import com.ixtatix.mapsdk.model.LineType
import com.ixtatix.mapsdk.model.OlaPolygonOptions
import com.ixtatix.mapsdk.utils.DataMapper
import com.ixtatix.mapsdk.view.Polygon

class PolygonManager(private val mapboxMap: MapboxMap?, private val dataMapper: DataMapper) {
    private val CONST_SOURCE_HOLES = "POLYGON-HOLES-SOURCE-ID"
    private val CONST_LAYER_HOLES = "POLYGON-HOLES-LAYER-ID"
    private val CONST_SOURCE = "POLYGON-SOURCE-ID"
    private val CONST_LAYER = "POLYGON-LAYER-ID"
    private val CONST_LAYER_BELOW = "POLYGON-LAYER-ID-BELOW"

    private val CONST_ROUTE_LAYER = "route"
    private val CONST_LINE_LAYER = "lineLayer"
    /**
     * Set by addPolygon and updatePolygon and read by the one-argument preparePolygonIds, so that
     * overload must not run before either of them has run.
     */
    private lateinit var polygonOptions: OlaPolygonOptions

    private fun preparePolygonIds(id: String) = preparePolygonIds(polygonOptions.polygonId, id)

    /**
     * Joins the two parts with a hyphen, e.g. polygonId "p1" with CONST_LAYER gives
     * "p1-POLYGON-LAYER-ID"; a null polygonId becomes the text "null" through the string template.
     */
    private fun preparePolygonIds(polygonId: String?, id: String) = "$polygonId-$id"


    @Throws(Exception::class)
    fun addPolygon(olaPolygonOptions: OlaPolygonOptions): Polygon {

        try {
            // Stored first because the two id calls below read polygonOptions through the
            // one-argument overload.
            polygonOptions = olaPolygonOptions
            val layerID: String = preparePolygonIds(CONST_LAYER)
            val sourceID: String = preparePolygonIds(CONST_SOURCE)
            // The source is built at once, outside the style callback, so errors from the point
            // data reach the catch below, which logs and rethrows them.
            val source: GeoJsonSource = getPolygonSource(sourceID, olaPolygonOptions)
            // getStyle may run the block only after a style finishes loading, after this method
            // has returned; exceptions thrown there are not caught by this try.
            mapboxMap?.getStyle { loadedStyle ->

                if (checkIfLayerOrSourceAlreadyAdded(loadedStyle, source, layerID, sourceID)) {
                    // Skips adding when the style already holds both this source id and this layer
                    // id, so a repeated call with the same polygonId adds nothing.
                    return@getStyle
                }
                addPolygonToMap(olaPolygonOptions, loadedStyle, source, layerID)
                // Reads this call's options, not the shared field, which a later addPolygon may
                // have replaced by the time the style loads.
                if (olaPolygonOptions.borderOptions?.borderLineType == LineType.LINE_DOTTED) {
                    // Only dotted borders get their own line layer in this method; the !! throws
                    // if polygonId is null.
                    changeStrokeProperties(loadedStyle, olaPolygonOptions, olaPolygonOptions.polygonId!!)
                }

            }
        } catch (e: Exception) {
            e.printStackTrace()
            throw e
        }
        return Polygon(olaPolygonOptions, this)
    }

    private fun getPolygonSource(sourceID: String, olaPolygonOptions: OlaPolygonOptions): GeoJsonSource {
        // The mapper returns a list of rings, the form Polygon.fromLngLats takes; data[0] serves
        // as the outer ring in the hole case.
        val data = dataMapper.getListOfPointsFromOlaLatLngs(olaPolygonOptions.points)
        val holesOrInnerPointsSize = olaPolygonOptions.polygonHolesOptions?.points?.size
        // A null or empty hole list gives a plain polygon; otherwise all hole points form one
        // inner ring.
        if (holesOrInnerPointsSize == null || olaPolygonOptions.polygonHolesOptions?.points!!.isEmpty()) {
            return GeoJsonSource(sourceID, com.mapbox.geojson.Polygon.fromLngLats(data))
        } else {
            val innerData = dataMapper.getPointsFromOlaLatLngs(olaPolygonOptions.polygonHolesOptions?.points!!)
            // Only the first ring of data is used here, so any further rings are dropped when a
            // hole is present.
            val outerLineString = LineString.fromLngLats(data[0])
            val innerLineString = LineString.fromLngLats(innerData)
            return GeoJsonSource(
                    sourceID,
                    Feature.fromGeometry(com.mapbox.geojson.Polygon.fromOuterInner(outerLineString, innerLineString)),
            )
        }
    }

    private fun addPolygonToMap(olaPolygonOptions: OlaPolygonOptions, loadedStyle: Style, source: GeoJsonSource, layerID: String) {
        // The fill goes below the layer with this derived id, e.g. "p1-POLYGON-LAYER-ID-BELOW" for
        // polygonId "p1".
        val layerIDBelow = preparePolygonIds(olaPolygonOptions.polygonId, CONST_LAYER_BELOW)
        val color = olaPolygonOptions.fillColor

        loadedStyle.addSource(source)
        val fillLayer = FillLayer(layerID, source.id)
        fillLayer.withProperties(
            fillColor(Color.parseColor(color)),
            fillOpacity(olaPolygonOptions.opacity)
        )
        loadedStyle.addLayerBelow(fillLayer, layerIDBelow)
    }

    fun updatePolygon(olaPolygonOptions: OlaPolygonOptions) {
        try {
            // Replaces the shared options field that later one-argument id lookups read.
            polygonOptions = olaPolygonOptions
            val layerID = preparePolygonIds(olaPolygonOptions.polygonId, CONST_LAYER)
            mapboxMap?.getStyle { loadedStyle ->
                val fillLayer: Layer? = loadedStyle
                        .getLayer(layerID)
                // Only the fill color is changed; opacity, points and border stay as they were
                // added, and a missing layer leaves the style unchanged.
                fillLayer?.setProperties(fillColor(olaPolygonOptions.fillColor))
            }
        } catch (e: Exception) {
            e.printStackTrace()
            throw e
        }
    }

    /**
     * Draws the border as one LineString through the outer points, in its own source, with round
     * caps and joins and the dash array, width and color from borderOptions.
     */
    private fun changeStrokeProperties(loadedStyle: Style, olaPolygonOptions: OlaPolygonOptions, id: String) {
        val borderOptions = olaPolygonOptions.borderOptions
        val data = dataMapper.getPointsFromOlaLatLngs(olaPolygonOptions.points)
        val lineString = LineString.fromLngLats(data)
        val feature = Feature.fromGeometry(lineString)
        val layerRoute = preparePolygonIds(id, CONST_ROUTE_LAYER)
        val linelayerRoute = preparePolygonIds(id, CONST_LINE_LAYER)

        // The source takes the id ending in "route" and the layer the one ending in "lineLayer";
        // removePolygon rebuilds both names.
        loadedStyle.addSource(GeoJsonSource(layerRoute, FeatureCollection.fromFeatures(arrayOf(feature))))
        val lineLayer = LineLayer(linelayerRoute, layerRoute)
        lineLayer.setProperties(
            lineDasharray(borderOptions?.borderLineDashArray),
            lineCap(Property.LINE_CAP_ROUND),
            lineJoin(Property.LINE_JOIN_ROUND),
            lineWidth(borderOptions?.borderWidth),
            lineColor(borderOptions?.borderColor),
        )

        // addLayer puts the line on top of the current layers, so it draws above the fill.
        loadedStyle.addLayer(lineLayer)
    }

    @Throws(Exception::class)
    fun removePolygon(id: String?) {
        try {
            // Every name comes from the id argument alone, so it must equal the polygonId used
            // when the polygon was added.
            val sourceId = preparePolygonIds(id, CONST_SOURCE)
            val layerId = preparePolygonIds(id, CONST_LAYER)
            val layerRoute = preparePolygonIds(id, CONST_ROUTE_LAYER)
            val linelayerRoute = preparePolygonIds(id, CONST_LINE_LAYER)
            val holesLayerRoute = preparePolygonIds(id, CONST_LAYER_HOLES)
            val holesSourceLayer = preparePolygonIds(id, CONST_SOURCE_HOLES)
            // Layers are removed before sources, because Mapbox does not remove a source that a
            // layer still uses.
            mapboxMap?.getStyle {
                it.apply {
                    removeLayer(sourceId)
                    removeLayer(layerId)
                    removeLayer(layerRoute)
                    removeLayer(linelayerRoute)
                    removeLayer(holesLayerRoute)
                    removeSource(sourceId)
                    removeSource(layerId)
                    removeSource(layerRoute)
                    removeSource(linelayerRoute)
                    removeSource(holesSourceLayer)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            throw e
        }
    }

    private fun checkIfLayerOrSourceAlreadyAdded(loadedStyle: Style, source: GeoJsonSource, layerID: String, sourceID: String): Boolean {
        // True only when the style has both ids and the built source carries sourceID; if any of
        // these is missing it returns false and addPolygon goes on to add.
        return !(loadedStyle.getSource(sourceID) == null || loadedStyle.getLayer(layerID) == null ||
                source.id != sourceID)
    }

}
