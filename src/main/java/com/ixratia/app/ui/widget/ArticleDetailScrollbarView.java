/*
 * Draws a narrow scrollbar as a filled, rounded, translucent rectangle. onMeasure sets the
 * horizontal bounds and the corner radius from the measured width, and updateDrawInfo sets the
 * vertical bounds from the top and height the caller gives. Each update makes the view visible,
 * redraws it and moves a pending hide to 600 ms later, so the bar disappears once updates stop.
 * setCanDraw(false) freezes the bar where it is.
 */
package com.ixratia.app.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.ixratia.app.R;
import com.ixratia.app.utils.ResourceUtils;

/**
 * 描 述：Article详情滚动条
 */
public class ArticleDetailScrollbarView extends View {

    private static final float SCROLLBAR_WIDTH = ResourceUtils.dp(12);
    private Paint paint;
    /**
     * Applies anti-aliasing and bitmap filtering to the canvas in onDraw.
     */
    private PaintFlagsDrawFilter drawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    /**
     * Shared state: onMeasure writes left and right, updateDrawInfo writes top and bottom, and
     * onDraw draws it as it stands.
     */
    private RectF rect = new RectF();
    private float radius = 0; // 圆角

    /**
     * A single instance, so removeCallbacks can cancel the pending hide before a new one is
     * posted.
     */
    private Runnable hideRunnable = () -> hideScrollbar();

    private boolean canDraw = true;
    private float offsetCorrection = 0; // 下次更新时叠加到 top 的偏移校正值

    public ArticleDetailScrollbarView(Context context) {
        super(context);
        initPaint();
    }

    public ArticleDetailScrollbarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public ArticleDetailScrollbarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    private void initPaint() {
        paint = new Paint();
        paint.setColor(ResourceUtils.getColor(getContext(), R.color.C_30000000));
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A hidden bar draws nothing, even when a redraw was posted.
        if (getVisibility() == GONE || getVisibility() == INVISIBLE) {
            return;
        }
        canvas.setDrawFilter(drawFilter);
        canvas.drawRoundRect(rect, radius, radius, paint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        rect.left = 0; // 画布的左坐标
        rect.right = getMeasuredWidth(); // 画布的右坐标
        // Half the width gives semicircular ends; the division is on ints, so a width of 25 px
        // gives a radius of 12.
        radius = getMeasuredWidth() / 2;
    }

    /**
     * 设置滚动的状态和Y偏移量
     *
     * @param top    滚动条的top
     */
    public void updateDrawInfo(float top, float height) {
        // While drawing is off, the rectangle keeps its last position and the hide timer is left
        // as it was.
        if (!canDraw) {
            return;
        }
        // The correction applies only in its own direction, positive when the bar moves down and
        // negative when it moves up, and is cleared after every call.
        if (top > rect.top && offsetCorrection > 0) {
            top += offsetCorrection;
        } else if (top < rect.top && offsetCorrection < 0) {
            top += offsetCorrection;
        }
        offsetCorrection = 0;
        Math.abs(top - rect.top);
        float left = SCROLLBAR_WIDTH;
        rect.top = top;
        // The bottom follows the new top, so the given height is kept exactly.
        rect.bottom = rect.top + height;
        if (getVisibility() != View.VISIBLE) {
            setVisibility(View.VISIBLE);
        }
        // postInvalidate schedules the redraw on the UI thread, so this works from other threads
        // too.
        postInvalidate();
        ResourceUtils.removeCallbacks(hideRunnable);
        // Each update pushes the hide back, so the bar disappears 600 ms after the last update.
        ResourceUtils.postDelayed(hideRunnable, 600L);
    }

    /**
     * 隐藏滚动条
     */
    private void hideScrollbar() {
        // The next updateDrawInfo makes the view visible again.
        setVisibility(GONE);
    }

    public void setStartPosition(int statusBarHeight) {
    }

    public void setCanDraw(boolean canDraw) {
        this.canDraw = canDraw;
    }
}
