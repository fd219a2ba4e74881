/*
 * Connects ThemeBusinessDescHolder to its layout: the constructor looks up the description text
 * view by id and stores it in the holder, and unbind clears that reference again.
 */
package com.ixratia.app.module.detail.theme;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixratia.app.R;

public class ThemeBusinessDescHolder_ViewBinding<T extends ThemeBusinessDescHolder> implements Unbinder {
  protected T target;

  @UiThread
  public ThemeBusinessDescHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.tv_business_describe = Utils.findRequiredViewAsType(source, R.id.tv_business_describe, "field 'tv_business_describe'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_business_describe = null;
  }
}
