/*
 * Fills the two bound views of NavTabFlash by id and releases them on unbind.
 */
package com.ixratia.app.ui.navtab;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixratia.app.R;

public class NavTabFlash_ViewBinding implements Unbinder {
  private NavTabFlash target;

  public NavTabFlash_ViewBinding(NavTabFlash target) {
    this(target, target);
  }

  public NavTabFlash_ViewBinding(NavTabFlash target, View source) {
    this.target = target;

    // Finds each id under source and casts it to the field's type; the quoted name only appears in
    // the error when a view is missing.
    target.iv_main_tab_flash = Utils.findRequiredViewAsType(source, R.id.iv_main_tab_flash, "field 'iv_main_tab_flash'", ImageView.class);
    target.tabText = Utils.findRequiredViewAsType(source, R.id.main_tab_flash_text, "field 'tabText'", TextView.class);
  }

  @Override
  public void unbind() {
    NavTabFlash target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first means a second unbind throws instead of clearing the fields twice.
    this.target = null;

    target.iv_main_tab_flash = null;
    target.tabText = null;
  }
}
