package com.ixtatix.mapsdk.model

/**
 * Line types are plain strings, and both option builders default to LINE_SOLID.
 */
class LineType {

    companion object {

        /**
         * For line path use a LINE_SOLID.
         */
        val LINE_SOLID = "LINE_SOLID"

        /**
         * For dotted line path use a LINE_DOTTED.
         */
        val LINE_DOTTED = "LINE_DOTTED"
    }

}
