/*
 * ButterKnife binding for ItemAdapter.ItemViewHolder. The constructor finds the name TextView and
 * the control ImageView in the holder's view and assigns them to the holder's fields. unbind
 * clears both fields and works only once per binding.
 */
package com.ixratia.app.module.tabHome.menu;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixratia.app.R;

public class ItemAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private ItemAdapter.ItemViewHolder target;

  public ItemAdapter$ItemViewHolder_ViewBinding(ItemAdapter.ItemViewHolder target, View source) {
    this.target = target;

    target.mNameTv = Utils.findRequiredViewAsType(source, R.id.nav_menu_name_tv, "field 'mNameTv'", TextView.class);
    target.mControlIv = Utils.findRequiredViewAsType(source, R.id.nav_menu_control_iv, "field 'mControlIv'", ImageView.class);
  }

  @Override
  public void unbind() {
    ItemAdapter.ItemViewHolder target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNameTv = null;
    target.mControlIv = null;
  }
}
