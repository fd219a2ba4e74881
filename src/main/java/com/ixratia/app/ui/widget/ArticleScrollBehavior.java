/*
 * An AppBarLayout behaviour that ignores stop-nested-scroll calls while a nested fling is under
 * way, so the app bar's scroll handling is not ended in the middle of a fling. The flag is set in
 * onNestedFling and cleared on the next non-touch pre-scroll.
 */
package com.ixratia.app.ui.widget;

import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;

import com.google.android.material.appbar.AppBarLayout;

public class ArticleScrollBehavior extends AppBarLayout.Behavior {
    /**
     * 是否处于惯性滚动中
     */
    private boolean isFlinging = false;

    @Override
    public void onStopNestedScroll(CoordinatorLayout coordinatorLayout, AppBarLayout abl, View target, int type) {
        //惯性滚动期间不停止嵌套滚动
        if (!isFlinging) {
            super.onStopNestedScroll(coordinatorLayout, abl, target, type);
        }
    }

    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, int dx, int dy, int[] consumed, int type) {
        super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed, type);
        // Non-touch pre-scroll steps come from the fling itself, so the first one clears the flag
        // and later stop calls reach the base class again.
        if (type == ViewCompat.TYPE_NON_TOUCH) {
            isFlinging = false;
        }
    }

    @Override
    public boolean onNestedFling(CoordinatorLayout coordinatorLayout, AppBarLayout abl, View target, float velocityX, float velocityY, boolean consumed) {
        // Set before delegating, so any stop call made during the fling is skipped.
        isFlinging = true;
        return super.onNestedFling(coordinatorLayout, abl, target, velocityX, velocityY, consumed);
    }
}
