/*
 * Rewrites each outgoing request into a signed one. intercept gathers the query and form fields
 * into a "param" object, then adds the fixed partner fields, the login token, a timestamp and,
 * only after privacy consent, device details. One of three builders then turns the result into a
 * body and derives a sign from the same content through EncryptUtils.getSign. Each builder
 * replaces the query string with only "?sign=...", which is safe because the original query values
 * were already copied into param.
 */
package com.ixratia.core.config.client.sign;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ixratia.app.app.UserManager;
import com.ixratia.app.utils.EncryptUtils;
import com.ixratia.app.cache.AppSettings;

import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * @desc 签名
 */

public class SignInterceptor implements Interceptor {
    private static final String paramKey = "param";
    private static final String contentTypeHeader = "Content-Type";
    private static final String contentLengthHeader = "Content-Length";
    private static final String getMethodName = "GET";
    private static final MediaType jsonMediaType = MediaType.parse("application/json; charset=UTF-8");
    private static final String[] emptyJsonValues = new String[]{"{}", "[]"};
    /**
     * Filled once in the constructor and only read afterwards. Every request copies it into a
     * fresh object, so per-request fields never accumulate here.
     */
    private JSONObject params;

    public SignInterceptor() {
        params = new JSONObject();
        // 加固定参数，加完就不变了
        params.put("partner_id", "android");
        // These DeviceIdProvider fields are read once, when the interceptor is built. The device
        // fields in intercept are read anew on every request.
        params.put("partner_version", DeviceIdProvider.appVersion);
        params.put("timestamp_period", "300");
        params.put("request_id", "");
        params.put("ip", DeviceIdProvider.ip);
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // 参数
        JSONObject paramJO = new JSONObject();
        // Query fields go in first and form fields second, so a form field with the same name
        // replaces the query value.
        addQueryParameters(request, paramJO);
        addFormParameters(request, paramJO);

        // 协议
        JSONObject signParams = new JSONObject();
        signParams.putAll(params);
        // 业务参数
        signParams.put(paramKey, paramJO);
        // 登录字段
        signParams.put("krtoken", UserManager.getInstance().getKrToken());

        // Without consent, the signed object holds only the fixed fields, param, krtoken and
        // timestamp.
        if (AppSettings.isAgreePrivacy()) {
            signParams.put("app", "36kr");
            signParams.put("user_agent_ad", DeviceIdProvider.userAgent);
            signParams.put("adid", DeviceIdProvider.getDeviceId());
            signParams.put("isp", DeviceIdProvider.isp);
            signParams.put("device_id", DeviceIdProvider.getDeviceId());
            signParams.put("device_brand", DeviceIdProvider.deviceBrand);
            signParams.put("device_model", DeviceIdProvider.deviceModel);
            signParams.put("device_density", DeviceIdProvider.density);
            signParams.put("device_width", DeviceIdProvider.screenWidth);
            signParams.put("device_height", DeviceIdProvider.screenHeight);
            signParams.put("device_orientation", 0);
            signParams.put("network", DeviceIdProvider.network);
            signParams.put("os_version", DeviceIdProvider.osVersion);
            signParams.put("device_oaid", DeviceIdProvider.deviceOaid);
            signParams.put("oaid", DeviceIdProvider.oaid);
            signParams.put("imei", DeviceIdProvider.imei);
        }

        // 时间戳
        signParams.put("timestamp", System.currentTimeMillis());
        // 获取sign
        Request signRequest;
        // GET requests become POST with a JSON body. Multipart bodies keep their parts. Any other
        // method gets a JSON body and keeps its original method.
        if (!getMethodName.equals(request.method())) {
            if (request.body() instanceof MultipartBody) {
                signRequest = buildMultipartRequest(request, signParams);
            } else {
                signRequest = buildJsonRequest(request, signParams);
            }
        } else {
            signRequest = buildJsonPostRequest(request, signParams);
        }
        // 创建新的Request
        return chain.proceed(signRequest);
    }

    /**
     * 添加Get参数
     */
    private void addQueryParameters(Request sourceRequest, JSONObject target) {
        // Any exception is swallowed, which leaves target with whatever was added before the
        // failure. A repeated key contributes only its first value, because queryParameter returns
        // the first.
        try {
            HttpUrl url = sourceRequest.url();
            Set<String> keys = url.queryParameterNames();
            if (keys.isEmpty()) {
                return;
            }
            for (String key : keys) {
                if (isBlank(key)) continue;
                target.put(key, parseValue(url.queryParameter(key)));
            }
        } catch (Exception e) {
        }
    }

    /**
     * 添加表单参数
     */
    private void addFormParameters(Request sourceRequest, JSONObject target) {
        RequestBody body = sourceRequest.body();
        // Only FormBody is read here; JSON, multipart or other bodies add nothing to param. For a
        // repeated form name, the later value wins.
        if (body instanceof FormBody) {
            FormBody fromBody = (FormBody) body;
            int size = fromBody.size();
            for (int i = 0; i < size; i++) {
                String key = fromBody.name(i);
                if (isBlank(key)) continue;
                Object value = parseValue(fromBody.value(i));
                target.put(key, value);
            }
        }
    }

    private boolean isBlank(String key) {
        return key == null || key.length() == 0;
    }

    /**
     * "{}" and "[]" stay as plain strings. Other values starting with "{" or "[" are parsed by
     * fastjson so they nest in param as objects, for example {"a":1} instead of an escaped string.
     * If parsing throws, the raw string is returned. Null passes through as null.
     */
    private Object parseValue(String value) {
        try {
            Object object = value;
            for (String json : emptyJsonValues) {
                if (json.equals(value)) {
                    return object;
                }
            }
            //尝试转为JSON对象或数组
            if (value != null && (value.startsWith("{") || value.startsWith("["))) {
                object = JSON.parse(value);
            }
            return object;
        } catch (Exception e) {
        }
        return value;
    }


    /**
     * The sign is computed over exactly the text sent as the body. post() switches the method to
     * POST. Content-Length is the UTF-8 byte length of that text.
     */
    private Request buildJsonPostRequest(Request sourceRequest, JSONObject signParams) throws IOException {
        String jsonText = signParams.toJSONString();
        String sign = EncryptUtils.getSign(jsonText);
        RequestBody requestBody = RequestBody.create(jsonMediaType, jsonText);
        return sourceRequest.newBuilder()
                .url(sourceRequest.url().resolve("?sign=" + sign))
                .header(contentTypeHeader, requestBody.contentType().toString())
                .header(contentLengthHeader, String.valueOf(requestBody.contentLength()))
                .post(requestBody)
                .build();
    }

    /**
     * Same as buildJsonPostRequest, except that the original method is kept.
     */
    private Request buildJsonRequest(Request sourceRequest, JSONObject signParams) throws IOException {
        String jsonText = signParams.toJSONString();
        String sign = EncryptUtils.getSign(jsonText);
        RequestBody requestBody = RequestBody.create(jsonMediaType, jsonText);
        return sourceRequest.newBuilder()
                .url(sourceRequest.url().resolve("?sign=" + sign))
                .header(contentTypeHeader, requestBody.contentType().toString())
                .header(contentLengthHeader, String.valueOf(requestBody.contentLength()))
                .method(sourceRequest.method(), requestBody)
                .build();
    }

    /**
     * The caller only reaches this method when the body is a MultipartBody, so the cast below
     * holds. The original parts are copied first and the signed fields are added after them.
     */
    private Request buildMultipartRequest(Request sourceRequest, JSONObject signParams) throws IOException {
        MultipartBody.Builder multBuilder = new MultipartBody.Builder().setType(MultipartBody.FORM);

        //添加原始内容
        if (sourceRequest.body() != null) {
            List<MultipartBody.Part> paths = ((MultipartBody) sourceRequest.body()).parts();
            if (paths != null && paths.size() != 0) {
                for (MultipartBody.Part part : paths) {
                    multBuilder.addPart(part);
                }
            }
        }

        //按键排序后提交
        JSONObject sorted = new JSONObject(new TreeMap<String, Object>());
        // The TreeMap backing keeps keys in alphabetical order, so the form parts and the signed
        // text share one stable order.
        sorted.putAll(signParams);

        String key;
        for (Map.Entry<String, Object> item : sorted.entrySet()) {
            Object value = item.getValue();
            // Only String values become parts. A JSONObject value such as param is flattened to
            // one part per non-null child, named parent.child; for example, param {page: 2} gives
            // the part "param.page" = "2".
            if (value instanceof String) {
                multBuilder.addFormDataPart(item.getKey(), (String) value);
            } else if (value instanceof JSONObject) {
                for (Map.Entry<String, Object> childItem : ((JSONObject) value).entrySet()) {
                    if (childItem.getValue() == null) continue;
                    key = String.format("%s.%s", item.getKey(), childItem.getKey());
                    multBuilder.addFormDataPart(key, String.valueOf(childItem.getValue()));
                }
            }
        }
        // The sign covers the sorted object's JSON text.
        String sign = EncryptUtils.getSign("" + sorted);

        //复制新的请求体
        RequestBody requestBody = multBuilder.build();
        return sourceRequest.newBuilder()
                .url(sourceRequest.url().resolve("?sign=" + sign))
                .header(contentTypeHeader, requestBody.contentType().toString()).header(contentLengthHeader, String
                        .valueOf(requestBody.contentLength()))
                .method(sourceRequest.method(), requestBody).build();
    }
}
