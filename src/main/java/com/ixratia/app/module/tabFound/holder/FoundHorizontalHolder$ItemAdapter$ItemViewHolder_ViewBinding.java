/*
 * Wires the image and title views of one horizontal list item to its holder's fields, and clears
 * them again. The constructor finds each view by id under source and fails if a view is missing or
 * has the wrong type; unbind may run only once.
 */
package com.ixratia.app.module.tabFound.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixratia.app.R;

public class FoundHorizontalHolder$ItemAdapter$ItemViewHolder_ViewBinding<T extends FoundHorizontalHolder.ItemAdapter.ItemViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public FoundHorizontalHolder$ItemAdapter$ItemViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The target is nulled at the end, so a second unbind call lands here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imageView = null;
    target.tv_title = null;

    this.target = null;
  }
}
