/*
 * Sends the badge count as a broadcast carrying the package name, the launch activity class and
 * the count. It reuses HuaweiBadgeUtil.launcherComponent to find that class. Nothing is sent
 * without a launch activity, and exceptions are caught and printed.
 */
package com.ixratia.app.push.badge;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

/**
 * The launcher badge on vivo phones, set with the launcher's broadcast.
 */
public class VivoBadgeUtil {

    public static void setBadgeNumber(Context context, int number) {
        try {
            ComponentName launcher = HuaweiBadgeUtil.launcherComponent(context);
            if (launcher == null) {
                return;
            }
            Intent intent = new Intent("launcher.action.CHANGE_APPLICATION_NOTIFICATION_NUM");
            intent.putExtra("packageName", context.getPackageName());
            intent.putExtra("className", launcher.getClassName());
            // Clamped at 0, so a negative count clears the badge rather than being passed through.
            intent.putExtra("notificationNum", Math.max(0, number));
            intent.addFlags(0x01000000);
            // The intent names no target component, so the action string alone decides which
            // receivers get it.
            context.sendBroadcast(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
