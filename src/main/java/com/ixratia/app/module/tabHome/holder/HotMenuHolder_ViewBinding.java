/*
 * Connects HotMenuHolder's annotated view fields to the views inside a given root view and clears
 * them later. The constructor looks up each view by id and casts it to the field's type. unbind
 * drops the target reference before nulling each field, so it can run only once per binding.
 */
package com.ixratia.app.module.tabHome.holder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixratia.app.R;

public class HotMenuHolder_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null afterwards marks the binding as cleared.
   */
  private HotMenuHolder target;

  @UiThread
  public HotMenuHolder_ViewBinding(HotMenuHolder target,
      View source) {
    this.target = target;

    // Butter Knife's findRequiredViewAsType throws if source has no view with this id or the view
    // has another type, and quotes the field name in the message.
    target.rlHot = Utils.findRequiredViewAsType(source, R.id.rl_hot, "field 'rlHot'", FrameLayout.class);
    target.rlZh = Utils.findRequiredViewAsType(source, R.id.rl_zh, "field 'rlZh'", FrameLayout.class);
    target.rlCollect = Utils.findRequiredViewAsType(source, R.id.rl_collect, "field 'rlCollect'", FrameLayout.class);
    target.ivIcon1 = Utils.findRequiredViewAsType(source, R.id.iv_icon1, "field 'ivIcon1'", ImageView.class);
    target.ivIcon2 = Utils.findRequiredViewAsType(source, R.id.iv_icon2, "field 'ivIcon2'", ImageView.class);
    target.ivIcon3 = Utils.findRequiredViewAsType(source, R.id.iv_icon3, "field 'ivIcon3'", ImageView.class);
    target.name1 = Utils.findRequiredViewAsType(source, R.id.name1, "field 'name1'", TextView.class);
    target.name2 = Utils.findRequiredViewAsType(source, R.id.name2, "field 'name2'", TextView.class);
    target.name3 = Utils.findRequiredViewAsType(source, R.id.name3, "field 'name3'", TextView.class);
    target.llBg1 = Utils.findRequiredViewAsType(source, R.id.ll_bg1, "field 'llBg1'", LinearLayout.class);
    target.llBg2 = Utils.findRequiredViewAsType(source, R.id.ll_bg2, "field 'llBg2'", LinearLayout.class);
    target.llBg3 = Utils.findRequiredViewAsType(source, R.id.ll_bg3, "field 'llBg3'", LinearLayout.class);
    target.ivHour1 = Utils.findRequiredViewAsType(source, R.id.iv_hour1, "field 'ivHour1'", ImageView.class);
    target.ivHour2 = Utils.findRequiredViewAsType(source, R.id.iv_hour2, "field 'ivHour2'", ImageView.class);
    target.ivHour3 = Utils.findRequiredViewAsType(source, R.id.iv_hour3, "field 'ivHour3'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HotMenuHolder target = this.target;
    // A second unbind finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the binding counts as cleared from this point on.
    this.target = null;

    target.rlHot = null;
    target.rlZh = null;
    target.rlCollect = null;
    target.ivIcon1 = null;
    target.ivIcon2 = null;
    target.ivIcon3 = null;
    target.name1 = null;
    target.name2 = null;
    target.name3 = null;
    target.llBg1 = null;
    target.llBg2 = null;
    target.llBg3 = null;
    target.ivHour1 = null;
    target.ivHour2 = null;
    target.ivHour3 = null;
  }
}
