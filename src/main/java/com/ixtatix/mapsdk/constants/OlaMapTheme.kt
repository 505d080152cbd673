/*
 * Holds map theme name strings and hands out the light theme name through getTheme.
 */
package com.ixtatix.mapsdk.constants

class OlaMapTheme {
    companion object {
        private const val THEME_ECLIPSE_DARK = "eclipse-dark"
        private const val THEME_ECLIPSE_LIGHT = "eclipse-light"

        fun getTheme(themeIdentifier: String = THEME_ECLIPSE_LIGHT): String {
            return THEME_ECLIPSE_LIGHT
        }
    }
}
