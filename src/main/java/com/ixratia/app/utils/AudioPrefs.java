package com.ixratia.app.utils;

/**
 * Read and listened marks of articles and audios (see ReadRecordUtils).
 */
public class AudioPrefs {

    private AudioPrefs() {
    }

    /** Whether the article was read. */
    public static boolean readArticle(Object id) {
        return ReadRecordUtils.readRecordStore.isRead(id);
    }

    public static void saveReadArticle(Object id) {
        ReadRecordUtils.readRecordStore.saveOrUpdate(id);
    }

    public static void saveListenAudio(Object id) {
        ReadRecordUtils.readRecordStore.saveOrUpdate(id);
    }
}
