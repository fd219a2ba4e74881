package com.ixratia.app.ui.navtab;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixratia.app.R;

public class NavTabHome_ViewBinding implements Unbinder {
  private NavTabHome target;

  public NavTabHome_ViewBinding(NavTabHome target) {
    this(target, target);
  }

  public NavTabHome_ViewBinding(NavTabHome target, View source) {
    this.target = target;

    target.iv_main_tab_home = Utils.findRequiredViewAsType(source, R.id.iv_main_tab_home, "field 'iv_main_tab_home'", ImageView.class);
    target.tabText = Utils.findRequiredViewAsType(source, R.id.main_tab_home_text, "field 'tabText'", TextView.class);
  }

  @Override
  public void unbind() {
    NavTabHome target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_main_tab_home = null;
    target.tabText = null;
  }
}
