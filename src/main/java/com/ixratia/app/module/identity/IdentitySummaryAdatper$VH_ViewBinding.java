/*
 * Binds and clears the single item TextView of an IdentitySummaryAdatper.VH.
 */
package com.ixratia.app.module.identity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixratia.app.R;

public class IdentitySummaryAdatper$VH_ViewBinding implements Unbinder {
  private IdentitySummaryAdatper.VH target;

  public IdentitySummaryAdatper$VH_ViewBinding(IdentitySummaryAdatper.VH target, View source) {
    this.target = target;

    // Throws if the layout has no TextView with this id; the message names field 'item'.
    target.item = Utils.findRequiredViewAsType(source, R.id.item, "field 'item'", TextView.class);
  }

  @Override
  public void unbind() {
    IdentitySummaryAdatper.VH target = this.target;
    // A second unbind throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.item = null;
  }
}
