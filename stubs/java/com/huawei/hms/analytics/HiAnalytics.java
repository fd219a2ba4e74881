// Stand-in for the HMS Analytics SDK (com.huawei.hms.analytics, not served by any registry): gives the analytics
// instance of the app.
package com.huawei.hms.analytics;

import android.content.Context;

public class HiAnalytics {

    private static HiAnalyticsInstance instance;

    public static synchronized HiAnalyticsInstance getInstance(Context context) {
        if (instance == null) instance = new HiAnalyticsInstance();
        return instance;
    }
}
