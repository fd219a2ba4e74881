/*
 * Resolves the scrollView and mColumnView fields of a SubscribeHeaderViewHolder by id, with type
 * checks for HorizontalScrollView and LinearLayout. In unbind it nulls both fields along with its
 * own reference to the holder.
 */
package com.ixratia.app.module.tabSubscribe.subscribeAll;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixratia.app.R;

public class SubscribeHeaderViewHolder_ViewBinding<T extends SubscribeHeaderViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public SubscribeHeaderViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", HorizontalScrollView.class);
    target.mColumnView = Utils.findRequiredViewAsType(source, R.id.layout_column, "field 'mColumnView'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The following line clears target, so a repeated unbind reaches this check with null and
    // throws IllegalStateException before touching the holder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.scrollView = null;
    target.mColumnView = null;
  }
}
