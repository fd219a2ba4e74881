package com.ixratia.app.utils;

import android.app.Activity;
import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * Screen adaptation: the activity's density is set so that the screen is DESIGN_WIDTH_DP wide,
 * as the designs are drawn, whatever the phone's own density.
 */
public class AdapterUtils {

    public static final float DESIGN_WIDTH_DP = 375f;

    private AdapterUtils() {
    }

    public static void adapter(Activity activity) {
        if (activity == null) {
            return;
        }
        DisplayMetrics appMetrics = Resources.getSystem().getDisplayMetrics();
        if (appMetrics.widthPixels <= 0) {
            return;
        }
        float density = appMetrics.widthPixels / DESIGN_WIDTH_DP;
        float scaledDensity = density * (appMetrics.scaledDensity / appMetrics.density);
        DisplayMetrics activityMetrics = activity.getResources().getDisplayMetrics();
        activityMetrics.density = density;
        activityMetrics.scaledDensity = scaledDensity;
        activityMetrics.densityDpi = (int) (160 * density);
    }
}
