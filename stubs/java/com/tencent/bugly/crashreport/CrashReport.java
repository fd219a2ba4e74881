// Stand-in for Bugly's crash reporting (com.tencent.bugly.crashreport): keeps the app id and strategy it is
// given; sends nothing and installs no crash handler (the served SDK reports to its vendor's hosts).
package com.tencent.bugly.crashreport;

import android.content.Context;

public class CrashReport {

    static String appId;
    static UserStrategy strategy;

    public static void initCrashReport(Context context, String appId, boolean isDebug) {
        initCrashReport(context, appId, isDebug, null);
    }

    public static void initCrashReport(Context context, String appId, boolean isDebug, UserStrategy strategy) {
        CrashReport.appId = appId;
        CrashReport.strategy = strategy;
    }

    /** Caught exceptions the app hands over for reporting, kept here instead of being sent. */
    public static final java.util.List<Throwable> caught = new java.util.ArrayList<>();

    public static void postCatchedException(Throwable t) {
        caught.add(t);
    }

    public static class UserStrategy {

        private boolean uploadProcess = true;

        public UserStrategy(Context context) {
        }

        public UserStrategy setUploadProcess(boolean uploadProcess) {
            this.uploadProcess = uploadProcess;
            return this;
        }

        public boolean isUploadProcess() {
            return uploadProcess;
        }
    }
}
