/*
 * ButterKnife binder that finds v_indicator and tv_title by id in the source view and assigns them
 * to the item's fields, while unbind sets them back to null. The one-argument constructor uses the
 * item itself as the source view.
 */
package com.ixratia.app.ui.widget;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixratia.app.R;

public class FocusIndicatorItemView_ViewBinding implements Unbinder {
  private FocusIndicatorItemView target;

  public FocusIndicatorItemView_ViewBinding(FocusIndicatorItemView target) {
    this(target, target);
  }

  public FocusIndicatorItemView_ViewBinding(FocusIndicatorItemView target, View source) {
    this.target = target;

    // The findRequired lookups throw if the id is missing, naming the field in the message.
    target.v_indicator = Utils.findRequiredView(source, R.id.v_indicator, "field 'v_indicator'");
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
  }

  @Override
  public void unbind() {
    FocusIndicatorItemView target = this.target;
    // A second unbind throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.v_indicator = null;
    target.tv_title = null;
  }
}
