package com.ixratia.app.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

/**
 * Read marks of articles and audios (the shared read record store) and the position where each
 * video was left, so it continues from there.
 */
public class ArticleReadStore {

    private static final String VIDEO_POSITION_PREFS = "video_play_position";

    private ArticleReadStore() {
    }

    public static boolean isReadArticle(Object id) {
        return ReadRecordUtils.readRecordStore.isRead(id);
    }

    public static void saveReadArticle(Object id) {
        ReadRecordUtils.readRecordStore.saveOrUpdate(id);
    }

    public static void saveReadAudio(Object id) {
        ReadRecordUtils.readRecordStore.saveOrUpdate(id);
    }

    /** The saved position (ms) of the video at this url; 0 when none was saved. */
    public static long getVideoPosition(String url) {
        SharedPreferences sp = prefs();
        if (sp == null || TextUtils.isEmpty(url)) {
            return 0L;
        }
        return sp.getLong(url, 0L);
    }

    /** Saves where the video stopped; 0 forgets it (it was played to the end). */
    public static void saveVideoPosition(String url, long position) {
        SharedPreferences sp = prefs();
        if (sp == null || TextUtils.isEmpty(url)) {
            return;
        }
        if (position <= 0) {
            sp.edit().remove(url).apply();
        } else {
            sp.edit().putLong(url, position).apply();
        }
    }

    private static SharedPreferences prefs() {
        Context context = ResourceUtils.getApplicationContext();
        return context == null ? null : context.getSharedPreferences(VIDEO_POSITION_PREFS, Context.MODE_PRIVATE);
    }
}
