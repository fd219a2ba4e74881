/*
 * Pill-shaped ViewPager indicator: a rounded background in indicatorColor, with a rounded slider
 * one page wide that moves as the pages scroll. setupWidthViewPager reads the adapter's page count
 * and registers for scroll callbacks. Each onPageScrolled stores the position plus the fraction,
 * updates the slider color and redraws. With several colors, the slider color is blended by
 * seeking an ObjectAnimator across the colors array. setIndicatorColor must be called before
 * scrolling starts, and release unregisters the listener and drops the animator and paints.
 */
package com.ixratia.app.ui.widget;

import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Property;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.viewpager.widget.ViewPager;

public class GuideIndicator extends View implements ViewPager.OnPageChangeListener {
    private float   offset;
    private RectF   indicatorRect;
    private Paint   backgroundPaint;
    private ColorPaint colorPaint = new ColorPaint();
    //适配器中总的item数量
    private int     count;
    private ViewPager viewPager;
    private int     indicatorColor;

    public GuideIndicator(Context context) {
        super(context);
        indicatorRect = new RectF();
        backgroundPaint = new Paint();
        initPaints(null, 0);
    }

    public GuideIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        indicatorRect = new RectF();
        backgroundPaint = new Paint();
        initPaints(attrs, 0);
    }

    public GuideIndicator(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        indicatorRect = new RectF();
        backgroundPaint = new Paint();
        initPaints(attrs, defStyle);
    }

    private void initPaints(AttributeSet attrs, int defStyle) {
        colorPaint.setAntiAlias(true);
        backgroundPaint.setAntiAlias(true);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The slider gets an equal share of the width per page: 300 px over 3 pages gives 100 px.
        int indicatorWidth = getWidth() / count;
        float cornerRadiu = 100;
        //背景
        indicatorRect.set(0, 0, getWidth(), getHeight());
        backgroundPaint.setColor(indicatorColor);
        canvas.drawRoundRect(indicatorRect, cornerRadiu, cornerRadiu, backgroundPaint);

        //绘制滑动区域

        float left = offset * indicatorWidth;
        indicatorRect.set(left, 0, left + indicatorWidth, getHeight());
        canvas.drawRoundRect(indicatorRect, cornerRadiu, cornerRadiu, colorPaint);
    }

    private int[] colors;

    public void setIndicatorColor(int backgroundColor, int[] colors) {
        indicatorColor = backgroundColor;
        this.colors = colors;
    }


    public void setupWidthViewPager(ViewPager mViewPager) {
        if (mViewPager == null || mViewPager.getAdapter() == null) return;
        viewPager = mViewPager;
        count = mViewPager.getAdapter().getCount();
        mViewPager.addOnPageChangeListener(this);
    }

    private ObjectAnimator animator;

    private void updateAnimation(float offset) {
        if (animator == null) {
            // The animator is built once, from the colors array present at that moment.
            // ArgbEvaluator blends each color channel instead of interpolating the packed int.
            animator = ObjectAnimator.ofInt(colorPaint, colorPaint.colorProperty, colors);
            animator.setEvaluator(new ArgbEvaluator());
            animator.setInterpolator(new LinearInterpolator());
            animator.setDuration(100);
        }
        //currentPlayTime方法，可以直接跳转到指定的播放时间
        float v = offset / (colors.length - 1);
        long currentPlayTime = (long) (v * 100f);
        animator.setCurrentPlayTime(currentPlayTime);
    }


    public void release() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }

        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(this);
            viewPager = null;
        }
        backgroundPaint = null;
        colorPaint = null;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        offset = position + positionOffset;
        // With an empty colors array the slider keeps its previous color.
        if (colors.length > 1) {
            updateAnimation(offset);
        } else if (colors.length == 1) {
            colorPaint.setColor(colors[0]);
        }
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    class ColorPaint extends Paint {
        /**
         * Exposes Paint's color as an animatable property, so ObjectAnimator can write each
         * blended value with setColor.
         */
        final Property<ColorPaint, Integer> colorProperty = new Property<ColorPaint, Integer>(Integer.class, "PaintColor") {
            @Override
            public Integer get(ColorPaint object) {
                return object.getColor();
            }

            @Override
            public void set(ColorPaint object, Integer value) {
                object.setColor(value);
            }
        };
    }
}
