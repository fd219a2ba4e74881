// Stand-in for the ByteDance app-log SDK (com.ss.android.tea.common.applog, not served by any registry): the app-log agent. The log service is not
// here: logs are written to the Android log only, and no server device id is ever assigned (null).
package com.ss.android.tea.common.applog;

import android.content.Context;
import android.util.Log;

import org.json.JSONObject;

public class TeaAgent {

    private static TeaConfig config;

    public static void init(TeaConfig teaConfig) {
        config = teaConfig;
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void recordMiscLog(Context context, String logType, JSONObject log) {
        Log.d("TeaAgent", logType + ": " + log);
    }

    public static String getServerDeviceId() {
        return null;
    }
}
