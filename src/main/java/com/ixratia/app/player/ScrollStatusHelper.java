/*
 * Watches a RecyclerView's scrolling and reports, through OnPositionChangedListener, when the
 * first fully visible item changes, with a special case near the top of the list.
 * setRecyclerScrollListener both attaches the listener and captures the LinearLayoutManager it
 * needs. lastPosition holds the last reported index, so each change is reported once.
 */
package com.ixratia.app.player;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.RecyclerView.OnScrollListener;

/**
 * 通过资讯文章列表，实时获取
 */
public class ScrollStatusHelper {

    /**
     * -1 means nothing has been reported yet; it also lets a scroll event with dy 0 through, so an
     * initial position can be reported.
     */
    private int lastPosition = -1;
    private OnPositionChangedListener listener;
    private LinearLayoutManager layoutManager;
    /**
     * Reused buffer for getLocationOnScreen; index 1 is the view's top edge on screen.
     */
    private int[] location = new int[2];


    private OnScrollListener scrollListener = new OnScrollListener() {
        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }

        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            // 当已经停在顶部，不需处理任何回调函数
            if (dy != 0 || lastPosition == -1) {
                // Null until setRecyclerScrollListener runs, so a listener added only through
                // getRecyclerScrollListener never reports anything.
                if (layoutManager != null) {
                    // 滚动到第一个的时候
                    if (layoutManager.findFirstVisibleItemPosition() == 0) {
                        // Can be null when item 0 has no laid-out view; in that case the normal
                        // position check below runs instead.
                        View firstView = layoutManager.findViewByPosition(0);
                        if (firstView != null) {
                            firstView.getLocationOnScreen(location);
                            // 滚动到顶部某个位置
                            if (dy > 0) {
                                // When scrolling down while item 0's top is still below the screen
                                // top, nothing is reported yet.
                                if (location[1] > 0) {
                                    return;
                                }
                            } else {
                                // 向上滑到顶部某个位置时，直接回到第一个位置
                                if (location[1] > 0) {
                                    // When scrolling up and item 0's top is back below the screen
                                    // top, the position snaps to 0. Here pre is always passed as
                                    // 1, not the stored lastPosition, and only once until the
                                    // position changes again.
                                    if (lastPosition != 0) {
                                        if (listener != null) {
                                            listener.onPositionChanged(1, 0);
                                        }
                                        lastPosition = 0;
                                    }
                                    return;
                                }
                            }
                        }
                    }
                    // Example: with lastPosition 3 and item 4 now the first fully visible, the
                    // listener gets onPositionChanged(3, 4) and 4 is stored.
                    int cur = layoutManager.findFirstCompletelyVisibleItemPosition();
                    if (cur != lastPosition) {
                        // -1 means no item is fully visible, for example one taller than the list;
                        // lastPosition then stays as it was.
                        if (cur == -1) {
                            return;
                        }
                        if (listener != null) {
                            listener.onPositionChanged(lastPosition, cur);
                        }
                        lastPosition = cur;
                    }

                }
            }
        }
    };


    public interface OnPositionChangedListener {
        /**
         * 两个位置发生变化
         *
         * @param pre 原始的位置
         * @param cur 新的位置
         */
        void onPositionChanged(int pre, int cur);
    }

    public void setOnScrollStatusListener(OnPositionChangedListener listener) {
        this.listener = listener;
    }

    public void setRecyclerScrollListener(RecyclerView recyclerView) {
        recyclerView.addOnScrollListener(scrollListener);
        // The layout manager must be a LinearLayoutManager, or this cast throws.
        layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
    }

    /**
     * 获取Scroll监听，手动添加至RecyclerView
     */
    public OnScrollListener getRecyclerScrollListener() {
        return scrollListener;
    }

    public interface ScrollCallback {
        void onScrolled(RecyclerView recyclerView, int dx, int dy);

    }
}
