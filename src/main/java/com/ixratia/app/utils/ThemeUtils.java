/*
 * Static facade: each method forwards unchanged to DarkModeUtils, which holds the day/night state.
 * Start and end take the activity whose dark mode is being applied or removed.
 */
package com.ixratia.app.utils;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Day / night mode of the app (see DarkModeUtils, which keeps it).
 */
public class ThemeUtils {

    private ThemeUtils() {
    }

    public static boolean isAppDarkMode() {
        return DarkModeUtils.isAppDarkMode();
    }

    public static String getDarkModeParam(String url) {
        return DarkModeUtils.getDarkModeParam(url);
    }

    public static void startActivityDarkMode(AppCompatActivity activity) {
        DarkModeUtils.startActivityDarkMode(activity);
    }

    public static void endActivityDarkMode(AppCompatActivity activity) {
        DarkModeUtils.endActivityDarkMode(activity);
    }
}
