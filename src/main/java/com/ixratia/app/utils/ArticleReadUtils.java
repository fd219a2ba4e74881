package com.ixratia.app.utils;

/**
 * Read marks of articles, audios and research references. Articles and audios share the read
 * record store; references have their own.
 */
public class ArticleReadUtils {

    private static final ReadRecordUtils.Store REFERENCES = new ReadRecordUtils.Store("read_record_reference");

    private ArticleReadUtils() {
    }

    public static boolean isReadArticle(Object id) {
        return ReadRecordUtils.readRecordStore.isRead(id);
    }

    /** Whether the article was read (same as isReadArticle). */
    public static boolean readArticle(Object id) {
        return isReadArticle(id);
    }

    public static void saveReadArticle(Object id) {
        ReadRecordUtils.readRecordStore.saveOrUpdate(id);
    }

    public static void saveReadAudio(Object id) {
        ReadRecordUtils.readRecordStore.saveOrUpdate(id);
    }

    public static boolean isReadReference(Object id) {
        return REFERENCES.isRead(id);
    }

    public static void saveReadReference(Object id) {
        REFERENCES.saveOrUpdate(id);
    }

    /** Forgets every read mark (settings, clear cache). */
    public static void clear() {
        ReadRecordUtils.readRecordStore.clear();
        ReadRecordUtils.LiveRecord.clear();
        REFERENCES.clear();
    }
}
