package com.ixtatix.mapsdk.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.mapbox.mapboxsdk.module.http.HttpRequestUtil
import com.ixtatix.mapsdk.MapAccessTokenInterceptor
import com.ixtatix.mapsdk.MapFactory
import com.ixtatix.mapsdk.R
import com.ixtatix.mapsdk.camera.MapControlSettings
import com.ixtatix.mapsdk.interfaces.IMap
import com.ixtatix.mapsdk.interfaces.IMapStatusCallback
import com.ixtatix.mapsdk.interfaces.OlaMapCallback
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import okhttp3.Interceptor
import okhttp3.OkHttpClient

/**
 * Landing point for MapBox
 */
class OlaMapView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    //The Layout which contains the MapBoxView
    private var mapViewLayout: View? = null

    private lateinit var context: Context

    private var olaMapCallback: OlaMapCallback? = null

    //Map implementation behind the view
    private lateinit var map: IMap

    /**
     * This init method is used to initiate the map SDK
     *
     * @param context Used to inflate the layout and initialise the map
     */
    init {
        init(context)
    }

    /**
     * This method takes the context which is used to
     * Inflate the layout and use it for initialisation
     *
     * @param context Used to inflate the layout and initialise the map
     */
    private fun init(context: Context) {
        // The context is kept so getMap can hand it to the map view later.
        this.context = context
        val inflater: LayoutInflater = LayoutInflater.from(context)
        // The map is created and initialised before the layout is inflated, so it already exists
        // when getMap runs.
        map = MapFactory.getMapBoxMapImpl()
        map.initialize(context)
        // Inflating with this view as root attaches the layout here and returns this view itself.
        mapViewLayout = inflater.inflate(R.layout.map_layout, this)
    }

    /**
     * Method is used to get the instance of the map.
     * Developer also needs pass the callback and MapControlSettings
     *
     * @param apiKey Key attached to the map requests
     * @param olaMapCallback The callback after map is loaded
     *
     * @param mapControlSettings Developer can customise the ui element of the map
     */
    fun getMap(
        apiKey : String,
        olaMapCallback: OlaMapCallback,
        mapControlSettings: MapControlSettings = MapControlSettings.Builder().build()
    ) {
        this.olaMapCallback = olaMapCallback
        // If the layout lacks this id, nothing below runs and the callback is never called.
        val mapView = mapViewLayout?.findViewById<MapboxMapView>(R.id.mapVIew)
        // This replaces the HTTP client shared by the Mapbox module, so the key applies to every
        // map request in the process. It must come before loading so the first requests carry it.
        addInterceptor(listOf(MapAccessTokenInterceptor(apiKey = apiKey)))
        mapView?.initialize(map,context)
        mapView?.let {
            map.setMapView(it)
            // The status callback is registered before loading, so ready or error events from the
            // load reach it.
            map.setMapStatusCallback(object : IMapStatusCallback {

                override fun onMapReady(olaMap : OlaMap) {
                    // Callbacks always run on the main thread, whatever thread reports the event.
                    GlobalScope.launch(Dispatchers.Main) {
                        olaMapCallback.onMapReady(olaMap)
                    }

                }

                override fun onMapError(error: String) {
                    GlobalScope.launch(Dispatchers.Main) {
                        olaMapCallback.onMapError(error)
                    }
                }

            })
            map.loadMap(mapControlSettings)

        }

    }
    private fun addInterceptor(interceptors: List<Interceptor>) {
        val builder = OkHttpClient.Builder()
        interceptors.map { builder.addInterceptor(it) }
        HttpRequestUtil.setOkHttpClient(builder.build())
    }

}
