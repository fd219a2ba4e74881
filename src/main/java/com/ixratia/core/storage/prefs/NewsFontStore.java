/*
 * Keeps reference-list flags and counters as keys in the default SharedPrefs file. It also
 * converts the article font size between NewsDetailFontType and the type AppSettings stores. The
 * notice and push dialog flags default to true, and only their close methods set them to false.
 * Each put is followed by commit.
 */
package com.ixratia.core.storage.prefs;

import com.ixratia.app.cache.AppSettings;
import com.ixratia.app.cache.SharedPrefs;
import com.ixratia.app.entity.NewsDetailFontType;

/**
 * 文章字号设置，存取交给 {@link AppSettings}；内参新推送提示与开启推送提示框的记录。
 */
public final class NewsFontStore {

    private NewsFontStore() {
    }

    /**
     * 内参首页的新推送提示：用户点“不再提醒”（closeReferenceNotice）之前每次进入都显示
     */
    public static boolean checkReferenceNotice() {
        return SharedPrefs.get().get("reference_notice_show", true);
    }

    public static void closeReferenceNotice() {
        SharedPrefs.get().put("reference_notice_show", false).commit();
    }

    /**
     * 距上次进入内参列表（saveReferenceLastTime）的天数；从没进入过为 0
     */
    public static int getReferenceLastDay() {
        long last = SharedPrefs.get().get("reference_last_time", 0L);
        if (last <= 0) return 0;
        // Integer division by one day in milliseconds truncates: a time saved 36 hours ago gives
        // 129,600,000 / 86,400,000 = 1.
        return (int) ((System.currentTimeMillis() - last) / (24 * 60 * 60 * 1000L));
    }

    public static void saveReferenceLastTime() {
        SharedPrefs.get().put("reference_last_time", System.currentTimeMillis()).commit();
    }

    /**
     * 上次提示里服务端给出的推送总数，下次请求提示时带上
     */
    public static int getReferenceArticleTotal() {
        // Defaults to 0 until saveReferenceArticleTotal has stored a value.
        return SharedPrefs.get().get("reference_article_total", 0);
    }

    public static void saveReferenceArticleTotal(int total) {
        SharedPrefs.get().put("reference_article_total", total).commit();
    }

    /**
     * 开启推送的提示框只弹一次：弹出后 closeReferencePushDialog
     */
    public static boolean checkReferencePushDialog() {
        return SharedPrefs.get().get("reference_push_dialog_show", true);
    }

    public static void closeReferencePushDialog() {
        SharedPrefs.get().put("reference_push_dialog_show", false).commit();
    }

    public static NewsDetailFontType getNewsFontType() {
        return NewsDetailFontType.of(AppSettings.getNewsFontType());
    }

    public static void saveNewsFontType(NewsDetailFontType type) {
        // A null type is passed on as null rather than converted.
        AppSettings.saveNewsFontType(type == null ? null : type.toKrFontSizeType());
    }
}
