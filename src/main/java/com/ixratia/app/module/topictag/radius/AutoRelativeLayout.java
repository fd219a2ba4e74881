/*
 * Sizes a RelativeLayout so that one side follows a width:height ratio. When a mode is set, it
 * first takes its default size from the parent's specs and measures its children. It then derives
 * either the width from the height or the height from the width, and measures again with exact
 * specs. Ratio and mode come from the AutoWidthHeightView attributes and can be replaced later
 * through the AutoViewInfoSetter methods, which request a new layout.
 */
package com.ixratia.app.module.topictag.radius;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.ixratia.app.R;

/**
 * 支持自定义宽高比例的相对布局
 */

public class AutoRelativeLayout extends RelativeLayout implements AutoViewInfoSetter {

    /**
     * 宽高比例
     */
    private int ratioWidth, ratioHeight;

    /**
     * 基于宽还是基于高
     */
    private int ratioMode = MODE_HEIGHT;

    public AutoRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyAttributes(context, attrs);
    }

    public AutoRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        applyAttributes(context, attrs);
    }

    public AutoRelativeLayout(Context context) {
        this(context, null);
    }

    public AutoRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Subclasses override this and call super first. A missing mode attribute becomes -1, which
     * turns ratio sizing off, so the MODE_HEIGHT field default is always overwritten here.
     */
    protected void applyAttributes(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AutoWidthHeightView);
        ratioHeight = a.getInt(0, 0);
        ratioWidth = a.getInt(2, 0);
        ratioMode = a.getInt(1, -1);
        a.recycle();
    }

    @Override
    public void setAutoViewInfo(int autoViewWidth, int autoViewHeight) {
        this.ratioWidth = autoViewWidth;
        this.ratioHeight = autoViewHeight;
        // Requesting layout makes onMeasure apply the new ratio.
        requestLayout();
    }

    @Override
    public void setAutoViewInfo(int ratioMode, int autoViewWidth, int autoViewHeight) {
        this.ratioMode = ratioMode;
        this.ratioWidth = autoViewWidth;
        this.ratioHeight = autoViewHeight;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With mode -1 this measures exactly like a plain RelativeLayout.
        if (ratioMode == -1) {// 在xml中未设置，代表正常模式
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else {
            // getDefaultSize returns the spec size for AT_MOST and EXACTLY specs, and 0 for
            // UNSPECIFIED ones.
            setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
            // 先确定自身尺寸，再测量子View
            measureChildren(widthMeasureSpec, heightMeasureSpec);

            int width = getMeasuredWidth();
            int height = getMeasuredHeight();
            switch (ratioMode) {
                case MODE_WIDTH: { // 按高度和比例计算宽度
                    // For example, height 300 with ratio 16:9 gives width (int) (300 * 1.777…) =
                    // 533. The active mode needs a non-zero ratioHeight.
                    width = (int) (height * (ratioWidth * 1.0f / ratioHeight));
                    break;
                }
                case MODE_HEIGHT: { // 按宽度和比例计算高度
                    // For example, width 1080 with ratio 16:9 gives height (int) (1080 * 0.5625) =
                    // 607. The active mode needs a non-zero ratioWidth.
                    height = (int) (width * (ratioHeight * 1.0f / ratioWidth));
                    break;
                }
                // Any other mode keeps the default size but still goes through the exact
                // re-measure below.
                default:
                    break;
            }
            // This second pass measures the children again against the final exact size.
            super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
    }
}
