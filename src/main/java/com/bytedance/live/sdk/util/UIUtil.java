/*
 * Converts between density-independent pixels and physical pixels using the screen density.
 */
package com.bytedance.live.sdk.util;

import android.content.Context;

/**
 * 尺寸换算。
 */
public class UIUtil {

    private UIUtil() {
    }

    public static float dip2px(Context context, float dip) {
        // At density 3.0, 10 dp becomes 30 px; px2dip divides by the same factor, so 30 px gives
        // 10 dp back.
        return dip * context.getResources().getDisplayMetrics().density;
    }

    public static float px2dip(Context context, float px) {
        return px / context.getResources().getDisplayMetrics().density;
    }
}
