/*
 * Binds the tv_title TextView of a KrFreeTitleHolder from the inflated layout in the constructor
 * and nulls it again in unbind, which may run only once per binding.
 */
package com.ixratia.app.module.tabSubscribe.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixratia.app.R;

public class KrFreeTitleHolder_ViewBinding<T extends KrFreeTitleHolder> implements Unbinder {
  protected T target;

  @UiThread
  public KrFreeTitleHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The next line clears target, so a second unbind call finds null here and throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
  }
}
