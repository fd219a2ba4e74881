// Stand-in for the Weibo share/sign-in SDK (its native library cannot load on the JVM): creates the SDK entry. Here no client app is installed and no sign-in
// service can be reached: sign-in reports an error (not signed in) and sharing reports an error. Only a test's own call to
// signIn(uid, nickName) makes the next sign-ins succeed with a token for that account, which accountOf(token) resolves as
// the sign-in service does for the backend.
package com.sina.weibo.sdk.openapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WbAuthListener;
import com.sina.weibo.sdk.common.UiError;
import com.sina.weibo.sdk.share.WbShareCallback;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class WBAPIFactory {

    private static volatile String[] signedIn;
    private static final Map<String, String[]> accountByToken = new ConcurrentHashMap<>();

    /** A test's own call: the Weibo account that signs in on the next authorize requests (null uid: nobody). */
    public static void signIn(String uid, String nickName) {
        signedIn = uid == null ? null : new String[]{uid, nickName};
        if (uid == null) accountByToken.clear();
    }

    /** The sign-in service's answer for an access token: {uid, nickName}, or null for a token it never issued. */
    public static String[] accountOf(String accessToken) {
        return accessToken == null ? null : accountByToken.get(accessToken);
    }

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
                String[] account = signedIn;
                if (account == null) {
                    listener.onError(new UiError(-2, "not signed in", "no client and no sign-in service"));
                    return;
                }
                String token = "wb" + java.util.UUID.randomUUID().toString().replace("-", "");
                accountByToken.put(token, account);
                listener.onComplete(new Oauth2AccessToken(account[0], token, System.currentTimeMillis() + 3600_000L));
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
