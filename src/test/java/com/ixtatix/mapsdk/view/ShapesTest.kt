/*
 * Checks the shape handles returned by the map wrapper: polylines, Bezier curves, circle
 * annotations and polygons with holes. Each test adds a shape and reads the layers, sources or
 * annotations it made. It then calls the handle's setters and reads again, and finally removes the
 * shape and checks that later setter calls draw nothing back. Layer and source names are the shape
 * id plus a fixed suffix, and the helpers below depend on that.
 */
package com.ixtatix.mapsdk.view

import com.ixtatix.mapsdk.TestMaps
import com.ixtatix.mapsdk.TestMaps.circles
import com.ixtatix.mapsdk.TestMaps.lineCoordinates
import com.ixtatix.mapsdk.model.BezierCurveOptions
import com.ixtatix.mapsdk.model.BorderOptions
import com.ixtatix.mapsdk.model.LineType
import com.ixtatix.mapsdk.model.OlaCircleOptions
import com.ixtatix.mapsdk.model.OlaLatLng
import com.ixtatix.mapsdk.model.OlaPolygonOptions
import com.ixtatix.mapsdk.model.OlaPolylineOptions
import com.ixtatix.mapsdk.model.PolygonHolesOptions
import com.mapbox.geojson.Feature
import com.mapbox.geojson.Point
import com.mapbox.mapboxsdk.geometry.LatLng
import com.mapbox.mapboxsdk.style.layers.FillLayer
import com.mapbox.mapboxsdk.style.layers.LineLayer
import com.mapbox.mapboxsdk.style.sources.GeoJsonSource
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import kotlin.math.abs

@RunWith(RobolectricTestRunner::class)
class ShapesTest {

    private val shown = TestMaps.showMap()
    private val map = shown.mapboxMap
    private val style get() = map.style!!
    private val a = OlaLatLng(18.5, 73.8)
    private val b = OlaLatLng(18.6, 73.9)
    private val c = OlaLatLng(18.7, 73.8)

    /**
     * The nullable cast turns a missing layer into null, so the removal checks can assert null
     * without throwing.
     */
    private fun line(id: String) = style.getLayer("${id}_DIRECTIONS_LAYER_ID") as LineLayer?

    private fun assertAt(expected: OlaLatLng, point: Point) {
        assertEquals(expected.latitude, point.latitude(), 1e-5)
        assertEquals(expected.longitude, point.longitude(), 1e-5)
    }

    @Test
    fun polylineIsDrawnBelowRoadLabelsAndRedrawnByItsHandle() {
        val polyline = shown.olaMap.addPolyline(OlaPolylineOptions.Builder().setPolylineId("p1")
            .setPoints(arrayListOf(a, b)).setColor("#FF0000").setWidth(4f).build())!!

        val ids = style.layers.map { it.id }
        // The line is inserted just below "road_label_link". With the default layers the order
        // becomes background, country_1, waterway-label, p1_DIRECTIONS_LAYER_ID, road_label_link,
        // so index 3 equals 4 - 1.
        assertEquals(ids.indexOf("road_label_link") - 1, ids.indexOf("p1_DIRECTIONS_LAYER_ID"))
        assertEquals("#FF0000", line("p1")!!.lineColor.value)
        assertEquals(4f, line("p1")!!.lineWidth.value)
        // A solid line carries no dash array.
        assertNull(line("p1")!!.lineDasharray.value)
        assertEquals(2, map.lineCoordinates("p1").size)

        polyline.setPoints(arrayListOf(a, b, c))
        assertAt(c, map.lineCoordinates("p1")[2])
        polyline.setLineType(LineType.LINE_DOTTED)
        // The dotted type sets the dash array to [0.01, 2] and a round line cap.
        assertArrayEquals(arrayOf(0.01f, 2f), line("p1")!!.lineDasharray.value)
        assertEquals("round", line("p1")!!.lineCap.value)
        polyline.setColor("#00FF00")
        polyline.setWidth(8f)
        assertEquals("#00FF00", line("p1")!!.lineColor.value)
        assertEquals(8f, line("p1")!!.lineWidth.value)

        // After removal, a setter on the handle draws nothing, and the layer and the source, which
        // share one id, are both gone.
        polyline.removePolyline()
        polyline.setColor("#0000FF")
        assertNull(line("p1"))
        assertNull(style.getSource("p1_DIRECTIONS_LAYER_ID"))
    }

    @Test
    fun bezierCurveRunsBetweenItsEndsAndBendsAway() {
        val curve = shown.olaMap.addBezierCurve(BezierCurveOptions.Builder().setCurveId("c1")
            .setStartPoint(a).setEndPoint(b).setColor("#123456").build())!!

        // The curve's coordinates must begin at a and end at b. Its middle point must stray more
        // than 0.01 in latitude from the straight midpoint of 18.55.
        val points = map.lineCoordinates("c1")
        assertAt(a, points.first())
        assertAt(b, points.last())
        val middle = points[points.size / 2]
        assertTrue(abs(middle.latitude() - (a.latitude + b.latitude) / 2) > 0.01)
        assertEquals("#123456", line("c1")!!.lineColor.value)

        // setPoints recomputes the curve between the new ends b and c.
        curve.setPoints(b, c)
        assertAt(b, map.lineCoordinates("c1").first())
        assertAt(c, map.lineCoordinates("c1").last())
        curve.setWidth(3f)
        curve.setLineType(LineType.LINE_DOTTED)
        curve.setColor("#654321")
        assertEquals(3f, line("c1")!!.lineWidth.value)
        assertEquals("#654321", line("c1")!!.lineColor.value)
        assertArrayEquals(arrayOf(0.01f, 2f), line("c1")!!.lineDasharray.value)

        // After removal, setColor on the handle does not restore the layer.
        curve.removeBezierCurve()
        curve.setColor("#000000")
        assertNull(line("c1"))

        // Without an end point, addBezierCurve throws and leaves no layer behind for c2.
        assertThrows(Exception::class.java) {
            shown.olaMap.addBezierCurve(BezierCurveOptions.Builder().setCurveId("c2").setStartPoint(a).build())
        }
        assertNull(line("c2"))
    }

    @Test
    fun circleAnnotationFollowsItsHandleUntilRemoved() {
        val circle = shown.olaMap.addCircle(OlaCircleOptions.Builder().setOlaLatLng(a).setRadius(20f)
            .setColorHexCode("#FF0000").setCircleBlur(0.5f).setCircleOpacity(0.7f).build())!!
        // Reads the single circle annotation and compares its centre, radius, blur, opacity and
        // colour.
        fun assertCircle(center: OlaLatLng, radius: Float, color: String, blur: Float, opacity: Float) =
            map.circles().single().let {
                assertEquals(LatLng(center.latitude, center.longitude), it.latLng)
                assertEquals(listOf(radius, blur, opacity), listOf(it.circleRadius, it.circleBlur, it.circleOpacity))
                assertEquals(color, it.circleColor)
            }
        assertCircle(a, 20f, "#FF0000", 0.5f, 0.7f)

        circle.setRadius(30f)
        circle.setCenter(b)
        circle.setColor("#00FF00")
        circle.setBlur(0.1f)
        circle.setOpacity(0.3f)
        // An empty BorderOptions leaves the other circle properties as the setters above left
        // them.
        circle.setBorderOptions(BorderOptions.Builder().build())
        assertCircle(b, 30f, "#00FF00", 0.1f, 0.3f)

        // After removeCircle, setRadius on the handle adds no circle back.
        circle.removeCircle()
        circle.setRadius(40f)
        assertTrue(map.circles().isEmpty())
    }

    @Test
    fun polygonWithAHoleAndADottedBorderIsRedrawnAndRemoved() {
        // Both the outer ring and the hole end on their first point, so each ring is closed.
        val outer = arrayListOf(a, b, c, a)
        val hole = arrayListOf(OlaLatLng(18.55, 73.82), OlaLatLng(18.6, 73.84), OlaLatLng(18.62, 73.82), OlaLatLng(18.55, 73.82))
        val polygon = shown.olaMap.addPolygon(OlaPolygonOptions.Builder().setPolygonId("pg").setPoints(outer)
            .setColor("#FF0000").setOpacity(0.4f)
            .setPolygonHolesOptions(PolygonHolesOptions.Builder().setPoints(hole).build())
            .setBorderOptions(BorderOptions.Builder().setBorderLineType(LineType.LINE_DOTTED).setBorderColor("#0000FF").build())
            .build())!!

        val fill = style.getLayer("pg-POLYGON-LAYER-ID") as FillLayer
        // The hex colour "#FF0000" is stored as an rgba string with alpha 1.0, and the 0.4 opacity
        // goes into a separate fill-opacity property.
        assertEquals("rgba(255, 0, 0, 1.0)", fill.fillColor.value)
        assertEquals(0.4f, fill.fillOpacity.value)
        val shape = ((style.getSource("pg-POLYGON-SOURCE-ID") as GeoJsonSource).geoJson as Feature).geometry()
        // The polygon geometry holds two rings: the outer ring and the hole.
        assertEquals(2, (shape as com.mapbox.geojson.Polygon).coordinates().size)
        val border = style.getLayer("pg-lineLayer") as LineLayer
        assertEquals("#0000FF", border.lineColor.value)
        assertArrayEquals(arrayOf(0.01f, 2f), border.lineDasharray.value)

        polygon.setColor("#00FF00")
        assertEquals("rgba(0, 255, 0, 1.0)", (style.getLayer("pg-POLYGON-LAYER-ID") as FillLayer).fillColor.value)
        // Default border options remove the dotted border layer.
        polygon.setBorderOptions(BorderOptions.Builder().build())
        assertNull(style.getLayer("pg-lineLayer"))

        // Removal deletes every layer and source whose id starts with "pg-".
        polygon.removePolygon()
        assertTrue(style.layers.none { it.id.startsWith("pg-") })
        assertTrue(style.sources.none { it.id.startsWith("pg-") })

        // This hole ends at 18.56, 73.83 rather than at its first point 18.55, 73.82, so it is not
        // closed, and addPolygon must throw.
        val openHole = arrayListOf(OlaLatLng(18.55, 73.82), OlaLatLng(18.6, 73.84), OlaLatLng(18.62, 73.82), OlaLatLng(18.56, 73.83))
        assertThrows(Exception::class.java) {
            shown.olaMap.addPolygon(OlaPolygonOptions.Builder().setPolygonId("bad").setPoints(outer)
                .setPolygonHolesOptions(PolygonHolesOptions.Builder().setPoints(openHole).build()).build())
        }
    }
}
