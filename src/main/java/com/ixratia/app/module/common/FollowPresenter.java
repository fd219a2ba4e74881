/*
 * Sends follow and unfollow requests through one follow endpoint, with FollowState.ON or OFF, and
 * reports each result to a FollowView. The shorter follow and unfollow overloads fill in missing
 * arguments from the fields and delegate to four full methods. Those four, like subscribe and
 * unSubscribe, first store the id and type into the fields, so later short calls reuse whatever
 * the last call set. Callbacks receive the values passed to that request and a success flag; the
 * View overloads also get the same view back. subscribe and unSubscribe hit the same endpoint but
 * report through onSubscribeChange.
 */
package com.ixratia.app.module.common;

import android.view.View;

import com.ixratia.api.ApiFactory;
import com.ixratia.core.rx.ApiSubscriber;
import com.ixratia.core.rx.ResponseFilters;
import com.ixratia.core.rx.RxSchedulers;
import com.ixratia.app.base.presenter.BasePresenter;
import com.ixratia.app.entity.base.ApiResponse;
import com.ixratia.app.utils.StringUtils;

public class FollowPresenter extends BasePresenter<FollowView> {

	/**
	 * Last id handed to a request or update method. It is null after the type-only and no-argument
	 * constructors.
	 */
	String followId;

	@ItemKind
	int followType;

	public FollowPresenter(String followId, @ItemKind int followType) {
		this.followId = followId;
		this.followType = followType;
	}

	/**
	 * The id stays null until updateFollowId or a request method sets it.
	 */
	public FollowPresenter(@ItemKind int followType) {
		this.followType = followType;
	}

	/**
	 * Leaves followId null and followType 0, so follow() returns without a request until an id is
	 * set.
	 */
	public FollowPresenter() {
	}

	public void updateFollowId(String followId) {
		// Empty ids are ignored and the previous id stays.
		if (StringUtils.isEmpty(followId)) return;
		this.followId = followId;
	}

	public void updateFollowType(int followType) {
		this.followType = followType;
	}

	/**
	 * The type is always replaced, the id only when non-empty.
	 */
	public void updateFollowIdAndType(String followId, int followType) {
		if (StringUtils.notEmpty(followId)) {
			this.followId = followId;
		}
		this.followType = followType;
	}

	public String getFollowId() {
		return followId;
	}

	public int getFollowType() {
		return followType;
	}

	@Override
	public void start() {
	}

	//使用前请调用 updateFollowId
	public void follow() {
		follow(followId, followType);
	}

	public void follow(View view) {
		// Uses the stored followId with the given view, reaching the three-argument follow through
		// follow(String, View).
		follow(followId, view);
	}

	public void follow(String followId) {
		follow(followId, followType);
	}

	public void follow(String followId, View view) {
		follow(followId, followType, view);
	}

	public void follow(String followId, @ItemKind int followType) {
		this.followId = followId;
		this.followType = followType;
		// The fields are written before this check, so an empty id still replaces the stored one
		// and later follow() calls return early too.
		if (StringUtils.isEmpty(this.followId)) return;
		ApiFactory.userAPI().follow(1L, 1L, this.followId, followType,
			FollowState.ON).compose(RxSchedulers.switchSchedulers(this)).map(ResponseFilters.filterCode())
			.subscribe(new ApiSubscriber() {

				@Override
				protected void onHandleSuccess(Object o) {
					// The raw subscriber hands over Object. The cast response is not read; only
					// its arrival counts as success.
					onResult((ApiResponse) o);
				}

				protected void onResult(ApiResponse result) {
					// The reported id and followType are the captured arguments of this call.
					getMvpView().onFollowsChange(followId, followType, FollowState.ON, true);
				}

				@Override
				protected void onHandleError(Throwable throwable, boolean isNetwork) {
					getMvpView().onFollowsChange(followId, followType, FollowState.ON, false);
				}
			});
	}

	/**
	 * Same request as the two-argument form, but the view is handed back unchanged in both
	 * callbacks, so the caller can tell which view the result belongs to.
	 */
	public void follow(String followId, @ItemKind int followType, View view) {
		this.followId = followId;
		this.followType = followType;
		if (StringUtils.isEmpty(this.followId)) return;
		ApiFactory.userAPI().follow(1L, 1L, this.followId, followType,
			FollowState.ON).compose(RxSchedulers.switchSchedulers(this)).map(ResponseFilters.filterCode())
			.subscribe(new ApiSubscriber() {

				@Override
				protected void onHandleSuccess(Object o) {
					onResult((ApiResponse) o);
				}

				protected void onResult(ApiResponse result) {
					getMvpView().onFollowsChange(followId, followType, FollowState.ON, true, view);
				}

				@Override
				protected void onHandleError(Throwable throwable, boolean isNetwork) {
					getMvpView().onFollowsChange(followId, followType, FollowState.ON, false, view);
				}
			});
	}

	//使用前请调用 updateFollowId
	public void unfollow() {
		unfollow(followId, followType);
	}

	public void unfollow(View view) {
		unfollow(followId, view);
	}

	public void unfollow(String followId) {
		unfollow(followId, followType);
	}

	public void unfollow(String followId, View view) {
		unfollow(followId, followType, view);
	}

	/**
	 * Sends FollowState.OFF. Success and failure both report state OFF and differ only in the
	 * success flag.
	 */
	public void unfollow(String followId, @ItemKind int followType) {
		this.followId = followId;
		this.followType = followType;
		ApiFactory.userAPI().follow(1L, 1L, this.followId, followType,
			FollowState.OFF).compose(RxSchedulers.switchSchedulers(this)).map(ResponseFilters.filterCode())
			.subscribe(new ApiSubscriber() {

				@Override
				protected void onHandleSuccess(Object o) {
					onResult((ApiResponse) o);
				}

				protected void onResult(ApiResponse result) {
					getMvpView().onFollowsChange(followId, followType, FollowState.OFF, true);
				}

				@Override
				protected void onHandleError(Throwable throwable, boolean isNetwork) {
					getMvpView().onFollowsChange(followId, followType, FollowState.OFF, false);
				}
			});
	}

	public void unfollow(String followId, @ItemKind int followType, View view) {
		this.followId = followId;
		this.followType = followType;
		ApiFactory.userAPI().follow(1L, 1L, this.followId, followType,
			FollowState.OFF).compose(RxSchedulers.switchSchedulers(this)).map(ResponseFilters.filterCode())
			.subscribe(new ApiSubscriber() {

				@Override
				protected void onHandleSuccess(Object o) {
					onResult((ApiResponse) o);
				}

				protected void onResult(ApiResponse result) {
					getMvpView().onFollowsChange(followId, followType, FollowState.OFF, true, view);
				}

				@Override
				protected void onHandleError(Throwable throwable, boolean isNetwork) {
					getMvpView().onFollowsChange(followId, followType, FollowState.OFF, false, view);
				}
			});
	}

	/**
	 * Same ON request as follow, but the result goes to onSubscribeChange with source 0 and
	 * isNewSubscribe false. For example, a failed call reports (id, type, ON, 0, false, false,
	 * view).
	 */
	public void subscribe(String followId, @ItemKind int followType, View view) {
		this.followId = followId;
		this.followType = followType;
		if (StringUtils.isEmpty(this.followId)) return;
		ApiFactory.userAPI().follow(1L, 1L, this.followId, followType,
			FollowState.ON).compose(RxSchedulers.switchSchedulers(this)).map(ResponseFilters.filterCode())
			.subscribe(new ApiSubscriber() {

				@Override
				protected void onHandleSuccess(Object o) {
					onResult((ApiResponse) o);
				}

				protected void onResult(ApiResponse result) {
					getMvpView().onSubscribeChange(followId, followType, FollowState.ON, 0, true, false, view);
				}

				@Override
				protected void onHandleError(Throwable throwable, boolean isNetwork) {
					getMvpView().onSubscribeChange(followId, followType, FollowState.ON, 0, false, false, view);
				}
			});
	}

	/**
	 * OFF counterpart of subscribe, with the same fixed source 0 and isNewSubscribe false.
	 */
	public void unSubscribe(String followId, @ItemKind int followType, View view) {
		this.followId = followId;
		this.followType = followType;
		ApiFactory.userAPI().follow(1L, 1L, this.followId, followType,
			FollowState.OFF).compose(RxSchedulers.switchSchedulers(this)).map(ResponseFilters.filterCode())
			.subscribe(new ApiSubscriber() {

				@Override
				protected void onHandleSuccess(Object o) {
					onResult((ApiResponse) o);
				}

				protected void onResult(ApiResponse result) {
					getMvpView().onSubscribeChange(followId, followType, FollowState.OFF, 0, true, false, view);
				}

				@Override
				protected void onHandleError(Throwable throwable, boolean isNetwork) {
					getMvpView().onSubscribeChange(followId, followType, FollowState.OFF, 0, false, false, view);
				}
			});
	}
}
