package com.ixtatix.mapsdk.interfaces

import com.ixtatix.mapsdk.listeners.OlaMapsListenerManager

/**
 * Long-click and click listeners accept null, but the marker listener parameter must be non-null.
 */
internal interface IMapListeners {
    /**
     * Sets Listener to get callbacks when map is long clicked
     *
     * @param onOlaMapsLongClickedListener Callback listener for map long clicks
     *
     */
    fun setOnMapLongClickedListener(onOlaMapsLongClickedListener: OlaMapsListenerManager.OnOlaMapsLongClickedListener?)

    /**
     *
     * Sets Listener to get callbacks when map is clicked
     *
     * @param onOlaMapClickedListener Callback listener for map clicks
     *
     */
    fun setOnMapClickedListener(onOlaMapClickedListener: OlaMapsListenerManager.OnOlaMapClickedListener?)

    /**
     * Sets a Listener to get the marker click callback.
     *
     * @param markerEventListener: MarkerEventListener
     */
    fun setMarkerListener(markerEventListener: MarkerEventListener)
}
