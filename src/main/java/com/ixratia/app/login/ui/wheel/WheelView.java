/*
 * A vertical TosGallery used as a scrolling picker, which after its children are drawn adds two
 * thin gray lines around the centered item slot.
 */
package com.ixratia.app.login.ui.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

/**
 * 竖向滚轮（区号选择用）：TosGallery 竖排，中间选中区画上下两条分割线。
 */
public class WheelView extends TosGallery {

    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setOrientation(VERTICAL);
        setWillNotDraw(false);
        linePaint.setColor(Color.parseColor("#E5E5E5"));
        // Half the screen density in pixels, never under one: density 3 gives 1.5 px, density 1
        // gives 1 px.
        linePaint.setStrokeWidth(Math.max(1f, getResources().getDisplayMetrics().density / 2));
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        int item = getItemSize();
        float center = getHeight() / 2f;
        // The lines sit half an item size above and below the vertical center: with item size 40
        // and height 200 they fall at y 80 and 120.
        canvas.drawLine(0, center - item / 2f, getWidth(), center - item / 2f, linePaint);
        canvas.drawLine(0, center + item / 2f, getWidth(), center + item / 2f, linePaint);
    }
}
