/*
 * Checks and sets an article's read mark in the shared read record store of ReadRecordUtils, with
 * no state of its own.
 */
package com.ixratia.app.utils;

/**
 * Read marks of articles (see ReadRecordUtils).
 */
public class ArticleUtils {

    private ArticleUtils() {
    }

    public static boolean isReadArticle(Object id) {
        return ReadRecordUtils.readRecordStore.isRead(id);
    }

    public static void saveReadArticle(Object id) {
        ReadRecordUtils.readRecordStore.saveOrUpdate(id);
    }
}
