/*
 * Holds a 30,000 ms reroute retry threshold and a layer id string.
 */
package com.ixtatix.mapsdk.constants

internal class Constants {
    companion object {
        const val REROUTE_TIMEOUT_RETRY_THRESHOLD: Long = 30 * 1000

        const val COUNTRY_LAYER_ABOVE_ID = "country_1"
    }
}
