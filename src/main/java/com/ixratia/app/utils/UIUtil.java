/*
 * Static facade: every method forwards to ResourceUtils with the same arguments. getString needs
 * no Context, so ResourceUtils supplies its own resources there.
 */
package com.ixratia.app.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * Sizes, drawables and strings (see ResourceUtils).
 */
public class UIUtil {

    private UIUtil() {
    }

    public static int dip2px(Context context, float dpValue) {
        return ResourceUtils.dip2px(context, dpValue);
    }

    public static Drawable getDrawable(Context context, int resId) {
        return ResourceUtils.getDrawable(context, resId);
    }

    public static int getColor(Context context, int colorId) {
        return ResourceUtils.getColor(context, colorId);
    }

    public static String getString(int resId) {
        return ResourceUtils.getString(resId);
    }
}
