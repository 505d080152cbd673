package com.ixtatix.mapsdk.utils

import android.content.Context
import android.content.SharedPreferences

object SharedPrefManager {

    private const val MAPS_SDK_PREF_KEY = "MAPS_SDK_PREFS"
    private const val JWT_TOKEN = "jwt_token"

    // Returns SharedPreference Object
    private fun getSharedPreferences(context: Context) = context.getSharedPreferences(MAPS_SDK_PREF_KEY, Context.MODE_PRIVATE)

    // Returns SharedPreference Editor Object
    private fun getSharedPreferenceEditor(context: Context) = context.getSharedPreferences(MAPS_SDK_PREF_KEY, Context.MODE_PRIVATE).edit()

    /** Set the `jwt` value in shared-preference. */
    fun setAuthToken(context: Context, jwtToken: String?) {
        // A null token leaves any stored token in place; it is not cleared.
        jwtToken?.let {
            // commit writes synchronously on the calling thread. Its success result is ignored.
            getSharedPreferenceEditor(context).putString(JWT_TOKEN, it).commit()
        }
    }

    /** Returns the value of `jwt` for the key "jwt_token"; otherwise, returns `""` if no value is found. */
    fun fetchAuthToken(context: Context): String? = getSharedPreferences(context).getString(JWT_TOKEN, "")

}
