/*
 * Draws and removes circles on a Mapbox map in two ways: as circle annotations through the
 * annotation plugin's CircleManager, which can be animated as a repeating ripple, and as
 * fixed-radius polygons built from perimeter points around a center and sized in meters. A circle
 * annotation's id is written back into its OlaCircleOptions, which are then wrapped in a Circle
 * that keeps a reference to this manager. The ripple keeps one ValueAnimator, and each frame
 * resizes the annotation whose id is stored in lastCircleId. A polygon with a dotted border also
 * gets a GeoJSON source and a dashed line layer named from the polygon id, so removal rebuilds the
 * same names to delete them.
 */
package com.ixtatix.mapsdk.manager

import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.graphics.Color
import com.mapbox.geojson.Feature
import com.mapbox.geojson.FeatureCollection
import com.mapbox.geojson.LineString
import com.mapbox.mapboxsdk.annotations.Polygon
import com.mapbox.mapboxsdk.annotations.PolygonOptions
import com.mapbox.mapboxsdk.geometry.LatLng
import com.mapbox.mapboxsdk.maps.MapboxMap
import com.mapbox.mapboxsdk.maps.Style
import com.mapbox.mapboxsdk.plugins.annotation.CircleManager
import com.mapbox.mapboxsdk.plugins.annotation.CircleOptions
import com.mapbox.mapboxsdk.style.layers.LineLayer
import com.mapbox.mapboxsdk.style.layers.Property
import com.mapbox.mapboxsdk.style.layers.PropertyFactory
import com.mapbox.mapboxsdk.style.sources.GeoJsonSource
import com.ixtatix.mapsdk.constants.DEFAULT_RIPPLE_DURATION
import com.ixtatix.mapsdk.extensions.toLatLng
import com.ixtatix.mapsdk.model.LineType
import com.ixtatix.mapsdk.model.OlaCircleOptions
import com.ixtatix.mapsdk.utils.DataMapper
import com.ixtatix.mapsdk.utils.PointGenerator
import com.ixtatix.mapsdk.view.Circle

/**
 * Most collaborators are nullable, and calls through a null one are skipped, so those methods
 * return null or leave the map unchanged.
 */
class OlaCircleManager(
    private val mapboxMap: MapboxMap?,
    private val context: Context,
    private val circleManager: CircleManager?,
    private val loadStyle: Style,
    private val dataMapper: DataMapper?,
    private val pointGenerator: PointGenerator?

) {
    /**
     * Used as a suffix on the polygon id, so polygon 7 gets the source id
     * "7-CONST_CIRCLE_ROUTE_LAYER".
     */
    private val CONST_CIRCLE_ROUTE_LAYER = "CONST_CIRCLE_ROUTE_LAYER"
    private val CONST_CIRCLE_LINE_LAYER = "CONST_CIRCLE_LINE_LAYER"
    private lateinit var circleAnimator: ValueAnimator
    /**
     * Id of the annotation created by the latest animateCircle; the frame listener reads it with
     * !!, so a null id throws inside the listener.
     */
    var lastCircleId: Long? = 0

    /**
     * The returned Circle is never null, but its circleId is null when there is no circleManager.
     */
    fun addCircle(olaCircleOptions: OlaCircleOptions): Circle? {
        val cop = getCircleOptions(olaCircleOptions, olaCircleOptions.radius)
        val id = addCircle(cop)
        olaCircleOptions.circleId = id
        return Circle(olaCircleOptions, this)
    }


    private fun addCircle(circleOptions: CircleOptions): Long? {
        return circleManager?.create(circleOptions)?.id
    }

    private fun getCircleOptions(
        olaCircleOptions: OlaCircleOptions,
        circleRadius: Float
    ): CircleOptions {
        return CircleOptions()
            .withLatLng(olaCircleOptions.olaLatLng.toLatLng())
            .withCircleRadius(circleRadius)
            .withCircleBlur(olaCircleOptions.circleBlur)
            .withCircleColor(olaCircleOptions.colorHexCode)
            .withCircleOpacity(olaCircleOptions.circleOpacity)
    }

    /**
     * Removes every annotation held by this CircleManager, including circles from addCircle and
     * the ripple.
     */
    fun deleteAll() {
        circleManager?.deleteAll()
    }


    fun removeCircle(id: Long?) {
        try {
            // A null manager or null id raises a NullPointerException here, which is caught and
            // printed, so removal then does nothing; any other exception is swallowed the same
            // way.
            if (circleManager?.annotations?.size()!! > 0
            ) circleManager?.delete(circleManager.annotations.get(id!!))

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun animateCircle(olaCircleOptions: OlaCircleOptions, duration: Long = DEFAULT_RIPPLE_DURATION) {
        // An animation already running is stopped first, so stopCircleAnimation reaches the only one.
        if (::circleAnimator.isInitialized) circleAnimator.cancel()
        circleAnimator = ValueAnimator()
        val newCircleOption = getCircleOptions(olaCircleOptions, olaCircleOptions.radius)
        lastCircleId = addCircle(newCircleOption)
        // The radius runs from 10 to 100 on every cycle and then restarts at 10, so
        // olaCircleOptions.radius only sets the size before the first frame.
        circleAnimator.setFloatValues(10f, 100f)
        circleAnimator.duration = duration
        circleAnimator.repeatCount = ValueAnimator.INFINITE
        circleAnimator.repeatMode = ValueAnimator.RESTART
        circleAnimator.addUpdateListener { animation ->
            val newRadius = animation.animatedValue as Float?
            newRadius?.let {
                (context as Activity).runOnUiThread {
                    val annotation = circleManager?.annotations?.get(lastCircleId!!)
                    annotation?.circleRadius = newRadius
                    circleManager?.update(annotation)
                }
            }
        }
        circleAnimator.start()
    }

    fun stopCircleAnimation() {
        // circleAnimator is lateinit. Calling this before animateCircle throws
        // UninitializedPropertyAccessException.
        circleAnimator.end()
        // Ending the animator is followed by clearing all annotations, which also removes circles
        // that were not part of the ripple.
        deleteAll()
    }


    fun addFixedRadiusCircle(olaCircleOptions: OlaCircleOptions, circleRadiusInMeters: Float): Long? {
        // Meters become kilometers for the generator: for example, 500 m becomes 0.5 km, sampled
        // as 128 perimeter points.
        val circleRadiusInKm = circleRadiusInMeters / 1000
        val positions =
            pointGenerator?.generatePerimeter(olaCircleOptions.olaLatLng.toLatLng(), circleRadiusInKm.toDouble(), 128)
        return addPolygonWithLatLngs(olaCircleOptions, positions)?.id
    }

    private fun addPolygonWithLatLngs(olaCircleOptions: OlaCircleOptions, positions: ArrayList<LatLng>?):Polygon? {
        val options: PolygonOptions = PolygonOptions()
            .addAll(positions)
        // parseColor throws IllegalArgumentException when colorHexCode is not a valid color
        // string.
        options.fillColor(Color.parseColor(olaCircleOptions.colorHexCode))
        options.alpha(olaCircleOptions.circleOpacity)
        val polygon=mapboxMap?.addPolygon(options)
        // A dotted border is drawn as a separate dashed line layer around the polygon
        olaCircleOptions.borderOptions?.let { borderOption->
            if (borderOption.borderLineType == LineType.LINE_DOTTED) {
                // The border layers are named from polygon?.id.toString(), so a null polygon gives
                // names that begin with "null-".
                positions?.let {list->
                    changeStrokeProperties(loadStyle, list, olaCircleOptions, polygon?.id.toString())
                }
            }
        }
        return polygon
    }

    private fun prepareCircleBorderLayerIds(id: String, suffix: String): String {
        return id + "-" + suffix
    }

    private fun changeStrokeProperties(style: Style, positions: ArrayList<LatLng>, olaCircleOptions: OlaCircleOptions, polygonId: String) {
        val borderOptions = olaCircleOptions.borderOptions
        val pointsList = dataMapper?.getPointsFromLatLngs(positions)
        // With no dataMapper, the points list is null and no dotted border is drawn, though the
        // polygon itself stays.
        if (pointsList != null) {
            val feature=Feature.fromGeometry(LineString.fromLngLats(pointsList))
            val routeLayer = prepareCircleBorderLayerIds(polygonId, CONST_CIRCLE_ROUTE_LAYER)
            val lineLayerId = prepareCircleBorderLayerIds(polygonId, CONST_CIRCLE_LINE_LAYER)
            val source = GeoJsonSource(routeLayer, FeatureCollection.fromFeatures(arrayOf(feature)))
            style.addSource(source)
            val lineLayer = LineLayer(lineLayerId, routeLayer)
            lineLayer.setProperties(
                    PropertyFactory.lineDasharray(borderOptions?.borderLineDashArray),
                    PropertyFactory.lineCap(Property.LINE_CAP_ROUND),
                    PropertyFactory.lineJoin(Property.LINE_JOIN_ROUND),
                    PropertyFactory.lineWidth(borderOptions?.borderWidth),
                    PropertyFactory.lineColor(borderOptions?.borderColor)

            )
            style.addLayer(lineLayer)
        }
    }

    fun removeFixedRadiusCircle(circleId: Long) {
          try {
              // singleOrNull gives null when no polygon, or more than one, has this id, and then
              // nothing is removed from the map.
              val polygonToRemove = mapboxMap?.polygons?.singleOrNull{it.id==circleId}
              polygonToRemove ?.let { mapboxMap?.removePolygon(polygonToRemove) }
            val routeLayer = prepareCircleBorderLayerIds(circleId.toString(), CONST_CIRCLE_ROUTE_LAYER)
            val lineLayerId = prepareCircleBorderLayerIds(circleId.toString(), CONST_CIRCLE_LINE_LAYER)
            // The border layer is removed before its source because the layer reads from the
            // source; for polygons without a dotted border these names match nothing.
            mapboxMap?.getStyle {
                it.removeLayer(lineLayerId)
                it.removeSource(routeLayer)
            }

        } catch (e: Exception) {
            e.printStackTrace()
              // Unlike removeCircle, the error is rethrown to the caller after it is printed.
              throw e;
        }

    }


}
