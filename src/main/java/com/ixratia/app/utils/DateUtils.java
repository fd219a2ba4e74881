package com.ixratia.app.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Dates of the older lists (see TimeUtils, TimeFormatUtils, TimeUtils2).
 */
public class DateUtils {

    private static final String[] WEEK = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

    private DateUtils() {
    }

    public static long stringToLong(String time) {
        return TimeUtils2.parse(time);
    }

    public static String formatTime(long time) {
        return TimeUtils.formatTime(time);
    }

    public static String getPublishedTime(long time) {
        return TimeFormatUtils.getPublishedTime(time);
    }

    public static String toYyyymmdd(long time) {
        return TimeFormatUtils.toYyyymmdd(time);
    }

    public static long getTodayTime(String day) {
        return TimeFormatUtils.getTodayTime(day);
    }

    /** 周一 ... 周日 of a Calendar.DAY_OF_WEEK value (1 = Sunday). */
    public static String getCurrentWeek(int dayOfWeek) {
        return WEEK[((dayOfWeek - 1) % 7 + 7) % 7];
    }

    /** yyyy年MM月 of the date. */
    public static String getCurrentYearMonth(Date date) {
        return new SimpleDateFormat("yyyy年MM月", Locale.CHINA).format(date);
    }

    /** HH:mm of a time sent as text. */
    public static String ts2HHmmForS2S(String time) {
        long millis = TimeUtils2.parse(time);
        return millis <= 0 ? "" : new SimpleDateFormat("HH:mm", Locale.CHINA).format(new Date(millis));
    }

    /** A duration in seconds as mm:ss. */
    public static String ts2mmss(long seconds) {
        return TimeUtils2.stringForTime(seconds);
    }
}
