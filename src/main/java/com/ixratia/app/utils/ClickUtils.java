/*
 * Holds small static helpers: a user-agent string built from app and device details, click
 * debouncing, clipboard copy and screen height. Both debounce methods read and write one static
 * map from a type key to the time of the last accepted click, so calls that pass the same first
 * type throttle each other while other keys are tracked apart.
 */
package com.ixratia.app.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class ClickUtils {

    /**
     * Default debounce key, used when a caller passes no type.
     */
    public static final String clickEventName = "onClick";
    public static final String startPageName = "startPage";
    public static final String clickPraiseName = "clickPraise";

    /**
     * Only accepted clicks are stored, so a burst of rejected taps does not push the window
     * forward.
     */
    private static Map<String, Long> lastClickTimes = new HashMap<>();

    public synchronized static String getUA(Context context) {
        StringBuilder sb = new StringBuilder();
        String version = AppInfoUtils.getAppVersionName();
        // Example: 2.3.0_dev becomes 2.3.0, so dev builds report the plain version.
        if (version.endsWith("_dev")) {
            int cut = version.indexOf("_dev");
            version = version.substring(0, cut);
        }
        try {
            String packageName = context.getPackageName();
            sb.append("media-Android ").append(packageName).append("/").append(version);
            sb.append(" (Android:").append(DeviceUtils.getSystemVersion()).append(" Mobile:").append(DeviceUtils.getMobileModel()).append(")");
            sb.append(" krchannel/").append(CommonUtils.getAppChannel(context));
            sb.append(" krversion").append(version);
        } catch (Exception e) {
            // If any lookup throws, the partly built string is cleared so the short fallback form
            // is not mixed with it.
            sb.setLength(0);
            sb.append("media-Android com.ixratia.app/").append(version).append(" (Android)");
            sb.append(" krversion").append(version);
        }
        return sb.toString().trim();
    }

    public static long nowTime() {
        return System.currentTimeMillis();
    }

    public static boolean isFastDoubleClick(String... types) {
        if (types == null || types.length == 0) {
            types = new String[]{clickEventName};// 约定默认类型
        }
        // Only the first type is used as the key; any extra arguments are ignored.
        Long lastTime = lastClickTimes.get(types[0]);
        if (lastTime == null) {
            lastTime = 0L;
        }
        long temp = System.currentTimeMillis();
        long timeD = temp - lastTime;
        // Example: a tap accepted at 1000 ms, one at 1300 gives a gap of 300 and is rejected
        // without updating, then one at 1600 gives 600 and is stored. A first call sees 0 as the
        // last time, and a zero or negative gap also counts as a new click.
        if (0L < timeD && timeD < 500L) {
            return true;
        }
        lastClickTimes.put(types[0], temp);
        return false;
    }

    /**
     * 判断是不是快速的点击事件
     *
     * @param duration 持续时长：毫秒
     */
    public static boolean isFastDoubleClickWithTime(int duration, String... types) {
        if (types == null || types.length == 0) {
            types = new String[]{clickEventName};// 约定默认类型
        }
        Long lastTime = lastClickTimes.get(types[0]);
        if (lastTime == null) {
            lastTime = 0L;
        }
        long temp = System.currentTimeMillis();
        long timeD = temp - lastTime;
        // Same check with a caller-chosen window; a duration of 0 or less never reports a fast
        // click.
        if (0L < timeD && timeD < duration) {
            return true;
        }
        lastClickTimes.put(types[0], temp);
        return false;
    }

    public static void copyToClipBoard(Context context, String value) {
        ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clipData = ClipData.newPlainText("text", value);
        cmb.setPrimaryClip(clipData);
    }

    /**
     * 屏幕（窗口）高度，像素
     */
    public static int getWindowHight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
