/*
 * Static facade: each call forwards to UriRouter with the same arguments and returns its result
 * unchanged. The one exception is the SensorInfo overload, which goes through RouterUtils so that
 * the bean is first turned into a MediaEventBuilder.
 */
package com.ixratia.app.utils;

import android.content.Context;

import com.ixratia.analytics.MediaEventBuilder;
import com.ixratia.app.entity.SensorInfo;

/**
 * Opens the screen a route names (see UriRouter / RouterUtils).
 */
public class Router {

    private Router() {
    }

    public static boolean router(Context context, String route) {
        return UriRouter.router(context, route);
    }

    public static boolean router(Context context, String route, MediaEventBuilder builder) {
        return UriRouter.router(context, route, builder);
    }

    /**
     * Goes to RouterUtils, not UriRouter, because the SensorInfo needs converting first.
     */
    public static boolean router(Context context, String route, SensorInfo sensorInfo) {
        return RouterUtils.router(context, route, sensorInfo);
    }

    public static String buildVideoDetail(String route, String videoUrl) {
        return UriRouter.buildVideoDetail(route, videoUrl);
    }

    public static String queryUrl(String url) {
        return UriRouter.queryUrl(url);
    }
}
