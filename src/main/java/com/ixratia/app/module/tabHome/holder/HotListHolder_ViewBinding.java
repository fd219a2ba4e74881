/*
 * Fills the RecyclerView, title text and title-bar fields of a HotListHolder from its layout and
 * nulls them on unbind(). All three lookups are required and type-checked, so a missing or
 * mistyped view fails when the binding is built.
 */
package com.ixratia.app.module.tabHome.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixratia.app.R;

public class HotListHolder_ViewBinding<T extends HotListHolder> implements Unbinder {
  protected T target;

  @UiThread
  public HotListHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.recyclerView_hot = Utils.findRequiredViewAsType(source, R.id.recyclerView_hot, "field 'recyclerView_hot'", RecyclerView.class);
    target.tv_hot_title = Utils.findRequiredViewAsType(source, R.id.tv_hot_title, "field 'tv_hot_title'", TextView.class);
    target.rl_hot_list_title = Utils.findRequiredViewAsType(source, R.id.rl_hot_list_title, "field 'rl_hot_list_title'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A repeated unbind() throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView_hot = null;
    target.tv_hot_title = null;
    target.rl_hot_list_title = null;

    this.target = null;
  }
}
