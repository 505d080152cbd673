/*
 * Renders a marker icon with an optional info bubble into a bitmap for use as a map symbol.
 * getInfoView inflates one of two layouts by anchor and fills and styles the bubble texts from the
 * marker's snippet options. It then places the bubble arrow by the snippet's text width and picks
 * the icon. Last, generateSymbol measures, lays out and draws the view offscreen. The view is
 * never attached to a window, so the bitmap is the only output, and it is null when the view
 * measures to zero in either direction.
 */
package com.ixtatix.mapsdk.manager

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.mapbox.mapboxsdk.annotations.BubbleLayout
import com.ixtatix.mapsdk.R
import com.ixtatix.mapsdk.model.OlaMarkerOptions
import com.ixtatix.mapsdk.model.SnippetPropertiesOptions

class InfoWindowManager {


    fun getInfoView(
        context: Context?,
        olaMarkerOptions: OlaMarkerOptions,
        showInfoWindow: Boolean,
    ): Bitmap? {

        val layoutInflater = LayoutInflater.from(context)
        val snippetPropertiesOptions = olaMarkerOptions.snippetPropertiesOptions

        // Only BOTTOM selects the bottom-anchored layout; TOP and missing options both get the
        // default one.
        val view =
            if (snippetPropertiesOptions?.infoWindowAnchor == InfoWindowsAnchor.BOTTOM) {
                layoutInflater.inflate(R.layout.layout_info_window_bottom_anchor, null)
            } else layoutInflater.inflate(R.layout.layout_info_window, null)

        val bubbleLayout = view.findViewById<BubbleLayout>(R.id.bubbleLayout)
        // The bubble is filled only when showInfoWindow is true and a snippet exists. Otherwise it
        // is made INVISIBLE rather than GONE, so it still takes its space, and the bitmap keeps
        // the same size and icon placement either way.
        if (showInfoWindow && olaMarkerOptions.snippet != null) {
            setInfoWindowLayoutProperties(bubbleLayout, olaMarkerOptions.snippetPropertiesOptions)
            val snippetText = olaMarkerOptions.snippet
            val infoWindowSnippet = view.findViewById<TextView>(R.id.infoWindowSnippet)
            infoWindowSnippet.text = snippetText
            setInfoWindowSnippetProperties(infoWindowSnippet, olaMarkerOptions.snippetPropertiesOptions)
            if (olaMarkerOptions.subSnippet != null) {
                val infoWindowSubSnippet = view.findViewById<TextView>(R.id.infoWindowSubSnippet)
                // The sub-snippet view is made visible here only when a sub-snippet exists.
                infoWindowSubSnippet.visibility = View.VISIBLE
                infoWindowSubSnippet.text = olaMarkerOptions.subSnippet
                setInfoWindowSubSnippetProperties(infoWindowSubSnippet, olaMarkerOptions.snippetPropertiesOptions)
            }
            // The width is measured after the snippet styling above, so the configured text size
            // counts. The arrow sits at half the snippet's text width: text 180 px wide puts it at
            // 90. The sub-snippet's width is not considered.
            val bounds = Rect()
            val textPaint = infoWindowSnippet.paint
            snippetText?.let {
                textPaint.getTextBounds(it, 0, snippetText.length, bounds)
            }
            val padding = bounds.width() / 2
            bubbleLayout.setArrowPosition(padding.toFloat())
        } else {
            bubbleLayout.visibility = View.INVISIBLE
        }

        val markerView = view.findViewById<ImageView>(R.id.markerView)

        val iconIntRes = olaMarkerOptions.iconIntRes
        val iconBitmap = olaMarkerOptions.iconBitmap
        // Icon precedence is the resource id, then the bitmap, then the built-in pin.
        when {
            iconIntRes != null -> {
                markerView.setImageResource(iconIntRes)
            }
            iconBitmap != null -> {
                markerView.setImageBitmap(iconBitmap)
            }
            else -> {
                markerView.setImageResource(R.drawable.ic_pin)
            }
        }

        // Rotation applies to the icon view alone, not to the bubble.
        markerView.rotation = olaMarkerOptions.iconRotation

        return generateSymbol(view)
    }


    /**
     * Leaves the text unstyled when either argument is null. Color.parseColor throws
     * IllegalArgumentException for a string it cannot parse, and textSize is read in scaled
     * pixels.
     */
    private fun setInfoWindowSubSnippetProperties(
        infoWindowSubSnippet: TextView?,
        snippetPropertiesOptions: SnippetPropertiesOptions?,
    ) {
        if (snippetPropertiesOptions != null && infoWindowSubSnippet != null) {
            infoWindowSubSnippet.textSize = snippetPropertiesOptions.subSnippetTextSize
            infoWindowSubSnippet.setTextColor(Color.parseColor(snippetPropertiesOptions.subSnippedTextColorHexCode))
        }
    }

    /**
     * With null options, the layout's own text size and colour stay in place.
     */
    private fun setInfoWindowSnippetProperties(
        infoWindowSnippetTextView: TextView,
        snippetPropertiesOptions: SnippetPropertiesOptions?,
    ) {
        if (snippetPropertiesOptions != null) {
            infoWindowSnippetTextView.textSize = snippetPropertiesOptions.snippetTextSize
            infoWindowSnippetTextView.setTextColor(Color.parseColor(snippetPropertiesOptions.textColorHexCode))
        }

    }

    /**
     * Applies stroke, corner radius and fill from the options; with null options the bubble keeps
     * its layout defaults. Each colour string must parse, or Color.parseColor throws.
     */
    private fun setInfoWindowLayoutProperties(bubbleLayout: BubbleLayout, snippetPropertiesOptions: SnippetPropertiesOptions?) {
        if (snippetPropertiesOptions != null) {
            bubbleLayout.setStrokeColor(Color.parseColor(snippetPropertiesOptions.infoWindowStrokeColor))
            bubbleLayout.setStrokeWidth(snippetPropertiesOptions.infoWindowStrokeWidth)
            bubbleLayout.setCornersRadius(snippetPropertiesOptions.radius)
            bubbleLayout.setBubbleColor(Color.parseColor(snippetPropertiesOptions.infoWindowBackgroundColorHex))
        }
    }

    private fun generateSymbol(view: View): Bitmap? {
        // An UNSPECIFIED spec lets the view take whatever size its content asks for.
        val measureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        view.measure(measureSpec, measureSpec)
        val measuredWidth = view.measuredWidth
        val measuredHeight = view.measuredHeight
        // Bitmap.createBitmap rejects a zero dimension, hence the guard. Layout must run before
        // draw so that the child views have positions.
        if (measuredWidth > 0 && measuredHeight > 0) {
            view.layout(0, 0, measuredWidth, measuredHeight)
            val bitmap = Bitmap.createBitmap(measuredWidth, measuredHeight, Bitmap.Config.ARGB_8888)
            // Cleared to transparent so that pixels outside the drawn views stay see-through on
            // the map.
            bitmap.eraseColor(Color.TRANSPARENT)
            val canvas = Canvas(bitmap)
            view.draw(canvas)
            return bitmap
        }
        return null
    }
}
