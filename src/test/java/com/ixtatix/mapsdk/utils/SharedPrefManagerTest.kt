/*
 * Checks that SharedPrefManager stores an auth token in the application's preferences, that a
 * fresh application reads back the default, and that setting null afterwards keeps the token
 * already stored.
 */
package com.ixtatix.mapsdk.utils

import android.content.Context
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SharedPrefManagerTest {

    private val context: Context = RuntimeEnvironment.getApplication()

    @Test
    fun storesTheTokenAndKeepsItWhenGivenNull() {
        assertEquals("", SharedPrefManager.fetchAuthToken(context))

        SharedPrefManager.setAuthToken(context, "jwt-1")
        SharedPrefManager.setAuthToken(context, null)

        assertEquals("jwt-1", SharedPrefManager.fetchAuthToken(context))
    }
}
