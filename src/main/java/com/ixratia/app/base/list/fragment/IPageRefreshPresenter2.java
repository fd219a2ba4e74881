/*
 * A paging presenter that turns each refresh or load-more request into a list of items and pushes
 * it to the list view. loadData unwraps the API response, converts it with provideConverter,
 * switches schedulers and dismisses the loading indicator. It then routes the result: an empty
 * refresh shows the empty page, other results show content, and failures show the error page.
 * Subclasses provide requestData and provideConverter and may hook onDataLoaded.
 */
package com.ixratia.app.base.list.fragment;

import com.ixratia.core.rx.ApiSubscriber;
import com.ixratia.core.rx.ResponseFilters;
import com.ixratia.core.rx.RxSchedulers;
import com.ixratia.core.rx.view.ApiView;
import com.ixratia.app.entity.base.ApiResponse;
import com.ixratia.app.entity.base.DataList;
import com.ixratia.app.utils.StringUtils;

import java.util.List;

import rx.Observable;
import rx.functions.Func1;

public abstract class IPageRefreshPresenter2<T, E> extends IRefreshPresenter<List<E>> {

	@Override
	public void start() {
		getMvpView().showLoadingIndicator(true);
	}

	@Override
	public void detachView() {
		getMvpView().showLoadingIndicator(false);
		super.detachView();
	}

	@Override
	public void onRefresh() {
		loadData(true);
	}

	@Override
	public void onLoadingMore() {
		loadData(false);
	}

	protected void loadData(boolean isRefresh) {
		requestData(isRefresh).map(ResponseFilters.filterData())
			.map(new Func1<T, List<E>>() {
				@Override
				public List<E> call(T t) {
					// A null body, or a DataList whose items are empty, maps to null, which
					// handleList treats as empty. provideConverter therefore never sees those.
					if (t == null) return null;
					if (t instanceof DataList && StringUtils.isEmpty(((DataList) t).items)) return null;
					return provideConverter(t);
				}
			})
			.compose(RxSchedulers.<List<E>>switchSchedulers(this))
			.compose(RxSchedulers.<List<E>>dismissLoadingIndicator((ApiView) getMvpView()))
			.subscribe(new ApiSubscriber<List<E>>(getMvpView()) {
				@Override
				protected void onHandleSuccess(List<E> list) {
					handleList(list);
				}

				protected void handleList(List<E> newData) {
					if (StringUtils.isEmpty(newData)) {
						// An empty load-more still calls showContent with the null or empty list
						// and isRefresh false, leaving it to the view to end paging.
						if (isRefresh) {
							getMvpView().showEmptyPage("暂无数据");
						} else {
							getMvpView().showContent(newData, isRefresh);
						}
					} else {
						// onDataLoaded runs before the view receives the data.
						onDataLoaded(newData, isRefresh);
						getMvpView().showContent(newData, isRefresh);
					}
				}

				@Override
				protected void onHandleError(Throwable e, boolean isNetworkError) {
					getMvpView().showLoadingIndicator(false);
					getMvpView().showErrorPage(e.getMessage(), isRefresh);
				}
			});
	}

	protected void onDataLoaded(List<E> newData, boolean isRefresh) {
	}

	protected abstract Observable<ApiResponse<T>> requestData(boolean isRefresh);

	protected abstract List<E> provideConverter(T t);

}
