/*
 * Binds FocusTagHolder's follow button and title by id from the row view, throwing if either is
 * missing or of the wrong type, and clears both on unbind().
 */
package com.ixratia.app.module.userBusiness.focus;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixratia.app.R;

public class FocusTagHolder_ViewBinding<T extends FocusTagHolder> implements Unbinder {
  protected T target;

  @UiThread
  public FocusTagHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.tv_focus = Utils.findRequiredViewAsType(source, R.id.tv_focus, "field 'tv_focus'", TextView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Only one unbind() is allowed; after it the target is null and another call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_focus = null;
    target.tv_title = null;

    this.target = null;
  }
}
