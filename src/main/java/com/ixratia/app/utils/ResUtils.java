/*
 * Forwards each call unchanged to the same-named ResourceUtils method and returns its result; only
 * the nav shadow drawable comes from ViewUtils. It holds no state, so calls need no order, and
 * null handling is that of the target.
 */
package com.ixratia.app.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Resources, sizes and small view helpers (see ResourceUtils and ViewUtils, which do the work).
 */
public class ResUtils {

    private ResUtils() {
    }

    public static int dp(int dp) {
        // Rounds by adding 0.5 before truncating: 10 dp at density 2.625 gives 26.25 + 0.5, so 26.
        return ResourceUtils.dp(dp);
    }

    public static float dp(float dp) {
        return ResourceUtils.dp(dp);
    }

    public static String getString(int resId) {
        return ResourceUtils.getString(resId);
    }

    public static String getString(int resId, Object... formatArgs) {
        return ResourceUtils.getString(resId, formatArgs);
    }

    public static int getColor(Context context, int colorId) {
        return ResourceUtils.getColor(context, colorId);
    }

    public static Drawable getDrawable(Context context, int resId) {
        return ResourceUtils.getDrawable(context, resId);
    }

    public static View inflate(Context context, int layoutId, ViewGroup parent, boolean attachToRoot) {
        return ResourceUtils.inflate(context, layoutId, parent, attachToRoot);
    }

    public static boolean hasBoolean(Integer value) {
        // Only a non-null 1 is true; null, 0 or 2 give false.
        return ResourceUtils.hasBoolean(value);
    }

    public static int getPositionByTag(View view) {
        // 0 also comes back for a null view, a missing tag or an unparseable string, so it does
        // not prove position 0.
        return ResourceUtils.getPositionByTag(view);
    }

    public static void setTextViewRead(TextView textView, boolean isRead) {
        ResourceUtils.setTextViewRead(textView, isRead);
    }

    public static void bindAdDarkTags(Context context, TextView tagView, String flag) {
        ResourceUtils.bindAdDarkTags(context, tagView, flag);
    }

    public static Drawable getNavShadowDrawable(Context context) {
        return ViewUtils.getNavShadowDrawable(context);
    }
}
