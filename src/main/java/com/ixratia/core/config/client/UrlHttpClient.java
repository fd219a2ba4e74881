/*
 * Builds a bare OkHttpClient with no interceptors and no cache, only 25-second read and connect
 * timeouts and retry on connection failure.
 */
package com.ixratia.core.config.client;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public final class UrlHttpClient {

    private static final int readTimeoutSeconds = 25;
    private static final int connectTimeoutSeconds = 25;

    public static OkHttpClient create() {
        return new OkHttpClient.Builder()
                .retryOnConnectionFailure(true)
                .readTimeout(readTimeoutSeconds, TimeUnit.SECONDS)
                .connectTimeout(connectTimeoutSeconds, TimeUnit.SECONDS)
                .build();
    }
}
