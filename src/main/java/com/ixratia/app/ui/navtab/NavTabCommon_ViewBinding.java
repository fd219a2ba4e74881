/*
 * Binds and releases the single icon view of NavTabCommon.
 */
package com.ixratia.app.ui.navtab;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixratia.app.R;

public class NavTabCommon_ViewBinding implements Unbinder {
  private NavTabCommon target;

  public NavTabCommon_ViewBinding(NavTabCommon target) {
    this(target, target);
  }

  public NavTabCommon_ViewBinding(NavTabCommon target, View source) {
    this.target = target;

    // Looks up iv_main_tab_icon under source as an ImageView; the quoted name only labels the
    // error when it is missing.
    target.mTabIconIv = Utils.findRequiredViewAsType(source, R.id.iv_main_tab_icon, "field 'mTabIconIv'", ImageView.class);
  }

  @Override
  public void unbind() {
    NavTabCommon target = this.target;
    // Allowed once; the nulled target makes a repeat call throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabIconIv = null;
  }
}
