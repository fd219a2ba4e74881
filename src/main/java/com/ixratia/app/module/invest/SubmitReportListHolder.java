/*
 * Fills one item_submitted_report row from a report. It sets the status and status time, the
 * long-press-copyable description, the project name and intro, the apply date and the type badge.
 * InvestReportActions picks the left and right action buttons for the status. The report is stored
 * as a view tag on the row and on both buttons, so the fragment's shared click listener can get it
 * back. For a status 9 report whose timer the fragment started, the row shows the remaining time,
 * and the holder becomes the timer's tick listener so the text updates on each tick.
 */
package com.ixratia.app.module.invest;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.ixratia.app.R;
import com.ixratia.app.entity.invest.InvestReportListInfo;
import com.ixratia.app.ui.holder.BaseViewHolder;
import com.ixratia.app.utils.DateTimeUtils;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.TimeFormatUtils;
import com.ixratia.app.utils.ViewCopyKt;

/**
 * 报备列表
 */
public class SubmitReportListHolder extends BaseViewHolder<InvestReportListInfo.InvestReport> implements PayCountDownTimer.PayCountDownTickListener {

    @BindView(R.id.tv_report_status)
    TextView tv_report_status;
    @BindView(R.id.tv_report_status_time)
    TextView tv_report_status_time;
    @BindView(R.id.tv_state_description)
    TextView tv_state_description;
    @BindView(R.id.tv_report_title)
    TextView tv_report_title;
    @BindView(R.id.tv_report_content)
    TextView tv_report_content;
    @BindView(R.id.tv_report_apply_time)
    TextView tv_report_apply_time;
    @BindView(R.id.tv_report_type)
    TextView tv_report_type;
    // 支付剩余时间：
    @BindView(R.id.tv_pay_remaining_time)
    TextView tv_pay_remaining_time;

    // action 左侧：
    @BindView(R.id.tv_action_left_btn)
    TextView tv_action_left_btn;
    // action 右侧：
    @BindView(R.id.tv_action_right_btn)
    TextView tv_action_right_btn;

    // 支付剩余时间：display control
    @BindView(R.id.ll_pay_remaining_time)
    View ll_pay_remaining_time;
    // action root view
    @BindView(R.id.ll_report_action)
    View ll_report_action;
    @BindView(R.id.item_report_list_root)
    View item_report_list_root;

    /**
     * The report bound last. onTick reads the timer from it, so after a rebind the row shows the
     * new report's countdown.
     */
    private InvestReportListInfo.InvestReport report;

    public SubmitReportListHolder(ViewGroup parent, View.OnClickListener clickListener) {
        super(R.layout.item_submitted_report, parent, clickListener);
        // One listener serves all three views; the fragment tells them apart by view id.
        item_report_list_root.setOnClickListener(clickListener);
        tv_action_left_btn.setOnClickListener(clickListener);
        tv_action_right_btn.setOnClickListener(clickListener);
    }

    @Override
    public void bind(InvestReportListInfo.InvestReport report, int pos) {
        // A null report leaves the row showing whatever was bound before.
        if (null == report) {
            return;
        }
        // Stored first so that onTick always refers to the report now on screen.
        this.report = report;
        // 报备状态
        tv_report_status.setText(report.reportStatusZH);
        item_report_list_root.setTag(R.id.router, report.route);
        // 更新状态时间
        tv_report_status_time.setText(TimeFormatUtils.toYyyyMMddhhmmss(report.reportStatusTime));
        // 状态描述：
        tv_state_description.setText(report.reportStatusMsg);
        //设置文本长摁复制：
        ViewCopyKt.longPressCopy(tv_state_description,report.reportStatusMsg);
        // 项目名称
        tv_report_title.setText(report.projectName);
        // 项目介绍内容
        tv_report_content.setText(report.projectBriefIntro);
        // 报备申请时间：
        tv_report_apply_time.setText(ResourceUtils.getString(R.string.report_apply_time, TimeFormatUtils.toYyyymmdd(report.applyTime)));

        // 报备类型：
        tv_report_type.setBackground(ResourceUtils.getDrawable(report.reportType == 1 ? context : context,
                report.reportType == 1 ? R.drawable
                        .rect_solid_ff4e50_bottomleft_4_topright_4 : R.drawable
                        .rect_solid_ffb02f_bottomleft_4_topright_4));
        // The text comes from reportTypeZH, separate from the background set above. That
        // background is the ff4e50 drawable for reportType 1 and the ffb02f drawable for any other
        // value.
        tv_report_type.setText(report.reportTypeZH);

        //请求完成匹配actionView
        InvestReportActions.setActionViewWithStatus(report.reportStatus, tv_action_left_btn, tv_action_right_btn);

        //对action做隐藏处理
        if (tv_action_left_btn.getVisibility() == View.GONE && tv_action_right_btn.getVisibility() == View.GONE) {
            ll_report_action.setVisibility(View.GONE);
        } else {
            ll_report_action.setVisibility(View.VISIBLE);
        }
        // Set again on every bind because rows are recycled. Stale tags would make a click act on
        // another report.
        item_report_list_root.setTag(R.id.item_report_list_root, report);
        tv_action_left_btn.setTag(R.id.tv_action_left_btn, report);
        tv_action_right_btn.setTag(R.id.tv_action_right_btn, report);
        // 支付剩余时间 在 服务端返回支付剩余时间范围之内 && reportStatus == 9（待付款）才显示：
        if (report.reportStatus == 9 && report.surplusTime > 0 && report.payCountDownTimer != null) {
            // The holder attaches itself to the timer the fragment created, so a recycled holder
            // takes over the ticks of the report it now shows. The text is set at once from
            // remainingMillis, so it is right before the first tick arrives.
            report.payCountDownTimer.setPayCountDownTickListerner(this);
            ll_pay_remaining_time.setVisibility(View.VISIBLE);
            tv_pay_remaining_time.setText(ResourceUtils.getString(R.string.pay_remaining_countdown_time,
                    DateTimeUtils.getFormatCountDownMS(report.payCountDownTimer.remainingMillis)));
        } else {
            // Hidden in every other case, including status 9 reports without a timer, so a
            // recycled row never keeps a stale countdown.
            ll_pay_remaining_time.setVisibility(View.GONE);
        }
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Checks the same condition as bind and shows remainingMillis from the bound report's
        // timer rather than the millisUntilFinished argument.
        if (report.reportStatus == 9 && report.surplusTime > 0 && report.payCountDownTimer != null) {
            tv_pay_remaining_time.setText(ResourceUtils.getString(R.string.pay_remaining_countdown_time,
                    DateTimeUtils.getFormatCountDownMS(report.payCountDownTimer.remainingMillis)));
        }
    }
}
