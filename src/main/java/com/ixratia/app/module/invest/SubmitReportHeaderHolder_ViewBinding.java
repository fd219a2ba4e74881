/*
 * Finds the header's button by id, failing at once if it is missing, and clears the field in
 * unbind.
 */
package com.ixratia.app.module.invest;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixratia.app.R;

public class SubmitReportHeaderHolder_ViewBinding implements Unbinder {
  private SubmitReportHeaderHolder target;

  public SubmitReportHeaderHolder_ViewBinding(SubmitReportHeaderHolder target, View source) {
    this.target = target;

    target.tv_submit_new_report = Utils.findRequiredView(source, R.id.tv_submit_new_report, "field 'tv_submit_new_report'");
  }

  @Override
  public void unbind() {
    SubmitReportHeaderHolder target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_submit_new_report = null;
  }
}
