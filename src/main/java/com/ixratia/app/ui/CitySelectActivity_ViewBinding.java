/*
 * Extends the base activity binding to attach the city picker's RecyclerView and clear it on
 * unbind.
 */
package com.ixratia.app.ui;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.ixratia.app.R;
import com.ixratia.app.base.BaseActivity_ViewBinding;

public class CitySelectActivity_ViewBinding<T extends CitySelectActivity> extends BaseActivity_ViewBinding<T> {
  @UiThread
  public CitySelectActivity_ViewBinding(T target, View source) {
    super(target, source);
    target.recycle_view = Utils.findRequiredViewAsType(source, R.id.recycle_view, "field 'recycle_view'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    // Target is captured before super.unbind, so its field can still be cleared after the base
    // call.
    T target = this.target;
    super.unbind();
    target.recycle_view = null;
  }
}
