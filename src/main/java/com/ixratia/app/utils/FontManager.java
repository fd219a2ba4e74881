/*
 * Serves two asset typefaces through the single enum constant. The English one is loaded on first
 * request and then reused from enTypeface, while the serif one is loaded from assets again on
 * every call.
 */
package com.ixratia.app.utils;

import android.graphics.Typeface;

public enum FontManager {
    INSTANCE;

    /** 英文字体 */
    private static final String EN_FONT_PATH = "fonts/enfont.ttf";
    private static final String SERIF_CN_FONT_PATH = "fonts/SerifCN.ttf";
    private Typeface enTypeface;

    public Typeface getEnTypeface() {
        if (enTypeface == null) {
            enTypeface = Typeface.createFromAsset(ResourceUtils.getApplicationContext().getAssets(), EN_FONT_PATH);
        }
        return enTypeface;
    }

    public Typeface getSerifCnTypeface() {
        return Typeface.createFromAsset(ResourceUtils.getApplicationContext().getAssets(), SERIF_CN_FONT_PATH);
    }

}
