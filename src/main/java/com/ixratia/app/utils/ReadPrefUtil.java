/*
 * Keeps per-route reading preferences in the "read" preferences: four on/off column settings
 * packed as bits of one int under "kaike_column_" plus the route, and a video playback position
 * under "video_" plus the route kind. Empty routes are ignored on save and read back as 0.
 */
package com.ixratia.app.utils;

import android.text.TextUtils;

import com.ixratia.app.cache.SharedPrefs;

/**
 * 界面状态记录：设置，保存等
 */
public class ReadPrefUtil {
    private static final String VIDEO_KEY_PREFIX = "video_";
    // 以下为开课专栏设置信息

    /**
     * 切换栏目时的上次选择
     */
    public static void saveKaikeColumnSelect(String route, boolean select) {
        // The column selection is stored inverted: select true writes bit 0x01 as 0, which
        // isSelectKaikeArticle reads back as true, so a route never saved also reads as selected.
        saveKaikeFlag(route, select ? 0 : 1, 1);
    }

    /**
     * 列表排序
     */
    public static void saveKaikeArticleOrder(String route, boolean select) {
        saveKaikeFlag(route, select ? 1 : 0, 2);
    }

    /**
     * 普通图文模式
     */
    public static void saveKaikeArticleImageType(String route, boolean select) {
        saveKaikeFlag(route, select ? 1 : 0, 8);
    }

    /**
     * 音频列表排序
     */
    public static void saveKaikeAudioColumnOrder(String route, boolean select) {
        saveKaikeFlag(route, select ? 1 : 0, 4);
    }

    /**
     * value must be 0 or 1; it is moved into place by multiplying by the bit's weight. Example: a
     * stored 5 (bits 0x01 and 0x04) followed by saveKaikeArticleOrder(route, true) gives order 2
     * and a new value of 7, with the other bits unchanged.
     */
    private static void saveKaikeFlag(String route, int value, int flag) {
        if (TextUtils.isEmpty(route)) {
            return;
        }
        int allFlag = SharedPrefs.get("read").get("kaike_column_" + route, 0);
        int select = allFlag & 0x01;
        int order = allFlag & 0x02;
        int orderAudio = allFlag & 0x04;
        int type = allFlag & 0x08;
        switch (flag) {
            case 1:
                select = value;
                break;
            case 2:
                order = value * 2;
                break;
            case 4:
                orderAudio = value * 4;
                break;
            case 8:
                type = value * 8;
                break;
        }
        int newFlag = select + order + orderAudio + type;
        SharedPrefs.get("read").put("kaike_column_" + route, newFlag).commit();
    }

    public static boolean isSelectKaikeArticle(String route) {
        return readKaikeFlag(route, 1) == 0;
    }

    public static boolean isKaikeArticlePositive(String route) {
        // readKaikeFlag returns only the masked bit, 0 or 2 here, so shifting right by 1 gives 0
        // or 1.
        return readKaikeFlag(route, 2) >> 1 == 1;
    }

    public static boolean isKaikeAudioPositive(String route) {
        return readKaikeFlag(route, 4) >> 2 == 1;
    }

    public static boolean isKaikeArticleSmallImage(String route) {
        return readKaikeFlag(route, 8) >> 3 == 1;
    }

    private static int readKaikeFlag(String route, int flag) {
        if (TextUtils.isEmpty(route)) {
            return 0;
        }
        int allFlag = SharedPrefs.get("read").get("kaike_column_" + route, 0);
        return allFlag & flag;
    }

    // 视频播放进度
    public static long getVideoPosition(String routeKind) {
        if (TextUtils.isEmpty(routeKind)) {
            return 0;
        }
        return SharedPrefs.get("read").get(VIDEO_KEY_PREFIX + routeKind, 0L);
    }

    public static void saveVideoPosition(String routeKind, long position) {
        if (!TextUtils.isEmpty(routeKind)) {
            // Saving 0 removes the key, which getVideoPosition reads back as its default of 0.
            if (position == 0) {
                SharedPrefs.get("read").remove(VIDEO_KEY_PREFIX + routeKind).commit();
            } else {
                SharedPrefs.get("read").put(VIDEO_KEY_PREFIX + routeKind, position).commit();
            }
        }
    }
}
