/*
 * Each check compares with >=, so it is true on that Android version and every later one. hasM is
 * the same test as isM. shouldStartMain just returns AppInfoUtils.shouldStartMain.
 */
package com.ixratia.app.utils;

import android.os.Build;

/**
 * Android version checks, and whether the main screen has to be started first.
 */
public class VersionUtils {

    private VersionUtils() {
    }

    public static boolean isKitkat() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }

    public static boolean isLollipop() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    public static boolean isM() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    public static boolean hasM() {
        return isM();
    }

    public static boolean isN() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N;
    }

    /** See AppInfoUtils.shouldStartMain. */
    public static boolean shouldStartMain() {
        return AppInfoUtils.shouldStartMain();
    }
}
