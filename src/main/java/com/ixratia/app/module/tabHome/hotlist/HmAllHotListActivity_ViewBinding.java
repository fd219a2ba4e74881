/*
 * Implements the ButterKnife view binding for HmAllHotListActivity. The constructor looks up each
 * view by id, checks its type, and assigns it to the activity's package-visible fields after the
 * base class binds its own views. unbind clears those fields and then delegates to the base class.
 * The stored target allows only one unbind, and a second call throws.
 */
package com.ixratia.app.module.tabHome.hotlist;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.internal.Utils;

import com.ixratia.app.R;
import com.ixratia.app.base.list.activity.BaseLoadWithHeaderActivity_ViewBinding;
import com.ixratia.app.base.widget.KrPagerIndicator;
import com.ixratia.app.player.view.KRAudioBarView;
import com.google.android.material.appbar.AppBarLayout;

public class HmAllHotListActivity_ViewBinding extends BaseLoadWithHeaderActivity_ViewBinding {
  private HmAllHotListActivity target;

  /**
   * Uses the window's decor view as the root, so every bound id must be somewhere in the
   * activity's inflated layout.
   */
  public HmAllHotListActivity_ViewBinding(HmAllHotListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public HmAllHotListActivity_ViewBinding(HmAllHotListActivity target, View source) {
    // The base class binds its fields first, so the inherited views are set before this class
    // assigns its own.
    super(target, source);

    // Kept so that unbind can null the same activity's fields and can detect a second call.
    this.target = target;

    // findRequiredViewAsType throws if an id is missing or the view has the wrong class; the
    // quoted field name goes into the error message.
    target.mBackIv = Utils.findRequiredViewAsType(source, R.id.all_hot_back_iv, "field 'mBackIv'", ImageView.class);
    target.mToolBackIv = Utils.findRequiredViewAsType(source, R.id.all_hot_tool_back_iv, "field 'mToolBackIv'", ImageView.class);
    target.mShareIv = Utils.findRequiredViewAsType(source, R.id.all_hot_share_iv, "field 'mShareIv'", ImageView.class);
    target.mKrPagerIndicator = Utils.findRequiredViewAsType(source, R.id.all_hot_indicator, "field 'mKrPagerIndicator'", KrPagerIndicator.class);
    target.mToolIndicator = Utils.findRequiredViewAsType(source, R.id.all_hot_tool_indicator, "field 'mToolIndicator'", KrPagerIndicator.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.all_hot_view_pager, "field 'mViewPager'", ViewPager.class);
    target.mBgHeaderIv = Utils.findRequiredViewAsType(source, R.id.all_hot_header_bg_iv, "field 'mBgHeaderIv'", ImageView.class);
    target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.all_hot_appbar_layout, "field 'mAppBarLayout'", AppBarLayout.class);
    target.mToolCl = Utils.findRequiredViewAsType(source, R.id.all_hot_audio_tool_cl, "field 'mToolCl'", ConstraintLayout.class);
    target.mSubscribeIv = Utils.findRequiredViewAsType(source, R.id.all_hot_subscribe_iv, "field 'mSubscribeIv'", ImageView.class);
    target.mToolSubscribeIv = Utils.findRequiredViewAsType(source, R.id.all_hot_tool_subscribe_iv, "field 'mToolSubscribeIv'", ImageView.class);
    target.mKRAudioBarView = Utils.findRequiredViewAsType(source, R.id.all_hot_audio_bar, "field 'mKRAudioBarView'", KRAudioBarView.class);
    target.mToolShareIv = Utils.findRequiredViewAsType(source, R.id.all_hot_tool_share_iv, "field 'mToolShareIv'", ImageView.class);
    target.mDateLl = Utils.findRequiredViewAsType(source, R.id.all_hot_select_date_ll, "field 'mDateLl'", LinearLayout.class);
    target.mDateTv = Utils.findRequiredViewAsType(source, R.id.all_hot_select_date_tv, "field 'mDateTv'", TextView.class);
    target.mTodayTv = Utils.findRequiredViewAsType(source, R.id.all_hot_date_tv, "field 'mTodayTv'", TextView.class);
  }

  @Override
  public void unbind() {
    HmAllHotListActivity target = this.target;
    // A second unbind fails here instead of clearing a target that is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so the guard above applies to any later call.
    this.target = null;

    target.mBackIv = null;
    target.mToolBackIv = null;
    target.mShareIv = null;
    target.mKrPagerIndicator = null;
    target.mToolIndicator = null;
    target.mViewPager = null;
    target.mBgHeaderIv = null;
    target.mAppBarLayout = null;
    target.mToolCl = null;
    target.mSubscribeIv = null;
    target.mToolSubscribeIv = null;
    target.mKRAudioBarView = null;
    target.mToolShareIv = null;
    target.mDateLl = null;
    target.mDateTv = null;
    target.mTodayTv = null;

    // The base class is unbound last, after this class's own fields are cleared.
    super.unbind();
  }
}
