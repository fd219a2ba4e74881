// Stand-in for the Tencent XG/TPNS push SDK (com.tencent.android.tpush, not served by any registry): the push manager. The push service is
// not here: registration answers onFail (error -1, "push service not available") on the main thread and the device
// stays unregistered; tags are kept locally.
package com.tencent.android.tpush;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

public class XGPushManager {

    public static final int ERROR_SERVICE_UNAVAILABLE = -1;

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final Set<String> TAGS = new LinkedHashSet<>();
    private static XGPushNotifactionCallback notifactionCallback;
    private static boolean registered;

    public static void registerPush(Context context) {
        registerPush(context, null, null);
    }

    public static void registerPush(Context context, XGIOperateCallback callback) {
        registerPush(context, null, callback);
    }

    public static void registerPush(Context context, String account) {
        registerPush(context, account, null);
    }

    /**
     * Unlike the real SDK, which registers the device with the push service, this stub never
     * registers: with a callback it posts onFail(account, -1, ...) to the main looper, and without
     * one it does nothing.
     */
    public static void registerPush(Context context, final String account, final XGIOperateCallback callback) {
        registered = false;
        if (callback == null) return;
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                callback.onFail(account, ERROR_SERVICE_UNAVAILABLE, "push service not available");
            }
        });
    }

    public static void registerPush(Context context, String account, String ticket, int ticketType,
                                    XGIOperateCallback callback) {
        registerPush(context, account, callback);
    }

    public static void unregisterPush(Context context) {
        registered = false;
    }

    public static void unregisterPush(Context context, XGIOperateCallback callback) {
        registered = false;
        if (callback != null) callback.onSuccess(null, 0);
    }

    public static boolean isEnableService(Context context) {
        return registered;
    }

    /**
     * Tags stay only in this process's set, whereas the real SDK sends them to the push service.
     */
    public static void setTag(Context context, String tagName) {
        synchronized (TAGS) {
            TAGS.add(tagName);
        }
    }

    public static void deleteTag(Context context, String tagName) {
        synchronized (TAGS) {
            TAGS.remove(tagName);
        }
    }

    public static Set<String> getTags() {
        synchronized (TAGS) {
            return Collections.unmodifiableSet(new LinkedHashSet<>(TAGS));
        }
    }

    public static void setNotifactionCallback(XGPushNotifactionCallback callback) {
        notifactionCallback = callback;
    }

    public static XGPushNotifactionCallback getNotifactionCallback() {
        return notifactionCallback;
    }
}
