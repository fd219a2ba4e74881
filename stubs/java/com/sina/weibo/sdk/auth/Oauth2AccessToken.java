// Stand-in for the Weibo share/sign-in SDK (its native library cannot load on the JVM): the token a successful sign-in returns. This stand-in never signs in, so none is issued.
package com.sina.weibo.sdk.auth;

import android.text.TextUtils;

public class Oauth2AccessToken {
    private String uid;
    private String accessToken;
    private long expiresTime;

    public String getUid() {
        return uid;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public boolean isSessionValid() {
        return !TextUtils.isEmpty(accessToken) && expiresTime > System.currentTimeMillis();
    }
}
