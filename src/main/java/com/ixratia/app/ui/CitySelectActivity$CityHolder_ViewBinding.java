/*
 * Attaches a city row holder's divider view and city TextView from the row's layout, and detaches
 * both again on unbind.
 */
package com.ixratia.app.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixratia.app.R;

public class CitySelectActivity$CityHolder_ViewBinding<T extends CitySelectActivity.CityHolder> implements Unbinder {
  protected T target;

  @UiThread
  public CitySelectActivity$CityHolder_ViewBinding(T target, View source) {
    this.target = target;
    target.v_line = Utils.findRequiredView(source, R.id.v_line, "field 'v_line'");
    target.tv_city = Utils.findRequiredViewAsType(source, R.id.tv_city, "field 'tv_city'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Target is set to null at the end of unbind, so a second unbind fails here instead of
    // silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.v_line = null;
    target.tv_city = null;
    this.target = null;
  }
}
