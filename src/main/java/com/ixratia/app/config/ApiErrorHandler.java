/*
 * Turns a network result into control flow: a null result or a failing ApiResponse code throws,
 * and anything else returns normally. Every ApiResponse first passes its timestamp_rt to
 * HeaderInterceptor, so request timestamps follow server time.
 */
package com.ixratia.app.config;

import com.ixratia.core.rx.exception.ApiErrorException;
import com.ixratia.core.rx.exception.LoginRequiredException;
import com.ixratia.app.app.ApiConstants;
import com.ixratia.app.base.exception.BaseException;
import com.ixratia.app.entity.base.ApiResponse;

/**
 * @describe api异常处理
 */
public class ApiErrorHandler {

    public static <T, E extends BaseException> void handleException(T t, String msg) throws E {
        if (t == null) {
            throw (E) new ApiErrorException("网络请求失败，点击屏幕重新加载");
        }
        if (t instanceof ApiResponse) {
            // 1~10是后端提示文案
            ApiResponse tResponse = (ApiResponse) t;
            HeaderInterceptor.setTimeStamp(tResponse.timestamp_rt);
            // The relogin check runs before the range test, so those two codes always raise
            // LoginRequiredException with the caller's msg.
            if (ApiConstants.ResponseCode.RESPONSE_CODE_RELOGIN == tResponse.code || ApiConstants.ResponseCode.RESPONSE_CODE_RELOGIN_99 == tResponse.code) {
                throw (E) new LoginRequiredException(msg);
            } else if (tResponse.code >= 1 && tResponse.code <= 99) {
                if (tResponse.code == 98) {// 98 不作为错误处理
                    return;
                }
                // Example: code 5 throws with the server's own msg and code 42 throws the fixed
                // reload text; codes outside 1..99 fall through and return.
                if (tResponse.code <= 10) {
                    throw (E) new ApiErrorException(tResponse.msg);
                } else {// 11~99是客户端提示文案
                    throw (E) new ApiErrorException("网络请求失败，点击屏幕重新加载");
                }
            }
        }
    }
}
