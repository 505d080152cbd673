/*
 * A Mapbox MapView that also implements IOlaMapView, so MapboxMapImpl.setMapView can cast to it;
 * initialize only keeps the context.
 */
package com.ixtatix.mapsdk.view

import android.content.Context
import android.util.AttributeSet

import com.mapbox.mapboxsdk.maps.MapView
import com.ixtatix.mapsdk.interfaces.IMap
import com.ixtatix.mapsdk.interfaces.IOlaMapView

class MapboxMapView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = -1
) : MapView(context, attrs, defStyleAttr), IOlaMapView {

    private var context: Context? = null
    override fun initialize(iMap: IMap, context: Context) {
        this.context = context
    }

}
