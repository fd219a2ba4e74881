/*
 * Opens the Lark app's forward screen with a share Bundle. sendLarkFriend builds a VIEW intent for
 * the forward URI and hands it to send, which adds the args plus this app's SDK version and
 * package name before starting the activity. The boolean result only reports whether startActivity
 * threw, not whether the share went through.
 */
package com.ss.android.lark.share.message;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

/**
 * 调用lark发送接口：转发分享
 */
public class MessageSender {
    private static final String TAG = "LarkMessageAct";

    /**
     * 转发方式发送
     * @param context
     * @param args
     * @param appPackageName
     * @return
     */
    public static boolean sendLarkFriend(Context context, Bundle args, String appPackageName) {
        // Only context is checked; a null args Bundle is allowed and simply adds no extras.
        if (context != null) {
            return send(context, args, buildForwardIntent(appPackageName));
        } else {
            Log.e(TAG, "send fail,invalid arguments");
            return false;
        }
    }

    public static boolean send(Context context, Bundle args, Intent intent) {
        if (args != null) {
            intent.putExtras(args);
        }
        final String packageName = context.getPackageName();
        // These two extras are put after args, so they overwrite any same-named keys the caller
        // supplied.
        intent.putExtra("android.intent.lark.EXTRA_AP_OBJECT_SDK_VERSION", 1);
        intent.putExtra("android.intent.lark.EXTRA_MESSAGE_APP_PACKAGE_NAME", packageName);

        try {
            context.startActivity(intent);


        } catch (ActivityNotFoundException e) {
            Log.e(TAG, "send fail,target ActivityNotFound");
            return false;
        } catch (Exception e) {
            Log.e(TAG, "send fail" + e.getMessage());
            return false;
        }

        Log.e(TAG, "send lark message,intent=" + intent);
        return true;
    }


    private static Intent buildForwardIntent(String appPackageName) {
        return buildIntent("lark://share.lark.com/im/forward.html", appPackageName);
    }


    private static Intent buildIntent(String uri, String appPackageName) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        // A null package name falls back to com.ss.android.lark, so the intent is aimed only at
        // that app.
        intent.setPackage(appPackageName == null ? "com.ss.android.lark" : appPackageName);
        return intent;
    }
}
