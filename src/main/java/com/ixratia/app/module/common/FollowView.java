/*
 * Optional follow and subscribe result callbacks for a view. FollowPresenter calls the View-taking
 * onFollowsChange from its View overloads, and onSubscribeChange from subscribe and unSubscribe.
 */
package com.ixratia.app.module.common;

import android.view.View;

import com.ixratia.app.base.presenter.AliveView;

public interface FollowView extends AliveView {

	default void onShowResultZero() {
	}

	default void onFollowsChange(String itemId, @ItemKind int itemKind, @FollowState int state, boolean isSuccess) {
	}

	default void onFollowsChange(String itemId, @ItemKind int itemKind, @FollowState int state, boolean isSuccess,
								 View v) {
	}

	/**
	 * 订阅
	 */
	default void onSubscribeChange(String itemId, int kind, @FollowState int state, int source, boolean
		isSubscribe, boolean isNewSubscribe, View view) {
	}
}
