/*
 * Connects a row holder's fields to views in the row layout by id, checking types for the text and
 * image views, and releases them on unbind. Each lookup throws with the field name if the id is
 * missing or, for typed fields, if the view has another type.
 */
package com.ixratia.app.module.userBusiness.readHistory;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixratia.app.R;

public class PushHistoryHolder_ViewBinding implements Unbinder {
  private PushHistoryHolder target;

  public PushHistoryHolder_ViewBinding(PushHistoryHolder target, View source) {
    this.target = target;

    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    target.mType = Utils.findRequiredViewAsType(source, R.id.type, "field 'mType'", TextView.class);
    target.line = Utils.findRequiredView(source, R.id.divider_line, "field 'line'");
    target.iv_select_radio = Utils.findRequiredViewAsType(source, R.id.iv_select_radio, "field 'iv_select_radio'", ImageView.class);
    target.ll_title_root = Utils.findRequiredView(source, R.id.ll_title_root, "field 'll_title_root'");
    target.ll_read_history_item_root = Utils.findRequiredView(source, R.id.ll_read_history_item_root, "field 'll_read_history_item_root'");
  }

  @Override
  public void unbind() {
    PushHistoryHolder target = this.target;
    // Unbinding twice throws, because the target reference is dropped on the first call before the
    // fields are nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mType = null;
    target.line = null;
    target.iv_select_radio = null;
    target.ll_title_root = null;
    target.ll_read_history_item_root = null;
  }
}
