// Stand-in for the ByteDance video settings SDK (com.bytedance.ttvideosetting, not served by any registry): holds the fetched settings
// (mSettingJson) and tells its listeners when new ones arrive through updateSettings.
package com.bytedance.ttvideosetting;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class TTVideoSettingsManager {

    private static TTVideoSettingsManager instance;

    public JSONObject mSettingJson;
    private boolean saveLocal = true;
    private final List<TTVideoSettingListener> listeners = new ArrayList<>();

    private TTVideoSettingsManager() {
    }

    public static synchronized TTVideoSettingsManager getInstance(Context context) throws JSONException {
        if (instance == null) instance = new TTVideoSettingsManager();
        return instance;
    }

    static synchronized TTVideoSettingsManager peekInstance() {
        return instance;
    }

    public void setIsSaveLocal(boolean saveLocal) {
        this.saveLocal = saveLocal;
    }

    public synchronized void addListener(TTVideoSettingListener listener) {
        if (listener != null && !listeners.contains(listener)) listeners.add(listener);
    }

    public synchronized void removeListener(TTVideoSettingListener listener) {
        listeners.remove(listener);
    }

    /** New settings: kept in mSettingJson, then every listener is told (notify id 0). */
    public void updateSettings(JSONObject settings) {
        List<TTVideoSettingListener> copy;
        synchronized (this) {
            mSettingJson = settings;
            copy = new ArrayList<>(listeners);
        }
        for (TTVideoSettingListener listener : copy) listener.oNotify(0);
    }
}
