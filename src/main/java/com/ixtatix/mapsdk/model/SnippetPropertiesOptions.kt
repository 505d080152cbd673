/*
 * Collects the look of a marker's info window into one read-only object. It covers corner radius,
 * background, text colors and sizes for the snippet and sub-snippet, stroke width and color, and
 * anchor. Callers create a Builder, chain any of its setters and call build(). The private
 * constructor makes build() the only way to create one. Any value left unset keeps its default
 * from the constants, and the anchor defaults to TOP.
 */
package com.ixtatix.mapsdk.model

import com.ixtatix.mapsdk.constants.DEFAULT_INFO_WINDOW_BACKGROUND_COLOR_HEX
import com.ixtatix.mapsdk.constants.DEFAULT_INFO_WINDOW_CORNER_RADIUS
import com.ixtatix.mapsdk.constants.DEFAULT_INFO_WINDOW_STROKE_COLOR_HEX
import com.ixtatix.mapsdk.constants.DEFAULT_INFO_WINDOW_STROKE_WIDTH
import com.ixtatix.mapsdk.constants.DEFAULT_INFO_WINDOW_TEXT_COLOR_HEX
import com.ixtatix.mapsdk.constants.DEFAULT_INFO_WINDOW_TEXT_SIZE
import com.ixtatix.mapsdk.manager.InfoWindowsAnchor

/**
 * Each property is copied from the builder once, at construction. All of them are Float, String or
 * enum values, so later setter calls on the same builder do not change an options object that was
 * already built.
 */
class SnippetPropertiesOptions private constructor(builder: Builder) {


    val radius: Float = builder.radius
    val infoWindowBackgroundColorHex: String = builder.infoWindowBackgroundColorHex
    val textColorHexCode: String = builder.textColorHexCode
    val snippetTextSize: Float = builder.snippetTextSize
    val subSnippedTextColorHexCode: String = builder.subSnippetTextColorHexCode
    val subSnippetTextSize: Float = builder.subSnippetTextSize
    val infoWindowStrokeWidth: Float = builder.infoWindowStrokeWidth
    val infoWindowStrokeColor: String = builder.infoWindowStrokeColor
    val infoWindowAnchor: InfoWindowsAnchor = builder.infoWindowAnchor

    /**
     * Fields can be read from outside but changed only through the set methods. Each set method
     * stores its value as given, with no checks, and returns this builder for chaining, e.g.
     * Builder().setSnippetTextSize(14f).setInfoWindowAnchor(InfoWindowsAnchor.TOP).build().
     */
    class Builder {
        var textColorHexCode = DEFAULT_INFO_WINDOW_TEXT_COLOR_HEX
            private set
        var snippetTextSize = DEFAULT_INFO_WINDOW_TEXT_SIZE
            private set
        /**
         * The sub-snippet starts with the same color and size constants as the main snippet text,
         * so both lines look alike until one of them is set.
         */
        var subSnippetTextColorHexCode = DEFAULT_INFO_WINDOW_TEXT_COLOR_HEX
            private set
        var subSnippetTextSize = DEFAULT_INFO_WINDOW_TEXT_SIZE
            private set
        var infoWindowStrokeWidth = DEFAULT_INFO_WINDOW_STROKE_WIDTH
            private set
        var infoWindowStrokeColor = DEFAULT_INFO_WINDOW_STROKE_COLOR_HEX
            private set
        var infoWindowBackgroundColorHex = DEFAULT_INFO_WINDOW_BACKGROUND_COLOR_HEX
            private set
        var infoWindowAnchor: InfoWindowsAnchor = InfoWindowsAnchor.TOP
            private set
        var radius: Float = DEFAULT_INFO_WINDOW_CORNER_RADIUS
            private set

        fun setSnippetTextSize(snippetTextSize: Float): Builder {
            this.snippetTextSize = snippetTextSize
            return this
        }

        fun setSubSnippetTextSize(subSnippetTextSize: Float): Builder {
            this.subSnippetTextSize = subSnippetTextSize
            return this
        }

        fun setInfoWindowRadius(radius: Float): Builder {
            this.radius = radius
            return this
        }

        fun setTextColorHexCode(textColorHexCode: String): Builder {
            this.textColorHexCode = textColorHexCode
            return this
        }

        fun setSubSnippetTextColorHexCode(subSnippetTextColorHexCode: String): Builder {
            this.subSnippetTextColorHexCode = subSnippetTextColorHexCode
            return this
        }

        fun setInfoWindowStrokeWidth(infoWindowStrokeWidth: Float): Builder {
            this.infoWindowStrokeWidth = infoWindowStrokeWidth
            return this
        }

        fun setInfoWindowStrokeColor(infoWindowStrokeColor: String): Builder {
            this.infoWindowStrokeColor = infoWindowStrokeColor
            return this
        }

        fun setInfoWindowBackgroundColorHex(infoWindowBackgroundColorHex: String): Builder {
            this.infoWindowBackgroundColorHex = infoWindowBackgroundColorHex
            return this
        }

        fun setInfoWindowAnchor(infoWindowAnchor: InfoWindowsAnchor): Builder {
            this.infoWindowAnchor = infoWindowAnchor
            return this
        }

        fun build(): SnippetPropertiesOptions {
            return SnippetPropertiesOptions(this)
        }
    }
}
