/*
 * Shows the point task screen: a header with the total points, a panel that depends on login
 * state, and a list of daily tasks loaded by ScoreTaskPresenter. The list is requested on every
 * onResume and again from the error view's retry. The presenter answers through onGetTaskListOk or
 * onGetTaskListError, and each switches the load frame. The activity is also handed to the
 * adapter, and onClick acts on views with id tv_btn, telling tasks apart by their String tag. The
 * rules menu follows the route of the last loaded task info.
 */
package com.ixratia.app.module.detail.scoretask;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixratia.app.R;
import com.ixratia.app.app.UserManager;
import com.ixratia.app.base.LoadFrameLayout;
import com.ixratia.app.base.SwipeBackActivity;
import com.ixratia.app.base.presenter.BasePresenter;
import com.ixratia.app.entity.MessageEvent;
import com.ixratia.app.entity.MessageEventCode;
import com.ixratia.app.entity.ScoreTaskInfo;
import com.ixratia.app.login.LoginActionWrapper;
import com.ixratia.app.login.LoginLauncher;
import com.ixratia.app.module.userCredits.pointRecord.PointRecordDetailActivity;
import com.ixratia.app.module.userCredits.sign.UserSignInActivity;
import com.ixratia.app.ui.MainActivity;
import com.ixratia.app.ui.widget.FakeBoldTextView;
import com.ixratia.app.ui.widget.RecyclerViewDivider;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.UriRouter;
import com.ixratia.analytics.MediaEventBuilder;
import com.ixratia.analytics.SensorTracker;
import com.ixratia.app.cache.SharedPrefs;
import com.ixratia.app.config.ApiUrls;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import org.greenrobot.eventbus.EventBus;

/**
 * 积分任务
 */
public class ScoreTaskActivity extends SwipeBackActivity implements View.OnClickListener, ScoreTaskView {
    @BindView(R.id.rv_task)
    RecyclerView rvTask;
    @BindView(R.id.tv_score)
    FakeBoldTextView tvScore;
    @BindView(R.id.tv_available_score_tip)
    TextView tvAvailableScoreTip;
    @BindView(R.id.tv_to_score_detail)
    TextView tvToScoreDetail;
    @BindView(R.id.tv_exchange_foods_logined)
    TextView tvExchangeFoodsLogined;
    @BindView(R.id.tv_login_tip)
    TextView tvLoginTip;
    @BindView(R.id.tv_login)
    TextView tvLogin;
    @BindView(R.id.tv_exchange_foods_not_login)
    TextView tvExchangeFoodsNotLogin;
    @BindView(R.id.load_frame_layout)
    LoadFrameLayout loadFrameLayout;
    @BindView(R.id.layout_logined)
    ConstraintLayout layoutLogined;
    @BindView(R.id.layout_not_login)
    ConstraintLayout layoutNotLogin;
    private ScoreTaskListAdapter adapter;
    /**
     * Last task info that loaded successfully; it stays null until the first load, and until then
     * the rules menu falls back to INTEGRAL_RULES_URL.
     */
    private ScoreTaskInfo taskInfo;

    public static void start(Context context) {
        context.startActivity(new Intent(context, ScoreTaskActivity.class));
    }

    protected ScoreTaskPresenter createPresenter() {
        return new ScoreTaskPresenter();
    }

    @Override
    protected void initData2(Bundle savedInstanceState) {
        setTitle(getString(R.string.user_credits_task_title));
        adapter = new ScoreTaskListAdapter(this, this);
        rvTask.setLayoutManager(new LinearLayoutManager(this));
        RecyclerViewDivider itemDecoration = new RecyclerViewDivider(LinearLayoutManager.VERTICAL);
        itemDecoration.setHorizontalDivider(ResourceUtils.dp(0.5f),
                ResourceUtils.getColor(this, R.color.divider_line_08000000_08FFFFFF),
                ResourceUtils.dp(64), 0f);
        rvTask.addItemDecoration(itemDecoration);
        rvTask.setNestedScrollingEnabled(false);
        rvTask.setAdapter(adapter);
        // The frame starts in state 0 until the presenter answers; onGetTaskListOk sets state 3
        // and onGetTaskListError sets state 1.
        loadFrameLayout.bind(0);
    }

    @Override
    protected void onResume() {
        // Runs on every resume, including the first, so returning from any screen opened here
        // fetches the list again.
        super.onResume();
        ((ScoreTaskPresenter) presenter).getTaskList();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuItem menuItem = menu.add(0, R.id.menu_user_credits_role, 0, getString(R.string.user_credits_role));
        menuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        menuItem.setOnMenuItemClickListener(this::onRuleMenuClick);
        return super.onCreateOptionsMenu(menu);
    }

    private boolean onRuleMenuClick(MenuItem menuItem) {
        // Returning false leaves the event unconsumed, so Android still passes it on to the normal
        // item handling.
        UriRouter.router(this, taskInfo == null ? ApiUrls.INTEGRAL_RULES_URL : taskInfo.getRuleRoute());
        return false;
    }

    @OnClick({R.id.tv_to_score_detail, R.id.tv_exchange_foods_logined, R.id.tv_exchange_foods_not_login, R.id.tv_login})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_to_score_detail:
                PointRecordDetailActivity.toHere(this);
                break;
            case R.id.tv_exchange_foods_logined:
            case R.id.tv_exchange_foods_not_login:
                // Both exchange buttons pass the not-logged-in id and code 7024, so they behave
                // the same whichever one was tapped.
                LoginActionWrapper.wrapAction(R.id.tv_exchange_foods_not_login, this,
                        new int[]{7024});
                break;
            case R.id.tv_login:
                LoginLauncher.start(this, 7011);
                break;
        }
    }

    @Override
    public void onGetTaskListOk(ScoreTaskInfo data) {
        taskInfo = data;
        loadFrameLayout.bind(3);
        // Only one header panel is visible, chosen from the login state at the moment the data
        // arrives.
        if (UserManager.getInstance().isLogin()) {
            layoutLogined.setVisibility(View.VISIBLE);
            layoutNotLogin.setVisibility(View.GONE);
        } else {
            layoutNotLogin.setVisibility(View.VISIBLE);
            layoutLogined.setVisibility(View.GONE);
        }
        adapter.setData(data.getEveryDayTaskList());
        // The total is shown as plain text, so 120 becomes "120".
        tvScore.setText(String.valueOf(data.getTotalPoint()));
    }

    @Override
    public void onGetTaskListError() {
        loadFrameLayout.bind(1);
        // The listener is set again on every error. A retry asks the presenter again, and the
        // frame stays in state 1 until one of the callbacks runs.
        loadFrameLayout.setOnErrorClickListener(this::onErrorRetry);

    }

    private void onErrorRetry(View view) {
        if (presenter != null) {
            ((ScoreTaskPresenter) presenter).getTaskList();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public void onClick(View v) {
        // Clicks on any other id are only tracked. The "signIn" tag opens sign-in without a login
        // check; every other tag needs a logged-in user, otherwise login is started and the method
        // returns early.
        if (v.getId() == R.id.tv_btn) {
            String tag = (String) v.getTag();
            if ("signIn".equals(tag)) {
                UserSignInActivity.start(this, true, "cointask");
                SensorTracker.trackClick(MediaEventBuilder.ofBean().setMedia_event_value("click_cointask_signin"));
            } else {
                if (!UserManager.getInstance().isLogin()) {
                    LoginLauncher.start(this);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // "read" and "share" both ask MainActivity to open the child channel and refresh.
                // "watchLive" selects the live tab, posts the second-step event and commits
                // SCORE_TASK_LIVE_NEW_FLAG_SHOWED as true. An unknown tag still starts
                // MainActivity, with an empty bundle.
                Bundle bundle = new Bundle();
                if ("read".equals(tag)) {
                    // 每日第一次浏览文章
                    SensorTracker.trackClick(MediaEventBuilder.ofBean().setMedia_event_value("click_cointask_first_read"));
                    bundle.putBoolean("to_child_channel_and_refresh", true);
                } else if ("share".equals(tag)) {
                    SensorTracker.trackClick(MediaEventBuilder.ofBean().setMedia_event_value("click_cointask_share"));
                    bundle.putBoolean("to_child_channel_and_refresh", true);
                } else if ("watchLive".equals(tag)) {
                    //观看直播
                    bundle.putBoolean("nav_foot_auvi", true);
                    EventBus.getDefault().post(new MessageEvent<>(
                            MessageEventCode.TO_AUVI_LIVE_TAB_SECOND_STEP));
                    SensorTracker.trackClick(MediaEventBuilder.ofBean().setMedia_event_value("click_cointask_live_view"));
                    SharedPrefs.get().put("SCORE_TASK_LIVE_NEW_FLAG_SHOWED", true).commit(true);
                }
                MainActivity.start(this, bundle);
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public int provideLayoutId() {
        return R.layout.activity_score_task;
    }

    @Override
    protected BasePresenter providePresenter() {
        return createPresenter();
    }
}
