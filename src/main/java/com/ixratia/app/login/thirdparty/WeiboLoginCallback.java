/*
 * Weibo login outcomes; every method is optional, and failure shows an "authorization failed"
 * toast by default.
 */
package com.ixratia.app.login.thirdparty;

import com.ixratia.app.utils.ToastUtils;

public interface WeiboLoginCallback {

    default void onWeiboSuccess(String accessToken,String uid){}

    default void onWeiboCancel(){}

    default void onWeiboFailure(){
        ToastUtils.showMessage("授权失败");
    }

}
