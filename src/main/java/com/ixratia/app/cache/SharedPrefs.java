/*
 * Wraps Android SharedPreferences files opened in private mode and hands out one cached wrapper
 * per file name through the static get methods. Each wrapper keeps a single editor for its whole
 * life. Every put writes through that editor and applies at once, while remove and direct editor
 * use only stage changes until a later put, clear or commit applies them. Reads go straight to the
 * preferences object. The string constants name the files or keys callers pass in.
 */
package com.ixratia.app.cache;

import android.content.Context;
import android.content.SharedPreferences;

import com.ixratia.app.app.KrApplication;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * 保存SP
 */
public final class SharedPrefs {

    /**
     * File opened by the no-argument get().
     */
    private static final String PREFERENCE_NAME = "preference";

    public static final String USER = "user";
    public static final String READ = "read";
    public static final String WEBAPP = "webapp";
    public static final String USER_RELATED = "user_related";

    public static final String AD_PRE_CACHE = "ad_pre_cache";
    public static final String AD_PRE_CACHE_MD5_URLS = "ad_pre_cache_md5_urls";
    // 反馈信息的存储
    public static final String FEEDBACK = "feedback";
    public static final String RECORD_AUDIO_PROGRESS = "record_audio_progress";
    /**
     * Editor opened once at construction and reused by every write on this wrapper, so changes
     * staged on it are shared by all callers holding the same cached instance.
     */
    private final SharedPreferences prefs;
    private final SharedPreferences.Editor editor;
    private static final int MAX_CACHED_INSTANCES = 10;
    private static WeakHashMap<String, SharedPrefs> instances;
    private SharedPrefs(String name) {
        this.prefs = KrApplication.getBaseApplication().getSharedPreferences(name, Context.MODE_PRIVATE);
        this.editor = this.prefs.edit();
    }

    public static synchronized SharedPrefs get() {
        return get(PREFERENCE_NAME);
    }

    public static synchronized SharedPrefs get(String name) {
        if (instances == null) {
            instances = new WeakHashMap<>();
        }
        // A map above MAX_CACHED_INSTANCES (11 or more entries) drops every cached wrapper; later
        // calls simply build new ones over the same files.
        if (instances.size() > MAX_CACHED_INSTANCES) {
            instances.clear();
        }
        // A name missing from the map, or whose weak entry has already been collected, gets a new
        // wrapper over the same preferences file.
        if (instances.get(name) == null || !instances.containsKey(name)) {
            SharedPrefs sharedPrefs = new SharedPrefs(name);
            instances.put(name, sharedPrefs);
        }
        return instances.get(name);
    }

    public SharedPrefs put(String key, String value) {
        editor.putString(key, value).apply();
        return this;
    }

    public SharedPrefs put(String key, long value) {
        editor.putLong(key, value).apply();
        return this;
    }

    public SharedPrefs put(String key, boolean value) {
        editor.putBoolean(key, value).apply();
        return this;
    }

    public SharedPrefs put(String key, int value) {
        editor.putInt(key, value).apply();
        return this;
    }

    public SharedPrefs put(String key, float value) {
        editor.putFloat(key, value).apply();
        return this;
    }

    /**
     * Only stages the removal on the shared editor; it is written when a later put, clear or
     * commit applies the editor.
     */
    public SharedPrefs remove(String key) {
        editor.remove(key);
        return this;
    }

    public String get(String key, String defValue) {
        return prefs.getString(key, defValue);
    }

    public float get(String key, float defValue) {
        return prefs.getFloat(key, defValue);
    }

    public boolean get(String key, boolean defValue) {
        return prefs.getBoolean(key, defValue);
    }

    public int get(String key, int defValue) {
        return prefs.getInt(key, defValue);
    }

    public long get(String key, long defValue) {
        return prefs.getLong(key, defValue);
    }

    public void clear() {
        editor.clear();
        commit();
    }

    public SharedPreferences.Editor getEditor() {
        return editor;
    }

    public Map<String, ?> getAll() {
        return prefs.getAll();
    }

    public void commit() {
        editor.apply();
    }

    public void commit(boolean async) {
        if (async) {
            editor.commit();
        } else {
            editor.apply();
        }
    }
}
