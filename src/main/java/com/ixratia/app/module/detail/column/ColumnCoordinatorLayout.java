/*
 * A CoordinatorLayout with a drag switch. While canDrag is false it declines every nested scroll
 * start and every touch interception, so scrolling no longer collapses or expands the header. The
 * flag starts as true and can be read back with isCanDrag.
 */
package com.ixratia.app.module.detail.column;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

/**
 * 音频专栏页的 CoordinatorLayout：setCanDrag(false) 后不再响应嵌套滚动带来的折叠/展开（例如列表很短、
 * 版权区已固定显示在底部时，专栏头部保持全展开）。
 */
public class ColumnCoordinatorLayout extends CoordinatorLayout {

    private boolean canDrag = true;

    public ColumnCoordinatorLayout(@NonNull Context context) {
        super(context);
    }

    public ColumnCoordinatorLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ColumnCoordinatorLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setCanDrag(boolean canDrag) {
        this.canDrag = canDrag;
    }

    public boolean isCanDrag() {
        return canDrag;
    }

    @Override
    public boolean onStartNestedScroll(@NonNull View child, @NonNull View target, int axes, int type) {
        // When canDrag is false the super call never runs, so no child behavior receives the
        // nested scroll.
        return canDrag && super.onStartNestedScroll(child, target, axes, type);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning false keeps this layout from taking over the gesture, so touches go on to the
        // children.
        return canDrag && super.onInterceptTouchEvent(ev);
    }
}
