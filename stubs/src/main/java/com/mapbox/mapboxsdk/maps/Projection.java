/*
 * Stand-in for MapLibre Android 10.3.1 (the real classes load a native renderer that cannot run on
 * the JVM): only what the SDK and its tests call, with the real binary signatures, keeping the map
 * state in memory and drawing nothing.
 */
package com.mapbox.mapboxsdk.maps;

import android.graphics.PointF;

import com.mapbox.mapboxsdk.camera.CameraPosition;
import com.mapbox.mapboxsdk.camera.WebMercator;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.geometry.LatLngBounds;
import com.mapbox.mapboxsdk.geometry.VisibleRegion;

/**
 * Web mercator at the view's size: the camera target sits at the centre of the view less the
 * camera's padding. Bearing and tilt are not drawn.
 */
public class Projection {
    private final MapboxMap mapboxMap;
    private final MapView mapView;

    Projection(MapboxMap mapboxMap, MapView mapView) {
        this.mapboxMap = mapboxMap;
        this.mapView = mapView;
    }

    public float getWidth() {
        return mapView.getWidth();
    }

    public float getHeight() {
        return mapView.getHeight();
    }

    private double[] centre() {
        double[] padding = mapboxMap.getCameraPosition().padding;
        double left = padding == null ? 0 : padding[0];
        double top = padding == null ? 0 : padding[1];
        double right = padding == null ? 0 : padding[2];
        double bottom = padding == null ? 0 : padding[3];
        return new double[]{left + (getWidth() - left - right) / 2, top + (getHeight() - top - bottom) / 2};
    }

    public PointF toScreenLocation(LatLng location) {
        CameraPosition camera = mapboxMap.getCameraPosition();
        double world = WebMercator.worldSize(camera.zoom);
        double[] centre = centre();
        double x = (WebMercator.x(location.getLongitude()) - WebMercator.x(camera.target.getLongitude())) * world;
        double y = (WebMercator.y(location.getLatitude()) - WebMercator.y(camera.target.getLatitude())) * world;
        return new PointF((float) (centre[0] + x), (float) (centre[1] + y));
    }

    public LatLng fromScreenLocation(PointF point) {
        CameraPosition camera = mapboxMap.getCameraPosition();
        double world = WebMercator.worldSize(camera.zoom);
        double[] centre = centre();
        double x = WebMercator.x(camera.target.getLongitude()) + (point.x - centre[0]) / world;
        double y = WebMercator.y(camera.target.getLatitude()) + (point.y - centre[1]) / world;
        return new LatLng(WebMercator.latitude(y), WebMercator.longitude(x));
    }

    public VisibleRegion getVisibleRegion() {
        LatLng farLeft = fromScreenLocation(new PointF(0, 0));
        LatLng farRight = fromScreenLocation(new PointF(getWidth(), 0));
        LatLng nearLeft = fromScreenLocation(new PointF(0, getHeight()));
        LatLng nearRight = fromScreenLocation(new PointF(getWidth(), getHeight()));
        return new VisibleRegion(farLeft, farRight, nearLeft, nearRight, LatLngBounds.from(
                farLeft.getLatitude(), farRight.getLongitude(), nearLeft.getLatitude(), nearLeft.getLongitude()));
    }
}
