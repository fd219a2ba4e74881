/*
 * Base presenter for refreshable lists, holding paging state for subclasses: a cursor, a next-page
 * flag and the page increment.
 */
package com.ixratia.app.base.list.fragment;

import com.ixratia.app.base.presenter.BasePresenter;

import java.util.List;

public abstract class IRefreshPresenter<C extends List> extends BasePresenter<ListPageView<C>>
		implements IRefreshLoadMore {
	public volatile String cursor = null;
	public volatile int nextState = -1;

	/**
	 * nextState 1 means another page exists. -1 is the initial, not-yet-known value that
	 * hasNextNoValue reports.
	 */
	public  boolean hasNext() {
		return nextState == 1;
	}

	public boolean hasNextNoValue(){
		return nextState == -1;
	}
	/**
	 * Refresh uses increment 0 and load-more 1; initStartTime returns the same value.
	 */
	protected int getPageIncrement(boolean isRefresh) {
		return isRefresh ? 0 : 1;
	}

	/**
	 * 分页游标：上一页返回的 pageCallback，加载下一页时原样带回
	 */
	protected volatile String mPageCallback;
	/**
	 * 上一页返回的 hasNextPage（1 表示还有下一页）
	 */
	protected volatile int mHasNextPage;

	/**
	 * 分页游标（Java 子类所用的名字）：上一页返回的 pageCallback，加载下一页时原样带回
	 */
	protected volatile String pageCallback;
	/**
	 * 上一页返回的 hasNextPage（1 表示还有下一页）
	 */
	protected volatile int hasNextPage;

	/**
	 * 请求的 pageEvent：刷新为 0，加载更多为 1
	 */
	protected int initStartTime(boolean isRefresh) {
		return getPageIncrement(isRefresh);
	}
}
