/*
 * Holds the settings for one map marker, built through a chained Builder. Each setter stores its
 * argument and returns the same Builder, so calls chain and end in build(). build() is the only
 * caller of the private constructor. The constructor reads the builder's values once, so setter
 * calls made after build() do not change options already built. After construction, only position,
 * snippet and snippetBackup can be reassigned.
 */
package com.ixtatix.mapsdk.model

import android.graphics.Bitmap
import com.ixtatix.mapsdk.constants.DEFAULT_LAT_LNG
import com.ixtatix.mapsdk.constants.DEFAULT_MAP_ICON_OFFSET
import com.ixtatix.mapsdk.constants.DEFAULT_MAP_ICON_ROTATION
import com.ixtatix.mapsdk.constants.DEFAULT_MAP_ICON_SIZE
import com.ixtatix.mapsdk.extensions.toOlaLatLng

/**
 * Reads its values from the given builder at construction; a Builder with no setter calls yields
 * the defaults declared in Builder.
 */
class OlaMarkerOptions private constructor(builder: Builder) {
    var position: OlaLatLng = builder.position
    val iconBitmap: Bitmap? = builder.iconBitmap
    val iconIntRes: Int? = builder.iconIntRes
    var snippet: String? = builder.snippet
    /**
     * Captures the snippet present at construction; as a separate field, it stays unchanged when
     * snippet is later reassigned, so it still holds the built value.
     */
    var snippetBackup: String? = snippet
    val subSnippet: String? = builder.subSnippet
    val snippetPropertiesOptions = builder.snippetPropertiesOptions
    val markerId: String = builder.markerId
    val iconSize: Float = builder.iconSize
    val iconRotation: Float = builder.iconRotation
    val isInfoWindowDismissOnClick: Boolean = builder.isInfoWindowDismissOnClick
    /**
     * Holds the same array object as the builder, not a copy, so writing into it after build also
     * changes it for the builder and for any further options built from that builder.
     */
    val iconOffset: Array<Float> = builder.iconOffset
    val animationEnable: Boolean = builder.animationEnable
    val isIconClickable: Boolean = builder.isIconClickable
    val iconAnchor: String? = builder.iconAnchor
    val referenceMarkerId: String? = builder.referenceMarkerId
    val reference: MarkerRelativeReference? = builder.reference

    /**
     * Properties can only be changed through the setters because each has a private setter; each
     * setter uses apply to return this Builder, e.g.
     * Builder().setMarkerId(id).setIconSize(2f).build().
     */
    class Builder {
        var title: String = ""
            private set
        var markerId: String = ""
            private set
        var position: OlaLatLng = DEFAULT_LAT_LNG.toOlaLatLng()
            private set
        var iconBitmap: Bitmap? = null
            private set
        var iconIntRes: Int? = null
            private set
        var snippet: String? = null
            private set
        var subSnippet: String? = null
            private set
        var snippetPropertiesOptions: SnippetPropertiesOptions? = null
            private set
        var iconSize: Float = DEFAULT_MAP_ICON_SIZE
            private set
        var shouldUpdateCamera: Boolean = true
            private set
        var iconRotation: Float = DEFAULT_MAP_ICON_ROTATION
            private set
        var iconOffset: Array<Float> = DEFAULT_MAP_ICON_OFFSET
            private set
        var isInfoWindowDismissOnClick: Boolean = false
            private set
        var animationEnable: Boolean = false
            private set
        var isIconClickable: Boolean = false
            private set
        var iconAnchor: String? = "center"
            private set
        var referenceMarkerId: String? = null
            private set
        var reference: MarkerRelativeReference? = null
            private set

        fun setMarkerId(markerId: String) = this.apply { this.markerId = markerId }
        fun setPosition(position: OlaLatLng) = this.apply { this.position = position }
        /**
         * Accepts only a non-null bitmap, so once set it cannot be cleared back to null through
         * the builder; setIconIntRes below works the same way.
         */
        fun setIconBitmap(iconBitmap: Bitmap) = this.apply { this.iconBitmap = iconBitmap }
        fun setIconIntRes(iconIntRes: Int) = this.apply { this.iconIntRes = iconIntRes }
        /**
         * Unlike the icon setters, this accepts null, which clears a snippet set earlier on the
         * same builder.
         */
        fun setSnippet(snippet: String?) = this.apply { this.snippet = snippet }
        fun setSubSnippet(subSnippet: String?) = this.apply { this.subSnippet = subSnippet }
        fun setSnippetPropertiesOptions(snippetPropertiesOptions: SnippetPropertiesOptions?) =
            this.apply { this.snippetPropertiesOptions = snippetPropertiesOptions }
        fun setIconSize(iconSize: Float) = this.apply { this.iconSize = iconSize }
        fun setIconOffset(iconOffset: Array<Float>) = this.apply { this.iconOffset = iconOffset }
        fun setIconRotation(iconRotation: Float) = this.apply { this.iconRotation = iconRotation }
        fun setIsInfoWindowDismissOnClick(isInfoWindowDismissOnClick: Boolean) =
            this.apply { this.isInfoWindowDismissOnClick = isInfoWindowDismissOnClick }

        fun setIsAnimationEnable(animationEnable: Boolean) =
            this.apply { this.animationEnable = animationEnable }

        fun setIsIconClickable(isIconClickable: Boolean) =
            this.apply { this.isIconClickable = isIconClickable }

        fun setIconAnchor(iconAnchor: String) = this.apply { this.iconAnchor = iconAnchor }
        fun setMarkerReference(reference: MarkerRelativeReference) =
            this.apply { this.reference = reference }

        fun setReferenceMarkerId(referenceMarkerId: String) =
            this.apply { this.referenceMarkerId = referenceMarkerId }

        fun build() = OlaMarkerOptions(this)
    }
}
