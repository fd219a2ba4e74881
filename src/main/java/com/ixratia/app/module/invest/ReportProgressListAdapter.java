/*
 * Shows a report's audit records as a vertical step list. setData stores the report and the
 * records, flags the first and last record, and redraws the list. Only the first row shows the two
 * action buttons, tags them with the record and the report id, and shows the pay countdown when
 * the report's timer is running. The last row gets a short bottom line and no spacer.
 */
package com.ixratia.app.module.invest;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixratia.app.R;
import com.ixratia.app.entity.invest.ProjectDetailInfo;
import com.ixratia.app.utils.DateTimeUtils;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.StringUtils;
import com.ixratia.app.utils.TimeFormatUtils;

import java.util.List;

public class ReportProgressListAdapter extends RecyclerView.Adapter<ReportProgressListAdapter.ProjectProgressVH> {

    /**
     * Used to inflate rows.
     */
    private Context               context;
    private List<ProjectDetailInfo.AuditRecord> auditRecords;
    private ProjectDetailInfo.Report            report;
    private View.OnClickListener  clickListener;
    /**
     * Stored on both buttons of the first row for the click handler.
     */
    private String                reportId;

    public ReportProgressListAdapter(Context context, View.OnClickListener clickListener, String reportId) {
        this.context = context;
        this.clickListener = clickListener;
        this.reportId = reportId;
    }

    @Override
    public ProjectProgressVH onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = View.inflate(context, R.layout.item_report_progress, null);
        return new ProjectProgressVH(inflate);
    }

    /**
     * A list of three marks index 0 as first and index 2 as last; a single record gets both flags.
     * A null or empty list sets no flags and gives zero rows.
     */
    public void setData(ProjectDetailInfo.Report report, List<ProjectDetailInfo.AuditRecord> auditRecordList) {
        this.report = report;
        auditRecords = auditRecordList;
        if(StringUtils.notEmpty(auditRecords)){
            if(auditRecords.get(0) != null){
                auditRecords.get(0).isFirstItem =true;
            }if(auditRecords.get(auditRecords.size()-1) != null){
                auditRecords.get(auditRecords.size()-1).isLastItem = true;
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return auditRecords == null ? 0 : auditRecords.size();
    }

    @Override
    public void onBindViewHolder(ProjectProgressVH holder, int position) {
        if (auditRecords == null) {
            return;
        }
        ProjectDetailInfo.AuditRecord auditRecord = auditRecords.get(position);
        if(auditRecord == null){
            return;
        }
        // Both branches set every view they touch, because recycled holders keep the state of the
        // row they showed before.
        if (auditRecord.isFirstItem) {
            holder.stepTopLine.setVisibility(View.INVISIBLE);

            // The record's audit code decides how the two buttons look.
            InvestReportActions.setActionViewWithStatus(auditRecord.auditCode, holder.tvLeftBtn, holder.tvRightBtn);
            holder.tvRightBtn.setOnClickListener(clickListener);
            holder.tvLeftBtn.setOnClickListener(clickListener);
            holder.tvRightBtn.setTag(R.id.report_info, auditRecord);
            holder.tvLeftBtn.setTag(R.id.report_info, auditRecord);
            holder.tvRightBtn.setTag(R.id.report_id, reportId);
            holder.tvLeftBtn.setTag(R.id.report_id, reportId);
            // The countdown row needs a live timer as well as status 9 and time left, so it hides
            // once the activity has cancelled the timer.
            if(report != null && report.reportStatus == 9 && report.surplusTime > 0 && report.payCountDownTimer != null){
                holder.llPayRemainingTime.setVisibility(View.VISIBLE);
                holder.tvPayRemainingTime.setText(ResourceUtils.getString(R.string.pay_remaining_countdown_time,
                  DateTimeUtils.getFormatCountDownMS(report.payCountDownTimer.remainingMillis)));
            }else{
                holder.llPayRemainingTime.setVisibility(View.GONE);
            }
        } else { // 隐藏
            holder.stepTopLine.setVisibility(View.VISIBLE);
            holder.tvLeftBtn.setVisibility(View.GONE);
            holder.tvRightBtn.setVisibility(View.GONE);
            holder.llPayRemainingTime.setVisibility(View.GONE);
        }
        // The last row shortens its bottom line to 26dp and hides the spacer; other rows let the
        // line wrap its content.
        if(auditRecord.isLastItem){
            holder.viewSpace.setVisibility(View.GONE);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.stepBottomLine.getLayoutParams();
            layoutParams.height = ResourceUtils.dp(26);
            holder.stepBottomLine.setLayoutParams(layoutParams);
        }else{
            holder.viewSpace.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.stepBottomLine.getLayoutParams();
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            holder.stepBottomLine.setLayoutParams(layoutParams);
        }
        holder.tvStepTime.setText(TimeFormatUtils.toYyyyMMddhhmmss(auditRecord.auditTime));
        holder.tvStepStatus.setText(auditRecord.auditName);
        holder.tvStepDescribe.setText(auditRecord.auditMsg);
    }

    /**
     * Row holder whose fields are filled by ButterKnife.bind in the constructor.
     */
    class ProjectProgressVH extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_step_time) TextView         tvStepTime;
        @BindView(R.id.step_top_line) View            stepTopLine;
        @BindView(R.id.step_bottom_line) View         stepBottomLine;
        @BindView(R.id.rl_view_step) RelativeLayout   rlViewStep;
        @BindView(R.id.tv_step_status) TextView       tvStepStatus;
        @BindView(R.id.tv_step_describe) TextView      tvStepDescribe;
        @BindView(R.id.tv_pay_remaining_time) TextView  tvPayRemainingTime;
        @BindView(R.id.ll_pay_remaining_time) LinearLayout llPayRemainingTime;
        @BindView(R.id.tv_left_btn) TextView          tvLeftBtn;
        @BindView(R.id.tv_right_btn) TextView         tvRightBtn;
        @BindView(R.id.view_space) View               viewSpace;

        public ProjectProgressVH(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
