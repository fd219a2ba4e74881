/*
 * Binds the scanMore field of a ScanMoreHolder as a plain View, with no cast, and clears it in
 * unbind.
 */
package com.ixratia.app.module.tabSubscribe.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixratia.app.R;

public class ScanMoreHolder_ViewBinding<T extends ScanMoreHolder> implements Unbinder {
  protected T target;

  @UiThread
  public ScanMoreHolder_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredView throws when kaike_scan_more is absent, so a layout without it fails at
    // binding time instead of later on a null field.
    target.scanMore = Utils.findRequiredView(source, R.id.kaike_scan_more, "field 'scanMore'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.scanMore = null;
  }
}
