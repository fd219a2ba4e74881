/*
 * Keeps the host-supplied a_3 environment in a static volatile field that AppHost reads on every
 * call. On the first setup with a non-null environment it registers one SettingsFetcher listener,
 * which hands each fetched settings JSON to SettingsStore.
 */
package com.prirovio.a.b;

import android.content.Context;

import com.prirovio.settings.fetch.SettingsFetcher;
import com.prirovio.settings.fetch.SettingsUpdateListener;
import com.prirovio.settings.store.SettingsStore;

import org.json.JSONObject;

/**
 * SDK 运行环境：宿主提供上下文、license 位置和应用信息（AppHost 从这里读取）。
 * 设置环境时把 SettingsFetcher 拉到的 settings 接到 SettingsStore，由它通知各模块（如 license 检查）；
 * 拉取本身由 SettingsFetcher.initSettings() 开始。
 */
public class a_2 {

    private static volatile a_3 env;
    /**
     * Guarded by the class lock. Once it is set, later setup calls return before adding a second
     * listener.
     */
    private static boolean storeLinked;

    /**
     * 宿主提供的环境
     */
    public interface a_3 {
        Context getApplicationContext();

        Thread.UncaughtExceptionHandler getUncaughtExceptionHandler();

        String getLicenseDir();

        String getLicenseFileName();

        String getAppID();

        String getAppName();

        String getAppRegion();
    }

    /**
     * 设置环境（后设置的替换先前的）；settings 到 SettingsStore 的连接只建立一次。
     */
    public static void setupSDKEnv(a_3 sdkEnv) {
        // The assignment happens before the lock, so every call replaces the environment, and a
        // null clears it.
        env = sdkEnv;
        synchronized (a_2.class) {
            // A null environment does not use up the one-time link, so a later real setup still
            // registers the listener.
            if (storeLinked || sdkEnv == null) {
                return;
            }
            storeLinked = true;
        }
        // The listener is registered outside the lock. The flag is already true by then, so a
        // concurrent caller returns early instead of registering again.
        SettingsFetcher.addListener(new SettingsUpdateListener() {
            @Override
            public void onUpdated(JSONObject settings) {
                SettingsStore.getInstance().setSettings(settings);
            }
        });
    }

    public static a_3 getEnv() {
        return env;
    }
}
