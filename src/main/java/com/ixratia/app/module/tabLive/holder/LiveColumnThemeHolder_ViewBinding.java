/*
 * Looks up the container of a LiveColumnThemeHolder by id when constructed, and fails if that view
 * is missing or is not a LinearLayout. unbind clears the container again and throws if called a
 * second time.
 */
package com.ixratia.app.module.tabLive.holder;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixratia.app.R;

public class LiveColumnThemeHolder_ViewBinding implements Unbinder {
  private LiveColumnThemeHolder target;

  public LiveColumnThemeHolder_ViewBinding(LiveColumnThemeHolder target, View source) {
    this.target = target;

    target.ll_live_column_theme = Utils.findRequiredViewAsType(source, R.id.ll_live_column_theme, "field 'll_live_column_theme'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    LiveColumnThemeHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_live_column_theme = null;
  }
}
