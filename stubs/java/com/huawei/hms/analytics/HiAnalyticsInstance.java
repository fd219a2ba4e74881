// Stand-in for the HMS Analytics SDK (com.huawei.hms.analytics, not served by any registry): the analytics instance;
// events go nowhere (there is no analytics service here).
package com.huawei.hms.analytics;

import android.os.Bundle;

public class HiAnalyticsInstance {

    public void onEvent(String eventId, Bundle params) {
    }

    public void setAnalyticsEnabled(boolean enabled) {
    }
}
