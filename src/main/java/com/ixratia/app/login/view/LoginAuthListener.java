/*
 * Receives third-party login results: inherited WeChat callbacks, plus Weibo success with uid then
 * token, failure and cancel.
 */
package com.ixratia.app.login.view;

import com.ixratia.app.login.thirdparty.WeChatLoginCallback;

/**
 * 第三方授权结果：微信沿用 WeChatLoginCallback；微博回调的参数顺序为 (uid, token)。
 */
public interface LoginAuthListener extends WeChatLoginCallback {

    void onWeiboSuccess(String uid, String token);

    void onWeiboFailure();

    void onWeiboCancel();
}
