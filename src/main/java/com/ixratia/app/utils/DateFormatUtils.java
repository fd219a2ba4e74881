/*
 * Formats timestamps for lists: formatTwo builds a yyyy-MM-dd text itself, while the other methods
 * hand over to TimeUtils2 and TimeFormatUtils.
 */
package com.ixratia.app.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Dates of the research and column lists.
 */
public class DateFormatUtils {

    private DateFormatUtils() {
    }

    /** yyyy-MM-dd. */
    public static String formatTwo(long time) {
        // A zero or negative time yields an empty text instead of a 1970 date; the formatter is
        // made anew on each call.
        return time <= 0 ? "" : new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(time));
    }

    public static String getAccurateTime(String time) {
        return TimeUtils2.getAccurateTime(time);
    }

    public static String getPublishedTime(long time) {
        return TimeFormatUtils.getPublishedTime(time);
    }

    public static String getTime926(long time) {
        return TimeFormatUtils.getTime926(time);
    }

    public static String toYyyymmdd(long time) {
        return TimeFormatUtils.toYyyymmdd(time);
    }
}
