/*
 * Looks up the title label, more label and root group of a SubscribeTitleHolder by id with type
 * checks. All three are released in unbind.
 */
package com.ixratia.app.module.tabSubscribe.subscribeAll;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixratia.app.R;

public class SubscribeTitleHolder_ViewBinding<T extends SubscribeTitleHolder> implements Unbinder {
  protected T target;

  @UiThread
  public SubscribeTitleHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_more = Utils.findRequiredViewAsType(source, R.id.tv_more, "field 'tv_more'", TextView.class);
    // ly_root is checked only as a ViewGroup, so any container type works as the root, but a
    // non-group view with this id throws during binding.
    target.ly_root = Utils.findRequiredViewAsType(source, R.id.ly_root, "field 'ly_root'", ViewGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.tv_more = null;
    target.ly_root = null;
  }
}
