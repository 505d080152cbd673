/*
 * Exercises the polyline, polygon and circle managers directly against a map shown through
 * TestMaps, and checks the style layers, sources and annotations they create. Each test builds its
 * own manager on the shared map, adds shapes from option builders or GeoJSON text, then reads back
 * coordinates, layer properties or annotations. Layer ids are the shape id with a fixed suffix, so
 * the assertions look layers up by those composed names.
 */
package com.ixtatix.mapsdk.manager

import com.ixtatix.mapsdk.TestMaps
import com.ixtatix.mapsdk.TestMaps.circles
import com.ixtatix.mapsdk.TestMaps.lineCoordinates
import com.ixtatix.mapsdk.model.BorderOptions
import com.ixtatix.mapsdk.model.LineType
import com.ixtatix.mapsdk.model.OlaCircleOptions
import com.ixtatix.mapsdk.model.OlaLatLng
import com.ixtatix.mapsdk.model.OlaPolygonOptions
import com.ixtatix.mapsdk.model.OlaPolylineOptions
import com.ixtatix.mapsdk.utils.DataMapper
import com.ixtatix.mapsdk.utils.PointGenerator
import com.mapbox.mapboxsdk.plugins.annotation.CircleManager
import com.mapbox.mapboxsdk.style.layers.FillLayer
import com.mapbox.mapboxsdk.style.layers.LineLayer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ShapeManagersTest {

    private val shown = TestMaps.showMap()
    private val map = shown.mapboxMap
    /**
     * A getter rather than a stored value, so each use reads map.style again; this matters after
     * setStyle in the third test replaces the style.
     */
    private val style get() = map.style!!
    private val a = OlaLatLng(18.5, 73.8)
    private val b = OlaLatLng(18.6, 73.9)

    /**
     * Builds a one-feature FeatureCollection holding a LineString, with each pair written in
     * GeoJSON order as longitude then latitude: 73.8 to 18.5 becomes [73.8,18.5].
     */
    private fun lineJson(vararg lngLats: Pair<Double, Double>) =
        """{"type":"FeatureCollection","features":[{"type":"Feature","properties":{},"geometry":{"type":"LineString",
           "coordinates":[${lngLats.joinToString(",") { "[${it.first},${it.second}]" }}]}}]}"""

    @Test
    fun polylinesComeFromGeoJsonAndListTheirWaypointsOnce() {
        val manager = PolyLineManager(map)
        manager.addPolyline(OlaPolylineOptions.Builder().setPolylineId("route").setPoints(arrayListOf(a, b, a)).build())
        // The points a, b, a yield the waypoints a, b, so a repeated point is listed only once.
        assertEquals(listOf(a, b), manager.getWaypoints())

        // The GeoJSON calls below carry no id, yet their line is read back under "route", so the
        // earlier polyline with that id is removed first.
        manager.removePolyline("route")
        manager.addPolylineFromGeoJson(lineJson(73.8 to 18.5, 73.85 to 18.55))
        // The second coordinate's longitude of 73.85 shows that the GeoJSON points keep their
        // order.
        assertEquals(73.85, map.lineCoordinates("route")[1].longitude(), 1e-9)

        // With GeoJSON input, addOrUpdatePolyline replaces the data under "route" with three
        // points, and its layer is the id plus "_DIRECTIONS_LAYER_ID".
        manager.addOrUpdatePolyline(lineJson(73.8 to 18.5, 73.9 to 18.6, 74.0 to 18.7))
        assertEquals(3, map.lineCoordinates("route").size)
        assertNotNull(style.getLayer("route_DIRECTIONS_LAYER_ID"))

        // The options overload with an id not seen before adds a new line instead of updating one.
        manager.addOrUpdatePolyline(OlaPolylineOptions.Builder().setPolylineId("fresh").setPoints(arrayListOf(a, b)).build())
        assertEquals(2, map.lineCoordinates("fresh").size)
    }

    @Test
    fun updatePolygonChangesTheFillColour() {
        val manager = PolygonManager(map, DataMapper())
        val options = OlaPolygonOptions.Builder().setPolygonId("zone").setPoints(arrayListOf(a, b, OlaLatLng(18.7, 73.8))).build()
        manager.addPolygon(options)

        // The same options object is changed and passed back, and updatePolygon must restyle the
        // existing layer, whose id is the polygon id plus "-POLYGON-LAYER-ID".
        options.fillColor = "#00FF00"
        manager.updatePolygon(options)

        assertEquals("#00FF00", (style.getLayer("zone-POLYGON-LAYER-ID") as FillLayer).fillColor.value)
    }

    @Test
    fun shapesAddedBeforeTheStyleLoadsEachKeepTheirOwnOptions() {
        // Reloading the style leaves map.style null until idleUntil below, so every add in the
        // loop happens before a style is ready.
        map.setStyle(style.uri)
        val manager = PolygonManager(map, DataMapper())
        val lines = PolyLineManager(map)
        val dotted = BorderOptions.Builder().setBorderLineType(LineType.LINE_DOTTED).build()
        // Both passes share one dotted border but use different colours. The asserts check that
        // both borders appear and that p1 stays red instead of taking p2's green.
        for ((id, color) in listOf("p1" to "#FF0000", "p2" to "#00FF00")) {
            manager.addPolygon(OlaPolygonOptions.Builder().setPolygonId(id).setPoints(arrayListOf(a, b, OlaLatLng(18.7, 73.8)))
                .setBorderOptions(dotted).build())
            lines.addPolyline(OlaPolylineOptions.Builder().setPolylineId(id).setColor(color).setPoints(arrayListOf(a, b)).build())
        }
        TestMaps.idleUntil { map.style != null }

        // Border line layers are named with the shape id plus "-lineLayer".
        assertNotNull(style.getLayer("p1-lineLayer"))
        assertNotNull(style.getLayer("p2-lineLayer"))
        assertEquals("#FF0000", (style.getLayer("p1_DIRECTIONS_LAYER_ID") as LineLayer).lineColor.value)
    }

    @Test
    fun fixedRadiusCircleIsAPolygonTracingTheRadiusAndAnimatedCirclesGrowUntilStopped() {
        val manager = OlaCircleManager(map, shown.activity, CircleManager(shown.mapView, map, style), style, DataMapper(), PointGenerator())
        val options = OlaCircleOptions.Builder().setOlaLatLng(a).setColorHexCode("#FF0000")
            .setBorderOptions(BorderOptions.Builder().setBorderLineType(LineType.LINE_DOTTED).build()).build()

        // The circle is drawn as a 128-point map polygon. For radius 500 its top point lies at
        // 18.5 + 0.5 / 110.574, about 18.504522.
        val id = manager.addFixedRadiusCircle(options, 500f)!!
        val polygon = map.polygons.single()
        assertEquals(128, polygon.points.size)
        assertEquals(a.latitude + 0.5 / 110.574, polygon.points.maxOf { it.latitude }, 1e-6)
        // The dotted border adds a line layer named with the returned id plus
        // "-CONST_CIRCLE_LINE_LAYER".
        assertNotNull(style.getLayer("$id-CONST_CIRCLE_LINE_LAYER"))

        manager.removeFixedRadiusCircle(id)
        assertTrue(map.polygons.isEmpty())
        assertNull(style.getLayer("$id-CONST_CIRCLE_LINE_LAYER"))

        // Halfway through a 1000 animation, the circle annotation's radius must lie strictly
        // between 10 and 100.
        manager.animateCircle(options, 1000)
        TestMaps.advance(500)
        val radius = map.circles().single().circleRadius!!
        assertTrue(radius > 10f && radius < 100f)
        // A second call leaves one animation, so the stop ends all of it.
        manager.animateCircle(options, 1000)
        manager.stopCircleAnimation()
        assertTrue(map.circles().isEmpty())
        TestMaps.advance(100)
    }
}
