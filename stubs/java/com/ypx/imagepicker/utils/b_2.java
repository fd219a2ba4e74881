// Stand-in for YImagePicker (com.ypx.imagepicker, not served by any registry): drawable helper (PCornerUtils) under
// the minified name com.ypx.imagepicker.utils.b_2.
package com.ypx.imagepicker.utils;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

public class b_2 {

    /** A filled rectangle with rounded corners and a stroke. */
    public static Drawable cornerDrawableAndStroke(int color, float radius, int strokeWidth, int strokeColor) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        drawable.setCornerRadius(radius);
        drawable.setStroke(strokeWidth, strokeColor);
        return drawable;
    }
}
