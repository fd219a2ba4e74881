/*
 * Butter Knife binder for NewsFragment. The constructor looks up each required view in the source
 * layout by id and assigns it to the fragment's field, and unbind clears the same fields. Each
 * lookup fails if the view is absent or has another type, and names the quoted field in its
 * message. A field added to one method must also be added to the other.
 */
package com.ixratia.app.module.tabHome;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixratia.app.R;
import com.ixratia.app.base.widget.HomeImagePagerIndicator;
import com.ixratia.app.ui.widget.ViewPagerFixed;
import com.google.android.material.appbar.AppBarLayout;

public class NewsFragment_ViewBinding implements Unbinder {
  private NewsFragment target;

  public NewsFragment_ViewBinding(NewsFragment target, View source) {
    this.target = target;

    // The quoted string only describes the field in the error raised when the id is missing or
    // mistyped.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPagerFixed.class);
    target.mIndicator = Utils.findRequiredViewAsType(source, R.id.news_indicator, "field 'mIndicator'", HomeImagePagerIndicator.class);
    target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar_layout, "field 'mAppBarLayout'", AppBarLayout.class);
    target.fl_container = Utils.findRequiredViewAsType(source, R.id.fl_container, "field 'fl_container'", FrameLayout.class);
    target.iv_nav_menu = Utils.findRequiredViewAsType(source, R.id.iv_nav_menu, "field 'iv_nav_menu'", ImageView.class);
    // These two views are bound as plain View, so no type check is made on them.
    target.rl_push_bar_tip_root = Utils.findRequiredView(source, R.id.rl_push_bar_tip_root, "field 'rl_push_bar_tip_root'");
    target.iv_close_push_tip_bar = Utils.findRequiredViewAsType(source, R.id.iv_close_push_tip_bar, "field 'iv_close_push_tip_bar'", ImageView.class);
    target.tv_push_tip_bar_open = Utils.findRequiredViewAsType(source, R.id.tv_push_tip_bar_open, "field 'tv_push_tip_bar_open'", TextView.class);
    target.news_top_line_view = Utils.findRequiredView(source, R.id.news_top_line_view, "field 'news_top_line_view'");
    target.news_bottom_line_view = Utils.findRequiredView(source, R.id.news_bottom_line_view, "field 'news_bottom_line_view'");
  }

  @Override
  public void unbind() {
    NewsFragment target = this.target;
    // A second unbind throws instead of passing silently, because target is cleared right below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.mIndicator = null;
    target.mAppBarLayout = null;
    target.fl_container = null;
    target.iv_nav_menu = null;
    target.rl_push_bar_tip_root = null;
    target.iv_close_push_tip_bar = null;
    target.tv_push_tip_bar_open = null;
    target.news_top_line_view = null;
    target.news_bottom_line_view = null;
  }
}
