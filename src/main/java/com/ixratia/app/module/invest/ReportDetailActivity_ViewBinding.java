/*
 * Fills ReportDetailActivity's view fields by id from a root view and clears them again when
 * unbound. Each lookup fails at once if its id is missing or the view has another type. The base
 * binding handles the base class's fields first on construction and last on unbind.
 */
package com.ixratia.app.module.invest;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.ixratia.app.R;
import com.ixratia.app.base.BaseActivity_ViewBinding;
import com.ixratia.app.base.LoadFrameLayout;

public class ReportDetailActivity_ViewBinding extends BaseActivity_ViewBinding {
  private ReportDetailActivity target;

  public ReportDetailActivity_ViewBinding(ReportDetailActivity target) {
    // With no root given, the window's decor view is searched, which covers the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  public ReportDetailActivity_ViewBinding(ReportDetailActivity target, View source) {
    super(target, source);

    this.target = target;

    target.tvReportStatus = Utils.findRequiredViewAsType(source, R.id.tv_report_status, "field 'tvReportStatus'", TextView.class);
    target.tvReportStatusTime = Utils.findRequiredViewAsType(source, R.id.tv_report_status_time, "field 'tvReportStatusTime'", TextView.class);
    target.tvStateDescription = Utils.findRequiredViewAsType(source, R.id.tv_state_description, "field 'tvStateDescription'", TextView.class);
    target.tvReportTitle = Utils.findRequiredViewAsType(source, R.id.tv_report_title, "field 'tvReportTitle'", TextView.class);
    target.tvReportContent = Utils.findRequiredViewAsType(source, R.id.tv_report_content, "field 'tvReportContent'", TextView.class);
    target.tvReportApplyTime = Utils.findRequiredViewAsType(source, R.id.tv_report_apply_time, "field 'tvReportApplyTime'", TextView.class);
    target.tvReportType = Utils.findRequiredViewAsType(source, R.id.tv_report_type, "field 'tvReportType'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.load_frame_layout = Utils.findRequiredViewAsType(source, R.id.load_frame_layout, "field 'load_frame_layout'", LoadFrameLayout.class);
  }

  @Override
  public void unbind() {
    ReportDetailActivity target = this.target;
    // Dropping target before clearing the fields makes a second unbind throw instead of running
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvReportStatus = null;
    target.tvReportStatusTime = null;
    target.tvStateDescription = null;
    target.tvReportTitle = null;
    target.tvReportContent = null;
    target.tvReportApplyTime = null;
    target.tvReportType = null;
    target.recyclerView = null;
    target.load_frame_layout = null;

    // The base class fields are cleared only after this class's own.
    super.unbind();
  }
}
