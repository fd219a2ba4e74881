/*
 * Outcomes of a WeChat login; each method defaults to doing nothing.
 */
package com.ixratia.app.login.thirdparty;

public interface WeChatLoginCallback {

    default void onWeChatSuccess(String code){}

    default void onWeChatCancel() {
    }

    default void onWeChatFailure(String errorMsg) {
    }
}
