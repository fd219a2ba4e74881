/*
 * OkHttp interceptor whose only effect is a side effect. After the call returns, each non-empty
 * Date header that parses as an HTTP date updates ServerTimeUtil in epoch milliseconds, so when
 * there are several headers the last parseable one wins. The response passes through unchanged.
 */
package com.ixratia.app.config;

import android.text.TextUtils;

import com.ixratia.app.utils.ServerTimeUtil;

import java.io.IOException;
import java.util.Date;

import okhttp3.Interceptor;
import okhttp3.Response;
import okhttp3.internal.http.HttpDate;

public class DateInterceptor implements Interceptor {

    /**
     * Date head
     */
    private static final String DATE_HEADER = "Date";

    @Override
    public Response intercept(Chain chain) throws IOException {
        // The request is sent first, since the headers can only be read from the response.
        Response originalResponse = chain.proceed(chain.request());
        if (!originalResponse.headers(DATE_HEADER).isEmpty()) {
            for (String date : originalResponse.headers(DATE_HEADER)) {
                if (!TextUtils.isEmpty(date)) {
                    Date serverTime = HttpDate.parse(date);
                    // 无法解析的 Date 头会返回 null
                    if (serverTime != null) {
                        ServerTimeUtil.setServerDate(serverTime.getTime());
                    }
                }
            }
        }
        return originalResponse;
    }
}
