/*
 * Binds the live room screen's views to the fields of a LiveRoomActivity and routes clicks from
 * eight views to its onClick method, using ButterKnife's lookup helpers. The constructor looks up
 * each view by id in the source view, casts it to the field's type and stores it in the activity.
 * Every clickable view is also kept in a private field here, so that unbind can later remove its
 * listener. unbind reverses this: it nulls the activity's fields, clears the stored listeners and
 * then hands off to the base binding.
 */
package com.ixratia.app.ui.live.room;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixratia.app.R;
import com.ixratia.app.base.BaseActivity_ViewBinding;
import com.ixratia.app.base.widget.BlurIconLayout;
import com.ixratia.app.base.widget.KrPagerIndicator;
import com.ixratia.app.ui.widget.AuthenticationTag;
import com.bytedance.live.sdk.player.view.PlayerView;
import com.google.android.material.appbar.AppBarLayout;

public class LiveRoomActivity_ViewBinding extends BaseActivity_ViewBinding {

  /**
   * The bound activity; it is set in the constructor and nulled by unbind, so a null value means
   * the bindings were already cleared.
   */
  private LiveRoomActivity target;

  /**
   * Each view field from here down holds a view that got a click listener, so unbind can detach
   * it; the views bound without a listener are not kept here.
   */
  private View viewToolbarAvatar;

  private View viewToolbarName;

  private View viewImgShare;

  private View viewTvOrder;

  private View viewIvAd;

  private View viewFollow;

  private View viewTvNewMsg;

  private View viewBack;

  /**
   * Binds against the whole window by using the activity's decor view as the search root.
   */
  public LiveRoomActivity_ViewBinding(LiveRoomActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Any view id that is missing from the source makes findRequiredView throw, and castView throws
   * when a found view is not of the expected class, so the layout must contain every id bound
   * below.
   */
  public LiveRoomActivity_ViewBinding(final LiveRoomActivity target, View source) {
    // Lets the base binding handle its own views before the room-specific ones are bound.
    super(target, source);

    this.target = target;

    View view;
    // The description string is used only in the error message when the view cannot be found or
    // cast.
    view = Utils.findRequiredView(source, R.id.toolbar_avatar, "field 'toolbar_avatar' and method 'onClick'");
    target.toolbar_avatar = Utils.castView(view, R.id.toolbar_avatar, "field 'toolbar_avatar'", ImageView.class);
    viewToolbarAvatar = view;
    // DebouncingOnClickListener drops rapid repeat clicks, and every handler here forwards the
    // click to the activity's single onClick, which tells the views apart by their id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.toolbar_name, "field 'toolbar_name' and method 'onClick'");
    target.toolbar_name = Utils.castView(view, R.id.toolbar_name, "field 'toolbar_name'", TextView.class);
    viewToolbarName = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_share, "field 'img_share' and method 'onClick'");
    target.img_share = Utils.castView(view, R.id.img_share, "field 'img_share'", ImageView.class);
    viewImgShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Views with no click handler are looked up and cast in one step and are not remembered by
    // this binding.
    target.mPagerIndicator = Utils.findRequiredViewAsType(source, R.id.live_room_indicator, "field 'mPagerIndicator'", KrPagerIndicator.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.tv_order, "field 'tv_order' and method 'onClick'");
    target.tv_order = Utils.castView(view, R.id.tv_order, "field 'tv_order'", TextView.class);
    viewTvOrder = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.player_view = Utils.findRequiredViewAsType(source, R.id.player_view, "field 'player_view'", PlayerView.class);
    // toolbar, layout_live_room_ad and several of the mask and notice views are bound as plain
    // View, so no cast check is done for them.
    target.toolbar = Utils.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.app_bar_layout = Utils.findRequiredViewAsType(source, R.id.app_bar_layout, "field 'app_bar_layout'", AppBarLayout.class);
    target.live_player_cover = Utils.findRequiredViewAsType(source, R.id.live_player_cover, "field 'live_player_cover'", ImageView.class);
    target.layout_live_room_ad = Utils.findRequiredView(source, R.id.layout_live_room_ad, "field 'layout_live_room_ad'");
    target.mAdBlurIconLayout = Utils.findRequiredViewAsType(source, R.id.live_room_ad_tag_blur_layout, "field 'mAdBlurIconLayout'", BlurIconLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_live_room_ad, "field 'iv_ad' and method 'onClick'");
    target.iv_ad = Utils.castView(view, R.id.iv_live_room_ad, "field 'iv_ad'", ImageView.class);
    viewIvAd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tv_live_chat_input_btn = Utils.findRequiredViewAsType(source, R.id.tv_live_chat_input_btn, "field 'tv_live_chat_input_btn'", TextView.class);
    target.fl_live_player_root = Utils.findRequiredViewAsType(source, R.id.fl_live_player_root, "field 'fl_live_player_root'", ViewGroup.class);
    // The follow button is stored as a plain View with no cast, but it still gets a click handler.
    view = Utils.findRequiredView(source, R.id.live_room_follow_iv, "field 'live_room_follow_iv' and method 'onClick'");
    target.live_room_follow_iv = view;
    viewFollow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tv_day = Utils.findRequiredViewAsType(source, R.id.tv_day, "field 'tv_day'", TextView.class);
    target.tv_days_label = Utils.findRequiredViewAsType(source, R.id.tv_days_label, "field 'tv_days_label'", TextView.class);
    target.tv_hour = Utils.findRequiredViewAsType(source, R.id.tv_hour, "field 'tv_hour'", TextView.class);
    target.tv_minute = Utils.findRequiredViewAsType(source, R.id.tv_minute, "field 'tv_minute'", TextView.class);
    target.tv_watch_stat_tag = Utils.findRequiredViewAsType(source, R.id.tv_watch_stat_tag, "field 'tv_watch_stat_tag'", TextView.class);
    target.tv_live_ban_mask_view = Utils.findRequiredView(source, R.id.tv_live_ban_mask_view, "field 'tv_live_ban_mask_view'");
    target.tv_live_time = Utils.findRequiredViewAsType(source, R.id.tv_live_time, "field 'tv_live_time'", TextView.class);
    target.live_room_time_lable_tv = Utils.findRequiredViewAsType(source, R.id.live_room_time_lable_tv, "field 'live_room_time_lable_tv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_new_msg, "field 'tv_new_msg' and method 'onClick'");
    target.tv_new_msg = Utils.castView(view, R.id.tv_new_msg, "field 'tv_new_msg'", TextView.class);
    viewTvNewMsg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tv_will_start = Utils.findRequiredView(source, R.id.tv_will_start, "field 'tv_will_start'");
    target.mLiveRoomNoticeRootLayout = Utils.findRequiredView(source, R.id.live_room_notice_root_layout, "field 'mLiveRoomNoticeRootLayout'");
    target.ll_app_bar_scoll_root = Utils.findRequiredViewAsType(source, R.id.ll_app_bar_scoll_root, "field 'll_app_bar_scoll_root'", LinearLayout.class);
    target.ll_live_room_root = Utils.findRequiredViewAsType(source, R.id.ll_live_room_root, "field 'll_live_room_root'", LinearLayout.class);
    target.layout_live_room_notice = Utils.findRequiredView(source, R.id.layout_live_room_notice, "field 'layout_live_room_notice'");
    target.tv_live_end_mask = Utils.findRequiredView(source, R.id.tv_live_end_mask, "field 'tv_live_end_mask'");
    target.iv_user_type_flag = Utils.findRequiredViewAsType(source, R.id.iv_user_type_flag, "field 'iv_user_type_flag'", AuthenticationTag.class);
    // The back button has no activity field; it is bound only so that its clicks reach onClick,
    // and viewBack is the only reference to it.
    view = Utils.findRequiredView(source, R.id.iv_live_room_back, "method 'onClick'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Must be called only once per binding; a second call finds target already null and throws.
   */
  @Override
  public void unbind() {
    LiveRoomActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields are released, so even a partly finished unbind cannot
    // run twice.
    this.target = null;

    // Nulling the activity's view references drops this binding's hold on the view tree.
    target.toolbar_avatar = null;
    target.toolbar_name = null;
    target.img_share = null;
    target.mPagerIndicator = null;
    target.viewpager = null;
    target.tv_order = null;
    target.player_view = null;
    target.toolbar = null;
    target.app_bar_layout = null;
    target.live_player_cover = null;
    target.layout_live_room_ad = null;
    target.mAdBlurIconLayout = null;
    target.iv_ad = null;
    target.tv_live_chat_input_btn = null;
    target.fl_live_player_root = null;
    target.live_room_follow_iv = null;
    target.tv_day = null;
    target.tv_days_label = null;
    target.tv_hour = null;
    target.tv_minute = null;
    target.tv_watch_stat_tag = null;
    target.tv_live_ban_mask_view = null;
    target.tv_live_time = null;
    target.live_room_time_lable_tv = null;
    target.tv_new_msg = null;
    target.tv_will_start = null;
    target.mLiveRoomNoticeRootLayout = null;
    target.ll_app_bar_scoll_root = null;
    target.ll_live_room_root = null;
    target.layout_live_room_notice = null;
    target.tv_live_end_mask = null;
    target.iv_user_type_flag = null;

    // Each stored clickable view has its listener removed, because that listener's inner class
    // holds the activity.
    viewToolbarAvatar.setOnClickListener(null);
    viewToolbarAvatar = null;
    viewToolbarName.setOnClickListener(null);
    viewToolbarName = null;
    viewImgShare.setOnClickListener(null);
    viewImgShare = null;
    viewTvOrder.setOnClickListener(null);
    viewTvOrder = null;
    viewIvAd.setOnClickListener(null);
    viewIvAd = null;
    viewFollow.setOnClickListener(null);
    viewFollow = null;
    viewTvNewMsg.setOnClickListener(null);
    viewTvNewMsg = null;
    viewBack.setOnClickListener(null);
    viewBack = null;

    // The base binding is released last, after all of this class's own references are gone.
    super.unbind();
  }
}
