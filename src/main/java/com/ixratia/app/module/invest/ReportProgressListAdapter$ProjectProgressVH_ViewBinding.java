/*
 * Fills the view fields of one audit-step row holder by id from the row's root view, and clears
 * them in unbind so the holder no longer refers to its views. Each lookup fails at once if the id
 * is missing; the typed lookups also fail if the view has another type. Only one unbind is
 * allowed, because target is set to null on the first call.
 */
package com.ixratia.app.module.invest;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixratia.app.R;

public class ReportProgressListAdapter$ProjectProgressVH_ViewBinding implements Unbinder {
  private ReportProgressListAdapter.ProjectProgressVH target;

  public ReportProgressListAdapter$ProjectProgressVH_ViewBinding(ReportProgressListAdapter.ProjectProgressVH target,
      View source) {
    this.target = target;

    target.tvStepTime = Utils.findRequiredViewAsType(source, R.id.tv_step_time, "field 'tvStepTime'", TextView.class);
    // The step lines need no cast, since only their visibility and layout params are changed.
    target.stepTopLine = Utils.findRequiredView(source, R.id.step_top_line, "field 'stepTopLine'");
    target.stepBottomLine = Utils.findRequiredView(source, R.id.step_bottom_line, "field 'stepBottomLine'");
    target.rlViewStep = Utils.findRequiredViewAsType(source, R.id.rl_view_step, "field 'rlViewStep'", RelativeLayout.class);
    target.tvStepStatus = Utils.findRequiredViewAsType(source, R.id.tv_step_status, "field 'tvStepStatus'", TextView.class);
    target.tvStepDescribe = Utils.findRequiredViewAsType(source, R.id.tv_step_describe, "field 'tvStepDescribe'", TextView.class);
    target.tvPayRemainingTime = Utils.findRequiredViewAsType(source, R.id.tv_pay_remaining_time, "field 'tvPayRemainingTime'", TextView.class);
    target.llPayRemainingTime = Utils.findRequiredViewAsType(source, R.id.ll_pay_remaining_time, "field 'llPayRemainingTime'", LinearLayout.class);
    target.tvLeftBtn = Utils.findRequiredViewAsType(source, R.id.tv_left_btn, "field 'tvLeftBtn'", TextView.class);
    target.tvRightBtn = Utils.findRequiredViewAsType(source, R.id.tv_right_btn, "field 'tvRightBtn'", TextView.class);
    target.viewSpace = Utils.findRequiredView(source, R.id.view_space, "field 'viewSpace'");
  }

  @Override
  public void unbind() {
    ReportProgressListAdapter.ProjectProgressVH target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvStepTime = null;
    target.stepTopLine = null;
    target.stepBottomLine = null;
    target.rlViewStep = null;
    target.tvStepStatus = null;
    target.tvStepDescribe = null;
    target.tvPayRemainingTime = null;
    target.llPayRemainingTime = null;
    target.tvLeftBtn = null;
    target.tvRightBtn = null;
    target.viewSpace = null;
  }
}
