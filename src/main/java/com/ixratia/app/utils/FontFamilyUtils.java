package com.ixratia.app.utils;

import android.text.TextUtils;

/**
 * 文章页字体：1 默认字体，2 思源宋体（key_article_detail_font_family）。
 */
public class FontFamilyUtils {

    /**
     * Returns only the fragment to append to the article URL, like DarkModeUtils.getDarkModeParam:
     * "&fontFamily=N" when the URL already has '?', "?fontFamily=N" otherwise; "" for an empty URL.
     */
    public static String setFontFamilyParams(String url, int fontFamily) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        return (url.contains("?") ? "&" : "?") + "fontFamily=" + fontFamily;
    }
}
