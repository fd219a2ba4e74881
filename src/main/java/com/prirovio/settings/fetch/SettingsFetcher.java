/*
 * Fetches remote video settings once the app can supply its identifiers, and passes each update on
 * to registered listeners. initSettings schedules fetchWhenReady on the main thread, and that
 * method waits for a device id when the app log client has none yet. initAndFetch then creates the
 * singleton, builds the query from app id, name, device id, region and module versions, and forces
 * a fetch. The library later calls oNotify, which caches the JSON in a static field and hands it
 * to every listener, with the class lock guarding that shared state.
 */
package com.prirovio.settings.fetch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.bytedance.ttvideosetting.TTVideoFetchSettingManager;
import com.bytedance.ttvideosetting.TTVideoSettingListener;
import com.bytedance.ttvideosetting.TTVideoSettingsManager;
import com.prirovio.settings.observer.DataObserver;
import com.prirovio.settings.env.AppHost;
import com.ixratia.app.widget.Logger;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SettingsFetcher implements TTVideoSettingListener {

    // Singleton
    private static SettingsFetcher instance;
    private Context context;
    private TTVideoSettingsManager settingsManager;
    private TTVideoFetchSettingManager fetchManager;

    private static String TAG = "TTVideoSettingManager";

    /**
     * Static so listeners can register before the singleton exists; addListener and oNotify guard
     * it with the class lock.
     */
    private static ArrayList<SettingsUpdateListener> listeners = new ArrayList<>();
    /**
     * Latest JSON taken from the settings manager; it stays null until the first update with id 0.
     */
    private static JSONObject settingsJson = null;

    public static void initSettings() {
        Handler handler = new Handler(Looper.getMainLooper());
        // Runs on the main thread three seconds later, so the fetch never starts inside this call.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                fetchWhenReady(AppHost.getApplicationContext());
            }
        }, 3000);
    }

    /**
     * Delivers the cached settings at once so a late listener still sees the current value, then
     * registers it only if absent. Holding the class lock keeps an update from landing between
     * these two steps.
     */
    public static void addListener(SettingsUpdateListener listener) {
        synchronized (SettingsFetcher.class) {
            if (settingsJson != null) {
                listener.onUpdated(settingsJson);
            }
            if (listeners != null && !listeners.contains(listener)) {
                listeners.add(listener);
            }
        }
    }

    public static JSONObject getSettingsJson() {
        return settingsJson;
    }

    @Override
    public void oNotify(int notifyId) {
        // Only id 0 is handled. A null JSON from the manager clears the cache and returns without
        // notifying.
        if (notifyId == 0) {
            synchronized (SettingsFetcher.class) {
                settingsJson = settingsManager.mSettingJson;
                if (settingsJson == null) {
                    return;
                }
                Logger.d(TAG, "settings update json:" + settingsJson.toString());
                if (listeners == null) {
                    return;
                }
                for (SettingsUpdateListener listener : listeners) {
                    listener.onUpdated(settingsJson);
                }
            }
        }
    }

    public static void startFetchSettingisForce(boolean fetchImmediately) {

        // Does nothing before the singleton exists, and debug is switched off before every forced
        // fetch.
        if (instance != null) {
            instance.fetchManager.setDebug(false);
            instance.fetchManager.fetchSettingInfoisForce(fetchImmediately);
        }
    }

    public static synchronized boolean isInitialized() {
        return instance != null;
    }

    public static synchronized SettingsFetcher getInstance(Context context) {

        if (instance == null) {
            instance = new SettingsFetcher(context);
        }
        return instance;
    }

    private SettingsFetcher(Context ctx) {

        this.context = ctx;

        fetchManager = TTVideoFetchSettingManager.getInstance(context);

        TTVideoFetchSettingManager.setSettingHost("vas-hl-x.snssdk.com");

        // 本地不保存setting
        try {
            settingsManager = TTVideoSettingsManager.getInstance(context);
            settingsManager.setIsSaveLocal(false);
            // If getInstance throws, this fetcher is never added as a listener, so no updates
            // reach it.
            settingsManager.addListener(this);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // Waits for the device id before fetching when the app log client has none yet
    private static void fetchWhenReady(Context context) {
        // Without an app log client, the fetch goes ahead with no device id in the query.
        if (AppHost.getAppLogClient() == null) {
            initAndFetch(context);
            return;
        }
        if (TextUtils.isEmpty(AppHost.getAppLogClient().getDeviceID())) {
            // Defers the fetch until the client reports loaded data, and the callback runs
            // initAndFetch whatever the data holds.
            AppHost.getAppLogClient().addDataObserver(new DataObserver() {
                @Override
                public void onDataLoaded(Map data) {
                    Logger.d(TAG, "did callback:" + (data != null ? data.get("did") : ""));
                    initAndFetch(context);
                }
            });
        } else {
            initAndFetch(context);
        }
    }

    private static void initAndFetch(Context context) {
        // The order matters because buildFetchParams returns early without an instance, and the
        // forced fetch uses the config that it loads.
        SettingsFetcher.getInstance(context);
        buildFetchParams();
        SettingsFetcher.startFetchSettingisForce(true);
    }

    private static void buildFetchParams() {
        if (instance == null) {
            return;
        }

        Map<String, Object> dict = new HashMap<>();

        // The app id must be a numeric string; otherwise parseLong throws and no fetch happens.
        dict.put("aid", Long.parseLong(AppHost.getAppID()));
        dict.put("app_name", AppHost.getAppName());

        if (AppHost.getAppLogClient() != null) {
            String _did = AppHost.getAppLogClient().getDeviceID();
            if (!TextUtils.isEmpty(_did)) {
                dict.put("device_id", _did);
            }
        }

        if (AppHost.getAppRegion() != null) {
            if (AppHost.getAppRegion().equals("china")) {
                dict.put("region", "cn-north-1");
            } else if (AppHost.getAppRegion().equals("amercia")) {
                dict.put("region", "us-east-1");
            }
        }

        // A missing class, a missing field or a non-numeric version segment throws, and only that
        // probe is skipped.
        for (ModuleVersions.Probe probe : ModuleVersions.probes) {
            try {
                Class<?> c = Class.forName(probe.packageName + "." + probe.className);
                Field f = c.getField("VERSION_NAME");
                f.setAccessible(true);
                String _ver = (String) f.get(null);
                if (!TextUtils.isEmpty(_ver)) {
                    dict.put(probe.versionKey, parseVersion(_ver));
                }
            } catch (Exception e) {
                continue;
            }
        }

        instance.fetchWithParams(dict);
    }

    private void fetchWithParams(Map<String, Object> params) {
        Map<String, Object> dict = new HashMap<>();
        dict.put(TTVideoFetchSettingManager.TTVideoSettingFetchQuery, params);
        fetchManager.loadFetchConfig(dict);
    }

    // "1.2.3" -> 10203
    private static int parseVersion(String version) {
        if (version == null || version.isEmpty()) {
            return 0;
        }
        String[] seg = version.split("\\.");
        if (seg.length <= 0) {
            return 0;
        }
        int v = 0;
        // Each later segment takes two decimal digits, so "10.4" gives 10*100+4 = 1004. A
        // non-numeric segment throws NumberFormatException.
        for (int i = 0; i < seg.length; ++i) {
            if (i == 0) {
                v = Integer.parseInt(seg[i]);
            } else {
                v = v * 100 + Integer.parseInt(seg[i]);
            }
        }
        return v;
    }
}
