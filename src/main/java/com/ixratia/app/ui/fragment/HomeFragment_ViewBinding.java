/*
 * Connects HomeFragment's annotated fields to views under a given root, routes clicks on the
 * search icon and the calendar layout to its onClick, and unbind reverses all of it. The
 * constructor looks up each required view by id and fails with the quoted field or method text if
 * a view is missing or has the wrong type. The two clickable views are kept here so unbind can
 * remove their listeners; unbind may run only once.
 */
package com.ixratia.app.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixratia.app.R;
import com.ixratia.app.ui.widget.PagerSlidingTabStrip;

public class HomeFragment_ViewBinding<T extends HomeFragment> implements Unbinder {
    @UiThread
    public HomeFragment_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        //顶部搜索
        view = Utils.findRequiredView(source, R.id.home_search, "field 'homeSearch' and method 'onClick'");
        target.homeSearch = Utils.castView(view, R.id.home_search, "field 'homeSearch'", ImageView.class);
        searchView = view;
        // DebouncingOnClickListener ignores further clicks while one is being handled, in addition
        // to HomeFragment's own fast-click check.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });


        target.home_almanac = Utils.findRequiredViewAsType(source, R.id.home_view_almanac, "field 'home_almanac'", TextView.class);
        target.iv_point = Utils.findRequiredViewAsType(source, R.id.iv_red_point, "field 'iv_point'", ImageView.class);


        target.idSwitchTabLl = Utils.findRequiredViewAsType(source, R.id.id_switch_tab_ll, "field 'idSwitchTabLl'", RelativeLayout.class);

        target.homeVp = Utils.findRequiredViewAsType(source, R.id.home_viewpager, "field 'homeVp'", ViewPager.class);
        target.homePsts = Utils.findRequiredViewAsType(source, R.id.home_psts, "field 'homePsts'", PagerSlidingTabStrip.class);


        //日历
        view = Utils.findRequiredView(source, R.id.layout_almanac, "method 'onClick'");
        almanacView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

    }

    protected T target;
    private View searchView;
    private View almanacView;

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A null target means unbind already ran, and throwing stops a second call from touching
        // the views cleared below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.homeSearch = null;
        target.home_almanac = null;
        target.iv_point = null;

        target.idSwitchTabLl = null;
        target.homeVp = null;
        target.homePsts = null;

        // Removing the listeners drops the anonymous classes' reference to the fragment, so these
        // views no longer hold it.
        searchView.setOnClickListener(null);
        searchView = null;

        almanacView.setOnClickListener(null);
        almanacView = null;

        this.target = null;
    }
}
