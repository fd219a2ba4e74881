/*
 * Attaches a DividerHolder to its layout by looking up the required view with id view and storing
 * it in the holder's view field; unbind clears that field and the target, and a second unbind
 * throws IllegalStateException.
 */
package com.ixratia.app.module.tabFound.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixratia.app.R;

public class DividerHolder_ViewBinding<T extends DividerHolder> implements Unbinder {
  protected T target;

  @UiThread
  public DividerHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.view = Utils.findRequiredView(source, R.id.view, "field 'view'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.view = null;

    this.target = null;
  }
}
