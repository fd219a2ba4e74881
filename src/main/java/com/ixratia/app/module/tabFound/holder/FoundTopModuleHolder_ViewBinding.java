/*
 * Binds the top-module holder's LinearLayout container and releases it. Lookup fails on a missing
 * or mistyped view, and a second unbind throws.
 */
package com.ixratia.app.module.tabFound.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixratia.app.R;

public class FoundTopModuleHolder_ViewBinding<T extends FoundTopModuleHolder> implements Unbinder {
  protected T target;

  @UiThread
  public FoundTopModuleHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.container = null;

    this.target = null;
  }
}
