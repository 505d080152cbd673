package com.ixtatix.mapsdk.model

/**
 * This class is for border options
 */
class BorderOptions private constructor(builder: Builder) {
    val borderLineDashArray: Array<Float>?

    var borderLineType: String? = null

    var borderColor: String = ""

    var borderWidth: Float = 0F

    /**
     * Values are copied once at build time. The dash array is shared with the builder, not copied.
     */
    init {
        borderLineType = builder.getBorderLineType()
        borderColor = builder.getBorderColor()
        borderWidth = builder.getBorderWidth()
        borderLineDashArray = builder.getBorderLineDashArray()
    }

    class Builder {
        private var borderLineType: String? = LineType.LINE_SOLID

        /**
         * Same default dash pattern as the bezier curve builder. The nullable setter keeps this
         * value when it is passed null.
         */
        private var borderLineDashArray: Array<Float> = arrayOf(0.01f, 2f)

        private var borderWidth: Float = 2.0F

        private var borderColor: String = "#000000"

        fun getBorderLineType() = borderLineType
        fun getBorderLineDashArray() = borderLineDashArray
        /**
         * Returns Unit, unlike the nullable overload below. A non-null array argument resolves to
         * this overload, so that call cannot be chained.
         */
        fun setBorderLineDashArray(borderLineDashArray: Array<Float>) {
            this.borderLineDashArray = borderLineDashArray
        }
        fun getBorderWidth() = borderWidth

        fun getBorderColor() = borderColor

        /**
         * This function is used for set border line type.
         * @param borderLineType is used to connect two different point using line path and dash line.
         */
        fun setBorderLineType(borderLineType: String?) = apply { this.borderLineType = borderLineType }

        /**
         * This function is used for set border line dash array.
         * @param borderLineDashArray is used to set border line dash array.
         */
        fun setBorderLineDashArray(borderLineDashArray: Array<Float>?) = apply { borderLineDashArray?.let { this.borderLineDashArray = borderLineDashArray } }

        /**
         * This function is used for set border line color.
         * @param borderColor is color used to set line path color.
         */
        fun setBorderColor(borderColor: String) = apply { this.borderColor = borderColor }

        /**
         * This function is used for set border line width.
         * @param borderWidth is width used to set line path width.
         */
        fun setBorderWidth(borderWidth: Float) = apply { this.borderWidth = borderWidth }

        fun build() = BorderOptions(this)
    }

}
