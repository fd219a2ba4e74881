/*
 * Binds the outer horizontal holder's single recycler view field and clears it. Lookup fails if
 * the container id is missing or is not an ItemRecyclerView, and a second unbind throws.
 */
package com.ixratia.app.module.tabFound.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixratia.app.R;
import com.ixratia.app.ui.widget.ItemRecyclerView;

public class FoundHorizontalHolder_ViewBinding<T extends FoundHorizontalHolder> implements Unbinder {
  protected T target;

  @UiThread
  public FoundHorizontalHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", ItemRecyclerView.class);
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
