/*
 * Maps a route page type to the numeric content-type code sent with tracking events; null becomes
 * an empty string, so callers always get a non-null value.
 */
package com.ixratia.app.stats.event;

import com.ixratia.app.utils.UriRouter;

/**
 * 路由的页面类型 -> Java 打点接口的内容类型编码（1 文章、2 快讯、5 音频、6 视频，与各详情页 dotDetail 所用一致）；
 * 没有编码的类型原样上报
 */
public class EventTypeMapper {

    public static String contentTypeTOJava(String eventType) {
        if (eventType == null) return "";
        switch (eventType) {
            case UriRouter.ARTICLE_DETAIL:
                return "1";
            case UriRouter.NEWSFLASH_DETAIL:
                return "2";
            case UriRouter.AUDIO_DETAIL:
                return "5";
            case UriRouter.VIDEO_DETAIL:
            // Horizontal and vertical video pages both report code "6".
            case UriRouter.VERTICAL_VIDEO_DETAIL:
                return "6";
            default:
                return eventType;
        }
    }
}
