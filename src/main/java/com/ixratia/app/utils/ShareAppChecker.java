/*
 * Reports whether the app's process is in the foreground, relaunches the app by killing its
 * process, and checks whether share-target apps are installed or support their share API. The
 * DingDing checks share one lazily created IDDShareApi held in a static field and built with
 * appKey. The Lark checks build a new API object from the given context on every call. Installed
 * checks for other apps go through PackageManager or WeChatLoginManager.
 */
package com.ixratia.app.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.android.dingtalk.share.ddsharemodule.DDShareApiFactory;
import com.android.dingtalk.share.ddsharemodule.IDDShareApi;
import com.ixratia.app.login.thirdparty.WeChatLoginManager;

import java.util.List;

public class ShareAppChecker {

    /**
     * Read only when dingShareApi is first created, so changing it after the first DingDing check
     * has no effect on the cached instance.
     */
    public static String appKey = "YOUR_DINGTALK_APP_ID";
    /**
     * Created by whichever DingDing check runs first, using that call's context, and reused by
     * both checks afterwards.
     */
    private static IDDShareApi dingShareApi;

    /**
     * 判断应用是否在后台
     */
    public static boolean isAppInBackground(Context context) {
        try {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> appProcesses = am.getRunningAppProcesses();
            // The first process named after the package decides the result: any importance other
            // than IMPORTANCE_FOREGROUND counts as background. If no process matches, the result
            // is false.
            for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
                if (appProcess.processName.equals(context.getPackageName())) {
                    return appProcess.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception during the lookup reports the app as in the background.
            return true;
        }
        return false;
    }

    /**
     * 重启应用 通过杀进程的方式实现
     */
    public static void restartByKillProcess(Context context) {
        Intent restartIntent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // CLEAR_TOP is added before starting the launcher activity, and the process is killed only
        // after startActivity has been called.
        restartIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(restartIntent);
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    /**
     * 是否安装微信
     */
    public static boolean isWXAppInstalled() {
        return WeChatLoginManager.getInstance().isWXAppInstalled();
    }


    public static boolean isQQInstall(Context context) {
        return isAppInstalled(context, "com.tencent.mobileqq");
    }

    /**
     * A null or empty package name gives false; otherwise the app counts as installed when
     * getPackageInfo succeeds.
     */
    private static boolean isAppInstalled(Context context, String packagename) {
        if (TextUtils.isEmpty(packagename)) {
            return false;
        }
        PackageInfo packageInfo;
        try {
            packageInfo = context.getPackageManager().getPackageInfo(packagename, 0);
        } catch (PackageManager.NameNotFoundException e) {
            packageInfo = null;
        }
        return packageInfo != null;
    }

    public static boolean isFeishuInstall(Context context) {
        // Unlike DingDing, nothing is cached here; each call builds a fresh API from the context.
        return com.ss.android.lark.share.d_2.createLarkShareApi(context).isLarkAppInstalled();
    }

    public static boolean isFeishuVersionSupported(Context context) {
        return com.ss.android.lark.share.d_2.createLarkShareApi(context).isLarkSupportAPI();
    }

    public static boolean isDingDingInstall(Context context) {
        // Lazy creation shared with isDingDingVersionSupported, so the first call's context and
        // appKey are kept.
        if (dingShareApi == null) {
            dingShareApi = DDShareApiFactory.createDDShareApi(context, appKey, true);
        }
        return dingShareApi.isDDAppInstalled();
    }

    public static boolean isDingDingVersionSupported(Context context) {
        if (dingShareApi == null) {
            dingShareApi = DDShareApiFactory.createDDShareApi(context, appKey, true);
        }
        return dingShareApi.isDDSupportAPI();
    }
}
