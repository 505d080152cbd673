/*
 * Stand-in for MapLibre Android 10.3.1 (the real classes load a native renderer that cannot run on
 * the JVM): only what the SDK and its tests call, with the real binary signatures, keeping the map
 * state in memory and drawing nothing.
 */
package com.mapbox.mapboxsdk.maps;

import android.content.Context;
import android.graphics.PointF;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A FrameLayout holding one MapboxMap. A tap is a map click at that point; a press held past the
 * long-press timeout is a long click.
 */
public class MapView extends FrameLayout {
    private final MapboxMap mapboxMap = new MapboxMap(this);
    final List<OnDidFailLoadingMapListener> didFailLoadingMapListeners = new ArrayList<>();
    final List<OnDidFinishLoadingMapListener> didFinishLoadingMapListeners = new ArrayList<>();

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Hands the map over on the main looper. */
    public void getMapAsync(OnMapReadyCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onMapReady(mapboxMap));
    }

    public void addOnDidFailLoadingMapListener(OnDidFailLoadingMapListener listener) {
        didFailLoadingMapListeners.add(listener);
    }

    public void addOnDidFinishLoadingMapListener(OnDidFinishLoadingMapListener listener) {
        didFinishLoadingMapListeners.add(listener);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only the up event is read, so a press ends as a click or long click however far it
        // moved, and no drag or pinch moves the camera, unlike MapLibre, whose gesture detectors
        // pan, zoom and rotate.
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            PointF point = new PointF(event.getX(), event.getY());
            if (event.getEventTime() - event.getDownTime() >= ViewConfiguration.getLongPressTimeout()) {
                mapboxMap.onLongClick(point);
            } else {
                mapboxMap.onClick(point);
            }
        }
        return true;
    }

    public interface OnDidFailLoadingMapListener {
        void onDidFailLoadingMap(String errorMessage);
    }

    public interface OnDidFinishLoadingMapListener {
        void onDidFinishLoadingMap();
    }
}
