/*
 * Connects a SearchMonographicHolder to its card layout. The constructor finds the image, title
 * and ad-label views by id, checks each has the expected type, and stores them in the holder's
 * fields. unbind sets those three fields and the target to null; calling it again throws
 * IllegalStateException because target is already null.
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

public class SearchMonographicHolder_ViewBinding<T extends SearchMonographicHolder> implements Unbinder {
  protected T target;

  @UiThread
  public SearchMonographicHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_ad = Utils.findRequiredViewAsType(source, R.id.tv_ad, "field 'tv_ad'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imageView = null;
    target.tv_title = null;
    target.tv_ad = null;

    this.target = null;
  }
}
