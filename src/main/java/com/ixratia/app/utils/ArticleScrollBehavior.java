/*
 * AppBarLayout behavior that tracks, in one boolean, whether a nested fling is in progress.
 * onNestedFling sets the flag before delegating. While it is set, onStopNestedScroll is not passed
 * to the base class. The next non-touch pre-scroll clears the flag, after which stop events reach
 * the base behavior again.
 */
package com.ixratia.app.utils;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.View;

/**
 * fling 期间不转发 onStopNestedScroll，非触摸滚动时重置 fling 状态
 */
public class ArticleScrollBehavior extends AppBarLayout.Behavior {
    /**
     * 是否正在fling快速滚动
     */
    private boolean isFlinging = false;

    public ArticleScrollBehavior() {
        super();
    }

    public ArticleScrollBehavior(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onStopNestedScroll(
            CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, int type) {
        // If no non-touch pre-scroll follows a fling, the flag stays set and later stop events are
        // dropped too.
        if (!isFlinging) {
            super.onStopNestedScroll(coordinatorLayout, child, target, type);
        }
    }

    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, int dx, int dy, int[] consumed, int type) {
        super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed, type);
        // The base class runs first, so consumed is filled for every scroll type. Only non-touch
        // steps, the ones that follow a fling, clear the flag.
        if (type == ViewCompat.TYPE_NON_TOUCH) {
            isFlinging = false;
        }
    }

    @Override
    public boolean onNestedFling(@NonNull CoordinatorLayout coordinatorLayout,
                                 @NonNull AppBarLayout child,
                                 @NonNull View target, float velocityX, float velocityY,
                                 boolean consumed) {
        // The flag is set before delegating, so it is already in force for any stop event that
        // arrives while the fling is under way.
        isFlinging = true;
        return super.onNestedFling(coordinatorLayout, child, target, velocityX, velocityY, consumed);
    }
}
