/*
 * Stand-in for MapLibre Android 10.3.1 (the real classes load a native renderer that cannot run on
 * the JVM): only what the SDK and its tests call, with the real binary signatures, keeping the map
 * state in memory and drawing nothing.
 */
package com.mapbox.mapboxsdk.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

import com.mapbox.mapboxsdk.camera.CameraPosition;
import com.mapbox.mapboxsdk.camera.CameraUpdateFactory;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.location.engine.LocationEngineRequest;
import com.mapbox.mapboxsdk.location.modes.CameraMode;
import com.mapbox.mapboxsdk.location.modes.RenderMode;
import com.mapbox.mapboxsdk.maps.MapboxMap;

/**
 * With the default engine, an enabled component takes fixes from Android's GPS provider at the
 * request's interval; a tracking camera mode moves the camera to each fix. Every call but
 * activation throws until the component is activated.
 */
public final class LocationComponent {
    private final MapboxMap mapboxMap;
    private LocationComponentActivationOptions activationOptions;
    private LocationComponentOptions options;
    private boolean enabled;
    private int renderMode = RenderMode.NORMAL;
    private int cameraMode = CameraMode.NONE;
    private Location lastLocation;
    private final LocationListener engineListener = this::onLocation;

    public LocationComponent(MapboxMap mapboxMap) {
        this.mapboxMap = mapboxMap;
    }

    public void activateLocationComponent(LocationComponentActivationOptions activationOptions) {
        stopEngine();
        this.activationOptions = activationOptions;
        this.options = activationOptions.locationComponentOptions();
        if (enabled) {
            startEngine();
        }
    }

    public boolean isLocationComponentActivated() {
        return activationOptions != null;
    }

    private void checkActivationState() {
        if (activationOptions == null) {
            throw new LocationComponentNotInitializedException();
        }
    }

    public void setLocationComponentEnabled(boolean enabled) {
        checkActivationState();
        if (enabled && !this.enabled) {
            this.enabled = true;
            startEngine();
        } else if (!enabled && this.enabled) {
            this.enabled = false;
            stopEngine();
        }
    }

    public boolean isLocationComponentEnabled() {
        checkActivationState();
        return enabled;
    }

    public void setRenderMode(int renderMode) {
        checkActivationState();
        this.renderMode = renderMode;
    }

    public int getRenderMode() {
        checkActivationState();
        return renderMode;
    }

    public void setCameraMode(int cameraMode) {
        checkActivationState();
        this.cameraMode = cameraMode;
        if (lastLocation != null) {
            followCamera(lastLocation);
        }
    }

    public int getCameraMode() {
        checkActivationState();
        return cameraMode;
    }

    public void applyStyle(LocationComponentOptions options) {
        checkActivationState();
        this.options = options;
    }

    public LocationComponentOptions getLocationComponentOptions() {
        checkActivationState();
        return options;
    }

    public void forceLocationUpdate(Location location) {
        checkActivationState();
        if (location != null) {
            onLocation(location);
        }
    }

    public Location getLastKnownLocation() {
        checkActivationState();
        return lastLocation;
    }

    private void onLocation(Location location) {
        lastLocation = location;
        followCamera(location);
    }

    /**
     * The camera jumps to the fix's position and keeps its zoom, tilt and bearing. MapLibre
     * animates tracking, and its compass and GPS tracking modes also turn the bearing.
     */
    private void followCamera(Location location) {
        if (cameraMode >= CameraMode.TRACKING) {
            mapboxMap.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition.Builder()
                    .target(new LatLng(location.getLatitude(), location.getLongitude())).build()));
        }
    }

    @SuppressWarnings("MissingPermission")
    private void startEngine() {
        if (!activationOptions.useDefaultLocationEngine()) {
            return;
        }
        LocationManager locationManager = locationManager();
        LocationEngineRequest request = activationOptions.locationEngineRequest();
        Location last = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        if (last != null && lastLocation == null) {
            onLocation(last);
        }
        locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, request.getInterval(), 0f,
                engineListener, Looper.getMainLooper());
    }

    private void stopEngine() {
        if (activationOptions != null && activationOptions.useDefaultLocationEngine()) {
            locationManager().removeUpdates(engineListener);
        }
    }

    private LocationManager locationManager() {
        return (LocationManager) activationOptions.context().getSystemService(Context.LOCATION_SERVICE);
    }
}
