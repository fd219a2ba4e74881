/*
 * ListView that grows a header as the user drags down from the top and shows a footer at the
 * bottom for loading more rows. Touch moves resize the header. On release the header either starts
 * a refresh and settles at headerHeight, or collapses to zero. A Scroller animates the height and
 * computeScroll applies each step. The list is its own scroll listener: it forwards events to a
 * client listener and uses the scroll position to put the footer into a loading state and notify
 * LastItemVisibleListener.
 */
package com.ixratia.app.widget.plv;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Scroller;
import android.widget.TextView;

import com.ixratia.app.R;
import com.ixratia.app.utils.ViewUtils;

/**
 * 可以实现下拉刷新和上拉加载更多的ListView
 */
public class PullToRefreshListView extends ListView implements AbsListView.OnScrollListener {
    /**
     * Finger movement is divided by this before resizing the header, so a 90px drag grows it by
     * 50px.
     */
    private final static float OFFSET_RATIO = 1.8f;  // support iOS like pull
    private final static int SCROLL_DURATION = 400;

    private XHeaderView headerView;
    RelativeLayout headerContentLayout;
    private TextView headerTimeView;
    private FooterView footerView;
    /**
     * Threshold in pixels: pulling the header beyond it arms a refresh, and a refreshing header
     * comes to rest at this height.
     */
    int headerHeight;
    private int lastTouchY = -1;
    private RefreshListener refreshListener;
    private OnScrollListener onScrollListener;
    private LastItemVisibleListener lastItemListener;
    private HeaderViewDismissListener headerDismissListener;
    private boolean isRefreshing = false;
    private boolean isAtBottom;
    private Scroller scroller;
    /**
     * Cleared after the first dismiss callback and never set again in this class, so
     * HeaderViewDismissListener fires at most once per instance.
     */
    private boolean isHeaderDismissPending = true;
    private boolean isFooterEnabled = true;

    public PullToRefreshListView(Context context) {
        super(context);
        initView(context);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    public void setFooterViewShow(boolean isNeedFooterShow){
        this.isFooterEnabled = isNeedFooterShow;
    }

    private void initView(Context context) {
        scroller = new Scroller(context, new DecelerateInterpolator());
        // The overridden setOnScrollListener only stores the client listener, so this
        // self-registration has to go through super.
        super.setOnScrollListener(this);
        // init header view
        headerView = new XHeaderView(context);
        headerContentLayout = (RelativeLayout) headerView.findViewById(R.id.xlistview_header_content);
        headerTimeView = (TextView) headerView.findViewById(R.id.xlistview_header_time);
        addHeaderView(headerView, null,false);
        // init footer view
        footerView = new FooterView(context);
        // Header and footer are added as non-selectable rows, and the footer starts GONE until
        // onRefreshComplete or a footer state change shows it.
        addFooterView(footerView,null,false);
        footerView.setVisibility(View.GONE);
        // init header height
        headerView.getViewTreeObserver().addOnGlobalLayoutListener(new HeaderLayoutListener(this));
        setSelector(ViewUtils.getDrawable(R.drawable.item_selector));
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // If ACTION_DOWN was not received here, the first event seeds the position, so the first
        // MOVE gives a zero delta instead of a jump.
        if (lastTouchY == -1) {
            lastTouchY = (int) ev.getRawY();
        }

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchY = (int) ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                final int deltaY = (int) (ev.getRawY() - lastTouchY);
                lastTouchY = (int) ev.getRawY();
                // Resizes only while the top row is showing and either the header is already open
                // or the finger moves down, so an upward move can shrink an open header.
                if (getFirstVisiblePosition() == 0 && (headerView.getVisiableHeight() > 0 || deltaY > 0)) {
                    updateHeaderHeight(deltaY / OFFSET_RATIO);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // reset
                lastTouchY = -1;
                if (getFirstVisiblePosition() == 0) {
                    // A release past headerHeight starts a refresh once. The reset that follows
                    // then animates down to headerHeight instead of closing.
                    if (!isRefreshing && headerView.getVisiableHeight() > headerHeight) {
                        isRefreshing = true;
                        headerView.setState(2);
                        if (refreshListener != null) {
                            refreshListener.onRefresh();
                        }
                    }
                    resetHeaderHeight();
                }
                break;
            default:
                break;
        }

        return super.onTouchEvent(ev);
    }

    /**
     * 更新滑动下拉到哪种状态，是提示进行刷新，还是只是显示下拉
     *
     * @param delta
     */
    private void updateHeaderHeight(float delta) {
        // The scaled delta is truncated toward zero; a 3px move gives 1.67 and adds 1px.
        headerView.setVisiableHeight((int) delta + headerView.getVisiableHeight());

        if (!isRefreshing) {// 未处于刷新状态
            if (headerView.getVisiableHeight() > headerHeight) {
                headerView.setState(1);
            } else {
                headerView.setState(0);
            }
        }
        setSelection(0);// scroll to top
    }

    /**
     * 恢复列表的状态
     */
    private void resetHeaderHeight() {
        int height = headerView.getVisiableHeight();
        if (height == 0) { // not visible.
            return;
        }
        // refreshing and header isn't shown fully. do nothing.
        if (isRefreshing && height <= headerHeight) {
            return;
        }
        // The target is headerHeight while refreshing and 0 otherwise. For example, height 150
        // with headerHeight 100 while refreshing animates by -50 to 100. Height 80 when not
        // refreshing animates by -80 to 0.
        int finalHeight = 0;
        if (isRefreshing && height > headerHeight) {
            finalHeight = headerHeight;
        }
        // 平滑滚动
        scroller.startScroll(0, height, 0, finalHeight - height, SCROLL_DURATION);
        invalidate();// 不断执行computeScroll()
    }

    /**
     * 设置刷新时间
     * @param time 刷新时间
     */
    public void setRefreshTime(String time) {
        headerTimeView.setText(time);
    }

    /**
     * 刷新完成，恢复headerView的状态
     */
    public void onRefreshComplete() {
        if (isRefreshing) {
            isRefreshing = false;
            footerView.setCurrentState(FooterView.STATE_INIT);
            // 关闭headerView
            scroller.startScroll(0, headerHeight, 0, -headerHeight, SCROLL_DURATION);
            invalidate();
        }
        // Footer visibility follows setFooterViewShow on every call, even when no refresh was in
        // progress.
        if(isFooterEnabled){
            if(!footerView.isVisible()){
                footerView.setVisibility(View.VISIBLE);
            }
        }else{
            if(footerView.isVisible()){
                footerView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 平滑滑动效果
     */
    @Override
    public void computeScroll() {
        // The scroller's y value is used as the header's visible height, and postInvalidate
        // schedules the next frame until the animation finishes.
        if (scroller.computeScrollOffset()) {
            int y = scroller.getCurrY();
            headerView.setVisiableHeight(y);
            postInvalidate();
            // 判断是否滑到初始状态
            if (y == 0 && headerDismissListener != null && isHeaderDismissPending) {
                isHeaderDismissPending = false;
                headerDismissListener.onHeaderViewDismiss();
            }
        }
        super.computeScroll();
    }

    /**
     * 直接使用下拉效果
     */
    public void setRefreshing() {
        headerView.setState(2);
        // Opens the header from 0 to headerHeight over 200ms and hides the footer. isRefreshing is
        // set only when a refresh listener exists.
        scroller.startScroll(0, 0, 0, headerHeight, 200);

        // 关闭footView
        footerView.setVisibility(View.GONE);

        if (refreshListener != null) {
            isRefreshing = true;
            refreshListener.onRefresh();
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (onScrollListener != null) {
            onScrollListener.onScrollStateChanged(view, scrollState);
        }

        /** 到达底部 */
        if (!headerView.isVisible() && footerView.isVisible() && !footerView.isLoading() && !footerView.isAllDataLoaded() && isAtBottom && lastItemListener != null) {
            if (isRefreshing) {
                footerView.setCurrentState(FooterView.STATE_REFRESHING);
            } else {
                footerView.setCurrentState(FooterView.STATE_LOADING);
                lastItemListener.onLastItemVisible();
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (onScrollListener != null) {
            onScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }

        // when list view is at visible into last item
        if (lastItemListener != null) {
            // when into the last item of listView
            isAtBottom = (totalItemCount > 0) && (firstVisibleItem + visibleItemCount >= totalItemCount - 1);
        }
    }

    /**
     * 加载完成
     */
    public void onLoadComplete() {
        // Only a footer in STATE_LOADING returns to STATE_INIT; states such as STATE_ALL_LOADED
        // are kept.
        if (footerView.isLoading()) {
            footerView.setCurrentState(FooterView.STATE_INIT);
        }
    }

    public FooterView getFooterView() {
        return footerView;
    }

    @Override
    public void setOnScrollListener(OnScrollListener l) {
        onScrollListener = l;
    }

    /**
     * 处理刷新监听器
     *
     */
    public interface RefreshListener {
        void onRefresh();
    }

    public void setOnRefreshListener(RefreshListener l) {
        refreshListener = l;
    }

    /**
     * 头部视图收起监听器
     *
     */
    public interface HeaderViewDismissListener {
        void onHeaderViewDismiss();
    }

    public void setOnHeaderViewDismissListener(HeaderViewDismissListener l) {
        headerDismissListener = l;
    }

    /**
     * 处理列表显示到最后一个item监听器
     *
     */
    public interface LastItemVisibleListener {
        void onLastItemVisible();
    }

    public void setOnLastItemVisibleListener(LastItemVisibleListener l) {
        lastItemListener = l;
    }

    @Override
    public boolean removeFooterView(View v) {
        boolean bool = super.removeFooterView(v);
        // 隐藏footerView
        v.setVisibility(View.GONE);
        return bool;
    }

    public void removeFooterView() {
        if (footerView != null) {
            removeFooterView(footerView);
        }
    }

    public void addFooterView() {
        if (footerView != null) {
            addFooterView(footerView,null,false);
        }
    }
}
