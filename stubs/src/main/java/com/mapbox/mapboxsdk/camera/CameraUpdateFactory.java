/*
 * Stand-in for MapLibre Android 10.3.1 (the real classes load a native renderer that cannot run on
 * the JVM): only what the SDK and its tests call, with the real binary signatures, keeping the map
 * state in memory and drawing nothing.
 */
package com.mapbox.mapboxsdk.camera;

import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.geometry.LatLngBounds;
import com.mapbox.mapboxsdk.maps.MapboxMap;

public final class CameraUpdateFactory {

    private CameraUpdateFactory() {
    }

    /** Keeps the map's current target, zoom, tilt, bearing and padding where the position leaves them unset. */
    public static CameraUpdate newCameraPosition(CameraPosition position) {
        return mapboxMap -> {
            CameraPosition current = mapboxMap.getCameraPosition();
            return new CameraPosition(
                    position.target != null ? position.target : current.target,
                    position.zoom != -1 ? position.zoom : current.zoom,
                    position.tilt != -1 ? position.tilt : current.tilt,
                    position.bearing != -1 ? position.bearing : current.bearing,
                    position.padding != null ? position.padding : current.padding);
        };
    }

    /**
     * Fits the bounds inside the map view less the padding: the bounds' centre becomes the target,
     * the padding the camera's padding, and the zoom the largest at which the bounds fit.
     */
    public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int paddingLeft, int paddingTop,
                                               int paddingRight, int paddingBottom) {
        // This fit is a flat mercator calculation that ignores the current bearing and tilt, while
        // MapLibre asks its native map for the fitting camera, which takes them into account.
        return mapboxMap -> {
            CameraPosition current = mapboxMap.getCameraPosition();
            double width = Math.max(1, mapboxMap.getProjection().getWidth() - paddingLeft - paddingRight);
            double height = Math.max(1, mapboxMap.getProjection().getHeight() - paddingTop - paddingBottom);
            double spanX = WebMercator.x(bounds.getLonEast()) - WebMercator.x(bounds.getLonWest());
            double spanY = WebMercator.y(bounds.getLatSouth()) - WebMercator.y(bounds.getLatNorth());
            double scale = Math.min(width / Math.max(spanX, 1e-12), height / Math.max(spanY, 1e-12));
            double zoom = Math.min(mapboxMap.getMaxZoomLevel(), Math.log(scale / WebMercator.TILE_SIZE) / Math.log(2));
            double centerX = (WebMercator.x(bounds.getLonEast()) + WebMercator.x(bounds.getLonWest())) / 2;
            double centerY = (WebMercator.y(bounds.getLatSouth()) + WebMercator.y(bounds.getLatNorth())) / 2;
            LatLng target = new LatLng(WebMercator.latitude(centerY), WebMercator.longitude(centerX));
            return new CameraPosition(target, zoom, current.tilt, current.bearing,
                    new double[]{paddingLeft, paddingTop, paddingRight, paddingBottom});
        };
    }
}
