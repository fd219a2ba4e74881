// Stand-in for the QQ Connect SDK (com.tencent.tauth, not served by any registry): the QQ API. QQ sign-in is not available
// here (isSessionValid is false, login answers an error). shareToQQ hands the shared link or image to the QQ app with
// a SEND intent when QQ is installed and answers an error when it is not.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;

import java.io.File;

public class Tencent {

    public static final int ERROR_NOT_INSTALLED = -6;
    public static final int ERROR_UNSUPPORTED = -5;
    static final String QQ_PACKAGE = "com.tencent.mobileqq";

    private final String appId;
    private final Context context;
    private final String authority;

    private Tencent(String appId, Context context, String authority) {
        this.appId = appId;
        this.context = context;
        this.authority = authority;
    }

    public static synchronized Tencent createInstance(String appId, Context context) {
        return new Tencent(appId, context, null);
    }

    public static synchronized Tencent createInstance(String appId, Context context, String authority) {
        return new Tencent(appId, context, authority);
    }

    public String getAppId() {
        return appId;
    }

    /** No QQ session here. */
    public boolean isSessionValid() {
        return false;
    }

    public boolean isQQInstalled(Context context) {
        try {
            context.getPackageManager().getPackageInfo(QQ_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public int login(Activity activity, String scope, IUiListener listener) {
        if (listener != null) listener.onError(new UiError(ERROR_UNSUPPORTED, "QQ sign-in is not available", null));
        return ERROR_UNSUPPORTED;
    }

    public void logout(Context context) {
    }

    /** req_type 1: link (title, summary, targetUrl); req_type 5: local image (imageLocalUrl). */
    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        if (activity == null || params == null) {
            if (listener != null) listener.onError(new UiError(-1, "invalid share request", null));
            return;
        }
        if (!isQQInstalled(activity)) {
            if (listener != null) listener.onError(new UiError(ERROR_NOT_INSTALLED, "QQ is not installed", null));
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setPackage(QQ_PACKAGE);
        String image = params.getString("imageLocalUrl");
        if (params.getInt("req_type", 1) == 5 && image != null) {
            intent.setType("image/*");
            intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(image)));
        } else {
            intent.setType("text/plain");
            StringBuilder text = new StringBuilder();
            if (params.getString("title") != null) text.append(params.getString("title"));
            if (params.getString("summary") != null) text.append('\n').append(params.getString("summary"));
            if (params.getString("targetUrl") != null) text.append('\n').append(params.getString("targetUrl"));
            intent.putExtra(Intent.EXTRA_SUBJECT, params.getString("title"));
            intent.putExtra(Intent.EXTRA_TEXT, text.toString());
        }
        try {
            activity.startActivity(intent);
            if (listener != null) listener.onComplete(null);
        } catch (RuntimeException e) {
            if (listener != null) listener.onError(new UiError(-1, String.valueOf(e.getMessage()), null));
        }
    }

    /** Results come back through the listener directly here, so no activity result is the SDK's. */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        return false;
    }
}
