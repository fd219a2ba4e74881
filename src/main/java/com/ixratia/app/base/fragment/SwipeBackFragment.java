/*
 * Fragment whose layout is inflated inside a SwipeBackLayout that it builds itself and listens to.
 * Its onCreateView replaces BaseFragment's, so providePresenter is never called and rootView stays
 * unset. The layout is dropped in onDestroyView, so each new view gets a fresh one.
 */
package com.ixratia.app.base.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.ixratia.app.base.SwipeBackActivity;
import com.ixratia.app.base.widget.SwipeBackLayout;

public abstract class SwipeBackFragment extends BaseFragment implements SwipeBackLayout.SwipeBackListener {

    private SwipeBackLayout swipeBackLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With attachToRoot set to true, inflate returns the SwipeBackLayout itself, and that is
        // the view returned.
        View view = inflater.inflate(provideLayoutId(), getSwipeBackLayout(), true);
        ButterKnife.bind(this, view);
        initView2();
        return view;
    }

    public void setSwipeBackEnabled(boolean enabled) {
        // Enabling or disabling builds the layout first if there is none yet.
        getSwipeBackLayout().setEnabled(enabled);
    }

    public SwipeBackLayout getSwipeBackLayout() {
        // Builds the layout once per view with the shared drag edge and this fragment as listener.
        if (swipeBackLayout == null) {
            swipeBackLayout = new SwipeBackLayout(context);
            swipeBackLayout.setDragEdge(SwipeBackActivity.dragEdge);
            swipeBackLayout.setOnSwipeBackListener(this);
        }
        return swipeBackLayout;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The layout is cleared so that the next view does not reuse a layout tied to the old one.
        swipeBackLayout = null;
    }

    @Override
    public void onViewPositionChanged(float fractionAnchor, float fractionScreen) {
    }

    @Override
    public boolean shouldInterceptFinish() {
        return false;
    }
}
