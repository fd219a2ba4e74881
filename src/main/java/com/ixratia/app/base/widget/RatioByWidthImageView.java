/*
 * Sizes an image view's height from its measured width divided by a ratio, read from layout
 * attributes or set in code. A 1:1 preset or the default of 2.13 can override the explicit ratio
 * attribute. A ratio close to zero is rejected with an exception.
 */
package com.ixratia.app.base.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.ixratia.app.R;

public class RatioByWidthImageView extends AppCompatImageView {
    public static final float DEFAULT_RATIO = 2.13f;

    private float ratio = DEFAULT_RATIO;

    public RatioByWidthImageView(Context context) {
        // Without attributes the ratio stays at DEFAULT_RATIO.
        super(context, null);
    }

    public RatioByWidthImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (attrs == null) {
            return;
        }
        // get ratio
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RatioByWidthView);
        ratio = typedArray.getFloat(2, DEFAULT_RATIO); // ratio
        // The preset wins over the explicit value: 0 gives 1:1, 1 gives 2.13, and any other value
        // keeps the attribute.
        int defaultIndex = typedArray.getInt(0, -1); // default ratio
        switch (defaultIndex) {
            case 0:
                ratio = 1; // 1 : 1
                break;
            case 1:
                ratio = DEFAULT_RATIO;
                break;
            default:
        }
        typedArray.recycle();
        // validate
        validateRatio();
    }


    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth();
        // Example: width 1080 with ratio 2.13 gives height 507 after truncation.
        int height = (int) (width / this.getRatio());
        setMeasuredDimension(width, height);
    }

    /**
     * Get imageView's ratio
     */
    public float getRatio() {
        return ratio;
    }
    public void setRatio(float ratio) {
        setRatio(ratio, true);
    }

    /**
     * A layout is always requested; redrawing is optional for callers that only need new bounds.
     */
    public void setRatio(float ratio, boolean callInvalidate) {
        this.ratio = ratio;
        validateRatio();
        this.requestLayout();
        if (callInvalidate) {
            this.invalidate();
        }
    }
    private void validateRatio(){
        // Only values within 0.000001 of zero are rejected; negative ratios pass.
        if (Math.abs(ratio - 0) < 0.000001f) {
            throw new IllegalArgumentException("Ratio cannot be zero!");
        }
    }
}
