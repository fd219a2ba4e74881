/*
 * Butter Knife view binding for FooterViewHolder. The constructor looks up each footer child by id
 * in the inflated view and stores it in the holder's fields, and unbind clears them again. The
 * required-view lookups throw when an id is missing. unbind may run only once; a second call
 * throws IllegalStateException.
 */
package com.ixratia.app.base.list.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixratia.app.R;

public class FooterViewHolder_ViewBinding implements Unbinder {
  private FooterViewHolder target;

  public FooterViewHolder_ViewBinding(FooterViewHolder target, View source) {
    this.target = target;

    // The quoted field name is used in the lookup's error message.
    target.loadingView = Utils.findRequiredViewAsType(source, R.id.rl_loading, "field 'loadingView'", ViewGroup.class);
    target.errorView = Utils.findRequiredViewAsType(source, R.id.rl_error, "field 'errorView'", ViewGroup.class);
    target.noMoreView = Utils.findRequiredViewAsType(source, R.id.rl_no_more, "field 'noMoreView'", ViewGroup.class);
    target.tv_loadmore_msg = Utils.findRequiredViewAsType(source, R.id.tv_loadmore_msg, "field 'tv_loadmore_msg'", TextView.class);
    target.mRootView = Utils.findRequiredViewAsType(source, R.id.fl_container, "field 'mRootView'", FrameLayout.class);
    target.line1 = Utils.findRequiredView(source, R.id.img_loadmore_line1, "field 'line1'");
    target.line2 = Utils.findRequiredView(source, R.id.img_loadmore_line2, "field 'line2'");
  }

  @Override
  public void unbind() {
    FooterViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is nulled first, so a repeated unbind is detected by the check above.
    this.target = null;

    target.loadingView = null;
    target.errorView = null;
    target.noMoreView = null;
    target.tv_loadmore_msg = null;
    target.mRootView = null;
    target.line1 = null;
    target.line2 = null;
  }
}
