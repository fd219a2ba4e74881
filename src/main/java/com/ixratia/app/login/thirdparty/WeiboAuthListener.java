/*
 * Passes Weibo SDK authorization results to a WeiboLoginCallback, forwarding the access token and
 * uid only for a valid session.
 */
package com.ixratia.app.login.thirdparty;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WbAuthListener;
import com.sina.weibo.sdk.common.UiError;

public class WeiboAuthListener implements WbAuthListener {

    private WeiboLoginCallback callback;

    public WeiboAuthListener(WeiboLoginCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onComplete(Oauth2AccessToken oauth2AccessToken) {
        // A null token or an invalid session reports nothing, neither success nor failure.
        if (oauth2AccessToken != null && oauth2AccessToken.isSessionValid()) {
            callback.onWeiboSuccess(oauth2AccessToken.getAccessToken(), oauth2AccessToken.getUid());
        }
    }

    @Override
    public void onError(UiError uiError) {
        callback.onWeiboFailure();
    }

    @Override
    public void onCancel() {
        callback.onWeiboCancel();
    }
}
