package com.ixtatix.mapsdk.model

/**
 * This class is for bezier curve options
 */
class BezierCurveOptions private constructor(builder: Builder) {

    /**
     * Holds the same array instance the builder had, so changing its elements later also changes
     * the builder's array.
     */
    val lineDashArray: Array<Float>?

    var curveId: String = ""

    var color: String = ""

    var width: Float = 0F

    var startPoint: OlaLatLng? = null

    var endPoint: OlaLatLng? = null

    var lineType: String? = null

    var curveFactor: Float = 0F

    var etaMessage: String = ""

    var etaBgColor: String = ""

    var etaTextColor: String = ""

    /**
     * Values are read once, when build is called. Later builder calls do not change this object.
     */
    init {
        curveId = builder.getCurveId()
        color = builder.getColor()
        startPoint = builder.getStartPoint()
        endPoint = builder.getEndPoint()
        width = builder.getWidth()
        lineType = builder.getLineType()
        lineDashArray = builder.getLineDashArray()
        curveFactor = builder.getCurveFactor()
        etaMessage = builder.getEtaMessage()
        // Without an explicit eta background, the line color is used.
        etaBgColor = builder.getEtaBgColor() ?: builder.getColor()
        etaTextColor = builder.getEtaTextColor()
    }

    class Builder {
        /**
         * This is the default dash pattern. setLineDashArray ignores null, so the builder always
         * hands a non-null array to the options.
         */
        private var lineDashArray: Array<Float> = arrayOf(0.01f, 2f)

        private var curveId: String = ""

        private var color: String = "#0000FF"

        /**
         * Null means unset. The options then use the line color the builder holds at build time,
         * whatever order the setters were called in.
         */
        private var etaBgColor: String? = null

        private var etaTextColor: String = "#FFFFFF"

        /**
         * Start and end points stay null unless they are set, and build does not check them.
         */
        private var startPoint: OlaLatLng? = null

        private var endPoint: OlaLatLng? = null

        private var width: Float = 10F

        private var lineType: String? = LineType.LINE_SOLID

        private var curveFactor: Float = 0.5F

        private var etaMessage: String = ""

        fun getCurveId() = curveId

        fun getColor() = color

        fun getEtaBgColor() = etaBgColor

        fun getEtaTextColor() = etaTextColor

        fun getStartPoint() = startPoint

        fun getEndPoint() = endPoint

        fun getWidth() = width

        fun getLineType() = lineType

        fun getLineDashArray() = lineDashArray

        fun getCurveFactor() = curveFactor

        fun getEtaMessage() = etaMessage

        /**
         * This function is used for set line color.
         * @param color is used for bezier curve line color.
         */
        fun setColor(color: String) = apply { this.color = color }

        /**
         * This function is used for set eta distance message.
         * @param etaMessage is used for bezier curve eta distance message.
         */
        fun setEtaMessage(etaMessage: String) = apply { this.etaMessage = etaMessage }

        /**
         * This function is used for set eta background color.
         * @param etaBgColor is used for bezier curve eta background color.
         */
        fun setEtaBgColor(etaBgColor: String) = apply { this.etaBgColor = etaBgColor }

        /**
         * This function is used for set eta text color.
         * @param etaTextColor is used for bezier curve eta text color.
         */
        fun setEtaTextColor(etaTextColor: String) = apply { this.etaTextColor = etaTextColor }

        /**
         * This function is used for set bezier curve id.
         * @param curveId is used for bezier curve id to identify unique curve.
         */
        fun setCurveId(curveId: String) = apply { this.curveId = curveId }

        /**
         * This function is used for set bezier curve start point position.
         * @param startPoint is used for bezier curve start point position.
         */
        fun setStartPoint(startPoint: OlaLatLng) = apply { this.startPoint = startPoint }

        /**
         * This function is used for set line width.
         * @param width is used for bezier curve line width.
         */
        fun setWidth(width: Float) = apply { this.width = width }

        /**
         * This function is used for set bezier curve control point curve factor.
         * @param curveFactor is used for bezier curve control point curve factor.
         */
        fun setCurveFactor(curveFactor: Float) = apply { this.curveFactor = curveFactor }

        /**
         * This function is used for set bezier curve end point position.
         * @param endPoint is used for bezier curve end point position.
         */
        fun setEndPoint(endPoint: OlaLatLng) = apply { this.endPoint = endPoint }

        /**
         * This function is used for set bezier curve line type.
         * @param lineType is used for bezier curve line type.
         */
        fun setLineType(lineType: String?) = apply { this.lineType = lineType }

        /**
         * This function is used for set bezier curve line dash array.
         * @param lineDashArray is used for bezier curve line dash array.
         */
        fun setLineDashArray(lineDashArray: Array<Float>?) = apply { lineDashArray?.let { this.lineDashArray = lineDashArray } }

        /**
         * Each call makes a new options object from the current builder state, so one builder can
         * produce several curves.
         */
        fun build() = BezierCurveOptions(this)

    }

}
