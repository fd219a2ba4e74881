/*
 * Shows a "not interested" overlay over a feed list and closes it. show inflates the overlay into
 * the given parent and takes a clone of the tapped feed's view from the bind view's iv_feed_close
 * tag. It moves that clone to the top of the overlay's content, then scrolls or shifts the list so
 * the real row is fully visible. Finally it aligns the content with the row's on-screen top, fades
 * in and reports the dislike-button click. Tapping the close text plays a collapse animation, then
 * passes the feed to the listener and dismisses; any other tap dismisses without notifying. All
 * state lives in one shared instance.
 */
package com.ixratia.app.module.tabHome.recommand;

import android.animation.ObjectAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixratia.app.R;
import com.ixratia.app.entity.FeedFlowInfo;
import com.ixratia.app.module.common.templateholder.HomeFeedSmallRecomHolder;
import com.ixratia.app.utils.ScreenUtils;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.analytics.SensorTracker;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 首页信息流不感兴趣弹层
 */
public class HomeFeedCloseHelper implements View.OnClickListener {

    /**
     * Extra height added to the row height to size the overlay, computed once when the class is
     * initialized.
     */
    static final int        CLOSE_OFFSET = ResourceUtils.dp(65);
    private      View       feedView;
    private      View       containerView;
    private      LinearLayout contentLayout;
    /**
     * Row height plus CLOSE_OFFSET, set by adjustScrollPosition and later used as the vertical
     * pivot of the collapse animation.
     */
    private      int        feedHeight;
    private      FeedCloseListener    listener;
    /**
     * dismiss does not clear this, so it still refers to the last shown feed after the overlay is
     * gone.
     */
    private      FeedFlowInfo         feedInfo;

    /**
     * One shared instance. Fields from the last show() stay set until dismiss() clears its views
     * and listener or the next show() overwrites them, so only one overlay is tracked at a time.
     */
    public static HomeFeedCloseHelper getInstance() {
        return InstanceHolder.instance;
    }

    private HomeFeedCloseHelper() {

    }

    /**
     * bindView must carry a RecomClone under iv_feed_close and, under item_feed, a row view whose
     * parent is a RecyclerView. A different type fails the casts, and a missing iv_feed_close tag
     * fails when feedInfo is read.
     */
    public void show(ViewGroup parent, View bindView, FeedCloseListener listener) {
        containerView = ResourceUtils.inflate(parent.getContext(), R.layout.layout_home_feed_close, parent, false);
        containerView.setOnClickListener(this);
        contentLayout = containerView.findViewById(R.id.ll_feed_content);
        containerView.findViewById(R.id.tv_close).setOnClickListener(this);
        HomeFeedSmallRecomHolder.RecomClone feedClone = (HomeFeedSmallRecomHolder.RecomClone) bindView.getTag(R.id.iv_feed_close);
        this.listener = listener;
        feedInfo = feedClone.feedInfo;
        attachFeedView(parent, feedClone.rootView);
        adjustScrollPosition(bindView);
        animateIn();
        SensorTracker.trackClickContentId("click_button_dislike", feedInfo.itemId);
    }

    private void animateIn() {
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(containerView, "alpha", 0f, 1f);
        objectAnimator.setDuration(200);
        objectAnimator.start();
    }

    private void attachFeedView(ViewGroup parent, View rootView) {
        feedView = rootView;
        // A view can have only one parent, so addView would throw if the clone were still attached
        // elsewhere.
        if (feedView.getParent() != null) {
            ((ViewGroup) feedView.getParent()).removeView(feedView);
        }
        // Index 0 places the clone before the rest of the overlay's content.
        contentLayout.addView(rootView, 0);
        parent.addView(containerView);
    }

    /**
     * 滚动列表使条目完整可见，并将弹层内容对齐到条目位置
     */
    private void adjustScrollPosition(View bindView) {
        View feedRootView = (View) bindView.getTag(R.id.item_feed);
        feedHeight = feedRootView.getHeight() + CLOSE_OFFSET;
        RecyclerView recyclerView = (RecyclerView) feedRootView.getParent();
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        int[] location = new int[2];
        feedRootView.getLocationOnScreen(location);
        // A negative top means the row is cut off above the list; scrolling by that top, for
        // example -40, brings the row's top edge back to the list's top.
        if (feedRootView.getTop() < 0) {
            recyclerView.scrollBy(recyclerView.getScrollX(), feedRootView.getTop());
        } else {
            // How far the row plus overlay would reach past the screen bottom. For example, y
            // 1500, feedHeight 400 and status bar 60 on a 1920 screen give 40, so every child
            // moves up 40 px.
            int offset = location[1] + feedHeight + ResourceUtils.getStatusHeight() - ScreenUtils.getScreenHeight();
            if (offset > 0 && linearLayoutManager != null) {
                linearLayoutManager.offsetChildrenVertical(-offset);
            }
        }
        // Read again after the scroll or shift so the top margin matches where the row now is.
        feedRootView.getLocationOnScreen(location);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) contentLayout.getLayoutParams();
        layoutParams.topMargin = location[1];
        contentLayout.setLayoutParams(layoutParams);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Taps on the background or anything other than tv_close dismiss at once, without calling
        // the listener.
        if (v.getId() != R.id.tv_close){
            dismiss();
        } else {
            dismissWithAnim();
            SensorTracker.trackClickContentId("click_dislike", feedInfo.itemId);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public void dismissWithAnim() {
        // After dismiss has cleared contentLayout, a late call does nothing.
        if (contentLayout == null) {
            return;
        }
        // Keeps the width and shrinks the height to zero around feedHeight / 2; for example,
        // feedHeight 400 collapses toward y 200.
        ScaleAnimation scaleAnimation = new ScaleAnimation(1, 1, 1, 0, 0, feedHeight / 2);
        scaleAnimation.setDuration(200);
        // Holds the collapsed state until dismiss removes the views, so the content does not
        // spring back for a frame.
        scaleAnimation.setFillAfter(true);
        scaleAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (listener != null) {
                    // The listener is called before dismiss sets it to null.
                    listener.onFeedClose(feedInfo);
                }
                dismiss();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        contentLayout.startAnimation(scaleAnimation);
    }

    /**
     * Each removal first checks for a parent, so calling dismiss again or before show removes
     * nothing. The view and listener fields are then cleared.
     */
    public void dismiss() {
        if (containerView != null && containerView.getParent() != null) {
            ((ViewGroup) containerView.getParent()).removeView(containerView);
        }
        if (feedView != null && feedView.getParent() != null) {
            ((ViewGroup) feedView.getParent()).removeView(feedView);
        }
        containerView = null;
        contentLayout = null;
        feedView = null;
        listener = null;
    }

    /**
     * Receives the feed the user confirmed as not interested, once the collapse animation has
     * finished.
     */
    public static interface FeedCloseListener {
        void onFeedClose(FeedFlowInfo feedInfo);
    }

    /**
     * Created on the first getInstance call; the JVM initializes the holder class only once.
     */
    private static class InstanceHolder {
        private static HomeFeedCloseHelper instance = new HomeFeedCloseHelper();
    }
}
