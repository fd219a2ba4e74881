// Stand-in for the Weibo share/sign-in SDK (its native library cannot load on the JVM): the app's registration data (app key, redirect URL, scope).
package com.sina.weibo.sdk.auth;

import android.content.Context;

public final class AuthInfo {
    private final String appKey;
    private final String redirectUrl;
    private final String scope;

    public AuthInfo(Context context, String appKey, String redirectUrl, String scope) {
        this.appKey = appKey;
        this.redirectUrl = redirectUrl;
        this.scope = scope;
    }

    public final String getAppKey() {
        return appKey;
    }

    public final String getRedirectUrl() {
        return redirectUrl;
    }

    public final String getScope() {
        return scope;
    }
}
