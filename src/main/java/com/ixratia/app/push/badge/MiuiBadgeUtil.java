/*
 * Sets a badge count on a Notification by reflection, invoking setMessageCount(int) on its
 * declared extraNotification field; if that lookup fails, the stack trace is printed and the
 * notification stays unchanged.
 */
package com.ixratia.app.push.badge;

import android.app.Notification;

public class MiuiBadgeUtil {
    public static void setBadgeNumber(Notification notification, int badgeCount) {
        try {
            Object miuiNotification = notification.getClass().getDeclaredField("extraNotification").get(notification);
            miuiNotification.getClass().getDeclaredMethod("setMessageCount", int.class).invoke(miuiNotification, badgeCount);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
