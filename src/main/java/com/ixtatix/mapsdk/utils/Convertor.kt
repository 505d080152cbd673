/*
 * Lets float sizes use the Int.toDp extension; the fraction is dropped first, so 2.9f converts as
 * 2.
 */
package com.ixtatix.mapsdk.utils

import android.content.Context
import com.ixtatix.mapsdk.extensions.toDp

class Convertor {
    /**
     * Turns a size in dp into whole pixels at the screen's density, as Int.toDp does.
     */
    fun convertDpToInt(context: Context, dp: Float): Int = dp.toInt().toDp(context)
}
