/*
 * Creates a new map implementation on each call, returning one typed as IMap and one as
 * IMapOlaMap.
 */
package com.ixtatix.mapsdk

import com.ixtatix.mapsdk.interfaces.IMap
import com.ixtatix.mapsdk.interfaces.IMapOlaMap
import com.ixtatix.mapsdk.view.MapboxMapImpl
import com.ixtatix.mapsdk.view.OlaMap

internal class MapFactory {
    companion object {
        fun getMapBoxMapImpl(): IMap = MapboxMapImpl()
        fun getOlaMap(): IMapOlaMap = OlaMap()
    }
}
