/*
 * Smooth scroller that brings the target item to the list's start edge (top in vertical lists,
 * left in horizontal ones) rather than stopping as soon as it becomes visible.
 */
package com.ixratia.app.ui.widget;

import android.content.Context;

import androidx.recyclerview.widget.LinearSmoothScroller;

/**
 * 平滑滚动到目标位置，并让目标条目的顶部与列表顶部对齐。
 */
public class LinearAlignTopSmoothScroller extends LinearSmoothScroller {

    public LinearAlignTopSmoothScroller(Context context) {
        super(context);
    }

    @Override
    protected int getVerticalSnapPreference() {
        return SNAP_TO_START;
    }

    @Override
    protected int getHorizontalSnapPreference() {
        return SNAP_TO_START;
    }
}
