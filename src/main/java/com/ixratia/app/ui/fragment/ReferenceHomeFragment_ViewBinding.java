/*
 * Connects ReferenceHomeFragment's view fields to views in the inflated layout and routes clicks
 * on the error and VIP views to its click method through debouncing listeners. Each find call
 * fails if the id is missing. unbind undoes every field and listener so the fragment no longer
 * holds the views.
 */
package com.ixratia.app.ui.fragment;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixratia.app.R;
import com.ixratia.app.ui.widget.PagerSlidingTabStrip;

public class ReferenceHomeFragment_ViewBinding<T extends ReferenceHomeFragment> implements Unbinder {
    protected T target;

    /**
     * Kept so unbind can detach the listener after target.mErrorView has been cleared.
     */
    private View layoutErrorView;

    /**
     * The VIP view has no field on the fragment, so this reference is the only way unbind can
     * reach it.
     */
    private View vipView;

    @UiThread
    public ReferenceHomeFragment_ViewBinding(final T target, View source) {
        this.target = target;

        target.mTitleView = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitleView'", TextView.class);
        target.mPageIndicator = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'mPageIndicator'", PagerSlidingTabStrip.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", ViewPager.class);
        target.mLoadingView = Utils.findRequiredView(source, R.id.layout_loading, "field 'mLoadingView'");
        View view;
        view = Utils.findRequiredView(source, R.id.layout_error, "field 'mErrorView' and method 'click'");
        target.mErrorView = view;
        layoutErrorView = view;
        // DebouncingOnClickListener drops rapid repeat taps, so one burst triggers at most one
        // reload.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.vip, "method 'click'");
        vipView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind finds target null and throws, so each binding is undone exactly once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mTitleView = null;
        target.mPageIndicator = null;
        target.mViewPager = null;
        target.mLoadingView = null;
        target.mErrorView = null;

        layoutErrorView.setOnClickListener(null);
        layoutErrorView = null;
        vipView.setOnClickListener(null);
        vipView = null;

        this.target = null;
    }
}
