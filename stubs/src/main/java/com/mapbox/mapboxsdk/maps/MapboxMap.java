/*
 * Stand-in for MapLibre Android 10.3.1 (the real classes load a native renderer that cannot run on
 * the JVM): only what the SDK and its tests call, with the real binary signatures, keeping the map
 * state in memory and drawing nothing.
 */
package com.mapbox.mapboxsdk.maps;

import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;

import com.mapbox.geojson.Feature;
import com.mapbox.geojson.Point;
import com.mapbox.mapboxsdk.annotations.Polygon;
import com.mapbox.mapboxsdk.annotations.PolygonOptions;
import com.mapbox.mapboxsdk.camera.CameraPosition;
import com.mapbox.mapboxsdk.camera.CameraUpdate;
import com.mapbox.mapboxsdk.camera.CameraUpdateFactory;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.location.LocationComponent;
import com.mapbox.mapboxsdk.module.http.HttpRequestUtil;
import com.mapbox.mapboxsdk.style.layers.Layer;
import com.mapbox.mapboxsdk.style.sources.GeoJsonSource;
import com.mapbox.mapboxsdk.style.sources.Source;

import java.util.ArrayList;
import java.util.List;

/**
 * The map's state: style, camera, UI settings, listeners and legacy polygons. Camera updates
 * apply at once and call the move-started, move and idle listeners, then the callback.
 */
public final class MapboxMap {
    private final MapView mapView;
    private final UiSettings uiSettings = new UiSettings();
    private final Projection projection;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private CameraPosition cameraPosition = new CameraPosition(new LatLng(0, 0), 0, 0, 0, new double[4]);
    private double maxZoom = 25.5;
    private Style style;
    private int styleRequest;
    private final List<Style.OnStyleLoaded> awaitingStyle = new ArrayList<>();
    private final List<OnMapClickListener> mapClickListeners = new ArrayList<>();
    private final List<OnMapLongClickListener> mapLongClickListeners = new ArrayList<>();
    private final List<OnCameraMoveStartedListener> cameraMoveStartedListeners = new ArrayList<>();
    private final List<OnCameraMoveListener> cameraMoveListeners = new ArrayList<>();
    private final List<OnCameraMoveCanceledListener> cameraMoveCanceledListeners = new ArrayList<>();
    private final List<OnCameraIdleListener> cameraIdleListeners = new ArrayList<>();
    private final List<Polygon> polygons = new ArrayList<>();
    private long nextPolygonId;
    private LocationComponent locationComponent;
    private final List<Object> annotationManagers = new ArrayList<>();

    MapboxMap(MapView mapView) {
        this.mapView = mapView;
        this.projection = new Projection(this, mapView);
    }

    // Style

    public void setStyle(String uri) {
        setStyle(new Style.Builder().fromUri(uri), null);
    }

    /**
     * Loads the style off the main thread and takes it on the main looper; the latest request
     * wins. An empty URI gives a blank style.
     */
    public void setStyle(Style.Builder builder, Style.OnStyleLoaded callback) {
        int request = ++styleRequest;
        style = null;
        String uri = builder.getUri() == null ? "" : builder.getUri();
        new Thread(() -> {
            String json;
            String error = null;
            try {
                json = uri.isEmpty() ? Style.EMPTY_JSON : HttpRequestUtil.fetch(uri);
            } catch (Exception e) {
                json = null;
                error = "Failed to load style " + uri + ": " + e.getMessage();
            }
            String loadedJson = json;
            String failure = error;
            mainHandler.post(() -> {
                if (request != styleRequest) {
                    return;
                }
                Style loaded = null;
                String message = failure;
                if (message == null) {
                    try {
                        loaded = Style.fromJson(uri, loadedJson);
                    } catch (Exception e) {
                        message = "Unreadable style " + uri + ": " + e.getMessage();
                    }
                }
                if (loaded == null) {
                    for (MapView.OnDidFailLoadingMapListener listener : new ArrayList<>(mapView.didFailLoadingMapListeners)) {
                        listener.onDidFailLoadingMap(message);
                    }
                    return;
                }
                style = loaded;
                if (callback != null) {
                    callback.onStyleLoaded(loaded);
                }
                List<Style.OnStyleLoaded> waiting = new ArrayList<>(awaitingStyle);
                awaitingStyle.clear();
                for (Style.OnStyleLoaded onStyleLoaded : waiting) {
                    onStyleLoaded.onStyleLoaded(loaded);
                }
                for (MapView.OnDidFinishLoadingMapListener listener : new ArrayList<>(mapView.didFinishLoadingMapListeners)) {
                    listener.onDidFinishLoadingMap();
                }
            });
        }, "style-loader").start();
    }

    public Style getStyle() {
        return style;
    }

    /** Runs now when a style is loaded, otherwise once one loads. */
    public void getStyle(Style.OnStyleLoaded onStyleLoaded) {
        if (style != null) {
            onStyleLoaded.onStyleLoaded(style);
        } else {
            awaitingStyle.add(onStyleLoaded);
        }
    }

    // Camera

    public CameraPosition getCameraPosition() {
        return cameraPosition;
    }

    public void setCameraPosition(CameraPosition cameraPosition) {
        moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
    }

    public final void moveCamera(CameraUpdate update) {
        applyCamera(update, null);
    }

    /**
     * The duration is ignored here and in the other ease and animate overloads: the camera takes
     * its end position at once, unlike MapLibre, which moves it over durationMs and calls the move
     * listeners along the way.
     */
    public final void easeCamera(CameraUpdate update, int durationMs) {
        applyCamera(update, null);
    }

    public final void easeCamera(CameraUpdate update, int durationMs, CancelableCallback callback) {
        applyCamera(update, callback);
    }

    public final void animateCamera(CameraUpdate update) {
        applyCamera(update, null);
    }

    public final void animateCamera(CameraUpdate update, int durationMs, CancelableCallback callback) {
        applyCamera(update, callback);
    }

    /** Pans the map content by the given pixels. */
    public void scrollBy(float x, float y, long duration) {
        // The duration is ignored and the pan lands at once, unlike MapLibre, which scrolls over
        // the given time.
        PointF centre = projection.toScreenLocation(cameraPosition.target);
        LatLng target = projection.fromScreenLocation(new PointF(centre.x - x, centre.y - y));
        applyCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition.Builder().target(target).build()), null);
    }

    /**
     * Empty here because no move outlasts its call, unlike MapLibre, which stops a running fling.
     */
    public void cancelAllVelocityAnimations() {
    }

    /** Camera moves here finish at once, so there is nothing to stop; the cancel is still reported. */
    public void cancelTransitions() {
        for (OnCameraMoveCanceledListener listener : new ArrayList<>(cameraMoveCanceledListeners)) {
            listener.onCameraMoveCanceled();
        }
    }

    private void applyCamera(CameraUpdate update, CancelableCallback callback) {
        for (OnCameraMoveStartedListener listener : new ArrayList<>(cameraMoveStartedListeners)) {
            listener.onCameraMoveStarted(OnCameraMoveStartedListener.REASON_API_ANIMATION);
        }
        CameraPosition next = update.getCameraPosition(this);
        cameraPosition = new CameraPosition(next.target, Math.min(next.zoom, maxZoom), next.tilt, next.bearing, next.padding);
        for (OnCameraMoveListener listener : new ArrayList<>(cameraMoveListeners)) {
            listener.onCameraMove();
        }
        for (OnCameraIdleListener listener : new ArrayList<>(cameraIdleListeners)) {
            listener.onCameraIdle();
        }
        // Only onFinish is ever called, since no move here can be cut short, while MapLibre calls
        // onCancel when a later camera change or gesture interrupts one.
        if (callback != null) {
            callback.onFinish();
        }
    }

    public void setMaxZoomPreference(double maxZoom) {
        this.maxZoom = maxZoom;
    }

    public double getMaxZoomLevel() {
        return maxZoom;
    }

    public Projection getProjection() {
        return projection;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public LocationComponent getLocationComponent() {
        if (locationComponent == null) {
            locationComponent = new LocationComponent(this);
        }
        return locationComponent;
    }

    /** The point features of the given layers' GeoJSON sources whose screen position lies in the box. */
    public List<Feature> queryRenderedFeatures(RectF box, String... layerIds) {
        List<Feature> found = new ArrayList<>();
        if (style == null) {
            return found;
        }
        // With no layer ids the loop is skipped and nothing is found, unlike MapLibre, which then
        // queries every layer.
        for (String layerId : layerIds) {
            Layer layer = style.getLayer(layerId);
            Source source = layer == null ? null : style.getSource(layer.getSourceId());
            if (!(source instanceof GeoJsonSource)) {
                continue;
            }
            for (Feature feature : ((GeoJsonSource) source).features()) {
                // Only point geometries are tested, by their exact screen position against the
                // box, unlike MapLibre, which tests what was drawn, including icon and line
                // extents, and applies layer filters.
                if (feature.geometry() instanceof Point) {
                    Point point = (Point) feature.geometry();
                    PointF pixel = projection.toScreenLocation(new LatLng(point.latitude(), point.longitude()));
                    if (box.contains(pixel.x, pixel.y)) {
                        found.add(feature);
                    }
                }
            }
        }
        return found;
    }

    // Clicks

    public void addOnMapClickListener(OnMapClickListener listener) {
        mapClickListeners.add(listener);
    }

    public void removeOnMapClickListener(OnMapClickListener listener) {
        mapClickListeners.remove(listener);
    }

    public void addOnMapLongClickListener(OnMapLongClickListener listener) {
        mapLongClickListeners.add(listener);
    }

    public void removeOnMapLongClickListener(OnMapLongClickListener listener) {
        mapLongClickListeners.remove(listener);
    }

    void onClick(PointF point) {
        dispatch(mapClickListeners, point, OnMapClickListener::onMapClick);
    }

    void onLongClick(PointF point) {
        dispatch(mapLongClickListeners, point, OnMapLongClickListener::onMapLongClick);
    }

    /** Listeners run in order until one returns true. */
    private <L> void dispatch(List<L> listeners, PointF point, java.util.function.BiPredicate<L, LatLng> call) {
        LatLng latLng = projection.fromScreenLocation(point);
        for (L listener : new ArrayList<>(listeners)) {
            if (call.test(listener, latLng)) {
                return;
            }
        }
    }

    // Camera listeners

    public void addOnCameraMoveStartedListener(OnCameraMoveStartedListener listener) {
        cameraMoveStartedListeners.add(listener);
    }

    public void removeOnCameraMoveStartedListener(OnCameraMoveStartedListener listener) {
        cameraMoveStartedListeners.remove(listener);
    }

    public void addOnCameraMoveListener(OnCameraMoveListener listener) {
        cameraMoveListeners.add(listener);
    }

    public void removeOnCameraMoveListener(OnCameraMoveListener listener) {
        cameraMoveListeners.remove(listener);
    }

    public void addOnCameraMoveCancelListener(OnCameraMoveCanceledListener listener) {
        cameraMoveCanceledListeners.add(listener);
    }

    public void removeOnCameraMoveCancelListener(OnCameraMoveCanceledListener listener) {
        cameraMoveCanceledListeners.remove(listener);
    }

    public void addOnCameraIdleListener(OnCameraIdleListener listener) {
        cameraIdleListeners.add(listener);
    }

    public void removeOnCameraIdleListener(OnCameraIdleListener listener) {
        cameraIdleListeners.remove(listener);
    }

    /** Stand-in only: the annotation managers made on this map, in the order they were made. */
    public List<Object> getAnnotationManagers() {
        return annotationManagers;
    }

    // Legacy polygons

    public Polygon addPolygon(PolygonOptions polygonOptions) {
        Polygon polygon = polygonOptions.getPolygon();
        polygon.setId(nextPolygonId++);
        polygons.add(polygon);
        return polygon;
    }

    public List<Polygon> getPolygons() {
        return new ArrayList<>(polygons);
    }

    public void removePolygon(Polygon polygon) {
        polygons.remove(polygon);
    }

    public interface OnMapClickListener {
        boolean onMapClick(LatLng point);
    }

    public interface OnMapLongClickListener {
        boolean onMapLongClick(LatLng point);
    }

    public interface OnCameraMoveStartedListener {
        int REASON_API_GESTURE = 1;
        int REASON_DEVELOPER_ANIMATION = 2;
        int REASON_API_ANIMATION = 3;

        void onCameraMoveStarted(int reason);
    }

    public interface OnCameraMoveListener {
        void onCameraMove();
    }

    public interface OnCameraMoveCanceledListener {
        void onCameraMoveCanceled();
    }

    public interface OnCameraIdleListener {
        void onCameraIdle();
    }

    public interface CancelableCallback {
        void onCancel();

        void onFinish();
    }
}
