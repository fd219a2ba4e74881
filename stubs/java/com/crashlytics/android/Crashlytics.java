// Stand-in for the old Crashlytics SDK (com.crashlytics.android, not served by any registry): start() installs a
// handler that logs an uncaught exception to the Android log and then passes it on; nothing is sent anywhere (the
// crash service is not here).
package com.crashlytics.android;

import android.content.Context;
import android.util.Log;

public class Crashlytics {

    private static boolean started;

    public static synchronized void start(Context context) {
        if (started) return;
        started = true;
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread t, Throwable e) {
                Log.e("Crashlytics", "Uncaught exception in " + t.getName(), e);
                if (previous != null) previous.uncaughtException(t, e);
            }
        });
    }

    public static void log(String msg) {
        Log.i("Crashlytics", String.valueOf(msg));
    }

    public static void logException(Throwable throwable) {
        Log.w("Crashlytics", throwable);
    }
}
