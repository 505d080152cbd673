/*
 * Stand-in for MapLibre Android 10.3.1 (the real classes load a native renderer that cannot run on
 * the JVM): only what the SDK and its tests call, with the real binary signatures, keeping the map
 * state in memory and drawing nothing.
 */
package com.mapbox.mapboxsdk.maps;

import android.view.Gravity;

/**
 * Holds each flag, the compass gravity and the four compass margins as plain fields, with every
 * flag starting true and the margins at zero; its setters only store the value, unlike MapLibre,
 * whose UiSettings also applies them to the map's gestures and to its compass, logo and
 * attribution views.
 */
public final class UiSettings {
    private boolean rotateGesturesEnabled = true;
    private boolean scrollGesturesEnabled = true;
    private boolean zoomGesturesEnabled = true;
    private boolean tiltGesturesEnabled = true;
    private boolean doubleTapGesturesEnabled = true;
    private boolean compassEnabled = true;
    private boolean attributionEnabled = true;
    private boolean logoEnabled = true;
    private int compassGravity = Gravity.TOP | Gravity.END;
    private final int[] compassMargins = new int[4];

    public boolean isRotateGesturesEnabled() {
        return rotateGesturesEnabled;
    }

    public void setRotateGesturesEnabled(boolean enabled) {
        rotateGesturesEnabled = enabled;
    }

    public boolean isScrollGesturesEnabled() {
        return scrollGesturesEnabled;
    }

    public void setScrollGesturesEnabled(boolean enabled) {
        scrollGesturesEnabled = enabled;
    }

    public boolean isZoomGesturesEnabled() {
        return zoomGesturesEnabled;
    }

    public void setZoomGesturesEnabled(boolean enabled) {
        zoomGesturesEnabled = enabled;
    }

    public boolean isTiltGesturesEnabled() {
        return tiltGesturesEnabled;
    }

    public void setTiltGesturesEnabled(boolean enabled) {
        tiltGesturesEnabled = enabled;
    }

    public boolean isDoubleTapGesturesEnabled() {
        return doubleTapGesturesEnabled;
    }

    public void setDoubleTapGesturesEnabled(boolean enabled) {
        doubleTapGesturesEnabled = enabled;
    }

    public boolean isCompassEnabled() {
        return compassEnabled;
    }

    public void setCompassEnabled(boolean enabled) {
        compassEnabled = enabled;
    }

    public boolean isAttributionEnabled() {
        return attributionEnabled;
    }

    public void setAttributionEnabled(boolean enabled) {
        attributionEnabled = enabled;
    }

    public boolean isLogoEnabled() {
        return logoEnabled;
    }

    public void setLogoEnabled(boolean enabled) {
        logoEnabled = enabled;
    }

    public int getCompassGravity() {
        return compassGravity;
    }

    public void setCompassGravity(int gravity) {
        compassGravity = gravity;
    }

    public void setCompassMargins(int left, int top, int right, int bottom) {
        compassMargins[0] = left;
        compassMargins[1] = top;
        compassMargins[2] = right;
        compassMargins[3] = bottom;
    }

    public int getCompassMarginTop() {
        return compassMargins[1];
    }

    public int getCompassMarginRight() {
        return compassMargins[2];
    }

    public void setAllGesturesEnabled(boolean enabled) {
        setScrollGesturesEnabled(enabled);
        setRotateGesturesEnabled(enabled);
        setTiltGesturesEnabled(enabled);
        setZoomGesturesEnabled(enabled);
        setDoubleTapGesturesEnabled(enabled);
    }
}
