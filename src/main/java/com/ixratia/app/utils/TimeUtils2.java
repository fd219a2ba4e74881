package com.ixratia.app.utils;

import android.text.TextUtils;
import android.widget.TextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Times and durations as the lists show them.
 */
public class TimeUtils2 {

    private static final String[] DATE_PATTERNS = {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd"};

    private TimeUtils2() {
    }

    /** A duration in seconds as m:ss, or h:mm:ss from one hour on. */
    public static String stringForTime(long seconds) {
        return stringForTime(seconds, seconds);
    }

    /**
     * The position (seconds) in the style of the total: with hours when the total has them, so
     * "3:05" and "1:00:00" are not mixed in one player.
     */
    public static String stringForTime(long totalSeconds, long positionSeconds) {
        long s = Math.max(0, positionSeconds);
        long hours = s / 3600;
        long minutes = (s % 3600) / 60;
        long secs = s % 60;
        if (totalSeconds >= 3600 || hours > 0) {
            return String.format(Locale.getDefault(), "%d:%02d:%02d", hours, minutes, secs);
        }
        return String.format(Locale.getDefault(), "%02d:%02d", minutes, secs);
    }

    /** "author  time" under a feed title (the time relative, as TimeFormatUtils gives it). */
    public static void feedDescFormat(String author, long publishTime, TextView textView) {
        if (textView == null) {
            return;
        }
        StringBuilder sb = new StringBuilder();
        if (!TextUtils.isEmpty(author)) {
            sb.append(author);
        }
        String time = TimeFormatUtils.getPublishedTime(publishTime);
        if (!TextUtils.isEmpty(time)) {
            if (sb.length() > 0) {
                sb.append("  ");
            }
            sb.append(time);
        }
        textView.setText(sb);
    }

    /** A time sent as text (yyyy-MM-dd HH:mm:ss and similar) to milliseconds; 0 when unreadable. */
    public static long parse(String time) {
        if (TextUtils.isEmpty(time)) {
            return 0L;
        }
        String value = time.trim();
        if (value.matches("\\d{10,13}")) {
            long number = Long.parseLong(value);
            return value.length() == 10 ? number * 1000L : number;
        }
        for (String pattern : DATE_PATTERNS) {
            try {
                Date date = new SimpleDateFormat(pattern, Locale.CHINA).parse(value);
                if (date != null) {
                    return date.getTime();
                }
            } catch (ParseException ignored) {
                // next pattern
            }
        }
        return 0L;
    }

    /** The relative publish time of a time sent as text. */
    public static String getPublishedTime(String time) {
        return TimeFormatUtils.getPublishedTime(parse(time));
    }

    /** The exact time (yyyy-MM-dd HH:mm) of a time sent as text. */
    public static String getAccurateTime(String time) {
        long millis = parse(time);
        return millis <= 0 ? "" : new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(millis));
    }
}
