/*
 * Attaches a section title holder's TextView from its row layout and releases it on unbind.
 */
package com.ixratia.app.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixratia.app.R;

public class CitySelectActivity$TitleHolder_ViewBinding<T extends CitySelectActivity.TitleHolder> implements Unbinder {
  protected T target;

  @UiThread
  public CitySelectActivity$TitleHolder_ViewBinding(T target, View source) {
    this.target = target;
    // findRequiredViewAsType throws if the layout lacks tv_title or it is not a TextView, so a
    // layout mismatch fails as soon as the holder is built.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.tv_title = null;
    this.target = null;
  }
}
