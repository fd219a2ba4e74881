/*
 * Binds and releases the retry TextView of ReferenceAdapter.EmptyHolder. The constructor looks the
 * view up by reference_emptyRetry in the given view and stores it in the holder, and unbind clears
 * it along with the target.
 */
package com.ixratia.app.module.tabInvest.reference;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixratia.app.R;

public class ReferenceAdapter$EmptyHolder_ViewBinding<T extends ReferenceAdapter.EmptyHolder> implements Unbinder {
  protected T target;

  @UiThread
  public ReferenceAdapter$EmptyHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.referenceEmptyRetry = Utils.findRequiredViewAsType(source, R.id.reference_emptyRetry, "field 'referenceEmptyRetry'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws, so each binding can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.referenceEmptyRetry = null;

    this.target = null;
  }
}
