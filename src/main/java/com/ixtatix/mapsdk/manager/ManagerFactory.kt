/*
 * Builds and caches the map feature managers on top of the MapView from olaMapView and the
 * MapboxMap returned by nativeMap.getMap(). Each getter creates its manager on its first call and
 * then returns that same instance. Several getters call one another, so managers share
 * dependencies: the marker manager gets its SymbolManager through the OlaMapsManager, and the
 * Bézier curve manager reuses the polyline manager. Some constructors read the cameraManager field
 * directly, so getCameraManager must run before them for those managers to receive a camera
 * manager.
 */
package com.ixtatix.mapsdk.manager

import android.content.Context

import com.mapbox.mapboxsdk.maps.MapView
import com.mapbox.mapboxsdk.maps.MapboxMap
import com.mapbox.mapboxsdk.plugins.annotation.CircleManager
import com.mapbox.mapboxsdk.plugins.annotation.SymbolManager
import com.mapbox.mapboxsdk.plugins.markerview.MarkerViewManager
import com.ixtatix.mapsdk.interfaces.INativeMap
import com.ixtatix.mapsdk.interfaces.IOlaMapView
import com.ixtatix.mapsdk.listeners.OlaMapsCameraListenerManager
import com.ixtatix.mapsdk.listeners.OlaMapsListenerManager
import com.ixtatix.mapsdk.model.OlaMapsConfig
import com.ixtatix.mapsdk.utils.DataMapper
import com.ixtatix.mapsdk.utils.OlaMapsBrandingManager
import com.ixtatix.mapsdk.utils.PointGenerator

class ManagerFactory(private val context: Context, private val olaMapView: IOlaMapView?, private val nativeMap: INativeMap?) {
    private var markerManager: MarkerManager? = null
    private var circleManager: OlaCircleManager? = null
    private var polygonManager: PolygonManager? = null
    private var polyLineManager: PolyLineManager? = null
    private var animationHelper: MarkerAnimationHelper? = null
    private var bezierCurveManager: BezierCurveManager? = null
    private var olaMapsListenerManager: OlaMapsListenerManager? = null
    private var olaMapsCameraListenerManager: OlaMapsCameraListenerManager? =null
    private var olaMapsManager: OlaMapsManager? = null
    private var olaMapsBrandingManager: OlaMapsBrandingManager? = null
    private var symbolManager: SymbolManager? = null
    private var markerViewManager: MarkerViewManager? = null
    private var floatingPinManager: FloatingPinManager? = null
    private var cameraManager: CameraManager? = null

    /**
     * getMarkerManager and getCameraManager rebuild this with default builder settings whenever
     * they create a manager; only the marker manager receives it.
     */
    private var olaMapsConfig: OlaMapsConfig? = null
    private val dataMapper by lazy {
        DataMapper()
    }

    // Lazily creates and returns the MarkerManager
    internal fun getMarkerManager(): MarkerManager? {
        if(markerManager == null) {
            olaMapsConfig = OlaMapsConfig.Builder().build()
            // With a null olaMapView nothing is created, and the next call tries again with a
            // fresh config.
            olaMapView?.let {
                // cameraManager is passed as it stands, so it is null unless getCameraManager ran
                // earlier; getSymbolManager may create the OlaMapsManager as a side effect.
                markerManager = MarkerManager(context, it as MapView, nativeMap?.getMap() as MapboxMap,getSymbolManager(),
                    olaMapsConfig!!,cameraManager,InfoWindowManager(),getOlaMapsListenerManager())
            }
        }
        return markerManager
    }

    internal fun getPolygonManager(): PolygonManager? {
        // The map null check leaves the manager uncreated, returning null, until getMap yields a
        // map; a later call then builds it.
        if (polygonManager == null && nativeMap?.getMap() != null) {
            polygonManager = PolygonManager(nativeMap?.getMap() as MapboxMap, dataMapper)
        }
        return polygonManager
    }


    internal fun getPolyLineManager(): PolyLineManager? {
        if (polyLineManager == null && nativeMap?.getMap() != null) {
            polyLineManager = PolyLineManager(nativeMap?.getMap() as MapboxMap)
        }
        return polyLineManager
    }

    internal fun getBezierCurveManager(): BezierCurveManager? {
        // Shares the cached polyline manager, so curves and plain polylines go through one
        // instance.
        if (bezierCurveManager == null && getPolyLineManager() != null) {
            bezierCurveManager = BezierCurveManager(getPolyLineManager()!!)
        }
        return bezierCurveManager
    }

    internal fun getCameraManager(): CameraManager? {
        if (cameraManager == null) {
            olaMapsConfig = OlaMapsConfig.Builder().build()
            cameraManager = CameraManager(nativeMap?.getMap() as MapboxMap)
        }
        return cameraManager
    }

    internal fun getOlaMapsCameraListenerManager(): OlaMapsCameraListenerManager? {
        if (olaMapsCameraListenerManager == null && nativeMap?.getMap() != null) {
            olaMapsCameraListenerManager =
                OlaMapsCameraListenerManager(nativeMap?.getMap() as MapboxMap)
        }
        return olaMapsCameraListenerManager
    }

    internal fun getOlaMapsManager(): OlaMapsManager? {
        if (olaMapsManager == null) {
            // Like the marker manager, this takes whatever cameraManager currently holds rather
            // than creating one.
            olaMapsManager = OlaMapsManager(context,olaMapView as MapView,(nativeMap?.getMap() as MapboxMap),
                cameraManager,getOlaMapsBrandingManager())
        }
        return olaMapsManager
    }

    internal fun getOlaMapsBrandingManager(): OlaMapsBrandingManager? {
        if (olaMapsBrandingManager == null) {
            olaMapsBrandingManager = OlaMapsBrandingManager(olaMapView as MapView)
        }
        return olaMapsBrandingManager
    }

    private fun getSymbolManager(): SymbolManager? {
        if (symbolManager == null) {
            // Taken from the OlaMapsManager, so calling this creates that manager and its branding
            // manager if they do not exist yet.
            symbolManager = getOlaMapsManager()?.getSymbolManager()
        }
        return symbolManager
    }

    internal fun getCircleManager(): OlaCircleManager? {
        if (circleManager == null) {
            // The map's style must already be loaded, since both the annotation CircleManager and
            // this wrapper take it with a non-null assertion.
            circleManager = OlaCircleManager(
                nativeMap?.getMap() as MapboxMap,
                context,
                CircleManager(olaMapView as MapView, nativeMap?.getMap() as MapboxMap, (nativeMap?.getMap() as MapboxMap).style!!),
                (nativeMap?.getMap() as MapboxMap).style!!,
                dataMapper,
                PointGenerator()
            )
        }
        return circleManager
    }

    fun getOlaMapsListenerManager(): OlaMapsListenerManager? {
        if (olaMapsListenerManager == null) {
            olaMapsListenerManager = OlaMapsListenerManager(nativeMap?.getMap() as MapboxMap)
        }
        return olaMapsListenerManager
    }


}
