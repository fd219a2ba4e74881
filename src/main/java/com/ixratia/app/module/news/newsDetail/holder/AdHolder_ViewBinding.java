/*
 * Connects AdHolder's iv_adv_cover field to its view in the holder layout and clears it again on
 * unbind, which releases both the field and the target reference.
 */
package com.ixratia.app.module.news.newsDetail.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixratia.app.R;

public class AdHolder_ViewBinding<T extends AdHolder> implements Unbinder {
  protected T target;

  @UiThread public AdHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Throws if the layout has no R.id.iv_adv_cover view or if that view is not an ImageView.
    target.iv_adv_cover = Utils.findRequiredViewAsType(source, R.id.iv_adv_cover, "field 'iv_adv_cover'", ImageView.class);
  }

  @Override @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails here because the first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.iv_adv_cover = null;

    this.target = null;
  }
}
