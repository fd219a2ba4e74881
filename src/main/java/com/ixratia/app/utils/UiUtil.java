/*
 * Static facade over ResourceUtils. The int overloads of dp and sp return ints and the float
 * overloads return floats, each passed through unchanged.
 */
package com.ixratia.app.utils;

import android.content.Context;

/**
 * Sizes and colours (see ResourceUtils).
 */
public class UiUtil {

    private UiUtil() {
    }

    public static int dp(int dp) {
        return ResourceUtils.dp(dp);
    }

    public static float dp(float dp) {
        return ResourceUtils.dp(dp);
    }

    public static int sp(int sp) {
        return ResourceUtils.sp(sp);
    }

    public static float sp(float sp) {
        return ResourceUtils.sp(sp);
    }

    public static int getColor(Context context, int colorId) {
        return ResourceUtils.getColor(context, colorId);
    }
}
