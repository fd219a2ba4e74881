package com.ixratia.core.storage.prefs;

import com.ixratia.app.cache.AppSettings;
import com.ixratia.app.entity.NewsDetailFontType;

/**
 * 文章字号设置，存取交给 {@link AppSettings}。
 */
public final class NewsFontStore {

    private NewsFontStore() {
    }

    public static NewsDetailFontType getNewsFontType() {
        return NewsDetailFontType.of(AppSettings.getNewsFontType());
    }

    public static void saveNewsFontType(NewsDetailFontType type) {
        AppSettings.saveNewsFontType(type == null ? null : type.toKrFontSizeType());
    }
}
