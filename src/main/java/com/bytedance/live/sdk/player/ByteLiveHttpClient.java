/*
 * Performs a blocking HTTP GET through the e_2 interface and packs the outcome into an e_2.a_2
 * result. On success the result holds the parsed JSON and the raw body; on a non-2xx status it is
 * empty; on failure it holds the exception, plus the body and headers when the body was not JSON.
 */
package com.bytedance.live.sdk.player;

import com.ss.videoarch.liveplayer.e_2;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Desc 字节流内http请求,详情请查阅 {@link e_2}
 */

public class ByteLiveHttpClient implements e_2 {

    private final OkHttpClient mClient;

    public ByteLiveHttpClient() {
        // All three timeouts are 10 seconds, and one client is reused for every doRequest on this
        // instance.
        mClient = new OkHttpClient().newBuilder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .build();
    }

    @Override
    public e_2.a_2 doRequest(String url, String httpdns) {
        String bodyString = null;
        String headers = null;
        try {
            Request request = new Request.Builder()
                    .url(url)
                    .addHeader("host", httpdns)
                    .build();
            // execute blocks the calling thread until the response arrives or a 10 second timeout
            // fires.
            Response response = mClient.newCall(request).execute();
            if (!response.isSuccessful()) {
                response.close();
                return e_2.a_2.newBuilder().setResponse(null).setBody(null).build();
            }
            // string() reads the whole body and closes the response. The headers are captured
            // before parsing so the JSON failure branch can return them.
            bodyString = response.body().string();
            headers = response.headers().toString();
            return e_2.a_2
                    .newBuilder()
                    .setResponse(new JSONObject(bodyString))
                    .setBody(bodyString)
                    .build();
        } catch (JSONException e) {
            return e_2.a_2.newBuilder()
                    .setBody(bodyString)
                    .setHeader(headers)
                    .setException(e)
                    .build();
        } catch (Exception e) {
            return e_2.a_2.newBuilder()
                    .setException(e)
                    .build();
        }
    }
}
