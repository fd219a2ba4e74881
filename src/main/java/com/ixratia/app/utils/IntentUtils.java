package com.ixratia.app.utils;

import android.content.Context;

/**
 * 跳转系统页面，同 {@link BrightnessUtils#gotoAppDetailSettingIntent(Context)}
 */
public class IntentUtils {

    /** 打开本应用的系统设置页（权限、通知） */
    public static void openAppDetailSettingIntent(Context context) {
        BrightnessUtils.gotoAppDetailSettingIntent(context);
    }
}
