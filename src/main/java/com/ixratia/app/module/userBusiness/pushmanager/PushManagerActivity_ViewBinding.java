/*
 * Binds PushManagerActivity's views from a root view, which defaults to the window's decor view,
 * and routes clicks on the guide root to onClick. The guide view is also kept in guideRootView, so
 * unbind can detach its click listener after the activity's fields are cleared.
 */
package com.ixratia.app.module.userBusiness.pushmanager;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixratia.app.R;
import com.ixratia.app.base.BaseActivity_ViewBinding;

public class PushManagerActivity_ViewBinding extends BaseActivity_ViewBinding {
  private PushManagerActivity target;

  private View guideRootView;

  @UiThread public PushManagerActivity_ViewBinding(PushManagerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread public PushManagerActivity_ViewBinding(final PushManagerActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ll_push_manage_guide_root, "field 'll_push_manage_guide_root' and method 'onClick'");
    target.ll_push_manage_guide_root = view;
    guideRootView = view;
    // DebouncingOnClickListener ignores a click that arrives right after another one, so a double
    // tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.toolbar = Utils.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.tv_push_manage_guide_top = Utils.findRequiredView(source, R.id.tv_push_manage_guide_top, "field 'tv_push_manage_guide_top'");
  }

  @Override
  @CallSuper public void unbind() {
    PushManagerActivity target = this.target;
    // A second unbind throws, because target is nulled on the first call.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.ll_push_manage_guide_root = null;
    target.toolbar = null;
    target.tv_push_manage_guide_top = null;

    guideRootView.setOnClickListener(null);
    guideRootView = null;

    // The base class releases its own bindings last, after this class's fields and listener are
    // cleared.
    super.unbind();
  }
}
