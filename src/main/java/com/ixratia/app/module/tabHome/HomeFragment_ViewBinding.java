/*
 * Looks up each view that HomeFragment needs by its id under the fragment's root view, stores it
 * in the fragment's field, and clears those fields again on unbind. The constructor fills every
 * field through ButterKnife's required-view lookups, which fail when an id is absent or the view
 * has another type. The instance keeps the fragment so that unbind can null the same fields later,
 * and a binding can be unbound only once.
 */
package com.ixratia.app.module.tabHome;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixratia.app.R;

public class HomeFragment_ViewBinding implements Unbinder {
    /**
     * Fragment whose fields this binding fills; unbind sets it to null, and that null marks the
     * binding as cleared.
     */
    private HomeFragment target;

    /**
     * Each lookup passes a field description string that the lookup helper uses in its error
     * message when the view cannot be found or cast.
     */
    public HomeFragment_ViewBinding(HomeFragment target, View source) {
        this.target = target;

        target.ivHomeRoot = Utils.findRequiredViewAsType(source, R.id.iv_home_root, "field 'ivHomeRoot'", ImageView.class);
        target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", HomeIndicator.class);
        target.iv_top_bg = Utils.findRequiredViewAsType(source, R.id.iv_top_bg, "field 'iv_top_bg'", ImageView.class);
        target.mSearchContentView = Utils.findRequiredViewAsType(source, R.id.search_content, "field 'mSearchContentView'", TextView.class);
        target.iv_search_left = Utils.findRequiredViewAsType(source, R.id.iv_search_left, "field 'iv_search_left'", ImageView.class);
        target.homeViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'homeViewPager'", HomeViewPager.class);
        target.ivClosePushTipBar = Utils.findRequiredViewAsType(source, R.id.iv_close_push_tip_bar, "field 'ivClosePushTipBar'", ImageView.class);
        target.flSearch = Utils.findRequiredViewAsType(source, R.id.fl_search, "field 'flSearch'", RelativeLayout.class);
        target.tvPushTipBarOpen = Utils.findRequiredViewAsType(source, R.id.tv_push_tip_bar_open, "field 'tvPushTipBarOpen'", TextView.class);
        target.rlPushBarTipRoot = Utils.findRequiredViewAsType(source, R.id.rl_push_bar_tip_root, "field 'rlPushBarTipRoot'", RelativeLayout.class);
        target.iv_top_oper = Utils.findRequiredViewAsType(source, R.id.iv_top_oper, "field 'iv_top_oper'", ImageView.class);
        // Looked up as a plain View, because HomeFragment only sets tags and a click listener on
        // it.
        target.view_top_oper = Utils.findRequiredView(source, R.id.view_top_oper, "field 'view_top_oper'");
        target.rl_top = Utils.findRequiredViewAsType(source, R.id.rl_top, "field 'rl_top'", RelativeLayout.class);
        target.widget_pop_achievement = Utils.findRequiredViewAsType(source, R.id.widget_pop_achievement, "field 'widget_pop_achievement'", WidgetPopAchievement.class);
    }

    @Override
    public void unbind() {
        HomeFragment target = this.target;
        // A second call finds target already null and throws instead of nulling the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling these fields drops the fragment's references to its views, so the views are no
        // longer kept alive through the fragment.
        target.ivHomeRoot = null;
        target.indicator = null;
        target.iv_top_bg = null;
        target.mSearchContentView = null;
        target.iv_search_left = null;
        target.homeViewPager = null;
        target.ivClosePushTipBar = null;
        target.flSearch = null;
        target.tvPushTipBarOpen = null;
        target.rlPushBarTipRoot = null;
        target.iv_top_oper = null;
        target.view_top_oper = null;
        target.rl_top = null;
        target.widget_pop_achievement= null;
    }
}
