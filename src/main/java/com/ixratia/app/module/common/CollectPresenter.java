/*
 * Sends collect and uncollect requests for one item id and type, then reports the outcome to the
 * CollectView and records a favourite analytics event on success. Both calls read the current
 * itemId, skip empty ids and pass action 1 or 0. The same value comes back to the view as the type
 * argument, and a failure also shows a toast.
 */
package com.ixratia.app.module.common;

import com.ixratia.api.ApiFactory;
import com.ixratia.core.rx.ApiSubscriber;
import com.ixratia.core.rx.ResponseFilters;
import com.ixratia.core.rx.RxSchedulers;
import com.ixratia.analytics.MediaEventBuilder;
import com.ixratia.analytics.SensorTracker;
import com.ixratia.app.R;
import com.ixratia.app.base.presenter.BasePresenter;
import com.ixratia.app.entity.base.ApiResponse;
import com.ixratia.app.utils.StringUtils;
import com.ixratia.app.utils.ToastUtils;

public class CollectPresenter extends BasePresenter<CollectView> {

	String itemId;

	int itemType;

	/**
	 * Optional. When set, its mediaSource is added to each favourite event; the two-argument
	 * constructor leaves it null.
	 */
	private MediaEventBuilder tracker;

	public CollectPresenter(String itemId, int itemType, MediaEventBuilder tracker) {
		this.itemId = itemId;
		this.itemType = itemType;
		this.tracker = tracker;
	}

	public CollectPresenter(String itemId, int itemType) {
		this.itemId = itemId;
		this.itemType = itemType;
	}

	/**
	 * Only requests started after this call use the new id.
	 */
	public void update(String itemId) {
		this.itemId = itemId;
	}

	@Override
	public void start() {
	}

	/**
	 * Success reports type 1 and a true favourite event. Failure reports type 1 through
	 * onCollectError and shows collect_fail.
	 */
	public void collect() {
		if (StringUtils.isEmpty(itemId)) return;
		final String itemId = this.itemId;
		ApiFactory.userAPI().collect(1L, 1L, itemId, itemType, 1).compose
			(RxSchedulers.switchSchedulers(this)).map(ResponseFilters.filterCode()).subscribe(new ApiSubscriber() {

			@Override
			protected void onHandleSuccess(Object o) {
				// The raw subscriber receives Object, which is cast back to ApiResponse; the
				// response body itself is not read.
				onCollectResult((ApiResponse) o);
			}

			protected void onCollectResult(ApiResponse result) {
				// itemId is the one this call sent, so an update() during the request does not change it.
				getMvpView().onCollectSuccess(itemId, itemType, 1);
				if (tracker != null) {
					SensorTracker.trackFavourite(SensorTracker.coverCommentSC(itemType), itemId, true, tracker.mediaSource);
				} else {
					SensorTracker.trackFavourite(SensorTracker.coverCommentSC(itemType), itemId, true);
				}
			}

			@Override
			protected void onHandleError(Throwable throwable, boolean isNetwork) {
				getMvpView().onCollectError(itemId, itemType, 1);
				ToastUtils.showMessage(R.string.collect_fail);
			}
		});
	}

	/**
	 * Mirror of collect with action 0: success records a false favourite event, and failure shows
	 * uncollect_fail.
	 */
	public void uncollect() {
		if (StringUtils.isEmpty(itemId)) return;
		final String itemId = this.itemId;
		ApiFactory.userAPI().collect(1L, 1L, itemId, itemType, 0).compose
			(RxSchedulers.switchSchedulers(this)).map(ResponseFilters.filterCode()).subscribe(new ApiSubscriber() {

			@Override
			protected void onHandleSuccess(Object o) {
				onCollectResult((ApiResponse) o);
			}

			protected void onCollectResult(ApiResponse result) {
				getMvpView().onCollectSuccess(itemId, itemType, 0);
				if (tracker != null) {
					SensorTracker.trackFavourite(SensorTracker.coverCommentSC(itemType), itemId, false, tracker.mediaSource);
				} else {
					SensorTracker.trackFavourite(SensorTracker.coverCommentSC(itemType), itemId, false);
				}
			}

			@Override
			protected void onHandleError(Throwable throwable, boolean isNetwork) {
				getMvpView().onCollectError(itemId, itemType, 0);
				ToastUtils.showMessage(R.string.uncollect_fail);
			}
		});
	}

}
