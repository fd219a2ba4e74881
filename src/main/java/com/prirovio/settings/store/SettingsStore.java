/*
 * Keeps a process-wide, write-once copy of a settings JSON. The first setSettings call stores a
 * copy and notifies listeners, later calls change nothing, and getSettings hands out copies.
 */
package com.prirovio.settings.store;

import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class SettingsStore {

    private JSONObject settings;
    /**
     * Copy-on-write lets notifyListeners iterate while listeners are being added; duplicate
     * listeners are allowed.
     */
    private CopyOnWriteArrayList<SettingsListener> listeners = new CopyOnWriteArrayList<>();

    /**
     * The nested holder builds the instance lazily and thread-safely on the first getInstance
     * call.
     */
    private static class Holder {
        private static final SettingsStore instance = new SettingsStore();
    }

    private SettingsStore() {

    }

    public static SettingsStore getInstance() {
        return Holder.instance;
    }

    public void addListener(SettingsListener listener) {
        listeners.add(listener);
    }


    public synchronized boolean setSettings(JSONObject settings) {
        if (this.settings != null) {
            // When a value is already set, this reports success without replacing it or notifying
            // anyone.
            return true;
        } else {
            try {
                // A null argument throws NullPointerException here.
                this.settings = new JSONObject(settings.toString());
                notifyListeners();
            } catch (JSONException e) {
                e.printStackTrace();
                return false;
            }
        }

        return true;
    }

    private void  notifyListeners() {
        for(SettingsListener listener : listeners) {
            listener.onNotify(0);
        }
    }

    public JSONObject getSettings() {

        if (this.settings != null) {
            try {
                // Returns a fresh copy on each call so callers cannot alter the stored JSON, and
                // returns null before any set.
                return new JSONObject(this.settings.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return null;
    }
    
}
