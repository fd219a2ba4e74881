/*
 * Formats and parses times. Most methods forward to DateTimeUtils or TimeFormatUtils, while
 * parseyyyyTime and tsToyyyyMM build a fresh SimpleDateFormat each call with the default locale
 * and time zone.
 */
package com.ixratia.app.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 时间格式化：多数方法交给 DateTimeUtils / TimeFormatUtils。
 */
public class TimeUtils {

    /**
     * Holds the same formatter object as DateTimeUtils.DATE_FORMAT at class load. Reassigning this
     * non-final field does not change DateTimeUtils's, and SimpleDateFormat is not thread-safe, so
     * the shared instance needs care across threads.
     */
    public static SimpleDateFormat DATE_FORMAT = DateTimeUtils.DATE_FORMAT;

    /**
     * 发布时间的相对描述（刚刚、N分钟前、N小时前、昨天、日期）
     */
    public static String formatTime(long time) {
        return DateTimeUtils.formatTime(time);
    }

    public static String formatTime(long time, SimpleDateFormat format) {
        return DateTimeUtils.formatTime(time, format);
    }

    /**
     * "yyyy-MM-d HH:mm:ss" 形式的时间字符串转毫秒，解析失败为 0
     */
    public static long stringToLong(String time) {
        return DateTimeUtils.stringToLong(time);
    }

    public static String getPublishedTime(long time) {
        return TimeFormatUtils.getPublishedTime(time);
    }

    /**
     * 主题卡片的发布时间，无效时间返回 ""
     */
    public static String getFeedThemePublish(long time) {
        // Gives exactly the same result as getPublishedTime.
        return TimeFormatUtils.getPublishedTime(time);
    }

    /**
     * 毫秒 -> yyyy-MM-dd
     */
    public static String parseyyyyTime(long time) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(time));
    }

    /**
     * 毫秒 -> yyyy.MM
     */
    public static String tsToyyyyMM(long time) {
        return new SimpleDateFormat("yyyy.MM", Locale.getDefault()).format(new Date(time));
    }

    public static String parseyymmddhhTimeDot(long time) {
        return DateTimeUtils.parseyymmddhhTimeDot(time);
    }
}
