/*
 * Static getters over a_2.getEnv(). Each one re-reads the environment on every call rather than
 * caching it, so a replaced environment is seen at once. getAppLogClient returns null whatever is
 * set.
 */
package com.prirovio.settings.env;

import android.content.Context;

import com.prirovio.a.b.a_2;
import com.prirovio.settings.observer.DataObserver;

/**
 * 宿主信息：从 a_2.setupSDKEnv 设置的环境读取；环境未设置时各项为 null。
 */
public class AppHost {

    /**
     * 宿主的应用日志客户端（提供设备 id，设备 id 到达时通知观察者）
     */
    public interface AppLogClient {
        String getDeviceID();

        void addDataObserver(DataObserver observer);
    }

    public static Context getApplicationContext() {
        // The environment is copied to a local so that the null check and the call use the same
        // object, even if setupSDKEnv swaps it in between.
        a_2.a_3 env = a_2.getEnv();
        return env == null ? null : env.getApplicationContext();
    }

    /**
     * 本应用不接入应用日志客户端，返回 null，拉取 settings 时不等待设备 id
     */
    public static AppLogClient getAppLogClient() {
        return null;
    }

    public static String getAppID() {
        a_2.a_3 env = a_2.getEnv();
        return env == null ? null : env.getAppID();
    }

    public static String getAppName() {
        a_2.a_3 env = a_2.getEnv();
        return env == null ? null : env.getAppName();
    }

    public static String getAppRegion() {
        a_2.a_3 env = a_2.getEnv();
        return env == null ? null : env.getAppRegion();
    }

    public static String getLicenseDir() {
        a_2.a_3 env = a_2.getEnv();
        return env == null ? null : env.getLicenseDir();
    }

    public static String getLicenseFileName() {
        a_2.a_3 env = a_2.getEnv();
        return env == null ? null : env.getLicenseFileName();
    }
}
