/*
 * Draws a horizontal seek strip along the bottom of the view. The strip is a full-width background
 * rectangle, a progress rectangle and a circular thumb, all as tall as currentHeight. A touch down
 * inside the strip starts heightAnimator, which grows thumbRadius and currentHeight together.
 * Moves turn the touch X into currentProgress and report a rescaled value to ProgressListener. Up
 * or cancel reverses the animator and calls onProgressStop. Drawing and touch math both use
 * viewWidth and viewHeight as captured in onMeasure, and setCurrentHeight lets a caller set the
 * height directly while VerticalAnimationListener receives a proportional value.
 */
package com.ixratia.app.player.view.hueSeekBar;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.ixratia.app.R;
import com.ixratia.app.utils.ResourceUtils;

public class HueSeekBar extends View {

    private static final int DEFAULT_SECOND_COLOR = 0x40000000;
    private static final int DEFAULT_FIRST_COLOR = 0x10000000;
    private static final int DEFAULT_LINE_COLOR = 0;
    private static final int DEFAULT_MAX_PROGRESS = 100;
    private static final int DEFAULT_THUMB_SIZE = 50;
    private static final int DEFAULT_BASE_HEIGHT = 50;
    /**
     * Used as an integer divisor in onDraw, so it must not be zero.
     */
    private int maxProgress;
    /**
     * Kept in 0..maxProgress units; setCurrentProgress clamps only the upper end, so a negative
     * value passes through.
     */
    private int currentProgress;
    private int viewHeight;
    private int viewWidth;
    private int backgroundColor;
    private int progressColor;
    private int thumbColor;
    /**
     * Starts from the attribute value, but every animator frame overwrites it with the animated
     * value.
     */
    private int thumbRadius;
    /**
     * Resting strip height, and the zero point of the ratio reported by setCurrentHeight.
     */
    private int minHeight;
    /**
     * Strip height measured up from the bottom edge of the view.
     */
    private float currentHeight;

    private Paint backgroundPaint;
    private Paint progressPaint;
    private Paint thumbPaint;

    /**
     * 上下滑动动画
     */
    private ValueAnimator heightAnimator;
    /**
     * Keeps a repeated ACTION_DOWN from restarting the expand animation; up and cancel clear it.
     */
    private boolean isAnimating;
    /**
     * Makes the progress adjustment in onMeasure run only on the first measure pass.
     */
    private boolean hasMeasured;
    ProgressListener progressListener;
    VerticalAnimationListener verticalListener;
    boolean touchActive = true;


    public HueSeekBar(Context context) {
        super(context);
        initAttributes(context, null);
    }

    public HueSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public HueSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    public HueSeekBar(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initAttributes(context, attrs);
    }

    /**
     * Reads the styled attributes with their defaults, then builds the three paints once so each
     * draw reuses them.
     */
    private void initAttributes(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.HueSeekBar);
        backgroundColor = typedArray.getColor(R.styleable.HueSeekBar_second_pro_bg_color, DEFAULT_FIRST_COLOR);
        progressColor = typedArray.getColor(R.styleable.HueSeekBar_second_pro_fo_color, DEFAULT_SECOND_COLOR);
        thumbColor = typedArray.getColor(R.styleable.HueSeekBar_second_line_color, DEFAULT_LINE_COLOR);
        maxProgress = typedArray.getInteger(R.styleable.HueSeekBar_second_max_progress, DEFAULT_MAX_PROGRESS);
        thumbRadius = typedArray.getDimensionPixelSize(R.styleable.HueSeekBar_second_line_radius, DEFAULT_THUMB_SIZE);
        currentProgress = typedArray.getInteger(R.styleable.HueSeekBar_second_current_progress, 0);
        minHeight = typedArray.getDimensionPixelSize(R.styleable.HueSeekBar_second_min_height, DEFAULT_BASE_HEIGHT);
        typedArray.recycle();
        backgroundPaint = new Paint();
        backgroundPaint.setAntiAlias(true);
        backgroundPaint.setColor(backgroundColor);
        backgroundPaint.setStyle(Paint.Style.FILL);

        progressPaint = new Paint();
        progressPaint.setAntiAlias(true);
        progressPaint.setColor(progressColor);
        progressPaint.setStyle(Paint.Style.FILL);

        thumbPaint = new Paint();
        thumbPaint.setAntiAlias(true);
        thumbPaint.setColor(thumbColor);
        thumbPaint.setStrokeCap(Paint.Cap.ROUND);
        thumbPaint.setStyle(Paint.Style.FILL);


        // Runs linearly from dp(1) to dp(8) over 300 ms. Each frame sets thumbRadius to the value
        // and currentHeight to twice it, so the thumb diameter equals the strip height; at dp(8)
        // the strip is dp(16) tall.
        heightAnimator = ValueAnimator.ofInt(ResourceUtils.dp(1), ResourceUtils.dp(8));
        heightAnimator.setDuration(300);
        heightAnimator.setInterpolator(new LinearInterpolator());
        heightAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                thumbRadius = (int) animation.getAnimatedValue();
                currentHeight = (int) animation.getAnimatedValue() * 2;
                invalidate();
            }
        });
        // The strip rests at minHeight until the first animation frame.
        currentHeight = minHeight;
    }


    public void setProgressListener(ProgressListener listener) {
        this.progressListener = listener;
    }

    public void setVerticalAnimationListener(VerticalAnimationListener listener) {
        this.verticalListener = listener;
    }

    public void setMaxProgress(int maxProgress) {
        this.maxProgress = maxProgress;
        postInvalidate();
    }

    public int getMaxProgress() {
        return maxProgress;
    }

    /**
     * Uses postInvalidate, so it can be called off the UI thread.
     */
    public void setCurrentProgress(int currentProgress) {
        this.currentProgress = currentProgress > maxProgress ? maxProgress : currentProgress;
        postInvalidate();
    }

    public int getCurrentProgress() {
        return currentProgress;
    }

    public float getCurrentHeight() {
        return currentHeight;
    }

    public void setCurrentHeight(float currentHeight) {
        this.currentHeight = currentHeight;
        if (verticalListener != null) {
            // Maps the height linearly so that minHeight gives 0 and viewHeight gives maxProgress;
            // with minHeight 50, viewHeight 150, maxProgress 100 and height 100, the listener gets
            // 100*50/100 = 50.
            verticalListener.onAnimProgressChanged((int) (maxProgress * (currentHeight - minHeight) / (viewHeight - minHeight)));
        }
        // Unlike the progress setters this uses invalidate, so it has to run on the UI thread.
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Takes the spec sizes as they are, whatever the measure mode.
        viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        viewHeight = MeasureSpec.getSize(heightMeasureSpec);


        if (!hasMeasured) {
            if (currentProgress < thumbRadius) {
                // Integer math, e.g. maxProgress 100, progress 0, thumbRadius 50, viewWidth 500
                // gives 100*50/500 = 10, which onDraw places at x 50 minus the radius.
                currentProgress = maxProgress * (currentProgress + thumbRadius) / viewWidth;
            }
            if (heightAnimator != null) {
                heightAnimator.setFloatValues(viewHeight);
            }
            hasMeasured = true;
        }
        // The measured dimension itself comes from the default View measurement.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Integer arithmetic truncates before the float conversion: width 500, progress 37, max
        // 100 gives 185.
        float currX = viewWidth * currentProgress / maxProgress;
        int paddingTop = getPaddingTop();
        int paddingBottom = getPaddingBottom();
        if (backgroundPaint != null) {
            Rect bgRect = new Rect();
            bgRect.left = 0;
            // The top is viewHeight - currentHeight, so the strip hugs the bottom; top padding
            // pushes the top down and bottom padding lifts the bottom.
            bgRect.top = (int) (viewHeight - currentHeight) + paddingTop;
            bgRect.right = viewWidth;
            bgRect.bottom = viewHeight - paddingBottom;

            canvas.drawRect(bgRect, backgroundPaint);
        }

        if (progressPaint != null) {
            Rect bgRect = new Rect();
            bgRect.left = 0;
            bgRect.top = (int) (viewHeight - currentHeight) + paddingTop;
            // The fill stops at the thumb's centre, currX - thumbRadius, so it meets the middle of
            // the circle.
            bgRect.right = (int) (currX - thumbRadius);
            bgRect.bottom = viewHeight - paddingBottom;
            canvas.drawRect(bgRect, progressPaint);
        }

        if (thumbPaint != null) {
            // The centre Y works out to viewHeight - currentHeight/2, the vertical middle of the
            // unpadded strip.
            canvas.drawCircle(currX - thumbRadius, viewHeight - currentHeight + currentHeight / 2, thumbRadius, thumbPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Holds the X coordinate, which is the only axis used for progress.
        float upY = event.getX();
        // Touches above the strip, other than up and cancel, are consumed and otherwise ignored.
        if (event.getY() < viewHeight - currentHeight
                && event.getAction() != MotionEvent.ACTION_UP
                && event.getAction() != MotionEvent.ACTION_CANCEL) {
            return true;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Keeps parent views from taking over the drag; up and cancel release it again.
                getParent().requestDisallowInterceptTouchEvent(true);
                touchActive = true;
                // A touch within thumbRadius of the left edge is shifted right by the radius,
                // matching the thumb being drawn one radius left of currX.
                if (upY < thumbRadius) {
                    upY = upY + thumbRadius;
                }
                // Float math truncated to int, e.g. 100*250/500 = 50.
                currentProgress = (int) (maxProgress * upY / viewWidth);
                heightAnimator.setFloatValues(viewHeight);
                // Starts the expansion only if it isn't already expanded.
                if (!isAnimating) {
                    heightAnimator.start();
                    isAnimating = true;
                }
                // Returning true on down is what keeps the move and up events coming to this view.
                return true;
            case MotionEvent.ACTION_MOVE:
                // Moves near the left edge are consumed without changing progress.
                if (upY < thumbRadius) {
                    return true;
                }
                // Only the right edge is clamped here; the left edge is covered by the check
                // above.
                upY = Math.min(upY, viewWidth);
                currentProgress = (int) (maxProgress * upY / viewWidth);
                if (progressListener != null) {
                    // The listener's value is rescaled so that x = thumbRadius maps to 0 and
                    // viewWidth maps to maxProgress. With radius 50, width 550, x 300 and max 100
                    // it gets 250*100/500 = 50, while currentProgress becomes 54.
                    progressListener.onProgressChange((int) ((upY - thumbRadius) * maxProgress / (viewWidth - thumbRadius)));
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
                getParent().requestDisallowInterceptTouchEvent(false);
                touchActive = true;
                heightAnimator.setFloatValues(minHeight);
                if (progressListener != null) {
                    progressListener.onProgressStop();
                }
                // reverse() plays the animator backwards from where it is, and clearing
                // isAnimating lets the next down start it again.
                heightAnimator.reverse();
                isAnimating = false;
                break;
            case MotionEvent.ACTION_CANCEL:
                getParent().requestDisallowInterceptTouchEvent(false);
                heightAnimator.setFloatValues(minHeight);
                if (progressListener != null) {
                    progressListener.onProgressStop();
                }
                heightAnimator.reverse();
                isAnimating = false;
                break;
            default:
                break;
        }
        // For up, cancel and any other action, the result comes from View's default handling.
        return super.onTouchEvent(event);
    }

}
