package com.ixratia.app.utils;

import android.content.Context;

/**
 * 通知权限的判断，同 {@link BrightnessUtils#isNotificationEnabled(Context)}
 */
public class NotificationUtils {

    public static boolean isNotificationEnabled(Context context) {
        return BrightnessUtils.isNotificationEnabled(context);
    }
}
