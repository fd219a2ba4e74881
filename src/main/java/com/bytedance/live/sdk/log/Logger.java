/*
 * Collects SDK analytics events. init picks one reporting channel once. onEvent wraps each event
 * as JSON with "event", "params" and "timestamp", writes it to logcat and forwards it to the
 * channel if one exists. Events sent before init succeeds reach logcat only.
 */
package com.bytedance.live.sdk.log;

import android.content.Context;
import android.util.Log;

import com.ss.videoarch.liveplayer.log.MonitorLogger;
import com.ss.videoarch.liveplayer.log.applog.AppLogTOB;
import com.ss.videoarch.liveplayer.log.applog.AppLogV2Reporter;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 直播 SDK 的埋点日志：init 时选择可用的上报通道（AppLog v2 存在时用它，否则用 TOB 版 AppLog），
 * onEvent 把事件名、参数和时间组成 JSON 交给该通道；没有通道时只写 logcat。
 */
public class Logger {

    private static final String TAG = "LiveSdkLogger";
    private static MonitorLogger sMonitorLogger;

    private Logger() {
    }

    public static synchronized void init(Context context) {
        // Once a channel exists, repeated calls do nothing; if no channel was found, a later call
        // runs detection again.
        if (sMonitorLogger != null || context == null) {
            return;
        }
        try {
            if (AppLogV2Reporter.isAppLogVer2Exist()) {
                sMonitorLogger = new AppLogV2Reporter();
            } else if (AppLogTOB.isAppLogExist()) {
                sMonitorLogger = AppLogTOB.create(context.getApplicationContext()).init();
            }
        } catch (Throwable t) {
            // Catching Throwable also covers Errors raised while probing or building a channel;
            // sMonitorLogger then stays unset.
            Log.w(TAG, "init: " + t);
        }
    }

    public static void onEvent(String event) {
        onEvent(event, null);
    }

    public static void onEvent(String event, JSONObject params) {
        JSONObject log = new JSONObject();
        try {
            log.put("event", event);
            log.put("params", params == null ? new JSONObject() : params);
            log.put("timestamp", System.currentTimeMillis());
        } catch (JSONException e) {
            Log.w(TAG, "onEvent: " + e);
        }
        Log.d(TAG, log.toString());
        // Read once so the null check and the call use the same reference even if init runs at the
        // same moment.
        MonitorLogger logger = sMonitorLogger;
        if (logger != null) {
            try {
                logger.onMonitorLog(log);
            } catch (Throwable t) {
                Log.w(TAG, "report: " + t);
            }
        }
    }
}
