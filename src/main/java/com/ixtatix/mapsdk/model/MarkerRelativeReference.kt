/*
 * Defines exactly two relative positions, ABOVE and BELOW, as enum constants.
 */
package com.ixtatix.mapsdk.model

enum class MarkerRelativeReference {
    ABOVE,BELOW
}
