/*
 * Makes a frame layout's height follow its width unless the parent fixes the height exactly, then
 * measures the children with both sizes fixed. The height comes from the width times heightRatio
 * when that attribute is set, otherwise from the width divided by ratio.
 */
package com.ixratia.app.base.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.ixratia.app.R;

public class RatioFrameLayout extends FrameLayout {
    private static final float DEFAULT_RATIO = 1f;
    /**
     * Every constructor replaces this with the attribute value, which defaults to 2.13 rather than
     * 1.
     */
    private float ratio = DEFAULT_RATIO;
    private float heightRatio = 0.0f;

    public RatioFrameLayout(Context context) {
        this(context, null);
    }

    public RatioFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public RatioFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RatioByWidthView);
        ratio = typedArray.getFloat(2, RatioByWidthImageView.DEFAULT_RATIO);
        // Zero means unset; any non-zero value takes precedence over ratio in onMeasure.
        heightRatio = typedArray.getFloat(1, 0.0f);
        // Same preset rules as RatioByWidthImageView: 0 gives 1:1, 1 gives 2.13.
        int defaultIndex = typedArray.getInt(0, -1);
        switch (defaultIndex) {
            case 0:
                ratio = 1;
                break;
            case 1:
                ratio = RatioByWidthImageView.DEFAULT_RATIO;
                break;
            default:
        }
        typedArray.recycle();
    }

    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        if (isInEditMode()) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);

        // Example: width 1000 gives 500 with heightRatio 0.5, or 469 with heightRatio unset and
        // ratio 2.13.
        if (heightSpecMode != MeasureSpec.EXACTLY) {
            if (heightRatio != 0.0f) {
                heightSpecSize = (int) (widthSpecSize * heightRatio);
            } else {
                heightSpecSize = (int) (widthSpecSize / ratio);
            }
        }
        // The width mode is ignored; the spec size is used even when unspecified.
        int childWidthSpec = MeasureSpec.makeMeasureSpec(widthSpecSize, MeasureSpec.EXACTLY);
        int childHeightSpec = MeasureSpec.makeMeasureSpec(heightSpecSize, MeasureSpec.EXACTLY);


        super.onMeasure(childWidthSpec, childHeightSpec);
    }


    /**
     * Values of zero or below are ignored; a non-zero heightRatio still takes precedence after the
     * change.
     */
    public void setRatio(float ratio) {
        if (ratio <= 0) {
            return;
        }
        this.ratio = ratio;
        requestLayout();
    }
}
