/*
 * Stand-in for MapLibre Android 10.3.1 (the real classes load a native renderer that cannot run on
 * the JVM): only what the SDK and its tests call, with the real binary signatures, keeping the map
 * state in memory and drawing nothing.
 */
package com.mapbox.mapboxsdk.module.http;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Map requests go through the OkHttpClient set here, so its interceptors apply. The system
 * property {@value #BASE_URL_PROPERTY} (for example http://127.0.0.1:8080) may point the requests'
 * scheme and host at a server on this machine.
 */
public class HttpRequestUtil {
    public static final String BASE_URL_PROPERTY = "mapsdk.stub.baseUrl";

    private static OkHttpClient client = new OkHttpClient();

    public static void setOkHttpClient(OkHttpClient okHttpClient) {
        client = okHttpClient != null ? okHttpClient : new OkHttpClient();
    }

    /** The body of a 2xx answer; anything else throws. */
    public static String fetch(String uri) throws IOException {
        // The library's HttpRequestUtil has no fetch; here the request runs synchronously on the
        // calling thread.
        HttpUrl url = HttpUrl.get(uri);
        String base = System.getProperty(BASE_URL_PROPERTY);
        if (base != null && !base.isEmpty()) {
            HttpUrl baseUrl = HttpUrl.get(base);
            url = url.newBuilder().scheme(baseUrl.scheme()).host(baseUrl.host()).port(baseUrl.port()).build();
        }
        try (Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code());
            }
            return response.body().string();
        }
    }
}
