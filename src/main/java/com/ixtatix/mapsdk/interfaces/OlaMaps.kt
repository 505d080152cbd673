/*
 * Internal aggregate interface that declares no members of its own and only combines the eleven
 * listed interfaces into one type.
 */
package com.ixtatix.mapsdk.interfaces

internal interface OlaMaps:
        IOlaMarkerView,
        IOlaPolyline,
        IOlaFloatingPin,
        IOlaUIToggle,
        IOlaCamera,
        IMapListeners,
        ICircleOptions,
        IOlaPolygon,
        IMarkerAnimationHelper,
        IBrandingView,
        ITrafficPolyline
