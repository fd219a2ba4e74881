/*
 * Page indicator line with an extra mode. In that mode the line has a fixed width and starts a
 * fixed distance to the right of the title's left edge.
 */
package com.ixratia.app.ui.widget;

import android.content.Context;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.model.PositionData;

/**
 * 页面指示线：在 LinePagerIndicator 的模式之外加上 MODE_OFFSET，
 * 线宽固定为 lineWidth，从标题左边缘起向右偏移 xOffset。
 */
public class OffsetLinePageIndicator extends LinePagerIndicator {
    public static final int MODE_OFFSET = 3;

    public OffsetLinePageIndicator(Context context) {
        super(context);
    }

    @Override
    public void setMode(int mode) {
        if (mode == MODE_OFFSET) {
            // MODE_OFFSET is stored directly; only the other modes go through super.setMode.
            mMode = mode;
        } else {
            super.setMode(mode);
        }
    }

    @Override
    protected float[] lineEdges(PositionData data) {
        if (mMode == MODE_OFFSET) {
            // For example, a title with mLeft 40, mXOffset 10 and mLineWidth 20 gives the edges 50
            // and 70.
            float left = data.mLeft + mXOffset;
            return new float[]{left, left + mLineWidth};
        }
        return super.lineEdges(data);
    }
}
