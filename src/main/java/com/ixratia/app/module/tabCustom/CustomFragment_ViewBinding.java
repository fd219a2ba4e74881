/*
 * Connects CustomFragment's four annotated fields to views found in source and clears them again.
 * Each lookup is required, so a missing id or a view of the wrong type fails during construction;
 * the back view is taken without a type check. unbind sets all four fields and the stored target
 * to null, and a second call throws IllegalStateException.
 */
package com.ixratia.app.module.tabCustom;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixratia.app.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class CustomFragment_ViewBinding<T extends CustomFragment> implements Unbinder {
  protected T target;

  @UiThread
  public CustomFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.toolbar_title = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbar_title'", TextView.class);
    target.c_back = Utils.findRequiredView(source, R.id.c_back, "field 'c_back'");
    target.fl_parent = Utils.findRequiredViewAsType(source, R.id.fl_parent, "field 'fl_parent'", ViewGroup.class);
    target.mPtr = Utils.findRequiredViewAsType(source, R.id.ptr, "field 'mPtr'", PtrClassicFrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar_title = null;
    target.c_back = null;
    target.fl_parent = null;
    target.mPtr = null;

    this.target = null;
  }
}
