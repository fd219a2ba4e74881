// Stand-in for the Weibo share/sign-in SDK (its native library cannot load on the JVM): the token a successful sign-in returns. Issued only after a test's own sign-in (WBAPIFactory.signIn).
package com.sina.weibo.sdk.auth;

import android.text.TextUtils;

public class Oauth2AccessToken {
    private String uid;
    private String accessToken;
    private long expiresTime;

    public Oauth2AccessToken(String uid, String accessToken, long expiresTime) {
        this.uid = uid;
        this.accessToken = accessToken;
        this.expiresTime = expiresTime;
    }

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
