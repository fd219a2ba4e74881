/*
 * Reads facts about the running app and device: API-level checks, version name and code, app
 * label, install state, the top task, running services, and a relaunch helper. Context comes from
 * ResourceUtils or KrApplication. Most lookups catch exceptions and return a fixed fallback
 * instead of throwing. uploadAppLive keeps a day stamp in SharedPrefs and calls the live-upload
 * API only when the stored stamp differs from today's.
 */
package com.ixratia.app.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import com.ixratia.app.app.KrApplication;
import com.ixratia.app.entity.base.ApiResponse;
import com.ixratia.api.ApiFactory;
import com.ixratia.core.rx.ApiSubscriber;
import com.ixratia.core.rx.ResponseFilters;
import com.ixratia.core.rx.RxSchedulers;
import com.ixratia.app.cache.SharedPrefs;

import java.util.List;

public class AppInfoUtils {

    // JellyBeanMR1 表示API17
    public static boolean isJellyBeanMR1() {
        // Each of these checks is a lower bound, so it is also true on every later API level.
        return Build.VERSION.SDK_INT >= 17;
    }

    // JellyBeanMR2 表示API18
    public static boolean isJellyBeanMR2() {
        return Build.VERSION.SDK_INT >= 18;
    }

    // kitkat 表示API19
    public static boolean isKitkat() {
        return Build.VERSION.SDK_INT >= 19;
    }

    // Lollipop 表示API21
    public static boolean isLollipop() {
        return Build.VERSION.SDK_INT >= 21;
    }

    // M 表示API23
    public static boolean isM() {
        return Build.VERSION.SDK_INT >= 23;
    }

    // N 表示API24
    public static boolean isN() {
        return Build.VERSION.SDK_INT >= 24;
    }

    // P 表示API28
    public static boolean isP() {
        return Build.VERSION.SDK_INT >= 28;
    }

    /**
     * 获取App的版本号
     */
    public static String getAppVersionName() {
        Context context = ResourceUtils.getApplicationContext();
        String versionName;
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_CONFIGURATIONS);
            versionName = packageInfo.versionName;
            // TextUtils.isEmpty covers both null and "", so callers always get a non-empty name;
            // the same fallback is used when the lookup throws.
            if (TextUtils.isEmpty(versionName)) {
                versionName = "8.0";
            }
        } catch (Exception e) {
            versionName = "8.0";
        }
        return versionName;
    }

    /**
     * 获取当前应用的名称
     */
    public String getApplicationName() {
        String name;
        try {
            // The label comes from ResourceUtils.getString on labelRes; the fixed fallback name is
            // used only on NameNotFoundException. This method is not static, so it needs an
            // instance.
            PackageManager packageManager = ResourceUtils.getApplicationContext().getPackageManager();
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(ResourceUtils.getApplicationContext().getPackageName(), 0);
            name = ResourceUtils.getString(applicationInfo.labelRes);
        } catch (PackageManager.NameNotFoundException e) {
            name = "示例资讯";
        }
        return name;
    }

    /**
     * 获取当前应用程序的版本号.
     */
    public static String getKrVersionCode() {
        Context context = KrApplication.getBaseApplication();
        // This default is returned when the lookup fails or versionCode is not positive; otherwise
        // the code is returned as text, so versionCode 250 gives "250".
        String versionName = "16112417";
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_CONFIGURATIONS);
            if (packageInfo.versionCode > 0) {
                versionName = String.valueOf(packageInfo.versionCode);
            }
        } catch (PackageManager.NameNotFoundException e) {
        }
        return versionName;
    }

    /**
     * Checks only the most recent task: true when it holds a single activity or its base activity
     * belongs to another package, false when no task is reported or anything throws.
     */
    public static boolean shouldStartMain() {
        Context context = KrApplication.getBaseApplication();
        try {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            // Asking for 1 task limits the list to the top one.
            List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
            if (tasks == null || tasks.size() == 0) {
                return false;
            }

            String mainPkg = context.getPackageName();
            ActivityManager.RunningTaskInfo taskInfo = tasks.get(0);

            return taskInfo.numActivities == 1 || !mainPkg.equals(taskInfo.baseActivity.getPackageName());
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * 检测服务是否存在
     */
    public static boolean isServiceExisted(String className) {
        Context context = KrApplication.getBaseApplication();
        try {
            ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningServiceInfo> serviceList = activityManager.getRunningServices(Integer.MAX_VALUE);

            // Matching the uid as well as the class name stops a same-named service in another app
            // from counting; any exception makes the result false.
            int myUid = android.os.Process.myUid();
            for (ActivityManager.RunningServiceInfo runningServiceInfo : serviceList) {
                //过滤出自己应用相应service
                if (runningServiceInfo.uid == myUid && runningServiceInfo.service.getClassName().equals(className)) {
                    return true;
                }
            }
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * True only while firstInstallTime equals lastUpdateTime, meaning no update has been installed
     * since the first install; a failed lookup gives false.
     */
    public static boolean isFirstInstall(Context context) {
        boolean isFirst = false;
        PackageManager packageManager = context.getPackageManager();
        try {
            PackageInfo info = packageManager.getPackageInfo(context.getPackageName(), 0);
            isFirst = info.firstInstallTime == info.lastUpdateTime;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return isFirst;
    }

    /**
     * Does nothing if the package has no launch intent or it resolves to no activity; otherwise it
     * starts the launcher activity in a new task and then kills its own process, so the start must
     * come first.
     */
    public static void rebootApp(Context context) {
        PackageManager packageManager = context.getPackageManager();
        Intent restartIntent = packageManager.getLaunchIntentForPackage(context.getPackageName());
        if (restartIntent != null) {
            if (restartIntent.resolveActivity(packageManager) != null) {
                restartIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(restartIntent);
                android.os.Process.killProcess(android.os.Process.myPid());
            }
        }
    }

    /**
     * 上传每日启动 过滤当天重复上传
     */
    public static void uploadAppLive() {
        String lastUpload = SharedPrefs.get().get("last_upload_app_live_time", null);
        // A stored stamp equal to today's toYyyymmdd value skips the call; a missing stamp (null)
        // always uploads.
        if (lastUpload == null || !lastUpload.equals(TimeFormatUtils.toYyyymmdd(System.currentTimeMillis()))) {
            ApiFactory.getAppApi().uploadAppLive(1L, 1L)
                    .map(ResponseFilters.filterCode())
                    .compose(RxSchedulers.switchSchedulers())
                    .subscribe(new ApiSubscriber<ApiResponse>() {

                        @Override
                        protected void onHandleSuccess(ApiResponse modelApiRespose) {
                            // Reached only when ResponseFilters.filterCode let the response
                            // through, so a failed upload leaves the stamp unchanged and the next
                            // call tries again.
                            saveUploadTime(modelApiRespose);
                        }

                        protected void saveUploadTime(ApiResponse modelApiRespose) {
                            // The stamp is taken at success time, and commit writes it
                            // synchronously.
                            SharedPrefs.get().put("last_upload_app_live_time", TimeFormatUtils.toYyyymmdd(System.currentTimeMillis())).commit();
                        }
                    });
        }
    }
}
