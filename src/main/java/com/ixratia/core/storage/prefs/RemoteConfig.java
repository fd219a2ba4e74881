package com.ixratia.core.storage.prefs;

import com.ixratia.app.cache.SharedPrefs;

/**
 * The app's SharedPreferences store ({@link SharedPrefs}) under the name its callers use:
 * get() is the default file, get(name) a named one.
 */
public final class RemoteConfig {

    private RemoteConfig() {
    }

    public static SharedPrefs get() {
        return SharedPrefs.get();
    }

    public static SharedPrefs get(String name) {
        return SharedPrefs.get(name);
    }
}
