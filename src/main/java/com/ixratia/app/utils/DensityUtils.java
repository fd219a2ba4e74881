/*
 * Converts dp and sp to pixels with the application's display metrics, adding 0.5 before
 * truncating so positive values round to the nearest pixel; 10dp at density 2.75 gives
 * 27.5+0.5=28.
 */
package com.ixratia.app.utils;

import com.ixratia.app.app.KrApplication;

public class DensityUtils {

    @Deprecated
    public static int dip2px(float dpValue) {
        final float scale = KrApplication.getBaseApplication().getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    @Deprecated
    public static int sp2px(float spValue) {
        final float fontScale = KrApplication.getBaseApplication().getResources().getDisplayMetrics().scaledDensity;
        return (int) (spValue * fontScale + 0.5f);
    }
}
