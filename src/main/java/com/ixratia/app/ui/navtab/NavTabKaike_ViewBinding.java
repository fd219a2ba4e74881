/*
 * Assigns NavTabKaike's icon, red text and title fields from views found by id when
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

public class NavTabKaike_ViewBinding implements Unbinder {
  private NavTabKaike target;

  @UiThread
  public NavTabKaike_ViewBinding(NavTabKaike target) {
    // With a single argument, the tab itself is the view searched for the children.
    this(target, target);
  }

  @UiThread
  public NavTabKaike_ViewBinding(NavTabKaike target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from source or the view is not of the requested type,
    // and the message names the field.
    target.iv_main_tab_subscribe = Utils.findRequiredViewAsType(source, R.id.iv_main_tab_subscribe, "field 'iv_main_tab_subscribe'", ImageView.class);
    target.tab_subscribe_red = Utils.findRequiredViewAsType(source, R.id.tab_subscribe_red, "field 'tab_subscribe_red'", TextView.class);
    target.tabText = Utils.findRequiredViewAsType(source, R.id.main_tab_subscribe_text, "field 'tabText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NavTabKaike target = this.target;
    // target is cleared first, so a second unbind throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_main_tab_subscribe = null;
    target.tab_subscribe_red = null;
    target.tabText = null;
  }
}
