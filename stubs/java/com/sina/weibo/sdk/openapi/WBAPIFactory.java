// Stand-in for the Weibo share/sign-in SDK (its native library cannot load on the JVM): creates the SDK entry. Here no client app is installed and no sign-in
// service can be reached: sign-in reports an error (not signed in) and sharing reports an error.
package com.sina.weibo.sdk.openapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WbAuthListener;
import com.sina.weibo.sdk.common.UiError;
import com.sina.weibo.sdk.share.WbShareCallback;

public class WBAPIFactory {

    public static IWBAPI createWBAPI(Context context) {
        return new IWBAPI() {
            private AuthInfo authInfo;

            @Override
            public void registerApp(Context context, AuthInfo authInfo) {
                this.authInfo = authInfo;
            }

            @Override
            public boolean isWBAppInstalled() {
                return false;
            }

            @Override
            public void authorize(Activity activity, WbAuthListener listener) {
                if (authInfo == null) {
                    listener.onError(new UiError(-1, "app not registered", null));
                    return;
                }
                listener.onError(new UiError(-2, "not signed in", "no client and no sign-in service"));
            }

            @Override
            public void authorizeCallback(Activity activity, int requestCode, int resultCode, Intent data) {
                // authorize answers at once, so no result comes back through the activity.
            }

            @Override
            public void shareMessage(Activity activity, WeiboMultiMessage message, boolean clientOnly) {
                // No client to hand the message to: doResultIntent reports the error.
            }

            @Override
            public void doResultIntent(Intent intent, WbShareCallback callback) {
                callback.onError(new UiError(-3, "share failed", "client not installed"));
            }
        };
    }
}
