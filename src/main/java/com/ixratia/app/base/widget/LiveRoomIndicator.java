/*
 * Draws the pager indicator as a rounded bar under the title text of the current tab, sliding and
 * stretching toward the next tab as the pager scrolls. The bar's colour is blended between the
 * colours of the current and next positions. Tab edges come from getTabStart and getTabWidth,
 * which only measure NewsTabView tabs.
 */
package com.ixratia.app.base.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.ixratia.app.R;
import com.ixratia.app.ui.widget.NewsTabView;

public class LiveRoomIndicator extends KrPagerIndicator{

    public LiveRoomIndicator(Context context) {
        super(context);
    }

    public LiveRoomIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LiveRoomIndicator(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (isInEditMode() || tabCount == 0) {
            return;
        }
        final int height = getHeight();
        // indicator color
        if (colors != null && colors.size() > 0) {
            // The colour list wraps: with three colours at position 2 the blend runs from colour 2
            // to colour 0.
            int startColor = colors.get(Math.abs(currentPosition) % colors.size());
            int endColor = colors.get(Math.abs(currentPosition + 1) % colors.size());
            int color = blendColors(positionOffset, startColor, endColor);
            indicatorPaint.setColor(color);
        }
        // default: line below current tab
        View currentTab = tabContainer.getChildAt(currentPosition);

        if (currentTab == null) return;

        float lineLeft = getTabStart(currentTab);
        float lineRight = lineLeft + getTabWidth(currentTab);
        // if there is a next tab, interpolate left and right coordinates between current and next tab
        if (currentPosition < tabCount - 1) {
            View nextTab = tabContainer.getChildAt(currentPosition + 1);
            float nextTabLeft = getTabStart(nextTab);
            float nextTabRight = nextTabLeft + getTabWidth(nextTab);
            // Each edge has its own interpolator, so left and right can move at different rates
            // and the bar stretches during a swipe.
            lineLeft = lineLeft + ((nextTabLeft - lineLeft) * leftInterpolator.getInterpolation(positionOffset));
            lineRight = lineRight + ((nextTabRight - lineRight) * rightInterpolator.getInterpolation(positionOffset));
        }
        indicatorRect.left = (int) lineLeft;
        indicatorRect.top = height - indicatorBottomMargin - indicatorThickness;
        indicatorRect.right = (int) lineRight;
        indicatorRect.bottom = height - indicatorThickness;
        canvas.drawRoundRect(indicatorRect, indicatorRadius, indicatorRadius, indicatorPaint);
    }

    private int getTabStart(View tab) {
        int left = 0;
        if (tab instanceof NewsTabView) {
            // Starts the bar where the tab's padded content begins, not at its outer edge; tabs of
            // other types yield 0.
            left = ((NewsTabView) tab).getLeft() + ((NewsTabView) tab).getPaddingLeft();
        }
        return left;
    }

    private int getTabWidth(View tab) {
        int width = 0;
        if (tab instanceof NewsTabView) {
            // The bar is as wide as the title text, not the whole tab; without that TextView the
            // width is 0.
            TextView titleTv = tab.findViewById(R.id.tv_channel_name);
            width = titleTv != null ? titleTv.getWidth() : 0;
        }
        return width;
    }
}
