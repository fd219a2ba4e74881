package com.ixratia.app.ui.widget;

import android.graphics.drawable.GradientDrawable;

import com.ixratia.app.utils.ResourceUtils;

/**
 * A rounded rectangle in one colour: filled, or only outlined (1dp) when stroke is true. Used as
 * the background of small tags.
 */
public class RoundedRectDrawable extends GradientDrawable {

    public RoundedRectDrawable(int color, float radius, boolean stroke) {
        setShape(RECTANGLE);
        setCornerRadius(radius);
        if (stroke) {
            setColor(0);
            setStroke(Math.max(1, ResourceUtils.dp(1)), color);
        } else {
            setColor(color);
        }
    }
}
