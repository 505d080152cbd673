/*
 * Describes a map's setup surface, which covers Context initialization, attaching a view and a
 * status callback, and loading with MapControlSettings. It also covers later changes to style,
 * current-location display and UI settings.
 */
package com.ixtatix.mapsdk.interfaces

import android.content.Context
import com.ixtatix.mapsdk.camera.MapControlSettings
import com.ixtatix.mapsdk.model.OlaLatLng

interface IMap {

    fun initialize(context: Context)

    fun setMapView(mapView: IOlaMapView)

    fun getMapView(): IOlaMapView?

    fun getNativeMap(): INativeMap

    fun setMapStatusCallback(iMapStatusCallback: IMapStatusCallback)

    fun loadMap(mapControlSettings: MapControlSettings)

    fun setStyle(style: String)

    fun toggleCurrentLocation(enable: Boolean)

    fun getCurrentLocation(): OlaLatLng?

    fun getMapUiSettings(): MapControlSettings.Builder

    fun updateMapUiSettings(mapControlSettings: MapControlSettings)
}
