/*
 * Rewrites each outgoing request so its URL carries the key, then passes it on down the chain.
 */
package com.ixtatix.mapsdk

import okhttp3.Interceptor
import okhttp3.Response

/**
 * Adds the API key to every request that passes through it, as the api_key query parameter.
 */
class MapAccessTokenInterceptor(private val apiKey: String) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        // addQueryParameter appends and encodes the value, so a URL that already has api_key ends
        // up with two of them.
        val url = request.url.newBuilder().addQueryParameter("api_key", apiKey).build()
        return chain.proceed(request.newBuilder().url(url).build())
    }
}
