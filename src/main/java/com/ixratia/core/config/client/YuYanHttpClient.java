/*
 * Builds an OkHttpClient with no cache and no signing, with 25-second timeouts. Its one
 * interceptor replaces the User-Agent with DeviceIdProvider.userAgent, read on each request, and
 * adds an Accept header for JSON.
 */
package com.ixratia.core.config.client;

import com.ixratia.core.config.client.sign.DeviceIdProvider;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public final class YuYanHttpClient {

    private static final int readTimeoutSeconds = 25;
    private static final int connectTimeoutSeconds = 25;

    public static OkHttpClient create() {
        return new OkHttpClient.Builder()
                .addInterceptor(new UserAgentInterceptor())
                .retryOnConnectionFailure(true)
                .readTimeout(readTimeoutSeconds, TimeUnit.SECONDS)
                .connectTimeout(connectTimeoutSeconds, TimeUnit.SECONDS)
                .build();
    }

    private static final class UserAgentInterceptor implements Interceptor {

        @Override
        public Response intercept(Chain chain) throws IOException {
            // The header is removed first because addHeader appends, so without the removal a
            // caller's own User-Agent would be sent alongside this one. Accept is only added, so
            // an existing Accept header stays.
            Request request = chain.request().newBuilder()
                    .removeHeader("User-Agent")
                    .addHeader("User-Agent", DeviceIdProvider.userAgent)
                    .addHeader("Accept", "application/json")
                    .build();
            return chain.proceed(request);
        }
    }
}
