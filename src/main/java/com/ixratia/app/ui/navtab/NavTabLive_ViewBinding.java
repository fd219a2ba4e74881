/*
 * Assigns NavTabLive's main icon, iv_oper image and title fields from views found by id when
 * ButterKnife.bind runs, and sets them back to null on unbind.
 */
package com.ixratia.app.ui.navtab;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixratia.app.R;

public class NavTabLive_ViewBinding implements Unbinder {
  private NavTabLive target;

  @UiThread
  public NavTabLive_ViewBinding(NavTabLive target) {
    // With a single argument, the tab itself is the view searched for the children.
    this(target, target);
  }

  @UiThread
  public NavTabLive_ViewBinding(NavTabLive target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from source or the view has the wrong type, and the
    // message names the field.
    target.iv_main_tab_live = Utils.findRequiredViewAsType(source, R.id.iv_main_tab_live, "field 'iv_main_tab_live'", ImageView.class);
    target.iv_oper = Utils.findRequiredViewAsType(source, R.id.iv_oper, "field 'iv_oper'", ImageView.class);
    target.tabText = Utils.findRequiredViewAsType(source, R.id.main_tab_live_text, "field 'tabText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NavTabLive target = this.target;
    // target is cleared first, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_main_tab_live = null;
    target.iv_oper = null;
    target.tabText = null;
  }
}
