/*
 * Static facade over UriRouter: route opening, the original-text variant, building a video-detail
 * route and the route-type checks all pass straight through. The SensorInfo overload is the only
 * place with its own logic. It copies the older analytics bean into a MediaEventBuilder via
 * toBuilder and then opens the route with that builder.
 */
package com.ixratia.app.utils;

import android.content.Context;

import com.ixratia.analytics.MediaEventBuilder;
import com.ixratia.app.entity.SensorInfo;

/**
 * Opens the screen a route names (see UriRouter, which does the work).
 */
public class RouterUtils {

    private RouterUtils() {
    }

    public static boolean router(Context context, String route) {
        return UriRouter.router(context, route);
    }

    public static boolean router(Context context, String route, MediaEventBuilder builder) {
        return UriRouter.router(context, route, builder);
    }

    /** The older analytics bean is carried over into a MediaEventBuilder. */
    public static boolean router(Context context, String route, SensorInfo sensorInfo) {
        // A null sensorInfo reaches UriRouter as a null builder.
        return UriRouter.router(context, route, toBuilder(sensorInfo));
    }

    public static boolean showOriginalTextRouter(Context context, String route, MediaEventBuilder builder) {
        return UriRouter.showOriginalTextRouter(context, route, builder);
    }

    public static String buildVideoDetail(String route, String videoUrl) {
        return UriRouter.buildVideoDetail(route, videoUrl);
    }

    public static boolean isRecommendNav(String route) {
        return UriRouter.isRecommendNav(route);
    }

    public static boolean isColumn(String route) {
        return UriRouter.isColumn(route);
    }

    public static boolean isAlbum(String route) {
        return UriRouter.isAlbum(route);
    }

    private static MediaEventBuilder toBuilder(SensorInfo info) {
        if (info == null) {
            return null;
        }
        // The source, content type, content id and event value are copied as they are, nulls
        // included.
        MediaEventBuilder builder = MediaEventBuilder.ofBean()
                .setMedia_source(info.media_source)
                .setMedia_content_type(info.media_content_type)
                .setMedia_content_id(info.media_content_id)
                .setMedia_event_value(info.media_event_value);
        // A negative index counts as unset, so the builder keeps its own default. For example, -1
        // is skipped, while 0 is set as index 0.
        if (info.media_index_number >= 0) {
            builder.setMedia_index_number(info.media_index_number);
        }
        return builder;
    }
}
