/*
 * Finds the cover image and its root container in a row view and stores them in the VH holder's
 * fields. Both lookups are required, so a layout missing either id fails at bind time. unbind sets
 * both fields to null.
 */
package com.ixratia.app.ui.live.all;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixratia.app.R;

public class LiveColumnAdapter$VH_ViewBinding implements Unbinder {
  private LiveColumnAdapter.VH target;

  public LiveColumnAdapter$VH_ViewBinding(LiveColumnAdapter.VH target, View source) {
    this.target = target;

    target.iv_column_cover = Utils.findRequiredViewAsType(source, R.id.iv_column_cover, "field 'iv_column_cover'", ImageView.class);
    target.fl_column_cover_root = Utils.findRequiredView(source, R.id.fl_column_cover_root, "field 'fl_column_cover_root'");
  }

  @Override
  public void unbind() {
    LiveColumnAdapter.VH target = this.target;
    // unbind works only once, because a second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_column_cover = null;
    target.fl_column_cover_root = null;
  }
}
