/*
 * Adds a traffic-aware polyline from nullable options, and removes a traffic polyline by its
 * string id.
 */
package com.ixtatix.mapsdk.interfaces

import com.ixtatix.mapsdk.model.OlaTrafficPolylineOptions

  interface ITrafficPolyline {

      fun addTrafficEnabledPolyline(trafficPolylineOptions: OlaTrafficPolylineOptions?)

      fun removeTrafficPolyline(polylineId: String)

  }
