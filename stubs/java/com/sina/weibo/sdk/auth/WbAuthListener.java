// Stand-in for the Weibo share/sign-in SDK (its native library cannot load on the JVM): the result listener of a sign-in (authorize) request.
package com.sina.weibo.sdk.auth;

import com.sina.weibo.sdk.common.UiError;

public interface WbAuthListener {
    void onComplete(Oauth2AccessToken token);

    void onError(UiError error);

    void onCancel();
}
