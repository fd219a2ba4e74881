/*
 * Chooses the user-facing error text: the server message when it is non-empty, otherwise the
 * generic retry text. The code argument is not used.
 */
package com.ixratia.login;

import android.text.TextUtils;

import com.ixratia.app.app.ApiConstants;

/**
 * 请求失败时给用户看的提示：有服务端消息就用它，否则用通用的网络失败提示。
 */
public class ErrorMessages {

    public static String error(String msg, int code) {
        return TextUtils.isEmpty(msg) ? ApiConstants.ERROR_NET_RETRY : msg;
    }
}
