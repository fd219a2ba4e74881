/*
 * Static pass-throughs with no logic of their own: the feed description line and the time strings
 * come from TimeUtils2, and the notification check comes from BrightnessUtils.
 */
package com.ixratia.app.utils;

import android.content.Context;
import android.widget.TextView;

/**
 * The grey line under feed titles and small helpers of the feed (see TimeUtils2).
 */
public class FeedDescUtils {

    /**
     * The private constructor stops instantiation, so only the static forwarders are used.
     */
    private FeedDescUtils() {
    }

    public static void feedDescFormat(String author, long publishTime, TextView textView) {
        TimeUtils2.feedDescFormat(author, publishTime, textView);
    }

    public static String stringForTime(long seconds) {
        return TimeUtils2.stringForTime(seconds);
    }

    public static String stringForTime(long totalSeconds, long positionSeconds) {
        return TimeUtils2.stringForTime(totalSeconds, positionSeconds);
    }

    public static boolean isNotificationEnabled(Context context) {
        return BrightnessUtils.isNotificationEnabled(context);
    }
}
