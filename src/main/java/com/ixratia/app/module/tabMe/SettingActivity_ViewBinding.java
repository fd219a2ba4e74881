/*
 * Connects SettingActivity's annotated fields and its click handler to the views of the current
 * layout. The constructor finds each required view by id and assigns the seven view fields on the
 * activity. It also fits each of the eleven clickable views with a debouncing listener that
 * forwards to target.onClick, keeping that view in a field here. unbind reverses all of this: it
 * nulls the activity's fields, removes each listener, drops the kept references and then calls the
 * base unbind.
 */
package com.ixratia.app.module.tabMe;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixratia.app.R;
import com.ixratia.app.base.BaseActivity_ViewBinding;
import com.ixratia.app.ui.widget.SwitchButton;

public class SettingActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Cleared by unbind, so a second unbind finds null and throws.
   */
  private SettingActivity target;

  /**
   * Each view field here holds a clickable view only so unbind can remove its listener later.
   */
  private View viewPersonalizedRecommendations;

  private View viewEditData;

  private View viewAccountManage;

  private View viewNightMode;

  private View viewClearCache;

  private View viewPushSetting;

  private View viewShare;

  private View viewAbout;

  private View viewExit;

  private View viewPrivacyProtocolRoot;

  private View viewFontSize;

  public SettingActivity_ViewBinding(SettingActivity target) {
    // Binds against the window's decor view, so the activity's layout must already be set when
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView and findRequiredViewAsType throw if the id is missing or the view has the
    // wrong type; the description string names the field or method in that error.
    target.switch_auto_video = Utils.findRequiredViewAsType(source, R.id.switch_auto_video, "field 'switch_auto_video'", SwitchButton.class);
    target.tv_night_mode = Utils.findRequiredViewAsType(source, R.id.tv_night_mode, "field 'tv_night_mode'", TextView.class);
    target.tv_cache_num = Utils.findRequiredViewAsType(source, R.id.tv_cache_num, "field 'tv_cache_num'", TextView.class);
    target.tv_push_setting = Utils.findRequiredViewAsType(source, R.id.tv_push_setting, "field 'tv_push_setting'", TextView.class);
    target.v_status = Utils.findRequiredView(source, R.id.v_status, "field 'v_status'");
    // tv_exit is looked up once and used both as the activity's field and as a click target.
    view = Utils.findRequiredView(source, R.id.tv_exit, "field 'tv_exit' and method 'onClick'");
    target.tv_exit = view;
    viewExit = view;
    // The debouncing listener suppresses rapid repeat clicks before they reach onClick, on top of
    // the double-click check inside onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tv_font_size = Utils.findRequiredViewAsType(source, R.id.tv_font_size, "field 'tv_font_size'", TextView.class);
    // Views bound only for clicks have no field on the activity, so the reference kept here is the
    // only one.
    view = Utils.findRequiredView(source, R.id.tv_edit_data, "method 'onClick'");
    viewEditData = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_account_manage, "method 'onClick'");
    viewAccountManage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.v_night_mode, "method 'onClick'");
    viewNightMode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.v_clear_cache, "method 'onClick'");
    viewClearCache = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.v_push_setting, "method 'onClick'");
    viewPushSetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_share, "method 'onClick'");
    viewShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_about, "method 'onClick'");
    viewAbout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.v_font_size, "method 'onClick'");
    viewFontSize = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.v_personalized_recommendations, "method 'onClick'");
    viewPersonalizedRecommendations = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_privacy_protocol_root, "method 'onClick'");
    viewPrivacyProtocolRoot = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    SettingActivity target = this.target;
    // This guard makes unbind single-use.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields drops its references to views of the layout being released.
    target.switch_auto_video = null;
    target.tv_night_mode = null;
    target.tv_cache_num = null;
    target.tv_push_setting = null;
    target.v_status = null;
    target.tv_exit = null;
    target.tv_font_size = null;

    // Each listener is removed before its reference is dropped, so these views stop calling into
    // the activity.
    viewExit.setOnClickListener(null);
    viewExit = null;
    viewEditData.setOnClickListener(null);
    viewEditData = null;
    viewAccountManage.setOnClickListener(null);
    viewAccountManage = null;
    viewNightMode.setOnClickListener(null);
    viewNightMode = null;
    viewClearCache.setOnClickListener(null);
    viewClearCache = null;
    viewPushSetting.setOnClickListener(null);
    viewPushSetting = null;
    viewShare.setOnClickListener(null);
    viewShare = null;
    viewAbout.setOnClickListener(null);
    viewAbout = null;
    viewFontSize.setOnClickListener(null);
    viewFontSize = null;
    viewPersonalizedRecommendations.setOnClickListener(null);
    viewPersonalizedRecommendations = null;
    viewPrivacyProtocolRoot.setOnClickListener(null);
    viewPrivacyProtocolRoot = null;

    // The base unbind runs last, after this class has cleared its own bindings.
    super.unbind();
  }
}
