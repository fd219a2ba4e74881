/*
 * Builds a new OkHttpClient on each call for requests that must be signed. Application
 * interceptors run in the order they are added, so the user-agent header is set before
 * SignInterceptor computes the sign. Anything the later interceptors change is applied after the
 * sign was computed. Only the disk cache object is shared with PhpHttpClient.
 */
package com.ixratia.core.config.client;

import com.ixratia.app.config.CacheControlInterceptor;
import com.ixratia.app.config.CommonParamsInterceptor;
import com.ixratia.app.config.DateInterceptor;
import com.ixratia.app.config.HeaderInterceptor;
import com.ixratia.app.config.LogInterceptor;
import com.ixratia.core.config.client.sign.SignInterceptor;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.ClickUtils;

import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

public final class JavaHttpClient {

    private static final int readTimeoutSeconds = 25;
    private static final int connectTimeoutSeconds = 25;

    public static OkHttpClient create() {
        // The same 10 MiB cache on "mC" as PhpHttpClient: two caches on one directory would
        // corrupt each other.
        Cache cache = PhpHttpClient.getSharedCache();
        // CacheControlInterceptor is added twice. As an application interceptor it sees every
        // call, but as a network interceptor OkHttp runs it only when the request really goes to
        // the network, not on a cache hit.
        return new OkHttpClient.Builder()
                .addInterceptor(new HeaderInterceptor(ClickUtils.getUA(ResourceUtils.getApplicationContext())))
                .addInterceptor(new SignInterceptor())
                .cache(cache)
                .addInterceptor(new CacheControlInterceptor())
                .addInterceptor(new LogInterceptor())
                .addInterceptor(new CommonParamsInterceptor(null, true, true))
                .addInterceptor(new DateInterceptor())
                .addNetworkInterceptor(new CacheControlInterceptor())
                .retryOnConnectionFailure(true)
                .readTimeout(readTimeoutSeconds, TimeUnit.SECONDS)
                .connectTimeout(connectTimeoutSeconds, TimeUnit.SECONDS)
                .build();
    }
}
