/*
 * Each switch drives one control; in the tests, the info icon maps to attribution and zoom maps to
 * zoom gestures.
 */
package com.ixtatix.mapsdk.interfaces

/**
 * Turns the map's UI controls on and off.
 */
interface IOlaUIToggle {

    fun toggleInfoIcon(enable: Boolean)

    fun toggleCompass(enable: Boolean)

    fun toggleZoom(enable: Boolean)
}
