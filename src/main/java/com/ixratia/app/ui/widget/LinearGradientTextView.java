/*
 * Text view whose glyphs are painted with a horizontal gradient through the given colours.
 * setColors stores the array and rebuilds the paint's shader. onSizeChanged rebuilds it again, so
 * after layout the gradient spans the view's real width.
 */
package com.ixratia.app.ui.widget;

import android.content.Context;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 文字颜色为水平线性渐变的 TextView；只给一种颜色时为纯色。
 */
public class LinearGradientTextView extends AppCompatTextView {
    private int[] colors;

    public LinearGradientTextView(Context context) {
        super(context);
    }

    public LinearGradientTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LinearGradientTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setColors(int[] colors) {
        this.colors = colors;
        applyShader();
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        applyShader();
    }

    private void applyShader() {
        if (colors == null || colors.length == 0) {
            getPaint().setShader(null);
            return;
        }
        // A single colour goes to setTextColor, because a gradient needs at least two colours.
        if (colors.length == 1) {
            getPaint().setShader(null);
            setTextColor(colors[0]);
            return;
        }
        // Before layout the width is 0, so the measured width of the text is used instead.
        // Math.max keeps the gradient's end at least 1 pixel from its start, even for empty text.
        int width = getWidth() > 0 ? getWidth() : (int) getPaint().measureText(String.valueOf(getText()));
        getPaint().setShader(new LinearGradient(0, 0, Math.max(width, 1), 0, colors, null, Shader.TileMode.CLAMP));
    }
}
