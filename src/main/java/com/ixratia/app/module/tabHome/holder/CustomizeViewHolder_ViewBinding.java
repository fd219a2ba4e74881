/*
 * Connects the holder's five view fields to views found by id in the inflated row, and nulls them
 * again on unbind.
 */
package com.ixratia.app.module.tabHome.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixratia.app.R;

public class CustomizeViewHolder_ViewBinding implements Unbinder {
  private CustomizeViewHolder target;

  public CustomizeViewHolder_ViewBinding(CustomizeViewHolder target, View source) {
    this.target = target;

    // A missing id makes findRequiredView throw, and the quoted field name appears in that error;
    // the dot is a plain View, so no type check is made for it.
    target.mDotView = Utils.findRequiredView(source, R.id.item_flash_subscribe_dot_view, "field 'mDotView'");
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.item_flash_subscribe_title_tv, "field 'mTitleTv'", TextView.class);
    target.mSubscribeIv = Utils.findRequiredViewAsType(source, R.id.item_flash_subscribe_subscribe_iv, "field 'mSubscribeIv'", ImageView.class);
    target.mPushStateIv = Utils.findRequiredViewAsType(source, R.id.item_flash_subscribe_push_iv, "field 'mPushStateIv'", ImageView.class);
    target.mDescriptionTv = Utils.findRequiredViewAsType(source, R.id.item_flash_subscribe_description_tv, "field 'mDescriptionTv'", TextView.class);
  }

  @Override
  public void unbind() {
    CustomizeViewHolder target = this.target;
    // Only one unbind is allowed, because the second finds target already null and throws; target
    // is cleared before the fields so the binding stops holding the holder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDotView = null;
    target.mTitleTv = null;
    target.mSubscribeIv = null;
    target.mPushStateIv = null;
    target.mDescriptionTv = null;
  }
}
