/*
 * Opens the dialer with the number filled in; the user still has to press call.
 */
package com.ixratia.app.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * 打开系统页面的 Intent
 */
public class IntentUtils {

    /**
     * 打开拨号盘并填好号码（不直接拨出）
     */
    public static void toActionDial(Context context, String phone) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        // A non-Activity context has no task to start into, so NEW_TASK is needed for
        // startActivity to succeed.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
