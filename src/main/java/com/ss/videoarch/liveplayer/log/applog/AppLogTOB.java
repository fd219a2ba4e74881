/*
 * Sends live-player monitor logs to the TeaAgent app-log library. It is configured by chaining
 * setters on a shared TeaConfigBuilder and then calling init, which hands the built config to
 * TeaAgent. The constructor stores its context in a static field, and the static onResume and
 * onPause calls and every log call read that field. isAppLogExist lets callers check that TeaAgent
 * is on the classpath before using this class.
 */
package com.ss.videoarch.liveplayer.log.applog;

import android.content.Context;
import android.util.Log;

import com.ss.android.tea.common.applog.TeaAgent;
import com.ss.android.tea.common.applog.TeaConfigBuilder;
import com.ss.android.tea.common.applog.UrlConfig;
import com.ss.videoarch.liveplayer.log.LiveLogger;
import com.ss.videoarch.liveplayer.log.MonitorLogger;

import org.json.JSONObject;

public class AppLogTOB implements MonitorLogger {

    public static final String REGION_CHINA = "CHINA";
    public static final String REGION_AMERICA = "AMERICA";
    public static final String REGION_SIG_ALI = "SIG_ALI";

    private TeaConfigBuilder configBuilder;

    /**
     * Static and overwritten by each constructor call, so all instances and the static lifecycle
     * calls use the most recently supplied context.
     */
    private static Context appContext;
    private int appId;

    public AppLogTOB(Context context) {
        appContext = context;
        configBuilder = TeaConfigBuilder.create(appContext);
    }

    public static AppLogTOB create(Context context) {
        return new AppLogTOB(context);
    }

    public AppLogTOB setAppName(String name) {
        configBuilder.setAppName(name);
        return this;
    }

    public AppLogTOB setChannel(String name) {
        configBuilder.setChannel(name);
        return this;
    }

    public AppLogTOB setAid(int aid) {
        configBuilder.setAid(aid);
        // Kept here as well because getAppID cannot read the value back from the builder.
        this.appId = aid;
        return this;
    }

    /**
     * Any string other than the three region constants, such as "EUROPE", falls back to CHINA; a
     * null argument throws NullPointerException from equals.
     */
    public AppLogTOB setUrlConfig(String config) {
        if (config.equals(AppLogTOB.REGION_CHINA)) {
            configBuilder.setUrlConfig(UrlConfig.CHINA);
        } else if (config.equals(AppLogTOB.REGION_AMERICA)) {
            configBuilder.setUrlConfig(UrlConfig.AMERICA);
        } else if (config.equals(AppLogTOB.REGION_SIG_ALI)) {
            configBuilder.setUrlConfig(UrlConfig.SIG_ALI);
        } else {
            configBuilder.setUrlConfig(UrlConfig.CHINA);
        }
        return this;
    }

    /**
     * Call this after the setters, because the config passed to TeaAgent is built from the builder
     * at this point.
     */
    public AppLogTOB init() {
        TeaAgent.init(configBuilder.createTeaConfig());
        return this;
    }

    public static void onResume() {
        TeaAgent.onResume(appContext);
    }

    public static void onPause() {
        TeaAgent.onPause(appContext);
    }

    @Override
    public void onMonitorLog(JSONObject logJson) {
        Log.d("test", logJson.toString());
        // Throwable is caught so that a failure inside TeaAgent only produces a debug log line and
        // never reaches the player.
        try {
            TeaAgent.recordMiscLog(appContext, "live_client_monitor_log", logJson);
        } catch (Throwable e) {
            LiveLogger.d("TEA", e.toString());
        }
    }

    @Override
    public String getDeviceID() {
        return TeaAgent.getServerDeviceId();
    }

    public int getAppID() {
        return appId;
    }

    /**
     * Returns false, after printing the stack trace, when the TeaAgent class cannot be loaded.
     */
    public static boolean isAppLogExist() {
        try {
            Class.forName("com.ss.android.tea.common.applog.TeaAgent");
        } catch (Throwable tr) {
            tr.printStackTrace();
            return false;
        }
        return true;
    }

}
