/*
 * Links SubmitReportListHolder's @BindView fields to the views in its inflated layout and clears
 * them again. The constructor looks up each of the thirteen ids in source and assigns the view
 * found to the matching field; unbind nulls the same thirteen fields. Every lookup is required, so
 * a layout missing one of these ids fails as soon as the holder is bound rather than later through
 * a null field.
 */
package com.ixratia.app.module.invest;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixratia.app.R;

public class SubmitReportListHolder_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; null afterwards marks the bindings as cleared.
   */
  private SubmitReportListHolder target;

  public SubmitReportListHolder_ViewBinding(SubmitReportListHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType also casts the view. If the view is absent or of the wrong type, the
    // quoted field description appears in the exception message.
    target.tv_report_status = Utils.findRequiredViewAsType(source, R.id.tv_report_status, "field 'tv_report_status'", TextView.class);
    target.tv_report_status_time = Utils.findRequiredViewAsType(source, R.id.tv_report_status_time, "field 'tv_report_status_time'", TextView.class);
    target.tv_state_description = Utils.findRequiredViewAsType(source, R.id.tv_state_description, "field 'tv_state_description'", TextView.class);
    target.tv_report_title = Utils.findRequiredViewAsType(source, R.id.tv_report_title, "field 'tv_report_title'", TextView.class);
    target.tv_report_content = Utils.findRequiredViewAsType(source, R.id.tv_report_content, "field 'tv_report_content'", TextView.class);
    target.tv_report_apply_time = Utils.findRequiredViewAsType(source, R.id.tv_report_apply_time, "field 'tv_report_apply_time'", TextView.class);
    target.tv_report_type = Utils.findRequiredViewAsType(source, R.id.tv_report_type, "field 'tv_report_type'", TextView.class);
    target.tv_pay_remaining_time = Utils.findRequiredViewAsType(source, R.id.tv_pay_remaining_time, "field 'tv_pay_remaining_time'", TextView.class);
    target.tv_action_left_btn = Utils.findRequiredViewAsType(source, R.id.tv_action_left_btn, "field 'tv_action_left_btn'", TextView.class);
    target.tv_action_right_btn = Utils.findRequiredViewAsType(source, R.id.tv_action_right_btn, "field 'tv_action_right_btn'", TextView.class);
    // These three are plain Views, so no cast is needed.
    target.ll_pay_remaining_time = Utils.findRequiredView(source, R.id.ll_pay_remaining_time, "field 'll_pay_remaining_time'");
    target.ll_report_action = Utils.findRequiredView(source, R.id.ll_report_action, "field 'll_report_action'");
    target.item_report_list_root = Utils.findRequiredView(source, R.id.item_report_list_root, "field 'item_report_list_root'");
  }

  @Override
  public void unbind() {
    SubmitReportListHolder target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so this binding stops referencing the holder.
    this.target = null;

    target.tv_report_status = null;
    target.tv_report_status_time = null;
    target.tv_state_description = null;
    target.tv_report_title = null;
    target.tv_report_content = null;
    target.tv_report_apply_time = null;
    target.tv_report_type = null;
    target.tv_pay_remaining_time = null;
    target.tv_action_left_btn = null;
    target.tv_action_right_btn = null;
    target.ll_pay_remaining_time = null;
    target.ll_report_action = null;
    target.item_report_list_root = null;
  }
}
