/*
 * Offers empty checks forwarded to EmptyUtils, plus small text helpers that trim decimals, strip
 * whitespace and build a file Uri through StringUtils.
 */
package com.ixratia.app.utils;

import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 集合/字符串判空及几个小的字符串工具。
 */
public class CollectionUtils {

    public static boolean isEmpty(Object obj) {
        return EmptyUtils.isEmpty(obj);
    }

    public static boolean notEmpty(Object obj) {
        return !EmptyUtils.isEmpty(obj);
    }

    /**
     * 去掉小数末尾多余的 0 和小数点，如 "1.50" -> "1.5"，"2.0" -> "2"
     */
    public static String subZeroAndDot(String s) {
        // Requires a dot after the first character, so "10" and ".5" stay as they are, while
        // "1.50" loses its trailing zero; a bare trailing dot, as in "2." after "2.0" is trimmed,
        // goes too.
        if (s != null && s.indexOf('.') > 0) {
            s = s.replaceAll("0+?$", "");
            s = s.replaceAll("[.]$", "");
        }
        return s;
    }

    /**
     * 去掉空格、制表符和换行
     */
    public static String filterBlankEnter(String str) {
        if (str == null) {
            return "";
        }
        Pattern p = Pattern.compile("\\s*|\t|\r|\n");
        Matcher m = p.matcher(str);
        return m.replaceAll("");
    }

    public static Uri getUriFromFile(Context context, File file) {
        return StringUtils.getUriFromFile(context, file);
    }
}
