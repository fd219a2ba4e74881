/*
 * Stores and reads one integer position per route in the "POSITION_FILE" preferences, keyed by
 * "POSITION_" plus the route; a route never saved reads back as 0.
 */
package com.ixratia.app.utils;

import android.text.TextUtils;

import com.ixratia.app.cache.SharedPrefs;

public class PositionUtil {

    public static final String POSITION_KEY_PREFIX = "POSITION_";
    public static final String POSITION_FILE_NAME = "POSITION_FILE";

    public static int readPosition(String route) {
        return SharedPrefs.get(POSITION_FILE_NAME).get(POSITION_KEY_PREFIX + route, 0);
    }

    public static void savePosition(String route, int position) {
        // A null or empty route is ignored on save, so nothing is written under the bare prefix.
        if (!TextUtils.isEmpty(route)) {
            SharedPrefs.get(POSITION_FILE_NAME).put(POSITION_KEY_PREFIX + route, position).commit();
        }
    }

    public static void clear(){
        SharedPrefs.get(POSITION_FILE_NAME).clear();
    }
}
