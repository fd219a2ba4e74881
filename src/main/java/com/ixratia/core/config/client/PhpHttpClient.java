/*
 * Owns the single lazily created disk cache and builds a lighter OkHttpClient that sets the
 * user-agent header and cache-control handling but does no signing. getSharedCache is
 * package-private so other clients in this package can reuse the cache rather than open their own
 * on the same directory.
 */
package com.ixratia.core.config.client;

import com.ixratia.app.config.CacheControlInterceptor;
import com.ixratia.app.config.HeaderInterceptor;
import com.ixratia.app.utils.CacheDirectoryUtils;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.ClickUtils;

import java.io.File;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

public final class PhpHttpClient {

    private static final int readTimeoutSeconds = 25;
    private static final int connectTimeoutSeconds = 25;

    /**
     * Null until the first getSharedCache call, and read or written only inside that synchronized
     * method.
     */
    private static Cache sharedCache;

    // The one disk cache on "mC" in this process; JavaHttpClient uses it too.
    static synchronized Cache getSharedCache() {
        if (sharedCache == null) {
            File cacheDir = CacheDirectoryUtils.getUnderCacheDirectory("mC", false);
            // The maximum size is 10 * 1024 * 1024 = 10,485,760 bytes, and OkHttp evicts stored
            // responses once they exceed it.
            sharedCache = new Cache(cacheDir, 10 * 1024 * 1024);
        }
        return sharedCache;
    }

    public static OkHttpClient create() {
        Cache cache = getSharedCache();
        return new OkHttpClient.Builder()
                .addInterceptor(new HeaderInterceptor(ClickUtils.getUA(ResourceUtils.getApplicationContext())))
                .cache(cache)
                .addInterceptor(new CacheControlInterceptor())
                .addNetworkInterceptor(new CacheControlInterceptor())
                .retryOnConnectionFailure(true)
                .readTimeout(readTimeoutSeconds, TimeUnit.SECONDS)
                .connectTimeout(connectTimeoutSeconds, TimeUnit.SECONDS)
                .build();
    }
}
