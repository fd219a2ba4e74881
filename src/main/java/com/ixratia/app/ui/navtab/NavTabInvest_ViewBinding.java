package com.ixratia.app.ui.navtab;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixratia.app.R;

public class NavTabInvest_ViewBinding implements Unbinder {
  private NavTabInvest target;

  public NavTabInvest_ViewBinding(NavTabInvest target) {
    this(target, target);
  }

  public NavTabInvest_ViewBinding(NavTabInvest target, View source) {
    this.target = target;

    target.iv_main_tab_invest = Utils.findRequiredViewAsType(source, R.id.iv_main_tab_invest, "field 'iv_main_tab_invest'", ImageView.class);
    target.tabText = Utils.findRequiredViewAsType(source, R.id.main_tab_invest_text, "field 'tabText'", TextView.class);
  }

  @Override
  public void unbind() {
    NavTabInvest target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_main_tab_invest = null;
    target.tabText = null;
  }
}
