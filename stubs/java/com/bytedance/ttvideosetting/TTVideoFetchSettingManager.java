// Stand-in for the ByteDance video settings SDK (com.bytedance.ttvideosetting, not served by any registry): fetches settings from the settings
// service. The SDK's own service is not reached: the host given is kept but the fetch goes to the app's replacement server
// (system property ixratia.baseUrl, path vod/settings); what it answers goes to TTVideoSettingsManager.updateSettings, which
// tells its listeners. Without that server, or on any failure, a fetch brings nothing and the settings stay as they are.
package com.bytedance.ttvideosetting;

import android.content.Context;

import org.json.JSONObject;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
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

    /** Asks the replacement server for settings, off the calling thread. */
    public void fetchSettingInfoisForce(boolean force) {
        lastFetch = System.currentTimeMillis();
        final String base = System.getProperty("ixratia.baseUrl");
        if (base == null) return;
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpURLConnection c = (HttpURLConnection) new URL(base + "gateway/api/vod/settings").openConnection();
                    c.setRequestMethod("POST");
                    try (InputStream in = c.getInputStream()) {
                        JSONObject wrapper = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
                        JSONObject data = wrapper.optJSONObject("data");
                        TTVideoSettingsManager manager = TTVideoSettingsManager.peekInstance();
                        if (wrapper.optInt("code", -1) == 0 && data != null && manager != null) manager.updateSettings(data);
                    }
                } catch (Exception ignored) {
                    // nothing fetched: the settings stay as they are
                }
            }
        }, "tt-settings-fetch").start();
    }
}
