/*
 * Works out which vendor system the phone runs, from Build.MANUFACTURER, Build.DISPLAY and system
 * properties read by reflection. It also reads ANDROID_ID and opens this app's notification
 * settings. getSystemProperty returns null on any reflection failure, and every check treats null
 * like an empty value, so a device without the property answers false. Vendor names are matched as
 * lowercased substrings, so a manufacturer string that contains the name also counts.
 */
package com.ixratia.app.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import java.lang.reflect.Method;
import java.util.Locale;

/**
 * Which vendor system the phone runs (for status bar and notification quirks), read from the
 * build properties.
 */
public class RomUtils {

    private RomUtils() {
    }

    public static boolean isMiui() {
        return !TextUtils.isEmpty(getSystemProperty("ro.miui.ui.version.name"));
    }

    /** MIUI 11 and later (version names V11, V12, ...). */
    public static boolean aboveMIUI11() {
        String version = getSystemProperty("ro.miui.ui.version.name");
        if (TextUtils.isEmpty(version) || !version.startsWith("V")) {
            return false;
        }
        try {
            // Strips the leading V and keeps the part before the first dot: "V12.5" gives 12
            // (true) and "V10" gives 10 (false). A bare "V" leaves "", and parseInt throws on
            // that, so it falls to false.
            return Integer.parseInt(version.substring(1).split("\\.")[0]) >= 11;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    public static boolean isFlyme() {
        return Build.DISPLAY != null && Build.DISPLAY.toLowerCase(Locale.ROOT).contains("flyme");
    }

    public static boolean isOppo() {
        // Either test suffices: a matching manufacturer, or, failing that, a non-empty vendor
        // version property.
        return manufacturerIs("oppo") || !TextUtils.isEmpty(getSystemProperty("ro.build.version.opporom"));
    }

    public static boolean isVivo() {
        return manufacturerIs("vivo") || !TextUtils.isEmpty(getSystemProperty("ro.vivo.os.version"));
    }

    public static boolean checkIsHuaweiRom() {
        return manufacturerIs("huawei") || manufacturerIs("honor");
    }

    @SuppressLint("HardwareIds")
    public static String getANDROID_ID(Context context) {
        if (context == null) {
            return "";
        }
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // Never returns null, so callers can use the result without a null check.
        return id == null ? "" : id;
    }

    /** Opens the system notification settings of this app (the app details page on failure). */
    public static void openSystemNotificationSetting(Context context) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
        intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
        // Besides the platform extra, the package and uid are also put under plain "app_package"
        // and "app_uid" keys, so a settings screen reading either set of keys finds the app.
        intent.putExtra("app_package", context.getPackageName());
        intent.putExtra("app_uid", context.getApplicationInfo().uid);
        // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK, or
        // startActivity throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            // Any failure of the first intent, such as no activity handling that action, falls
            // back to the app details page. An exception from this second start is not caught.
            Intent details = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.fromParts("package", context.getPackageName(), null));
            if (!(context instanceof Activity)) {
                details.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(details);
        }
    }

    private static boolean manufacturerIs(String name) {
        // Locale.ROOT keeps the lowercasing independent of the user's language, so the substring
        // match behaves the same everywhere.
        return Build.MANUFACTURER != null && Build.MANUFACTURER.toLowerCase(Locale.ROOT).contains(name);
    }

    @SuppressLint("PrivateApi")
    private static String getSystemProperty(String key) {
        try {
            Class<?> c = Class.forName("android.os.SystemProperties");
            Method get = c.getMethod("get", String.class);
            // The method is static, so invoke takes a null receiver.
            return (String) get.invoke(null, key);
        } catch (Exception e) {
            return null;
        }
    }
}
