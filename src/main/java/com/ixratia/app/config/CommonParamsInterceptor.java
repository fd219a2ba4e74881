/*
 * Adds common parameters to each outgoing OkHttp request, in the query string, in form bodies, or
 * both, as chosen at construction. The map is filled once in the constructor and only read
 * afterwards.
 */
package com.ixratia.app.config;

import com.ixratia.app.BuildConfig;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 公共参数：平台和版本号，加上构造时传入的参数。
 * addToQuery 为 true 时加到 URL 参数里；addToForm 为 true 时，表单请求体里也加上。
 */
public final class CommonParamsInterceptor implements Interceptor {

    private final Map<String, String> params = new HashMap<>();
    private final boolean addToQuery;
    private final boolean addToForm;

    /**
     * Extras go in after the two defaults, so an extra platform_id or app_version replaces the
     * default. A null map adds nothing.
     */
    public CommonParamsInterceptor(Map<String, String> extraParams, boolean addToQuery, boolean addToForm) {
        params.put("platform_id", "2");
        params.put("app_version", BuildConfig.VERSION_NAME);
        if (extraParams != null) {
            params.putAll(extraParams);
        }
        this.addToQuery = addToQuery;
        this.addToForm = addToForm;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Request.Builder builder = request.newBuilder();
        if (addToQuery) {
            HttpUrl.Builder urlBuilder = request.url().newBuilder();
            // HashMap iteration order is unspecified, so the order of the added parameters is
            // unspecified too.
            for (Map.Entry<String, String> entry : params.entrySet()) {
                // 已有的同名参数不覆盖
                if (request.url().queryParameter(entry.getKey()) == null) {
                    urlBuilder.addQueryParameter(entry.getKey(), entry.getValue());
                }
            }
            builder.url(urlBuilder.build());
        }
        RequestBody body = request.body();
        // Other body types, or no body, pass through unchanged.
        if (addToForm && body instanceof FormBody) {
            FormBody form = (FormBody) body;
            FormBody.Builder formBuilder = new FormBody.Builder();
            // addEncoded keeps the already-encoded fields from being encoded a second time, while
            // the common params use add, which encodes them.
            for (int i = 0; i < form.size(); i++) {
                formBuilder.addEncoded(form.encodedName(i), form.encodedValue(i));
            }
            // There is no existing-field check here, so a form that already holds app_version ends
            // up with two entries.
            for (Map.Entry<String, String> entry : params.entrySet()) {
                formBuilder.add(entry.getKey(), entry.getValue());
            }
            builder.method(request.method(), formBuilder.build());
        }
        return chain.proceed(builder.build());
    }
}
