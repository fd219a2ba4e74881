/*
 * ButterKnife binding for MenuActivity. After the base binding runs, it finds six required views
 * in the source view and assigns them to the activity's fields, failing with the given field
 * description if a view is missing or of the wrong type. unbind nulls those fields and then lets
 * the base class unbind.
 */
package com.ixratia.app.module.tabHome.menu;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.ixratia.app.R;
import com.ixratia.app.base.BaseActivity_ViewBinding;

public class MenuActivity_ViewBinding extends BaseActivity_ViewBinding {
  private MenuActivity target;

  /**
   * Uses the window's decor view as the root for all lookups.
   */
  public MenuActivity_ViewBinding(MenuActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MenuActivity_ViewBinding(MenuActivity target, View source) {
    super(target, source);

    this.target = target;

    target.recyclerView_menu = Utils.findRequiredViewAsType(source, R.id.recyclerView_menu, "field 'recyclerView_menu'", MenuControlRecyclerView.class);
    target.tv_edit = Utils.findRequiredViewAsType(source, R.id.tv_edit, "field 'tv_edit'", TextView.class);
    target.tv_my_pd = Utils.findRequiredViewAsType(source, R.id.tv_my_pd, "field 'tv_my_pd'", TextView.class);
    target.iv_close = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'iv_close'", ImageView.class);
    target.rl_main = Utils.findRequiredViewAsType(source, R.id.rl_main, "field 'rl_main'", RelativeLayout.class);
    target.fl_main = Utils.findRequiredViewAsType(source, R.id.fl_main, "field 'fl_main'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    MenuActivity target = this.target;
    // Calling unbind twice throws, since target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView_menu = null;
    target.tv_edit = null;
    target.tv_my_pd = null;
    target.iv_close = null;
    target.rl_main = null;
    target.fl_main = null;

    // Base-class fields are released only after this class's own fields.
    super.unbind();
  }
}
