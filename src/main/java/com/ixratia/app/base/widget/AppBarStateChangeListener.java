/*
 * Turns AppBarLayout offset callbacks into three states and calls onStateChanged only when the
 * state differs from currentState, the last state seen.
 */
package com.ixratia.app.base.widget;

import com.google.android.material.appbar.AppBarLayout;

public abstract class AppBarStateChangeListener implements AppBarLayout.OnOffsetChangedListener {
    public enum AppBarState {
        EXPANDED,   // 展开
        COLLAPSED,  // 折叠
        IDLE        // 中间态
    }

    /**
     * Starts as IDLE, so a first partial offset produces no callback while a first offset of 0
     * reports EXPANDED.
     */
    private AppBarState currentState = AppBarState.IDLE;

    public abstract void onStateChanged(AppBarLayout appBarLayout, AppBarState state);

    @Override
    public final void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        if (verticalOffset == 0) {// 展开状态
            if (currentState != AppBarState.EXPANDED) {
                onStateChanged(appBarLayout, AppBarState.EXPANDED);
            }
            currentState = AppBarState.EXPANDED;
        } else if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {// 折叠状态
            if (currentState != AppBarState.COLLAPSED) {
                onStateChanged(appBarLayout, AppBarState.COLLAPSED);
            }
            currentState = AppBarState.COLLAPSED;
        } else {// 中间状态
            if (currentState != AppBarState.IDLE) {
                onStateChanged(appBarLayout, AppBarState.IDLE);
            }
            currentState = AppBarState.IDLE;
        }
    }
}
