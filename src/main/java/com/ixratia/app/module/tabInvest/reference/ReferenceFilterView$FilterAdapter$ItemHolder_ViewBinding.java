/*
 * Looks up the reference_filter TextView for FilterAdapter.ItemHolder and stores it in textView;
 * unbind clears that field and then the target.
 */
package com.ixratia.app.module.tabInvest.reference;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixratia.app.R;

public class ReferenceFilterView$FilterAdapter$ItemHolder_ViewBinding<T extends ReferenceFilterView.FilterAdapter.ItemHolder> implements Unbinder {
  protected T target;

  @UiThread
  public ReferenceFilterView$FilterAdapter$ItemHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.textView = Utils.findRequiredViewAsType(source, R.id.reference_filter, "field 'textView'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // Throws on a second unbind, since target is already null after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.textView = null;

    this.target = null;
  }
}
