/*
 * Makes a LinearLayoutManager act like a pager: a PagerSnapHelper snaps scrolling to one item, and
 * page events go to an OnViewPagerListener. The scroll overrides record the last scroll delta. The
 * child-detach callback uses its sign to report whether a page was released moving forward, and
 * the scroll-idle callback reports the snapped page as selected. The snap helper and the child
 * listener are wired up only in onAttachedToWindow, so no callbacks arrive before that.
 */
package com.ixratia.app.base.widget;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView实现ViewPager也能滚动停顿、选中回调的 LayoutManager
 */
public class ViewPagerLayoutManager extends LinearLayoutManager {

    private PagerSnapHelper snapHelper;
    private OnViewPagerListener pageListener;
    /**
     * Last dx or dy handed to a scroll method; zero or positive counts as forward.
     */
    private int scrollDelta = 0;
    private RecyclerView.OnChildAttachStateChangeListener attachStateListener =
            new RecyclerView.OnChildAttachStateChangeListener() {
                /**
                 * view 与 recyclerView 建立绑定
                 * 只有单个 view 时回调初始化完成
                 */
                @Override
                public void onChildViewAttachedToWindow(View view) {
                    // Reports initialisation only when the newly attached child is the sole child,
                    // as on a first layout showing one page.
                    if (pageListener != null && getChildCount() == 1) {
                        pageListener.onInitComplete(view);
                    }
                }

                /**
                 * view 与 recyclerView 解除绑定
                 * 根据最近一次滚动方向回调页面释放
                 */
                @Override
                public void onChildViewDetachedFromWindow(View view) {
                    // A zero delta also counts as forward, so a detach before any scroll reports
                    // isNext true.
                    if (scrollDelta >= 0) {
                        if (pageListener != null) {
                            pageListener.onPageRelease(true, getPosition(view));
                        }
                    } else if (pageListener != null) {
                        pageListener.onPageRelease(false, getPosition(view));
                    }
                }
            };
    private RecyclerView recyclerView;

    // 决定滚动停止时是否允许回调页面选中
    private PageSelectCondition selectCondition;

    public interface PageSelectCondition {
        boolean canSelectPage();
    }

    /**
     * Sets the condition that onScrollStateChanged consults; without one, selection is reported
     * only when a single child is laid out.
     */
    public void setPageEventListener(PageSelectCondition selectCondition) {
        this.selectCondition = selectCondition;
    }

    public ViewPagerLayoutManager(Context context) {
        super(context);
        this.initSnapHelper();
    }

    public ViewPagerLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
        this.initSnapHelper();
    }

    private void initSnapHelper() {
        this.snapHelper = new PagerSnapHelper();
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        // Bound here rather than in the constructor because the snap helper needs the
        // RecyclerView.
        snapHelper.attachToRecyclerView(view);
        this.recyclerView = view;
        // Removing before adding keeps the listener registered once if the manager is attached
        // again.
        this.recyclerView.removeOnChildAttachStateChangeListener(attachStateListener);
        this.recyclerView.addOnChildAttachStateChangeListener(attachStateListener);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        super.onLayoutChildren(recycler, state);
    }

    @Override
    public void onScrollStateChanged(int state) {
        if (state == RecyclerView.SCROLL_STATE_IDLE) {
            // Once scrolling settles, the view the snap helper picks is the current page; no view
            // means nothing to report.
            View viewIdle = snapHelper.findSnapView(this);
            if (null == viewIdle) {
                return;
            }
            int position = getPosition(viewIdle);
            if (pageListener != null) {
                // With no condition set this is false.
                boolean canSelectPage = this.selectCondition != null ? this.selectCondition.canSelectPage() : false;
                // 只有一个元素时也回调选中
                if (getChildCount() == 1 || canSelectPage) {
                    // isBottom is true only for the last adapter position; e.g. with 10 items,
                    // position 9.
                    pageListener.onPageSelected(position, position == getItemCount() - 1);
                }
            }
        }
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Stored before delegating so a detach during this scroll sees its direction.
        scrollDelta = dy;
        return super.scrollVerticallyBy(dy, recycler, state);
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Same bookkeeping for horizontal orientation, using dx.
        scrollDelta = dx;
        return super.scrollHorizontallyBy(dx, recycler, state);
    }

    public void setOnViewPagerListener(OnViewPagerListener listener) {
        this.pageListener = listener;
    }

}
