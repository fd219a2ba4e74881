/*
 * Draws a circular progress indicator: a background ring and two arcs, for primary and secondary
 * progress, that start at twelve o'clock and sweep clockwise. Colours, widths, radii, the maximum
 * and the initial values are read from the CircleProgressView styleable attributes. The secondary
 * ring falls back to the main ring's width and radius when those attributes are absent. Both
 * setters clamp their value to 0..maxProgress and request a redraw, and onDraw derives each sweep
 * angle from the stored value and maxProgress.
 */
package com.ixratia.app.player.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.ixratia.app.R;
import com.ixratia.lib.skinhelper.a.SkinAttrHolder;

/**
 * @describe 圆形进度View
 */

public class CircleProgressView extends View {
    /**
     * 进度最大值，默认100
     */
    public static final int MAX_PROGRESS = 100;
    /**
     * Used as pixel values directly, without density scaling, when the attributes are absent.
     */
    private static final int DEFAULT_STROKE_WIDTH = 10;
    private static final int DEFAULT_RADIUS = 50;

    /**
     * View背景色
     */
    private int backgroundColor = Color.WHITE;
    /**
     * Progress颜色
     */
    private int progressColor = Color.BLACK;
    /**
     * 二级Progress颜色，默认黑色
     */
    private int secondProgressColor = Color.BLACK;
    /**
     * 主圆环宽度
     */
    private int strokeWidth = DEFAULT_STROKE_WIDTH;
    /**
     * 半径
     */
    private int radius = DEFAULT_RADIUS;
    /**
     * 二级圆环宽度
     */
    private int secondStrokeWidth = DEFAULT_STROKE_WIDTH;
    /**
     * 二级进度半径
     */
    private int secondRadius = DEFAULT_RADIUS;
    /**
     * 最大值
     */
    private int maxProgress = MAX_PROGRESS;
    /**
     * 进度
     */
    private int progress = 0;
    /**
     * 二级进度
     */
    private int secondProgress = 0;
    /**
     * Paint
     */
    private Paint paint = new Paint();
    /**
     * 绘制区域
     */
    private RectF arcRect;
    private SkinAttrHolder skinHelper;

    public CircleProgressView(Context context) {
        this(context, null);
    }

    public CircleProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    /**
     * defStateResId is passed both to the super constructor and as the default style attribute for
     * obtainStyledAttributes; the two-argument constructor passes -1.
     */
    public CircleProgressView(Context context, AttributeSet attrs, int defStateResId) {
        super(context, attrs, defStateResId);
        paint.setAntiAlias(true);
        arcRect = new RectF();
        TypedArray ta = context.getTheme().obtainStyledAttributes(attrs, R.styleable.CircleProgressView, defStateResId, 0);
        if (ta != null) {
            skinHelper = SkinAttrHolder.getInstance(ta);
            backgroundColor = ta.getColor(9, Color.WHITE);
            progressColor = ta.getColor(2, Color.BLACK);
            secondProgressColor = ta.getColor(6, Color.BLACK);
            strokeWidth = ta.getDimensionPixelSize(4, DEFAULT_STROKE_WIDTH);
            radius = ta.getDimensionPixelSize(3, DEFAULT_RADIUS);

            // A -1 sentinel tells "attribute not set" apart from a real size, so the secondary
            // ring then copies the main ring's width and radius.
            secondStrokeWidth = ta.getDimensionPixelSize(8, -1);
            if (secondStrokeWidth == -1) {
                secondStrokeWidth = strokeWidth;
            }
            secondRadius = ta.getDimensionPixelSize(7, -1);
            if (secondRadius == -1) {
                secondRadius = radius;
            }

            // maxProgress must be read before the two setters below, because they clamp against
            // it.
            maxProgress = ta.getInt(0, MAX_PROGRESS);
            setProgress(ta.getInteger(1, 0));
            setSecondProgress(ta.getInt(5, 0));
            ta.recycle();
        }
    }

    /**
     * Any mode other than EXACTLY falls back to the ring's full extent, e.g. radius 50 and stroke
     * 10 give 2*50 + 10 = 110 px.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        if (widthMode != MeasureSpec.EXACTLY) {
            widthSize = radius * 2 + strokeWidth;
        }

        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        if (heightMode != MeasureSpec.EXACTLY) {
            heightSize = radius * 2 + strokeWidth;
        }

        setMeasuredDimension(widthSize, heightSize);
    }

    /**
     * 设置当前进度
     *
     * @param progress Int值，最大值 {@link CircleProgressView#maxProgress}
     */
    public void setProgress(int progress) {
        // Clamps to 0..maxProgress, e.g. 150 becomes 100 and -5 becomes 0 with the default
        // maximum; postInvalidate lets this be called off the UI thread.
        progress = progress > maxProgress ? maxProgress : progress;
        progress = progress < 0 ? 0 : progress;
        this.progress = progress;
        postInvalidate();
    }

    /**
     * 设置二级进度
     *
     * @param progress Int值，最大值 {@link CircleProgressView#maxProgress}
     */
    public void setSecondProgress(int progress) {
        progress = progress > maxProgress ? maxProgress : progress;
        progress = progress < 0 ? 0 : progress;
        this.secondProgress = progress;
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The same value serves as both x and y of the centre, so the rings are placed by width
        // alone and height is not consulted.
        int center = getWidth() / 2; // 获取圆心的x坐标

        /*
         * 底部背景圆环
         */
        paint.setColor(backgroundColor);// 设置背景圆环颜色
        paint.setStyle(Paint.Style.STROKE);// 设置圆环空心
        paint.setStrokeWidth(strokeWidth);// 设置圆环的宽度
        canvas.drawCircle(center, center, radius, paint);  // 画出圆环

        /*
         * 进度圆环
         */
        paint.setColor(progressColor);// 设置进度的颜色
        // The cap is reset to BUTT on every draw because the shared paint keeps the ROUND cap set
        // for the secondary arc in the previous frame.
        paint.setStrokeCap(Paint.Cap.BUTT);
        arcRect.setEmpty();
        arcRect.set(center - radius, center - radius, center + radius, center + radius);
        // The sweep is progress/max of a full turn starting at -90 degrees (twelve o'clock), e.g.
        // 25 of 100 sweeps 90 degrees to three o'clock.
        canvas.drawArc(arcRect, -90, progress * 360f / maxProgress, false, paint);

        /*
         * 二级进度圆环
         */
        paint.setColor(secondProgressColor);//设置二级进度
        // The stroke width changes only here, so the background ring and primary arc use
        // strokeWidth and the secondary arc is drawn on top with its own width.
        paint.setStrokeWidth(secondStrokeWidth);
        paint.setStrokeCap(Paint.Cap.ROUND);//设置原点半圆进度条
        arcRect.setEmpty();
        arcRect.set(center - secondRadius, center - secondRadius, center + secondRadius, center + secondRadius);
        canvas.drawArc(arcRect, -90, secondProgress * 360f / maxProgress, false, paint);
    }

    /**
     * 设置进度颜色，不刷新
     *
     * @param progressColor 色值
     */
    public void setProgressColor(int progressColor) {
        // The new colour appears on the next onDraw, for example the one a later setProgress
        // triggers.
        this.progressColor = progressColor;
    }

    /**
     * 设置背景色，不刷新
     *
     * @param viewBackgroundColor 色值
     */
    public void setViewBackgroundColor(int viewBackgroundColor) {
        this.backgroundColor = viewBackgroundColor;
    }
}
