package com.prirovio.a.b;

import android.content.Context;

import com.prirovio.settings.fetch.SettingsFetcher;
import com.prirovio.settings.fetch.SettingsUpdateListener;
import com.prirovio.settings.store.SettingsStore;

import org.json.JSONObject;

/**
 * SDK 运行环境：宿主提供上下文、license 位置和应用信息；设置后开始拉取 settings，
 * 拉到的 settings 放进 SettingsStore，由它通知各模块（如 license 检查）。
 */
public class a_2 {

    private static volatile a_3 env;
    private static boolean settingsStarted;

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
     * 设置环境。settings 拉取只启动一次，后设置的环境替换先前的。
     */
    public static void setupSDKEnv(a_3 sdkEnv) {
        env = sdkEnv;
        synchronized (a_2.class) {
            if (settingsStarted || sdkEnv == null) {
                return;
            }
            settingsStarted = true;
        }
        SettingsFetcher.addListener(new SettingsUpdateListener() {
            @Override
            public void onUpdated(JSONObject settings) {
                SettingsStore.getInstance().setSettings(settings);
            }
        });
        SettingsFetcher.initSettings();
    }

    public static a_3 getEnv() {
        return env;
    }
}
