// Stand-in for the ByteDance video settings SDK (com.bytedance.ttvideosetting, not served by any registry): fetches settings from the settings
// service. That service is not here, so a fetch brings no settings and TTVideoSettingsManager keeps what it has; the
// query and host given are kept.
package com.bytedance.ttvideosetting;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class TTVideoFetchSettingManager {

    public static final String TTVideoSettingFetchQuery = "TTVideoSettingFetchQuery";

    private static TTVideoFetchSettingManager instance;
    private static String settingHost;

    private final Map<String, Object> config = new HashMap<>();
    private boolean debug;
    private long lastFetch;

    private TTVideoFetchSettingManager() {
    }

    public static synchronized TTVideoFetchSettingManager getInstance(Context context) {
        if (instance == null) instance = new TTVideoFetchSettingManager();
        return instance;
    }

    public static void setSettingHost(String host) {
        settingHost = host;
    }

    public static String getSettingHost() {
        return settingHost;
    }

    public synchronized void loadFetchConfig(Map<String, Object> fetchConfig) {
        config.clear();
        if (fetchConfig != null) config.putAll(fetchConfig);
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    /** Asks for settings; with no settings service nothing comes back. */
    public void fetchSettingInfoisForce(boolean force) {
        lastFetch = System.currentTimeMillis();
    }
}
