/*
 * Keeps the app's dark-mode choice and the follow-system choice in SharedPrefs and passes every
 * change on to DarkModeManager, both desk widgets and EventBus subscribers. initAppDarkMode
 * resolves the starting mode, syncing it from the system when following is on. The static
 * appDarkMode snapshot, set by either init method, lets isDayNightModeChanged report whether the
 * stored mode has moved since. Activities join and leave the manager through startActivityDarkMode
 * and endActivityDarkMode.
 */
package com.ixratia.app.utils;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import com.ixratia.app.entity.MessageEvent;
import com.ixratia.app.entity.MessageEventCode;
import com.ixratia.app.module.deskwidget.DeskWidgetUpdater;
import com.ixratia.app.module.deskwidget.hotrank.HotRankWidgetUtil;
import com.ixratia.app.cache.SharedPrefs;
import com.ixratia.lib.skinhelper.a.DarkModeManager;

import org.greenrobot.eventbus.EventBus;

public class DarkModeUtils {

    /**
     * Snapshot of the mode at the last init call, compared against the stored preference to detect
     * a change.
     */
    private static boolean appDarkMode;

    public static void setDarkMode(boolean darkMode) {
        // Returns early when the stored value already matches, so a repeated call sends no widget
        // refresh and no event.
        if (darkMode == isAppDarkMode()) {
            return;
        }
        // The preference is written before the manager, the widgets and the event are notified, so
        // anything that reads isAppDarkMode in response sees the new value.
        SharedPrefs.get().put("dark_mode", darkMode).commit();
        DarkModeManager.getInstance().setDarkMode(darkMode);
        DeskWidgetUpdater.requestAndRefreshDeskWidget(ResourceUtils.getApplicationContext());
        HotRankWidgetUtil.requestAndRefreshDeskWidget(ResourceUtils.getApplicationContext()); //通知更新桌面小部件
        EventBus.getDefault().post(new MessageEvent<>(MessageEventCode.DAY_NIGHT_CHANGED));
    }

    /**
     * 初始化暗黑模式
     */
    public static void initAppDarkMode() {
        if (isFollowSystemDarkMode()) {
            // When following the system, the system's night flag wins and is persisted through
            // setDarkMode.
            appDarkMode = isSysDarkMode();
            setDarkMode(appDarkMode);
        } else {
            appDarkMode = isAppDarkMode();
        }
        DarkModeManager.getInstance().initDarkMode(appDarkMode);
    }

    public static boolean isAppDarkMode() {
        return SharedPrefs.get().get("dark_mode", false);
    }

    public static boolean isSysDarkMode() {
        // Reads Resources.getSystem(), the system-wide configuration, not the configuration of any
        // activity.
        return (Resources.getSystem().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
    }

    public static void setFollowSystemDarkMode(boolean followSystem) {
        SharedPrefs.get().put("dark_mode_follow", followSystem).commit();
    }

    public static boolean isFollowSystemDarkMode() {
        return SharedPrefs.get().get("dark_mode_follow", false);
    }

    /**
     * 记录初始化模式
     */
    public static void initOriginalDayNightMode() {
        appDarkMode = isAppDarkMode();
    }

    /**
     * 当前暗黑模式是否改变
     */
    public static boolean isDayNightModeChanged() {
        return appDarkMode != isAppDarkMode();
    }

    /**
     * 切换主题
     */
    public static void startActivityDarkMode(AppCompatActivity activity) {
        //外层调用ui模式变化时，可调用以下代码进行更换主题。
        DarkModeManager.getInstance().register(activity);
    }

    public static void endActivityDarkMode(AppCompatActivity activity) {
        DarkModeManager.getInstance().unRegister(activity);
    }

    //H5页面参数：暗黑模式skinTheme=1，关闭暗黑模式时skinTheme=0
    public static String getDarkModeParam(String url) {
        // Returns only the fragment to append, not the full URL; "?" or "&" depends on whether the
        // url already has a query, so "a?b=1" in dark mode gets "&skinTheme=1".
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        if (url.contains("?")) {
            return "&skinTheme=" + (isAppDarkMode() ? 1 : 0);
        } else {
            return "?skinTheme=" + (isAppDarkMode() ? 1 : 0);
        }
    }

    /**
     * MIUI11以上 或者 高于Android Q系统
     */
    public static boolean isSupportSettingFollowSystem() {
        // API 29 (Android 10) has a system-wide dark theme.
        if (Build.VERSION.SDK_INT >= 29) {
            return true;
        }
        if (RomUtils.aboveMIUI11()) {
            return true; //MIUI11以上返回true
        }
        return false;
    }
}
