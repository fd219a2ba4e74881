/*
 * Sends monitor logs and reads the device ID through the newer AppLog library by reflection, so
 * there is no compile-time dependency on it. The shared static appLogClass is loaded once, under a
 * class-wide lock, by whichever method runs first. The method handles are looked up again on each
 * call. Reflection failures in either reporting method are printed and then swallowed.
 */
package com.ss.videoarch.liveplayer.log.applog;

import android.util.Log;

import com.ss.videoarch.liveplayer.log.MonitorLogger;

import java.lang.reflect.Method;

import org.json.JSONObject;

public class AppLogV2Reporter implements MonitorLogger {

    public static final String APP_LOG_CLASS_NAME = "com.bytedance.applog.AppLog";

    // Looked up lazily by reflection.
    public static Class<?> appLogClass;

    public static boolean isAppLogVer2Exist() {
        try {
            // The lock makes concurrent first callers load and assign the class only once.
            synchronized (AppLogV2Reporter.class) {
                if (appLogClass == null) {
                    appLogClass = Class.forName(APP_LOG_CLASS_NAME);
                }
            }
            return true;
        } catch (Exception ex) {
        }
        return false;
    }

    @Override
    public void onMonitorLog(JSONObject logJson) {
        Log.d("test", logJson.toString());
        try {
            synchronized (AppLogV2Reporter.class) {
                if (appLogClass == null) {
                    appLogClass = Class.forName(APP_LOG_CLASS_NAME);
                }
            }
            // Looked up with getDeclaredMethod and made accessible, so the five-argument method is
            // found even if it is not public.
            Method method = appLogClass.getDeclaredMethod("onInternalEventV3", String.class, JSONObject.class, String.class, String.class, String.class);
            method.setAccessible(true);
            // This mutates the caller's JSON object, which then carries the extra second_appid
            // field.
            logJson.put("second_appid", "YOUR_APP_ID");
            method.invoke(appLogClass, "live_client_monitor_log", logJson, "YOUR_APP_ID", "YOUR_APP_ID", "live_client_monitor_log");

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public String getDeviceID() {
        // Stays empty if the class or the getDid method cannot be found or invoked.
        String deviceID = "";
        try {
            synchronized (AppLogV2Reporter.class) {
                if (appLogClass == null) {
                    appLogClass = Class.forName(APP_LOG_CLASS_NAME);
                }
            }
            Method method = appLogClass.getDeclaredMethod("getDid");
            method.setAccessible(true);
            deviceID = (String) method.invoke(appLogClass);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return deviceID;
    }
}
