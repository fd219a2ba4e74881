/*
 * Connects ReferenceFilterFragment to its layout by filling the two filter view fields and routing
 * clicks on the cancel, reset and complete buttons to the fragment's click method. Each listener
 * is a DebouncingOnClickListener, which drops a click that arrives while a previous one is still
 * pending. The button views are kept so unbind can detach their listeners. unbind may run only
 * once and clears the fields, the listeners and the target.
 */
package com.ixratia.app.module.tabInvest.reference;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixratia.app.R;

public class ReferenceFilterFragment_ViewBinding<T extends ReferenceFilterFragment> implements Unbinder {
  protected T target;

  /**
   * Held only so unbind can remove the listener set on each button.
   */
  private View filterCancelView;

  private View filterResetView;

  private View completeFilterView;

  @UiThread
  public ReferenceFilterFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.filterView1 = Utils.findRequiredViewAsType(source, R.id.filterView1, "field 'filterView1'", ReferenceFilterView.class);
    target.filterView2 = Utils.findRequiredViewAsType(source, R.id.filterView2, "field 'filterView2'", ReferenceFilterView.class);
    view = Utils.findRequiredView(source, R.id.filter_cancel, "method 'click'");
    filterCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.filter_reset, "method 'click'");
    filterResetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.complete_filter, "method 'click'");
    completeFilterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.filterView1 = null;
    target.filterView2 = null;

    // Detaching the listeners drops the anonymous listeners' hold on the fragment, which they
    // capture as target.
    filterCancelView.setOnClickListener(null);
    filterCancelView = null;
    filterResetView.setOnClickListener(null);
    filterResetView = null;
    completeFilterView.setOnClickListener(null);
    completeFilterView = null;

    this.target = null;
  }
}
