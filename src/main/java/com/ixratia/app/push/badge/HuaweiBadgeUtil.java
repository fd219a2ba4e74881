/*
 * Sets the app icon badge count by calling a launcher content provider with the app's package and
 * the class of its launch activity. launcherComponent finds that class from the package's launch
 * intent, and VivoBadgeUtil uses it too. Any failure is caught and printed, including a provider
 * that does not exist.
 */
package com.ixratia.app.push.badge;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

/**
 * The launcher badge on Huawei / Honor phones, set through the launcher's badge provider.
 */
public class HuaweiBadgeUtil {

    private static final Uri BADGE_URI = Uri.parse("content://com.huawei.android.launcher.settings/badge/");

    public static void setBadgeNumber(Context context, int number) {
        try {
            ComponentName launcher = launcherComponent(context);
            // Without a launch activity there is no class to send, so nothing is sent.
            if (launcher == null) {
                return;
            }
            Bundle extra = new Bundle();
            extra.putString("package", context.getPackageName());
            extra.putString("class", launcher.getClassName());
            // Negative counts are clamped, so -2 is sent as 0.
            extra.putInt("badgenumber", Math.max(0, number));
            context.getContentResolver().call(BADGE_URI, "change_badge", null, extra);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    static ComponentName launcherComponent(Context context) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // Returns null when the package has no launch intent, and callers then send nothing.
        return intent == null ? null : intent.getComponent();
    }
}
