/*
 * Connects FocusSuggestViewHolder's seven view fields to views found by id in the inflated row,
 * and clears them all on unbind.
 */
package com.ixratia.app.ui.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixratia.app.R;

public class FocusSuggestViewHolder_ViewBinding implements Unbinder {
  private FocusSuggestViewHolder target;

  public FocusSuggestViewHolder_ViewBinding(FocusSuggestViewHolder target, View source) {
    this.target = target;

    // Each lookup throws when the id is absent or the view has a different type; ll_subscribe uses
    // findRequiredView because its field is a plain View.
    target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvUpdateNum = Utils.findRequiredViewAsType(source, R.id.tv_update_num, "field 'tvUpdateNum'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.ll_subscribe = Utils.findRequiredView(source, R.id.ll_subscribe, "field 'll_subscribe'");
    target.iv_push = Utils.findRequiredViewAsType(source, R.id.iv_push, "field 'iv_push'", ImageView.class);
    target.iv_subscribe = Utils.findRequiredViewAsType(source, R.id.iv_subscribe, "field 'iv_subscribe'", ImageView.class);
  }

  @Override
  public void unbind() {
    FocusSuggestViewHolder target = this.target;
    // A second unbind throws, because target is cleared before the fields and the check then finds
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.avatar = null;
    target.tvTitle = null;
    target.tvUpdateNum = null;
    target.tvContent = null;
    target.ll_subscribe = null;
    target.iv_push = null;
    target.iv_subscribe = null;
  }
}
