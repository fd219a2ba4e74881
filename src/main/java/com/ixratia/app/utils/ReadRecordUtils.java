/*
 * Keeps sets of seen content ids in SharedPreferences, one comma-joined string per Store. Each set
 * is loaded into memory on first use and rewritten whole on every change. The static methods all
 * go to readRecordStore, and the alias fields refer to that same object, while LiveRecord has its
 * own preference file. Insertion order is kept, so once a store holds more than MAX_RECORDS ids
 * the oldest ones are dropped.
 */
package com.ixratia.app.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;

/**
 * 已读记录：列表里读过（打开过）的内容标题显示为已读色。
 * The ids are kept in the order they were last read, at most MAX_RECORDS of them, and saved in
 * shared preferences so they survive a restart. The same store is reached under the names the
 * callers use (readRecordStore, store, Records, ...).
 */
public class ReadRecordUtils {

    /**
     * This is a limit per store: saving the 2001st id evicts the oldest one.
     */
    public static final int MAX_RECORDS = 2000;

    /** Articles, news flashes, audios, videos and other content read in the lists. */
    public static final Store readRecordStore = new Store("read_record_store");
    /**
     * Every alias refers to the same object, so reads and writes through any of these names share
     * one set and one preference file.
     */
    public static final Store store = readRecordStore;
    public static final Store Records = readRecordStore;
    public static final Store RECORDS = readRecordStore;
    public static final Store ReadRecordStore = readRecordStore;
    public static final Store INSTANCE = readRecordStore;
    public static final Store Companion = readRecordStore;
    /** Live rooms entered (their ids are counted apart from content ids). */
    public static final Store LiveRecord = new Store("read_record_live");

    private ReadRecordUtils() {
    }

    public static boolean isRead(Object id) {
        return readRecordStore.isRead(id);
    }

    public static void saveOrUpdate(Object id) {
        readRecordStore.saveOrUpdate(id);
    }

    public static boolean isReadArticle(Object id) {
        return readRecordStore.isRead(id);
    }

    public static void saveReadArticle(Object id) {
        readRecordStore.saveOrUpdate(id);
    }

    public static void saveReadAudio(Object id) {
        readRecordStore.saveOrUpdate(id);
    }

    /** A store of read ids, most recent last. */
    public static class Store {

        private final String prefName;
        /**
         * Stays null until the first load(); after that the in-memory set is authoritative and the
         * preferences are only written to.
         */
        private LinkedHashSet<String> ids;

        public Store(String prefName) {
            this.prefName = prefName;
        }

        /**
         * Each public method is synchronized on its store, so loading and changing the cached set
         * do not interleave.
         */
        public synchronized boolean isRead(Object id) {
            String key = key(id);
            return key != null && load().contains(key);
        }

        public synchronized void saveOrUpdate(Object id) {
            String key = key(id);
            if (key == null) {
                return;
            }
            LinkedHashSet<String> set = load();
            // Removing before adding moves an id that is already present to the end: with [a, b,
            // c], saving a gives [b, c, a], so an item read again is the last to be evicted.
            set.remove(key);
            set.add(key);
            while (set.size() > MAX_RECORDS) {
                // The iterator starts at the oldest entry, so the least recently saved ids go
                // first.
                set.remove(set.iterator().next());
            }
            save(set);
        }

        public synchronized void remove(Object id) {
            String key = key(id);
            if (key != null && load().remove(key)) {
                // load() has already filled ids, so this saves the same set that was just changed.
                save(ids);
            }
        }

        public synchronized void clear() {
            load().clear();
            save(ids);
        }

        public synchronized List<String> getAll() {
            return new ArrayList<>(load());
        }

        /**
         * Normalizes ids so that 42, "42" and " 42 " all become one key; null, blank, "0" and
         * "null" are rejected, which makes isRead return false and saves do nothing.
         */
        private static String key(Object id) {
            if (id == null) {
                return null;
            }
            String key = String.valueOf(id).trim();
            return TextUtils.isEmpty(key) || "0".equals(key) || "null".equals(key) ? null : key;
        }

        private LinkedHashSet<String> load() {
            if (ids == null) {
                ids = new LinkedHashSet<>();
                SharedPreferences sp = prefs();
                // With no context the set starts empty, and because ids is no longer null, later
                // calls do not read the preferences again.
                if (sp != null) {
                    String saved = sp.getString("ids", "");
                    if (!TextUtils.isEmpty(saved)) {
                        ids.addAll(Arrays.asList(saved.split(",")));
                    }
                }
            }
            return ids;
        }

        private void save(LinkedHashSet<String> set) {
            SharedPreferences sp = prefs();
            if (sp != null) {
                // apply() writes to disk in the background; the joined string holds the ids in
                // order, oldest first.
                sp.edit().putString("ids", TextUtils.join(",", set)).apply();
            }
        }

        private SharedPreferences prefs() {
            Context context = ResourceUtils.getApplicationContext();
            // Each store uses a private preference file named by prefName, so content ids and live
            // ids never mix.
            return context == null ? null : context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
        }
    }
}
