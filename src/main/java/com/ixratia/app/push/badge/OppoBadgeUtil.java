/*
 * Sets the app icon badge count through a launcher content provider call. Unlike the other badge
 * helpers, it sends only the count and no activity class. Failures are caught and printed.
 */
package com.ixratia.app.push.badge;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

/**
 * The launcher badge on OPPO phones, set through the launcher's badge provider.
 */
public class OppoBadgeUtil {

    private static final Uri BADGE_URI = Uri.parse("content://com.android.badge/badge");

    public static void setBadgeNumber(Context context, int number) {
        try {
            Bundle extras = new Bundle();
            // Negative counts become 0; for example, -3 is sent as 0.
            extras.putInt("app_badge_count", Math.max(0, number));
            context.getContentResolver().call(BADGE_URI, "setAppBadgeCount", null, extras);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
