/*
 * Extends the toolbar upward under the status bar. The status bar height is added to the top
 * padding at construction, and exact measured heights grow by the same amount, so the content area
 * keeps its size.
 */
package com.ixratia.app.module.immersive;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.Toolbar;

/**
 * 支持设置statusBar padding的Toolbar
 */
public class ToolBarHasPadding extends Toolbar {


    /**
     * Set once in the constructor; it is 0 below Lollipop or when the system dimension is missing.
     */
    private int statusBarHeight;


    public ToolBarHasPadding(Context context) {
        this(context, null);
    }

    public ToolBarHasPadding(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ToolBarHasPadding(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyStatusBarPadding(context);
    }

    private void applyStatusBarPadding(Context context) {
        statusBarHeight = StatusBarUtils.getStatusBarHeight(context);
        setPadding(getPaddingLeft(), getPaddingTop() + statusBarHeight, getPaddingRight(), getPaddingBottom());
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int mode = MeasureSpec.getMode(heightMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);

        if (mode == MeasureSpec.EXACTLY) {
            // Example: an exact height of 168px with a 63px status bar is measured as 231px,
            // leaving 168px below the padding. Other measure modes pass through unchanged.
            super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height + statusBarHeight, MeasureSpec.EXACTLY));
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }


}
