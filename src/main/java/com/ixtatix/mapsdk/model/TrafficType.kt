/*
 * Holds the four traffic level names as string constants.
 */
package com.ixtatix.mapsdk.model

class TrafficType {
    companion object {
        const val JAM = "jam"
        const val HEAVY = "heavy"
        const val MODERATE = "moderate"
        const val LOW = "low"
    }
}
