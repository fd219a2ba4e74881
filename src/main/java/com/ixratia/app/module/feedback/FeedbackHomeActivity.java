/*
 * Feedback home screen. Setup puts a FeedbackHomeAdapter on a vertical RecyclerView, with the
 * activity itself as the rows' click listener. On every resume it starts the
 * FeedbackHomePresenter. showContent, the FeedbackHomeView callback, replaces the whole list each
 * time it is called. The "other question" view opens question editing, and the history row opens
 * the history list.
 */
package com.ixratia.app.module.feedback;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixratia.app.R;
import com.ixratia.app.base.SwipeBackActivity;
import com.ixratia.app.base.presenter.BasePresenter;
import com.ixratia.app.entity.base.CommonItem;
import com.ixratia.analytics.SensorTracker;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.List;

public class FeedbackHomeActivity extends SwipeBackActivity implements View.OnClickListener, FeedbackHomeView {

    @BindView(R.id.mRecylerView)
    RecyclerView mRecylerView;

    private FeedbackHomeAdapter adapter;

    @Override
    protected BasePresenter providePresenter() {
        // The presenter comes from configureSwipeBackLayout, which returns a new
        // FeedbackHomePresenter and is protected, so a subclass can supply a different presenter
        // there.
        return configureSwipeBackLayout();
    }

    protected FeedbackHomePresenter configureSwipeBackLayout() {
        return new FeedbackHomePresenter();
    }

    @Override
    protected void initData2(Bundle savedInstanceState) {
        setTitle(R.string.prs_feedback);
        // The activity serves as both context and click listener, so history-row clicks arrive in
        // onClick below.
        adapter = new FeedbackHomeAdapter(this, this);
        mRecylerView.setLayoutManager(new LinearLayoutManager(this));
        mRecylerView.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        // start runs on every resume, not only the first. The cast assumes presenter is the
        // FeedbackHomePresenter returned by providePresenter.
        super.onResume();
        ((FeedbackHomePresenter) presenter).start();
    }

    public static void start(Context context) {
        startIntent(context, FeedbackHomeActivity.class);
    }

    @OnClick(R.id.tv_other_ques)
    public void onViewClicked(View view) {
        // Only the other-question view is bound to this method; any other id does nothing.
        switch (view.getId()) {
            case R.id.tv_other_ques:
                SensorTracker.trackClick("click_feedback_other");
                FeedbackQuestionEditActivity.start(this);
                break;
            default:
        }
    }

    @Override
    public void onClick(View view) {
        // The history row (cl_history_feedback) is the only click handled here.
        switch (view.getId()) {
            case R.id.cl_history_feedback:
                HistoryFeedbackListFragment.start(this);
                break;
            default:
                break;
        }
        // Tracking runs for every click delivered here, including ids the switch ignores.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public void showContent(List<CommonItem> list) {
        // Clearing before appending makes each call a full replacement rather than an append.
        adapter.clear();
        adapter.addToLast(list);
    }

    @Override
    public int provideLayoutId() {
        return R.layout.activity_feedback_home;
    }
}
