/*
 * Fragment base that wraps each page's layout in a fresh SwipeBackLayout. onCreateView logs the
 * view creation, inflates the subclass layout into that container, binds views and calls initView.
 * The fragment registers itself as the swipe listener, and the listener callbacks have do-nothing
 * defaults that subclasses can override.
 */
package com.ixratia.app.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.ixratia.app.base.widget.SwipeBackLayout;
import com.ixratia.app.module.common.log.ActionLogger;
import com.ixratia.app.base.fragment.BaseFragment;

public abstract class SwipeBackFragment extends BaseFragment implements SwipeBackLayout.OnSwipeBackListener {

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		ActionLogger.logAction(this.getClass().getSimpleName(), "CV");
		// Because attachToRoot is true, inflate returns the SwipeBackLayout itself, so mRootView
		// is the swipe container that setSwipeBackEnabled looks for.
		mRootView = inflater.inflate(provideLayoutId(), getSwipeBackLayout(), true);
		ButterKnife.bind(this, mRootView);
		initView();
		return mRootView;
	}

	@Override
	public void onViewPositionChanged(float fractionAnchor, float fractionScreen) {

	}

	@Override
	public boolean shouldInterceptFinish() {
		// By default finishing is not intercepted; subclasses return true to change this.
		return false;
	}

	public void setSwipeBackEnabled(boolean enabled) {
		if (mRootView instanceof SwipeBackLayout) ((SwipeBackLayout) mRootView).setEnabled(enabled);
	}

	/**
	 * 创建一个新的 SwipeBackLayout，并设置拖动边缘和监听
	 * @return SwipeBackLayout
	 */
	public SwipeBackLayout getSwipeBackLayout() {
		// Each call builds a new layout, so calling this again does not return the one already
		// holding the view. It needs mContext to be set first.
		SwipeBackLayout swipeBackLayout = new SwipeBackLayout(mContext);
		swipeBackLayout.setDragEdge(SwipeBackActivity.DRAG_EDGE);
		swipeBackLayout.setOnSwipeBackListener(this);
		return swipeBackLayout;
	}

}
