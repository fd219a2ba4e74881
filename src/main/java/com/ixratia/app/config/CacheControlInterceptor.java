package com.ixratia.app.config;

import com.ixratia.app.utils.NetworkUtils;

import java.io.IOException;

import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 缓存策略：无网络时只读缓存；有网络时正常请求，响应不带 Cache-Control 的不缓存。
 */
public final class CacheControlInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // OkHttp's FORCE_CACHE never uses the network, so with no cached copy the call yields a
        // 504 response.
        if (!NetworkUtils.isAvailable()) {
            request = request.newBuilder()
                    .cacheControl(CacheControl.FORCE_CACHE)
                    .build();
        }
        Response response = chain.proceed(request);
        // Connectivity is checked again after the call.
        if (NetworkUtils.isAvailable() && response.header("Cache-Control") == null) {
            response = response.newBuilder()
                    .removeHeader("Pragma")
                    .header("Cache-Control", "no-cache")
                    .build();
        }
        return response;
    }
}
