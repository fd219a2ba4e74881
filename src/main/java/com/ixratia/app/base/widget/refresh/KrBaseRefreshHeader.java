/*
 * Gives SmartRefreshLayout headers a FrameLayout base with defaults: the view is the header
 * itself, it translates with the pull, it ignores colours and horizontal drag, and it closes
 * without delay after finishing. Subclasses override the state callbacks they animate.
 */
package com.ixratia.app.base.widget.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshKernel;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;

/**
 * A pull-to-refresh header of SmartRefreshLayout built on a FrameLayout: every callback does
 * nothing, so a header overrides only the states it shows.
 */
public abstract class KrBaseRefreshHeader extends FrameLayout implements RefreshHeader {

    public KrBaseRefreshHeader(Context context) {
        this(context, null);
    }

    public KrBaseRefreshHeader(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public KrBaseRefreshHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public View getView() {
        // The header is its own view, so the refresh layout adds this FrameLayout directly.
        return this;
    }

    @Override
    public SpinnerStyle getSpinnerStyle() {
        // Translate makes the header move together with the content as it is pulled.
        return SpinnerStyle.Translate;
    }

    @Override
    public void setPrimaryColors(int... colors) {
    }

    @Override
    public void onInitialized(RefreshKernel kernel, int height, int maxDragHeight) {
    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {
    }

    @Override
    public void onReleased(RefreshLayout refreshLayout, int height, int maxDragHeight) {
    }

    @Override
    public void onStartAnimator(RefreshLayout refreshLayout, int height, int maxDragHeight) {
    }

    @Override
    public int onFinish(RefreshLayout refreshLayout, boolean success) {
        // The returned value is the delay in milliseconds before the header closes after the
        // refresh ends, so 0 closes it at once.
        return 0;
    }

    @Override
    public void onHorizontalDrag(float percentX, int offsetX, int offsetMax) {
    }

    @Override
    public boolean isSupportHorizontalDrag() {
        // false tells the refresh layout this header does not react to horizontal drags, so
        // onHorizontalDrag can stay empty.
        return false;
    }

    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
    }

    /** Opens the header by itself (auto refresh); false: this header does not. */
    public boolean autoOpen(int duration, float dragRate, boolean animationOnly) {
        return false;
    }
}
