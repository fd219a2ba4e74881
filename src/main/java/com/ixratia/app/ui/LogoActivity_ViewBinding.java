/*
 * Binds the views of LogoActivity's splash and ad screen: logo images, the video and container
 * frames, ad labels, the slide-up prompt and a countdown. The detail area and the skip text are
 * also wired to the activity's onClick through debouncing listeners. Every lookup is required, so
 * a layout missing any id or holding the wrong view type fails at bind time. unbind nulls every
 * field and removes both listeners, and a second call throws.
 */
package com.ixratia.app.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixratia.app.R;
import com.ixratia.app.base.BaseActivity_ViewBinding;
import com.ixratia.app.base.widget.BlurIconLayout;

public class LogoActivity_ViewBinding extends BaseActivity_ViewBinding {
  private LogoActivity target;

  /**
   * Kept so unbind can remove the listener; skipView is kept for the same reason.
   */
  private View toDetailView;

  private View skipView;

  public LogoActivity_ViewBinding(LogoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LogoActivity_ViewBinding(final LogoActivity target, View source) {
    super(target, source);

    this.target = target;

    target.iv_logo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'iv_logo'", ImageView.class);
    View view;
    // rl_to_detail is both a field and a click source, so one lookup fills the field and gets the
    // listener. The description string names both in any failure message.
    view = Utils.findRequiredView(source, R.id.rl_to_detail, "field 'rl_to_detail' and method 'onClick'");
    target.rl_to_detail = Utils.castView(view, R.id.rl_to_detail, "field 'rl_to_detail'", RelativeLayout.class);
    toDetailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tv_to_detail = Utils.findRequiredViewAsType(source, R.id.tv_to_detail, "field 'tv_to_detail'", TextView.class);
    target.fl_video = Utils.findRequiredViewAsType(source, R.id.fl_video, "field 'fl_video'", RelativeLayout.class);
    // The skip text follows the same pattern and also forwards to onClick, which receives the
    // clicked view.
    view = Utils.findRequiredView(source, R.id.tv_skip, "field 'tv_skip' and method 'onClick'");
    target.tv_skip = Utils.castView(view, R.id.tv_skip, "field 'tv_skip'", TextView.class);
    skipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tv_ad = Utils.findRequiredViewAsType(source, R.id.tv_ad, "field 'tv_ad'", TextView.class);
    target.kr_logo = Utils.findRequiredViewAsType(source, R.id.kr_logo, "field 'kr_logo'", ImageView.class);
    target.fl_container = Utils.findRequiredViewAsType(source, R.id.fl_container, "field 'fl_container'", RelativeLayout.class);
    target.iv_36kr_logo = Utils.findRequiredViewAsType(source, R.id.iv_36kr_logo, "field 'iv_36kr_logo'", ImageView.class);
    // The slide-up ad prompt, its detail text and the top ad logo are bound as plain fields with
    // no click handling here.
    target.mAdSlideRl = Utils.findRequiredViewAsType(source, R.id.ad_slide_up_rl, "field 'mAdSlideRl'", RelativeLayout.class);
    target.tv_slide_to_detail = Utils.findRequiredViewAsType(source, R.id.ad_slide_up_to_detail_tv, "field 'tv_slide_to_detail'", TextView.class);
    target.iv_top_logo = Utils.findRequiredViewAsType(source, R.id.iv_top_ad_logo, "field 'iv_top_logo'", ImageView.class);
    // Day, hour, minute and second of the countdown each have their own text view, inside a
    // BlurIconLayout container.
    target.mLogoCountDownLayout = Utils.findRequiredViewAsType(source, R.id.logo_count_down_layout, "field 'mLogoCountDownLayout'", BlurIconLayout.class);
    target.mLogoCountDownDayTv = Utils.findRequiredViewAsType(source, R.id.logo_count_down_day_tv, "field 'mLogoCountDownDayTv'", TextView.class);
    target.mLogoCountDownHourTv = Utils.findRequiredViewAsType(source, R.id.logo_count_down_hour_tv, "field 'mLogoCountDownHourTv'", TextView.class);
    target.mLogoCountDownMinuteTv = Utils.findRequiredViewAsType(source, R.id.logo_count_down_minute_tv, "field 'mLogoCountDownMinuteTv'", TextView.class);
    target.mLogoCountDownSecondTv = Utils.findRequiredViewAsType(source, R.id.logo_count_down_second_tv, "field 'mLogoCountDownSecondTv'", TextView.class);
  }

  @Override
  public void unbind() {
    LogoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field is nulled so the activity holds no view references after unbind.
    target.iv_logo = null;
    target.rl_to_detail = null;
    target.tv_to_detail = null;
    target.fl_video = null;
    target.tv_skip = null;
    target.tv_ad = null;
    target.kr_logo = null;
    target.fl_container = null;
    target.iv_36kr_logo = null;
    target.mAdSlideRl = null;
    target.tv_slide_to_detail = null;
    target.iv_top_logo = null;
    target.mLogoCountDownLayout = null;
    target.mLogoCountDownDayTv = null;
    target.mLogoCountDownHourTv = null;
    target.mLogoCountDownMinuteTv = null;
    target.mLogoCountDownSecondTv = null;

    // No null checks are needed here, because the required lookups ensured both views existed when
    // binding.
    toDetailView.setOnClickListener(null);
    toDetailView = null;
    skipView.setOnClickListener(null);
    skipView = null;

    super.unbind();
  }
}
