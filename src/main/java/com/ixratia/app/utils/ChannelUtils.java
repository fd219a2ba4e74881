package com.ixratia.app.utils;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * The distribution channel the APK was built for, as written into the manifest meta-data
 * ("CHANNEL", or the analytics key "UMENG_CHANNEL"). Null when the APK carries none.
 */
public class ChannelUtils {

    private static final String[] KEYS = {"CHANNEL", "UMENG_CHANNEL"};

    private ChannelUtils() {
    }

    public static String getChannel(Context context) {
        if (context == null) {
            return null;
        }
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            if (metaData == null) {
                return null;
            }
            for (String key : KEYS) {
                Object value = metaData.get(key);
                if (value != null && !String.valueOf(value).isEmpty()) {
                    return String.valueOf(value);
                }
            }
        } catch (PackageManager.NameNotFoundException | RuntimeException ignored) {
            // no channel
        }
        return null;
    }

    /** The channel, or "newsapp" when the APK carries none (see CommonUtils.getAppChannel). */
    public static String getAppChannel(Application application) {
        return CommonUtils.getAppChannel(application);
    }
}
