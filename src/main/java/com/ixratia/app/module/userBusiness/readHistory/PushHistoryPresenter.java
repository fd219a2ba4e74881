/*
 * Loads push history page by page for the list fragment. Each response's pageCallback becomes the
 * cursor for the next request, and its hasNextPage becomes the next-page state. Every loaded item
 * is given the header id and title that the list uses for grouping.
 */
package com.ixratia.app.module.userBusiness.readHistory;

import com.ixratia.app.base.list.fragment.IPageRefreshPresenter2;
import com.ixratia.app.base.list.fragment.ListPageView;
import com.ixratia.app.entity.base.ApiResponse;
import com.ixratia.app.entity.user.PushHistoryBean;
import com.ixratia.app.entity.user.PushHistoryBean.PushHistoryItem;
import com.ixratia.app.utils.DateTimeUtils;
import com.ixratia.app.utils.TimeFormatUtils;
import com.ixratia.api.ApiFactory;

import java.util.List;

import rx.Observable;

public class PushHistoryPresenter extends IPageRefreshPresenter2<PushHistoryBean, PushHistoryItem> {

	@Override
	protected List<PushHistoryItem> provideConverter(PushHistoryBean data) {
		return extractItems(data);
	}

	@Override
	public void start() {
		((ListPageView) getMvpView()).showLoadingIndicator(true);
	}

	@Override
	public void onRefresh() {
		loadData(true);
	}

	@Override
	protected void loadData(boolean isRefresh) {
		super.loadData(isRefresh);
	}

	@Override
	protected Observable<ApiResponse<PushHistoryBean>> requestData(boolean isRefresh) {
		// A refresh sends 0 in this argument and a load-more sends 1.
		int editMode = !isRefresh ? 1 : 0;
		return ApiFactory.getPersonalJavaApi().getPushHistory(1L, 1L, 20, editMode, cursor);
	}

	protected List<PushHistoryItem> extractItems(PushHistoryBean bean) {
		// The cursor is stored before returning, so the following requestData sends it.
		cursor = bean.pageCallback;
		nextState = bean.hasNextPage;
		return bean.itemList;
	}

	@Override
	protected void onDataLoaded(List data, boolean isRefresh) {
		for (PushHistoryItem item : (List<PushHistoryItem>) data) {
			// Items whose push times map to the same value here share one sticky header in the
			// list.
			item.headerId = TimeFormatUtils.getTodayTime(TimeFormatUtils.toYyyymmdd(item.pushTime));
			item.headerTitle = DateTimeUtils.newsUpDateTime(item.pushTime);
		}
	}
}
