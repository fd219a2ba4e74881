/*
 * Fills the two bound views of NavTabAuvi by id and releases them on unbind.
 */
package com.ixratia.app.ui.navtab;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixratia.app.R;

public class NavTabAuvi_ViewBinding implements Unbinder {
  private NavTabAuvi target;

  public NavTabAuvi_ViewBinding(NavTabAuvi target) {
    this(target, target);
  }

  public NavTabAuvi_ViewBinding(NavTabAuvi target, View source) {
    this.target = target;

    // Finds the view by id under source and casts it; the quoted field name only appears in the
    // error raised when the view is missing.
    target.mIconIv = Utils.findRequiredViewAsType(source, R.id.tab_auvi_icon_iv, "field 'mIconIv'", ImageView.class);
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.tab_auvi_title_tv, "field 'mTitleTv'", TextView.class);
  }

  @Override
  public void unbind() {
    NavTabAuvi target = this.target;
    // Clearing target first makes any second unbind throw instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIconIv = null;
    target.mTitleTv = null;
  }
}
