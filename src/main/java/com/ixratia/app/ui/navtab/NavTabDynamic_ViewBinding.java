/*
 * Fills the two bound views of NavTabDynamic by id and releases them on unbind.
 */
package com.ixratia.app.ui.navtab;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixratia.app.R;

public class NavTabDynamic_ViewBinding implements Unbinder {
  private NavTabDynamic target;

  public NavTabDynamic_ViewBinding(NavTabDynamic target) {
    this(target, target);
  }

  public NavTabDynamic_ViewBinding(NavTabDynamic target, View source) {
    this.target = target;

    // Each lookup searches source for the id and casts it; the quoted field name is only used in
    // the error message when the view is missing.
    target.iv_main_tab_dynamic = Utils.findRequiredViewAsType(source, R.id.iv_main_tab_dynamic, "field 'iv_main_tab_dynamic'", ImageView.class);
    target.tabText = Utils.findRequiredViewAsType(source, R.id.main_tab_dynamic_text, "field 'tabText'", TextView.class);
  }

  @Override
  public void unbind() {
    NavTabDynamic target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before the fields makes a second unbind throw rather than repeat the
    // clearing.
    this.target = null;

    target.iv_main_tab_dynamic = null;
    target.tabText = null;
  }
}
