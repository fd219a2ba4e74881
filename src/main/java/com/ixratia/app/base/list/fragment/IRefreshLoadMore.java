/*
 * Joins the swipe-refresh and load-more callbacks into one type that presenters implement.
 */
package com.ixratia.app.base.list.fragment;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public interface IRefreshLoadMore extends SwipeRefreshLayout.OnRefreshListener, LoadingMoreScrollListenerM.LoadingMoreListener {
}
