/*
 * Pull-to-refresh header for PtrFrameLayout that scales a progress image with the pull distance
 * and spins it while refreshing. In the prepare state, the image grows linearly from zero to full
 * size as the pull nears the refresh offset, and it stays full size beyond that. Refresh begin
 * starts an endless 600 ms linear rotation, and reset and prepare cancel it and zero the angle.
 * Completion does nothing, so the spin keeps going until the next reset or prepare.
 */
package com.ixratia.app.base.widget;

import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.ixratia.app.R;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrUIHandler;
import in.srain.cube.views.ptr.indicator.PtrIndicator;

@Deprecated
public class CircleRefreshHeader extends FrameLayout implements PtrUIHandler {

    private ImageView progressImage;
    private ObjectAnimator rotateAnimator;

    public CircleRefreshHeader(Context context) {
        this(context, null);
    }

    public CircleRefreshHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public CircleRefreshHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public CircleRefreshHeader(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    private void initView(Context context) {
        // Inflates into this view, so the returned root is this layout itself.
        View rootView = inflate(context, R.layout.header_circle_refresh, this);
        progressImage = rootView.findViewById(R.id.pre);
    }

    /**
     * reset
     * @param frame frame
     */
    @Override
    public void onUIReset(PtrFrameLayout frame) {
        resetRefresh();
    }

    /**
     * prepare
     * @param frame frame
     */
    @Override
    public void onUIRefreshPrepare(PtrFrameLayout frame) {
        // Cancels any spin left over from an earlier refresh before a new pull starts.
        resetRefresh();
    }

    /**
     * start
     * @param frame frame
     */
    @Override
    public void onUIRefreshBegin(PtrFrameLayout frame) {
        startRotation();
    }

    /**
     * finish
     * @param frame frame
     */
    @Override
    public void onUIRefreshComplete(PtrFrameLayout frame) {
        finishRefresh();
    }

    /**
     * position change
     * @param frame frame
     * @param isUnderTouch isUnderTouch
     * @param status status
     * @param ptrIndicator ptrIndicator
     */
    @Override
    public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator ptrIndicator) {
        final int mOffsetToRefresh = frame.getOffsetToRefresh();
        final int currentPos = ptrIndicator.getCurrentPosY();
        // At or past the refresh offset the image is always full size.
        if (currentPos >= mOffsetToRefresh) {
            progressImage.setScaleX(1);
            progressImage.setScaleY(1);
        } else {
            if (status == PtrFrameLayout.PTR_STATUS_PREPARE) {
                // Example: with an offset of 200 and a position of 50, the scale is 1 - 150/200 =
                // 0.25. Outside the prepare status, the scale below the offset is left unchanged.
                float scale = 1 - (float) (mOffsetToRefresh - currentPos) / mOffsetToRefresh;
                progressImage.setScaleX(scale);
                progressImage.setScaleY(scale);
            }
        }
    }

    private void startRotation() {
        // Scale and angle are reset so the spin always starts from an upright, full-size image,
        // even if the pull ended mid-scale.
        progressImage.setScaleX(1);
        progressImage.setScaleY(1);
        progressImage.setRotation(0);
        // The animator is created on the first refresh and reused afterwards.
        if (rotateAnimator == null) {
            rotateAnimator = ObjectAnimator.ofFloat(progressImage, "rotation", 0f, 360f);
            rotateAnimator.setDuration(600);
            rotateAnimator.setInterpolator(new LinearInterpolator());
            rotateAnimator.setRepeatMode(ObjectAnimator.RESTART);
            rotateAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        }
        // A running spin is cancelled so start() begins a fresh cycle from 0 degrees.
        if (rotateAnimator.isRunning()) {
            rotateAnimator.cancel();
        }
        rotateAnimator.start();
    }

    private void resetRefresh() {
        // The angle is zeroed first, then the animator is stopped, so the image is left upright.
        progressImage.setRotation(0);
        if (rotateAnimator != null) {
            rotateAnimator.cancel();
        }
    }

    private void finishRefresh() {
    }
}
