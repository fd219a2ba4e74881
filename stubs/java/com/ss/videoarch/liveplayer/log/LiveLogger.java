// Stand-in for the ByteDance live player SDK parts missing from the tree (com.ss.videoarch.liveplayer, not served by any registry):
// the player's logger.
package com.ss.videoarch.liveplayer.log;

import android.util.Log;

public class LiveLogger {

    private static boolean enabled = true;

    public static void setEnabled(boolean enable) {
        enabled = enable;
    }

    public static void d(String tag, String msg) {
        if (enabled) Log.d(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        if (enabled) Log.i(tag, String.valueOf(msg));
    }

    public static void w(String tag, String msg) {
        if (enabled) Log.w(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        if (enabled) Log.e(tag, String.valueOf(msg));
    }
}
