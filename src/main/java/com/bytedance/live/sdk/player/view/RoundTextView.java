/*
 * TextView drawn on its own rounded, solid-color background, with radius and color settable from
 * code.
 */
package com.bytedance.live.sdk.player.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 圆角背景的文字按钮（如网络切换提示里的“继续播放/重试”），圆角与背景色可在代码中设置。
 */
public class RoundTextView extends AppCompatTextView {

    /**
     * The background drawable is owned by this view; the setters below change it in place.
     */
    private final GradientDrawable background = new GradientDrawable();
    private float radius;
    /**
     * The default is white with about 20% alpha (0x33 of 0xFF).
     */
    private int backGroundColor = 0x33FFFFFF;

    public RoundTextView(Context context) {
        this(context, null);
    }

    public RoundTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Without a radius set later, the corners start square.
        background.setColor(backGroundColor);
        setBackground(background);
    }

    public void setRadius(float radius) {
        this.radius = radius;
        // The drawable is changed in place, so invalidate is needed to redraw it.
        background.setCornerRadius(radius);
        invalidate();
    }

    public float getRadius() {
        return radius;
    }

    public void setBackGroundColor(int color) {
        this.backGroundColor = color;
        background.setColor(color);
        invalidate();
    }

    public int getBackGroundColor() {
        return backGroundColor;
    }
}
