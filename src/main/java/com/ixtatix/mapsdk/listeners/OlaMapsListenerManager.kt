package com.ixtatix.mapsdk.listeners

import com.mapbox.mapboxsdk.geometry.LatLng
import com.mapbox.mapboxsdk.maps.MapboxMap
import com.mapbox.mapboxsdk.plugins.annotation.OnSymbolClickListener
import com.mapbox.mapboxsdk.plugins.annotation.Symbol
import com.ixtatix.mapsdk.extensions.toOlaLatLng
import com.ixtatix.mapsdk.model.MarkerView
import com.ixtatix.mapsdk.model.OlaLatLng
import com.ixtatix.mapsdk.model.OlaMarkerOptions

/**
 * Forwards map clicks, long clicks, camera moves and symbol clicks to single Ola-named listeners,
 * converting LatLng to OlaLatLng on the way.
 */
class OlaMapsListenerManager(private val mapboxMap: MapboxMap?) :
        MapboxMap.OnMapLongClickListener,
        MapboxMap.OnMapClickListener,
        MapboxMap.OnCameraMoveListener,
        OnSymbolClickListener{

    private val TAG = "OlaMapsListenerManager"

    /**
     * Listener reacting when Map long clicked
     */
    fun interface OnOlaMapsLongClickedListener {
        /**
         * Map long clicked event
         */
        fun onOlaMapsLongClicked(olaLatLng: OlaLatLng)
    }

    /**
     * Listener reacting when Map clicked
     */
   fun interface OnOlaMapClickedListener {
       /**
        * Map clicked event
        */
        fun onOlaMapClicked(olaLatLng: OlaLatLng)
    }

    /**
     * Listener reacting when Map moved
     */
    fun interface OnOlaMapMovedListener {
        /**
         * Map moved event
         */
        fun onOlaMapMoved()
    }

    /**
     * Listener reacting when Marker clicked
     */
    fun interface OnMarkerClickedListener {
        /**
         * Marker clicked event
         */
        fun onMarkerClicked(markerView: MarkerView)
    }

    private var onMarkerClickedListener: OnMarkerClickedListener? = null

    private var onOlaMapsLongClickedListener: OnOlaMapsLongClickedListener? = null

    private var onOlaMapClickedListener: OnOlaMapClickedListener? = null

    private var onOlaMapMovedListener: OnOlaMapMovedListener? = null

    /**
     * Used to handle clicked events on markers.
     */
    fun setOnMarkerClickedListener(OnMarkerClickedListener: OnMarkerClickedListener?) {
        // Only stores the callback. Unlike the other setters it registers nothing with the map, so
        // symbol clicks arrive only where this manager is attached as a symbol click listener.
        onMarkerClickedListener = OnMarkerClickedListener
    }

    internal fun getOnMarkerClickedListener(): OnMarkerClickedListener? {
        return onMarkerClickedListener
    }

    /**
     * Used to handle OnOlaMapsLongClicked events on the Map
     */
    fun setOnMapLongClickedListener(onOlaMapsLongClickedListener: OnOlaMapsLongClickedListener?) {
        // Registers this manager once: an earlier registration is removed first. Passing null
        // leaves it unregistered, so clicks are no longer consumed here.
        mapboxMap?.removeOnMapLongClickListener(this)
        if (onOlaMapsLongClickedListener != null) mapboxMap?.addOnMapLongClickListener(this)
        this.onOlaMapsLongClickedListener = onOlaMapsLongClickedListener
    }

    internal fun getOnMapLongClickedListener(): OnOlaMapsLongClickedListener? {
        return onOlaMapsLongClickedListener
    }

    /**
     * Used to handle OnOlaMapClicked events on the Map
     */
    fun setOnMapClickedListener(onOlaMapClickedListener: OnOlaMapClickedListener?) {
        mapboxMap?.removeOnMapClickListener(this)
        if (onOlaMapClickedListener != null) mapboxMap?.addOnMapClickListener(this)
        this.onOlaMapClickedListener = onOlaMapClickedListener
    }

    internal fun getOnMapClickedListener(): OnOlaMapClickedListener? {
        return onOlaMapClickedListener
    }

    /**
     * Used to handle OnOlaMapMoved events on the Map
     */
    fun setOnMapMovedListener(onOlaMapMovedListener: OnOlaMapMovedListener?) {
        mapboxMap?.removeOnCameraMoveListener(this)
        if (onOlaMapMovedListener != null) mapboxMap?.addOnCameraMoveListener(this)
        this.onOlaMapMovedListener = onOlaMapMovedListener
    }

    internal fun getOnMapMovedListener(): OnOlaMapMovedListener? {
        return onOlaMapMovedListener
    }


    /**
     * Always returns true, consuming the click even when no listener is set. A null symbol gives a
     * null position and the id "null", because Kotlin's toString on null returns "null". The
     * symbol's icon image name fills the marker id slot.
     */
    override fun onAnnotationClick(symbol: Symbol?): Boolean {
        val clickerMarkerView = MarkerView(
                symbol?.latLng?.toOlaLatLng(), symbol?.iconImage.toString(), -1
        )
        getOnMarkerClickedListener()?.onMarkerClicked(clickerMarkerView)
        return true
    }

    /**
     * Unlike onAnnotationClick, the id comes from the options' markerId and the position from the
     * options. This also always returns true.
     */
    fun onLayerMarkedClicked(olaMarkerOptions: OlaMarkerOptions): Boolean {
        val clickerMarkerView = MarkerView(
                olaMarkerOptions.position, olaMarkerOptions.markerId, -1
        )
        getOnMarkerClickedListener()?.onMarkerClicked(clickerMarkerView)
        return true
    }
    /**
     * Returning true consumes the event, so listeners registered after this one are not notified.
     * The manager is registered only while a callback is set.
     */
    override fun onMapLongClick(point: LatLng): Boolean {
        getOnMapLongClickedListener()?.onOlaMapsLongClicked(point.toOlaLatLng())
        return true
    }

    override fun onMapClick(point: LatLng): Boolean {
        getOnMapClickedListener()?.onOlaMapClicked(point.toOlaLatLng())
        return true
    }

    /**
     * OlaMapsCameraListenerManager registers separately for the same camera-move event. This reads
     * the field directly, which matches the getter.
     */
    override fun onCameraMove() {
        onOlaMapMovedListener?.onOlaMapMoved()
    }
}
