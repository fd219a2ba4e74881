/*
 * Snaps a horizontal RecyclerView so that an item sits flush against the padded start edge, or the
 * end edge in reverse layout. When scrolling settles, findSnapView compares how much of the first
 * and last visible items shows and picks the first one or the one after it.
 * calculateDistanceToFinalSnap returns the gap between that item's edge and the container edge.
 * reverseLayout is read once in attachToRecyclerView, and findEdgeVisibleView casts to
 * LinearLayoutManager.
 */
package com.ixratia.app.ui.widget;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 说明
 * recyclerView 一侧对齐
 *
 */
public class SideAlignSnapHelper extends PagerSnapHelper {
    private RecyclerView recyclerView;
    //LinearLayoutManager.reverseLayout
    //recyclerview 布局为反向布局时为true
    private boolean reverseLayout = false;

    /**
     * Built on first use from the layout manager passed then and reused afterwards, always as a
     * horizontal helper.
     */
    private OrientationHelper orientationHelper;

    public SideAlignSnapHelper() {
    }

    @Override
    public void attachToRecyclerView(RecyclerView recyclerView) throws IllegalStateException {
        super.attachToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
        RecyclerView.LayoutManager layoutManager = recyclerView != null ?
                recyclerView.getLayoutManager() : null;
        if (layoutManager instanceof LinearLayoutManager) {
            //检测recyclerview的布局方向
            this.reverseLayout = ((LinearLayoutManager) layoutManager).getReverseLayout();
        }
    }

    /**
     * 获取 OrientationHelper
     */
    private OrientationHelper getOrientationHelper(RecyclerView.LayoutManager layoutManager) {
        if (orientationHelper == null) {
            orientationHelper = OrientationHelper.createHorizontalHelper(layoutManager);
        }
        return orientationHelper;
    }

    /**
     * 计算将item对齐到起始边所需的滚动距离
     */
    @Override
    public int[] calculateDistanceToFinalSnap(@NonNull RecyclerView.LayoutManager layoutManager, @NonNull View targetView) {
        int[] out = new int[2];
        // 只考虑横向滚动
        if (layoutManager.canScrollHorizontally()) {
            // Only a horizontal distance is ever returned: out[1] stays 0, and out[0] is 0 for a
            // manager that cannot scroll horizontally.
            out[0] = distanceToTarget(targetView, getOrientationHelper(layoutManager));
        } else {
            out[0] = 0;
        }
        return out;
    }

    private int distanceToTarget(@NonNull View targetView, OrientationHelper helper) {
        final int childStart, containerStart;
        if (reverseLayout) {
            childStart = helper.getDecoratedEnd(targetView);
            containerStart = helper.getEndAfterPadding();
        } else {
            childStart = helper.getDecoratedStart(targetView);
            containerStart = helper.getStartAfterPadding();
        }
        // A positive result scrolls toward the start: a child starting at 40 with 16 px of start
        // padding gives 24.
        return childStart - containerStart;
    }

    @Override
    public View findSnapView(RecyclerView.LayoutManager layoutManager) {
        return findEdgeVisibleView(layoutManager, getOrientationHelper(layoutManager));
    }

    /**
     * 在停止滚动时，确定需要对齐的Item
     */
    private View findEdgeVisibleView(RecyclerView.LayoutManager layoutManager, OrientationHelper orientationHelper) {
        LinearLayoutManager llm = (LinearLayoutManager) layoutManager;
        //获取视图中第一个和最后一个可见的Item
        //首位可见View的可见部分不小于末位可见View时返回首位
        //否则返回首位之后的那一个View
        int first = llm.findFirstVisibleItemPosition();
        int last = llm.findLastVisibleItemPosition();

        if (first == RecyclerView.NO_POSITION) {
            return null;
        }

        // The visible extent of the first item is normally its end, and that of the last is the
        // total space minus its start, mirrored in reverse layout. Example: total 1000, first ends
        // at 300, last starts at 800, so 300 >= 200 picks the first.
        View firstVisiableView = layoutManager.findViewByPosition(first);
        View endVisiableView = layoutManager.findViewByPosition(last);
        //计算两个View的可见部分
        int startFistLeftView = reverseLayout ? Math.abs(orientationHelper.getTotalSpace() - orientationHelper.getDecoratedStart(firstVisiableView)) : orientationHelper.getDecoratedEnd(firstVisiableView);
        int startLastLeftView = reverseLayout ? orientationHelper.getDecoratedEnd(endVisiableView) : Math.abs(orientationHelper.getDecoratedStart(endVisiableView) - orientationHelper.getTotalSpace());

        if (startFistLeftView >= startLastLeftView) {
            return firstVisiableView;
        } else {
            // Returns null when the next position has no attached view.
            return layoutManager.findViewByPosition(first + 1);
        }
    }
}
