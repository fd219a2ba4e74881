/*
 * Draws a coloured oval on another view's overlay instead of laying out a view of its own. The
 * target and offsets are set first. show(true) computes the bounds once from the target's current
 * width and adds the drawable, and show(false) removes it again.
 */
package com.ixratia.app.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

import com.ixratia.app.utils.ResourceUtils;

/**
 * 目标 View 右上角的小红点，画在目标的 overlay 上，show(false) 时拿掉。
 */
public class RedDotView extends View {

    private View target;
    private final GradientDrawable dot = new GradientDrawable();
    private boolean shown;
    /** 点的直径（dp） */
    private int diameter = 6;
    /** 点相对默认位置（离目标右上角各 8dp）的偏移，单位 px，x 向右、y 向下 */
    private int offsetX;
    private int offsetY;

    public RedDotView(Context context) {
        super(context);
        dot.setShape(GradientDrawable.OVAL);
        dot.setColor(Color.RED);
    }

    public void setTargetView(View target) {
        this.target = target;
    }

    public void setTargetView(View target, int offsetX, int offsetY) {
        this.target = target;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
    }

    public void setColor(int color) {
        dot.setColor(color);
    }

    /** 直径，单位 dp */
    public void setDiameter(int diameterDp) {
        this.diameter = diameterDp;
    }

    public void show(boolean show) {
        // Calls without a target, or calls that repeat the current state, do nothing, so the
        // drawable is never added twice.
        if (target == null || show == shown) return;
        shown = show;
        setVisibility(show ? VISIBLE : GONE);
        if (show) {
            int size = ResourceUtils.dp(diameter);
            // The target should be laid out before show(true). The right edge uses the target's
            // current width minus 8dp plus offsetX, and the bounds are not updated if the target
            // later resizes.
            int right = target.getWidth() - ResourceUtils.dp(8) + offsetX;
            int top = ResourceUtils.dp(8) + offsetY;
            dot.setBounds(right - size, top, right, top + size);
            target.getOverlay().add(dot);
        } else {
            target.getOverlay().remove(dot);
        }
    }
}
