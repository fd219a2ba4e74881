/*
 * ViewPager whose height can be derived from its width by a width-to-height ratio.
 */
package com.bytedance.live.sdk.player.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * 页面中部广告轮播：高度按宽高比（宽/高）由宽度算出，比例为 0 时按布局高度。
 */
public class CustomViewPager extends ViewPager {

    private float ratio;

    public CustomViewPager(Context context) {
        super(context);
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRatio(float ratio) {
        // Only a changed ratio triggers a new layout pass.
        if (this.ratio != ratio) {
            this.ratio = ratio;
            requestLayout();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A ratio of 0 or less keeps the parent's height spec.
        if (ratio > 0) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            // With width 1080 and ratio 2.4, the height is forced to exactly 450 px; the cast
            // truncates any fraction.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec((int) (width / ratio), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
