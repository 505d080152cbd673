/*
 * Wraps an underlying map object that is set and read as Any.
 */
package com.ixtatix.mapsdk.interfaces

import android.content.Context

interface INativeMap {

    fun initialize(context: Context)

    fun setMap(any: Any)

    fun getMap(): Any?
}
