package com.ixratia.app.ui.navtab;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixratia.app.R;

public class NavTabMe_ViewBinding implements Unbinder {
  private NavTabMe target;

  public NavTabMe_ViewBinding(NavTabMe target) {
    this(target, target);
  }

  public NavTabMe_ViewBinding(NavTabMe target, View source) {
    this.target = target;

    target.iv_main_tab_me = Utils.findRequiredViewAsType(source, R.id.iv_main_tab_me, "field 'iv_main_tab_me'", ImageView.class);
    target.tabText = Utils.findRequiredViewAsType(source, R.id.main_tab_me_text, "field 'tabText'", TextView.class);
    target.tab_message_red = Utils.findRequiredViewAsType(source, R.id.tab_message_red, "field 'tab_message_red'", TextView.class);
  }

  @Override
  public void unbind() {
    NavTabMe target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_main_tab_me = null;
    target.tabText = null;
    target.tab_message_red = null;
  }
}
