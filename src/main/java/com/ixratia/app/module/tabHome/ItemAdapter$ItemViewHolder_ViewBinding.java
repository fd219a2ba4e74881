/*
 * Binds an ItemViewHolder's text and icon views from its item view and clears them again on
 * unbind; calling unbind a second time throws.
 */
package com.ixratia.app.module.tabHome;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixratia.app.R;

public class ItemAdapter$ItemViewHolder_ViewBinding<T extends ItemAdapter.ItemViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public ItemAdapter$ItemViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the view lacks the id, so holder_item must contain both
    // textView and tv_un_select.
    target.textView = Utils.findRequiredViewAsType(source, R.id.textView, "field 'textView'", TextView.class);
    target.iv_un_select = Utils.findRequiredViewAsType(source, R.id.tv_un_select, "field 'iv_un_select'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.textView = null;
    target.iv_un_select = null;

    this.target = null;
  }
}
