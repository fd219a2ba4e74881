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

    public RedDotView(Context context) {
        super(context);
        dot.setShape(GradientDrawable.OVAL);
        dot.setColor(Color.RED);
    }

    public void setTargetView(View target) {
        this.target = target;
    }

    public void show(boolean show) {
        if (target == null || show == shown) return;
        shown = show;
        setVisibility(show ? VISIBLE : GONE);
        if (show) {
            int size = ResourceUtils.dp(6);
            int right = target.getWidth() - ResourceUtils.dp(8);
            dot.setBounds(right - size, ResourceUtils.dp(8), right, ResourceUtils.dp(8) + size);
            target.getOverlay().add(dot);
        } else {
            target.getOverlay().remove(dot);
        }
    }
}
