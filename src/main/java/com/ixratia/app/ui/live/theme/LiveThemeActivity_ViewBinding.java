/*
 * Binds the theme header view to the activity's field on construction and clears it on unbind, on
 * top of the base activity binding. The one-argument constructor binds from the window's decor
 * view.
 */
package com.ixratia.app.ui.live.theme;

import android.view.View;

import butterknife.internal.Utils;

import com.ixratia.app.R;
import com.ixratia.app.base.list.activity.BaseLoadWithHeaderActivity_ViewBinding;
import com.ixratia.app.module.common.view.sh.LiveThemeHeader;

public class LiveThemeActivity_ViewBinding extends BaseLoadWithHeaderActivity_ViewBinding {
  private LiveThemeActivity target;

  public LiveThemeActivity_ViewBinding(LiveThemeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LiveThemeActivity_ViewBinding(LiveThemeActivity target, View source) {
    super(target, source);

    this.target = target;

    // Throws if the layout has no view with this id or the view is not a LiveThemeHeader.
    target.app_bar_layout = Utils.findRequiredViewAsType(source, R.id.app_bar_layout, "field 'app_bar_layout'", LiveThemeHeader.class);
  }

  @Override
  public void unbind() {
    LiveThemeActivity target = this.target;
    // A second unbind throws rather than passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.app_bar_layout = null;

    super.unbind();
  }
}
