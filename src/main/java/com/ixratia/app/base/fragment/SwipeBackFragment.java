package com.ixratia.app.base.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.ixratia.app.base.SwipeBackActivity;
import com.ixratia.app.base.widget.SwipeBackLayout;

/**
 * Fragment whose content sits inside a SwipeBackLayout using the shared drag edge.
 */
public abstract class SwipeBackFragment extends BaseFragment implements SwipeBackLayout.SwipeBackListener {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot true makes inflate return the SwipeBackLayout itself; unlike BaseFragment,
        // no presenter is attached here.
        View view = inflater.inflate(provideLayoutId(), getSwipeBackLayout(), true);
        ButterKnife.bind(this, view);
        initView2();
        return view;
    }

    public void setSwipeBackEnabled(boolean enabled) {
        getSwipeBackLayout().setEnabled(enabled);
    }

    public SwipeBackLayout getSwipeBackLayout() {
        // Each call builds a new layout with the shared drag edge and this fragment as listener.
        SwipeBackLayout layout = new SwipeBackLayout(context);
        layout.setDragEdge(SwipeBackActivity.dragEdge);
        layout.setOnSwipeBackListener(this);
        return layout;
    }

    @Override
    public void onViewPositionChanged(float fractionAnchor, float fractionScreen) {
    }

    @Override
    public boolean shouldInterceptFinish() {
        return false;
    }
}
