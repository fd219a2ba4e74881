/*
 * Wraps the refresh layout's combined listener for refresh, load-more, header and footer drag,
 * release, animation, finish and state changes into one interface. Every method is a default
 * no-op, so an anonymous implementation can override only the events it reacts to. Events it does
 * not override are dropped without effect.
 */
package com.ixratia.app.base.widget.refresh;

import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.listener.OnMultiListener;

// 所有回调默认空实现，按需覆写
public interface SimpleRefreshListener extends OnMultiListener {

    @Override
    default void onRefresh(RefreshLayout refreshLayout) {
    }

    @Override
    default void onLoadMore(RefreshLayout refreshLayout) {
    }

    /**
     * Called as the header moves, during a drag or an animation. An override here runs for each
     * movement step, so work placed in it runs at that rate.
     */
    @Override
    default void onHeaderMoving(RefreshHeader header, boolean isDragging, float percent, int offset, int headerHeight,
                                int extendHeight) {
    }

    @Override
    default void onHeaderReleased(RefreshHeader header, int headerHeight, int extendHeight) {

    }

    @Override
    default void onHeaderStartAnimator(RefreshHeader header, int headerHeight, int extendHeight) {

    }

    @Override
    default void onHeaderFinish(RefreshHeader header, boolean success) {

    }

    @Override
    default void onFooterMoving(RefreshFooter footer, boolean isDragging, float percent, int offset, int footerHeight,
                                int extendHeight) {

    }

    @Override
    default void onFooterReleased(RefreshFooter footer, int headerHeight, int extendHeight) {

    }

    @Override
    default void onFooterStartAnimator(RefreshFooter footer, int headerHeight, int extendHeight) {

    }

    @Override
    default void onFooterFinish(RefreshFooter footer, boolean success) {

    }

    /**
     * Each transition arrives as an old and new RefreshState pair. Overriding this one method is
     * enough to follow the layout's state without the finer header and footer hooks.
     */
    @Override
    default void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {

    }
}
