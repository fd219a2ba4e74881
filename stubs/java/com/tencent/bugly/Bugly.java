// Stand-in for the Bugly crash/upgrade SDK (com.tencent.bugly): the served SDK reports to its vendor's
// hosts, which no run here may reach, and installs a crash handler that ends the process. This one keeps
// the settings it is given and reports nothing.
package com.tencent.bugly;

import android.content.Context;

public class Bugly {

    static String appId;
    static String appChannel;
    static boolean developmentDevice;

    public static void init(Context context, String appId, boolean isDebug) {
        Bugly.appId = appId;
    }

    public static void setAppChannel(Context context, String channel) {
        appChannel = channel;
    }

    public static void setIsDevelopmentDevice(Context context, boolean isDevelopmentDevice) {
        developmentDevice = isDevelopmentDevice;
    }
}
