/*
 * Shows one submitted report: its status, title, intro, apply time and type, above a list of audit
 * steps drawn by ReportProgressListAdapter. The report id arrives as an intent extra. The detail
 * is requested again through ProjectDetailPresenter on each onResume, on a matching event, when a
 * countdown finishes, and on a click on the error page; showDetail, showEmptyPage and
 * showErrorPage render the outcome. For a report in status 9 with time left, showDetail starts a
 * PayCountDownTimer kept on the report object, and each tick redraws the list so the adapter can
 * show the remaining time. Clicks on the list's action buttons come back to onClick here.
 */
package com.ixratia.app.module.invest;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.ixratia.app.R;
import com.ixratia.app.base.LoadFrameLayout;
import com.ixratia.app.base.SwipeBackActivity;
import com.ixratia.app.base.presenter.BasePresenter;
import com.ixratia.app.entity.MessageEvent;
import com.ixratia.app.entity.MessageEventCode;
import com.ixratia.app.entity.invest.InvestReportListInfo;
import com.ixratia.app.entity.invest.ProjectDetailInfo;
import com.ixratia.app.ui.widget.RecyclerViewDivider;
import com.ixratia.app.utils.ClickUtils;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.TimeFormatUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ReportDetailActivity extends SwipeBackActivity implements View.OnClickListener,
    PayCountDownTimer.PayCountDownFinishListener, PayCountDownTimer.PayCountDownTickListener {

    /**
     * Intent extra key for the report id; start writes it and initData2 reads it back.
     */
    private static final String REPORT_ID = "report_id";

    @BindView(R.id.tv_report_status) TextView        tvReportStatus;
    @BindView(R.id.tv_report_status_time) TextView   tvReportStatusTime;
    @BindView(R.id.tv_state_description) TextView    tvStateDescription;
    @BindView(R.id.tv_report_title) TextView         tvReportTitle;
    @BindView(R.id.tv_report_content) TextView       tvReportContent;
    @BindView(R.id.tv_report_apply_time) TextView    tvReportApplyTime;
    @BindView(R.id.tv_report_type) TextView          tvReportType;
    @BindView(R.id.recyclerView) RecyclerView        recyclerView;
    @BindView(R.id.load_frame_layout) LoadFrameLayout load_frame_layout;
    /**
     * Created in initData2, so it is null before then, which is why onTick checks it.
     */
    private ReportProgressListAdapter progressAdapter;

    private String                       reportId;
    /**
     * The report shown last; it also owns the running countdown timer, so the timer must be
     * cancelled through this field before the field is replaced.
     */
    private ProjectDetailInfo.Report     report;
    /**
     * Route taken from the last report and handed to the right-button action.
     */
    private String                       btnRoute;
    /**
     * Author of the last report, also handed to the right-button action.
     */
    private InvestReportListInfo.AuthorInfo author;

    public static void start(Context context, String reportId) {
        Intent intent = new Intent(context, ReportDetailActivity.class);
        intent.putExtra(REPORT_ID, reportId);
        context.startActivity(intent);
    }

    @Override
    protected BasePresenter providePresenter() {
        return createPresenter();
    }

    protected ProjectDetailPresenter createPresenter() {
        return new ProjectDetailPresenter();
    }

    @Override
    public int provideLayoutId() {
        return R.layout.activity_project_detail;
    }

    @Override
    protected void initData2(Bundle savedInstanceState) {
        setTitle(ResourceUtils.getString(R.string.submit_report_detail));
        reportId = getIntent().getStringExtra(REPORT_ID);
        // This activity is the click listener, so both step buttons lead to onClick; the adapter
        // stores reportId on their tags.
        progressAdapter = new ReportProgressListAdapter(this, this, reportId);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        RecyclerViewDivider recyclerViewDivider = new RecyclerViewDivider(1);
        // Adds 20dp before the first row and after the last row.
        recyclerViewDivider.setFirstLastDividerSize(ResourceUtils.dp(20), ResourceUtils.dp(20));
        recyclerView.addItemDecoration(recyclerViewDivider);
        recyclerView.setAdapter(progressAdapter);
        // Puts the load frame into its starting state before any detail has arrived.
        load_frame_layout.bind(0);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the foreground, including the first show after initData2, so the
        // detail is fetched again each time.
        updatePopActivation();
    }

    /**
     * Does nothing while presenter is null.
     */
    private void updatePopActivation() {
        if (presenter != null) {
            ((ProjectDetailPresenter) presenter).getProjectDetail(reportId);
        }
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent event) {
        // Only this event code triggers a reload; other codes are ignored.
        if (event.MessageEventCode == MessageEventCode.REFRESH_SUBMIT_REPORT_DETAIL) {
            updatePopActivation();
        }
    }

    public void showDetail(ProjectDetailInfo info) {
        load_frame_layout.bind(3);
        load_frame_layout.setVisibility(View.GONE);
        // Cancels the previous report's timer while this.report still points at it; replacing the
        // field first would leave that timer ticking with no way to stop it.
        animatePopToDefault();
        this.report = info.report;
        if (report != null) {
            tvReportStatus.setText(report.reportStatusZH);
            tvReportStatusTime.setText(TimeFormatUtils.toYyyyMMddhhmmss(report.reportStatusTime));
            tvStateDescription.setText(report.reportStatusMsg);
            tvReportTitle.setText(report.projectName);
            tvReportContent.setText(report.projectBriefIntro);
            this.author = info.report.author;
            tvReportApplyTime.setText(ResourceUtils.getString(R.string.report_apply_time, TimeFormatUtils
                .toYyyymmdd(report.applyTime)));
            tvReportType.setText(report.reportTypeZH);
            // Types other than 1 or 2 keep whatever background the layout gives them.
            if (report.reportType == 1) {
                tvReportType.setBackground(ResourceUtils.getDrawable(this, R.drawable
                    .rect_solid_ff4e50_bottomleft_4_topright_4));
            } else if (report.reportType == 2) {
                tvReportType.setBackground(ResourceUtils.getDrawable(this, R.drawable
                    .rect_solid_ffb02f_bottomleft_4_topright_4));
            }
            // A timer starts only for status 9 with time left. The call below clears any timer
            // already on the new report object, so only one timer ticks at a time.
            if (report != null && report.reportStatus == 9 && report.surplusTime > 0) {
                animatePopToDefault();
                report.payCountDownTimer = new PayCountDownTimer(report.surplusTime, 1000L);
                report.payCountDownTimer.setPayCountDownTickListerner(this);
                report.payCountDownTimer.setPayCountDownFinishListerner(this);
                report.payCountDownTimer.start();
            }
            // Runs after the timer is created, so the first bind can already show the remaining
            // time.
            progressAdapter.setData(report, info.auditRecordList);
            btnRoute = report.btnRoute;
        }
    }

    @Override
    public void onClick(View v) {
        // A fast repeat click is still tracked, but no action runs for it.
        if (ClickUtils.isFastDoubleClick(ReportDetailActivity.class.getName())) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        // The adapter sets this tag to the report id on both step buttons.
        Object tagId = v.getTag(R.id.report_id);
        int viewId = v.getId();
        if (viewId == R.id.tv_left_btn) {
            Object item = v.getTag(R.id.report_info);
            if (item instanceof ProjectDetailInfo.AuditRecord) {
                // The "" + tagId concatenation turns the tag into a String; a missing tag becomes
                // the text null.
                InvestReportActions.setReportItemLeftAction(((ProjectDetailInfo.AuditRecord) item).auditCode, "" +
                    tagId, this, getSupportFragmentManager());
            }
        } else if (viewId == R.id.tv_right_btn) {
            Object item = v.getTag(R.id.report_info);
            if (item instanceof ProjectDetailInfo.AuditRecord) {
                InvestReportActions.setReportItemRightAction(((ProjectDetailInfo.AuditRecord) item).auditCode, "" +
                    tagId, btnRoute, author, this, getSupportFragmentManager());
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onFinish() {
        // When the countdown ends, the detail is loaded again to get the report's new state.
        updatePopActivation();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Each tick redraws every row so the first row rereads the timer's remaining time.
        if (progressAdapter != null) {
            progressAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the countdown so no tick or finish callback reaches the destroyed activity.
        animatePopToDefault();
    }

    /**
     * Clears the field after cancelling, so a second call does nothing.
     */
    private void animatePopToDefault() {
        if (report != null && report.payCountDownTimer != null) {
            report.payCountDownTimer.cancel();
            report.payCountDownTimer = null;
        }
    }

    public void showEmptyPage() {
        load_frame_layout.bind(2);
    }

    public void showErrorPage() {
        load_frame_layout.bind(1);
        // Clicking the error page starts a new load.
        load_frame_layout.setOnErrorClickListener(this::onCompanyBackClick);
    }

    private void onCompanyBackClick(View view) {
        updatePopActivation();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

}
