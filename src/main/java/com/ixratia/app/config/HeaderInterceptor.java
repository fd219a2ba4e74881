/*
 * OkHttp interceptor that stamps each request with the user agent, device ids, a timestamp and its
 * sign, plus the stored cookie when there is one. It then merges the response's Set-Cookie values
 * into that stored cookie. The timestamp is local time shifted by timeDiff, a static offset that
 * setTimeStamp updates from server responses, so all instances share it. Cookie state lives in
 * UserManager and the SharedPrefs user store.
 */
package com.ixratia.app.config;

import android.text.TextUtils;

import com.ixratia.app.app.UserManager;
import com.ixratia.app.cache.SharedPrefs;
import com.ixratia.app.utils.CommonUtils;
import com.ixratia.app.utils.DeviceUtils;
import com.ixratia.app.utils.EncryptUtils;
import com.ixratia.app.utils.StringUtils;
import com.ixratia.app.widget.Logger;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Header 拦截器
 */
public final class HeaderInterceptor implements Interceptor {

    private static final String USER_AGENT = "User-Agent";
    private static final String COOKIE = "Cookie";
    private static final String DEVICE = "device";
    private static final String SIGN = "sign";
    private static final String TIMESTAMP = "timestamp";
    private static final String UNIQUE_ID = "uniqueId";
    public static final String TIME_DIFF_KEY = "time_diff";
    // 服务器时间跟本地时间的差值
    private static volatile long timeDiff;
    private static final String KR_TOKEN = "krtoken";

    private final String userAgent;

    public HeaderInterceptor(String userAgent) {
        // Only the ideographic space U+3000 is replaced, because OkHttp rejects such characters in
        // header values.
        if (userAgent != null && userAgent.contains("　")) {// 由非法字符需要忽略
            userAgent = userAgent.replaceAll("　", " ");
        }
        this.userAgent = userAgent;
    }

    public static void setTimeStamp(String timeStamp) {
        try {
            if (StringUtils.isEmpty(timeStamp)) {
                return;
            }
            // Example: server value 1000 at local time 990 s gives timeDiff 10. A non-numeric
            // value throws NumberFormatException, which is logged, and timeDiff stays as it was.
            timeDiff = Long.parseLong(timeStamp) - (System.currentTimeMillis() / 1000);
            Logger.d(TIME_DIFF_KEY, "差值: " + timeDiff);
        } catch (Exception e) {
            Logger.e(e.toString());
        }
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        String cookie = UserManager.getInstance().getHeaderCookie();
        String deviceId = DeviceUtils.getDeviceId();
        String uniqueid = DeviceUtils.getUniqueId();
        long currentTimeStamp = System.currentTimeMillis() / 1000;
        // Continuing the example, local time 1990 s sends timestamp 2000, and the sign is computed
        // from this same string.
        String timeStamp = String.valueOf(timeDiff + currentTimeStamp);
        Logger.d(TIME_DIFF_KEY, "请求头中: " + timeStamp + ", 本地时间: " + currentTimeStamp + ", timeDiff: " + timeDiff);
        String sign = EncryptUtils.getSign(timeStamp);
        if (TextUtils.isEmpty(cookie)) {
            // The two builders differ only in the Cookie header; removeHeader runs first so the
            // request carries exactly one User-Agent, this interceptor's.
            request = request
                    .newBuilder()
                    .removeHeader(USER_AGENT)
                    .addHeader(USER_AGENT, userAgent)
                    .addHeader(DEVICE, deviceId)
                    .addHeader(SIGN, sign)
                    .addHeader(TIMESTAMP, timeStamp)
                    .addHeader(UNIQUE_ID, uniqueid)
                    .addHeader("Accept", "application/json")
                    .build();
        } else {
            request = request
                    .newBuilder()
                    .removeHeader(USER_AGENT)
                    .addHeader(USER_AGENT, userAgent)
                    .addHeader(COOKIE, cookie)
                    .addHeader(DEVICE, deviceId)
                    .addHeader(SIGN, sign)
                    .addHeader(TIMESTAMP, timeStamp)
                    .addHeader(UNIQUE_ID, uniqueid)
                    .addHeader("Accept", "application/json")
                    .build();
        }
        // Cookies from this response are merged before the response is returned to the caller.
        return saveCookies(chain.proceed(request));
    }

    /**
     * 保存响应中的 cookie 值，并与已有的 cookie 合并
     */
    private Response saveCookies(Response response) {
        if (response == null) return null;
        if (!response.headers("Set-Cookie").isEmpty()) {
            StringBuffer sb = new StringBuffer();
            for (String header : response.headers("Set-Cookie")) {
                // Only the name=value part before the first ';' is kept; attributes such as Path
                // or Expires are dropped.
                String[] cookie = header.split(";");
                if (cookie.length > 0 && !TextUtils.isEmpty(cookie[0])) {
                    sb.append(cookie[0]);
                    sb.append(";");
                }
            }
            String cookiesValue = sb.toString();
            // Example: stored cookie a=1;b=2; and Set-Cookie b=3; Path=/ give newValues {b=3;} and
            // oldValues {a=1;, b=2;}, which merge to a=1 and b=3.
            if (!TextUtils.isEmpty(cookiesValue)) {
                Map<String, String> newValues = new HashMap<>();
                Map<String, String> oldValues = new HashMap<>();
                if (!TextUtils.isEmpty(cookiesValue)) {
                    String[] values = cookiesValue.split(";");
                    for (String value : values) {
                        if (!TextUtils.isEmpty(value)) {
                            // A pair with no value, such as "a=", is skipped; a value keeps any
                            // "=" it holds. A duplicate name in one response keeps the last value.
                            String[] couple = value.split("=", 2);
                            if (couple.length > 1 && !couple[1].isEmpty()) {
                                newValues.put(couple[0], couple[1] + ";");
                                // Runs for each pair as it is parsed, so a krtoken is saved before
                                // the merged cookie is stored.
                                saveKrToken(couple[0], couple[1]);
                            }
                        }
                    }
                }
                String oldValue = UserManager.getInstance().getHeaderCookie();
                if (!TextUtils.isEmpty(oldValue)) {
                    String[] values = oldValue.split(";");
                    for (String value : values) {
                        if (!TextUtils.isEmpty(value)) {
                            String[] couple = value.split("=", 2);
                            if (couple.length > 1 && !couple[1].isEmpty()) {
                                oldValues.put(couple[0], couple[1] + ";");
                            }
                        }
                    }
                }
                // New values overwrite old ones with the same name. Names missing from the
                // response keep their stored value, and an empty new value never clears one.
                oldValues.putAll(newValues);
                SharedPrefs.get("user").put("cookie", CommonUtils.transMapToString(oldValues)).commit();
                UserManager.getInstance().setCookieWebView();
            }
        }
        return response;
    }

    // 单独保存krtoken
    private void saveKrToken(String key, String value) {
        // Matches only the exact lower-case name krtoken.
        if (KR_TOKEN.equals(key) && !TextUtils.isEmpty(value)) {
            UserManager.getInstance().saveKrTokenFromCookies(value);
        }
    }
}
