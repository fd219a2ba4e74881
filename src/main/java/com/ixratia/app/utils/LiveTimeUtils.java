package com.ixratia.app.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Start times of live shows (milliseconds) and count-downs.
 */
public class LiveTimeUtils {

    private static final long FIVE_MINUTES = 5 * 60 * 1000L;

    private LiveTimeUtils() {
    }

    private static String format(String pattern, long time) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(time));
    }

    /** Whole minutes left of a count-down in milliseconds, two digits. */
    public static String getFormatCountDownMin(long millis) {
        return String.format(Locale.getDefault(), "%02d", Math.max(0, millis) / 60000L);
    }

    /** The seconds part of a count-down in milliseconds, two digits. */
    public static String getFormatCountDownSec(long millis) {
        return String.format(Locale.getDefault(), "%02d", (Math.max(0, millis) / 1000L) % 60);
    }

    /** Whether the show starts within the next five minutes. */
    public static boolean isFiveMinCountDown(long liveTime) {
        long left = liveTime - System.currentTimeMillis();
        return left > 0 && left <= FIVE_MINUTES;
    }

    /** 今天 HH:mm / 明天 HH:mm / M月d日 HH:mm. */
    public static String liveTimeForNotice(long liveTime) {
        Calendar now = Calendar.getInstance();
        Calendar show = Calendar.getInstance();
        show.setTimeInMillis(liveTime);
        String hm = format("HH:mm", liveTime);
        if (now.get(Calendar.YEAR) == show.get(Calendar.YEAR)) {
            int diff = show.get(Calendar.DAY_OF_YEAR) - now.get(Calendar.DAY_OF_YEAR);
            if (diff == 0) {
                return DateTimeUtils.TODAY + " " + hm;
            }
            if (diff == 1) {
                return DateTimeUtils.TOMORROW + " " + hm;
            }
        }
        return format("M月d日 HH:mm", liveTime);
    }

    public static String noticeTime(long liveTime) {
        return liveTimeForNotice(liveTime);
    }

    /** The start time with 开播: e.g. 今天 20:00 开播. */
    public static String liveFormatTime(long liveTime) {
        return liveTimeForNotice(liveTime) + " 开播";
    }

    public static String parseMMdd_HHmm(long time) {
        return format("MM-dd HH:mm", time);
    }

    public static String toM_d_HH_SS_no_trim(long time) {
        return format("M月d日 HH:mm", time);
    }

    public static String ts2HHmm(long time) {
        return format("HH:mm", time);
    }

    /** A duration in seconds as mm:ss (or h:mm:ss). */
    public static String ts2mmss(long seconds) {
        return TimeUtils2.stringForTime(seconds);
    }
}
