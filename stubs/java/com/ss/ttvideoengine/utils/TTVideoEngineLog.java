// Stand-in for the ByteDance video engine SDK (com.ss.ttvideoengine, not served by any registry): the engine's log switch.
package com.ss.ttvideoengine.utils;

import android.util.Log;

public class TTVideoEngineLog {

    private static boolean enabled;
    private static int level;

    public static void turnOn(int flag, int logLevel) {
        enabled = flag != 0;
        level = logLevel;
    }

    public static void d(String tag, String msg) {
        if (enabled) Log.d(tag, msg);
    }
}
