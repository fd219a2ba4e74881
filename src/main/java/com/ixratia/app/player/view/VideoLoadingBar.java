/*
 * Draws an indeterminate loading bar: a dark background stretched to the view, with a light strip
 * scaled to twice the view width that slides across it. Sizing happens in onSizeChanged, which
 * also starts a looping one-second animation that counts progress from 100 down to 0. onDraw turns
 * progress into a horizontal window into the light strip. The animator is dropped on detach or
 * when the view goes GONE, and it is rebuilt when this view itself becomes visible again.
 */
package com.ixratia.app.player.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.ixratia.app.R;

/**
 * 继承 android.view.View 实现加载动画
 *
 */
class VideoLoadingBar extends View {

    private Bitmap lightBar;
    private Bitmap darkBarBg;
    private Paint paint;
    private Matrix matrix;
    /**
     * These rects are reused across draws so onDraw allocates nothing; dstRect always covers the
     * whole view.
     */
    private Rect srcRect = new Rect();
    private Rect dstRect = new Rect();
    private int progress;
    private ValueAnimator animator;

    public VideoLoadingBar(Context context) {
        this(context, null);
    }

    public VideoLoadingBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoLoadingBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint = new Paint();
        paint.setFilterBitmap(true);
        paint.setAntiAlias(true);
        paint.setDither(true);
        matrix = new Matrix();

        lightBar = ((BitmapDrawable) getResources().getDrawable(R.drawable.ply_ui_ic_loading_light)).getBitmap();
        darkBarBg = ((BitmapDrawable) getResources().getDrawable(R.drawable.ply_ui_ic_loading_darkbarbg)).getBitmap();
    }

    @Override protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        dstRect.set(0, 0, getWidth(), getHeight());

        //stretch darkBarBg to fit with View
        float barBgScaleX = (w) / (float) darkBarBg.getWidth();
        float barBgScaleY = (h) / (float) darkBarBg.getHeight();
        matrix.reset();
        matrix.postScale(barBgScaleX, barBgScaleY);

        // The light strip matches the view height and is twice the view width, so the draw window
        // can slide over a range equal to the view width.
        float targetLightScaleY = h * 1f / lightBar.getHeight();
        float targetLihgtScaleX = (w) * 2f / (float) lightBar.getWidth();
        Matrix lightBarMatrix = new Matrix();
        lightBarMatrix.postScale(targetLihgtScaleX, targetLightScaleY);

        //stretch lightBar to fit with View
        lightBar = Bitmap.createBitmap(lightBar, 0, 0, lightBar.getWidth(), lightBar.getHeight(), lightBarMatrix, true);

        startAnim();
    }

    @Override protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopAnim();
    }

    @Override protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // INVISIBLE neither stops nor starts the animation. A restart happens only when this
        // view's own visibility becomes VISIBLE, not when an ancestor's does.
        if (visibility == GONE) {
            stopAnim();
        } else if (visibility == VISIBLE && changedView == this) {
            startAnim();
        }
    }

    @Override protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The window offset is proportional to progress. Example: a 600px bar in a 300px view at
        // progress 50 starts the window at 150.
        int curPtrIndex = (lightBar.getWidth() - getWidth()) * progress / 100;

        srcRect.set(curPtrIndex, 0, this.getWidth() + curPtrIndex, getHeight());
        canvas.drawBitmap(darkBarBg, matrix, paint);
        canvas.drawBitmap(lightBar, srcRect, dstRect, paint);
    }


    public void startAnim() {
        if (animator == null) {
            // Counting down from 100 moves the window start from its rightmost offset to zero, so
            // the light appears to travel rightward. Each cycle then restarts at 100.
            animator = ValueAnimator.ofInt(100, 0);
            animator.setInterpolator(new LinearInterpolator());
            animator.setRepeatMode(ValueAnimator.RESTART);
            animator.setRepeatCount(ValueAnimator.INFINITE);
            animator.setDuration(1000);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override public void onAnimationUpdate(ValueAnimator animation) {
                    progress = (Integer) animation.getAnimatedValue();
                    // Each update schedules a redraw 50ms later instead of drawing at once.
                    postInvalidateDelayed(50);
                }
            });
        }
        animator.start();
    }

    private void stopAnim() {
        if (animator != null) {
            animator.cancel();
            // Nulling the animator makes the next startAnim build a fresh one.
            animator = null;
        }
    }
}
