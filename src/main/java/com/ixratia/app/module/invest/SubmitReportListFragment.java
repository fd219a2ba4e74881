/*
 * Shows the user's submitted reports in a pull-to-refresh list backed by SubmitReportListPresenter
 * and SubmitReportListAdapter. On each refresh it puts a "submit new report" row at the top. It
 * then starts a PayCountDownTimer for every report in status 9 that still has time left. Those
 * timers live on the report objects and are cancelled when the list is refreshed, shows empty or
 * error, or the fragment is destroyed. Row and button clicks read the report from view tags and
 * hand off to InvestReportActions. The list reloads from the top on every resume after the first,
 * when a countdown finishes, and on REFRESH_SUBMIT_REPORT_LIST events.
 */
package com.ixratia.app.module.invest;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.ixratia.app.R;
import com.ixratia.app.base.ContainerToolbarActivity;
import com.ixratia.app.base.list.fragment.BaseListFragment;
import com.ixratia.app.base.list.fragment.BaseRefreshLoadMoreAdapter;
import com.ixratia.app.entity.MessageEvent;
import com.ixratia.app.entity.MessageEventCode;
import com.ixratia.app.entity.base.CommonItem;
import com.ixratia.app.entity.invest.InvestReportListInfo;
import com.ixratia.app.utils.ClickUtils;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.StringUtils;
import com.ixratia.app.utils.UriRouter;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SubmitReportListFragment extends BaseListFragment<CommonItem, SubmitReportListPresenter>
        implements View.OnClickListener, PayCountDownTimer.PayCountDownFinishListener {

    /**
     * Lets the first onResume, which follows creation, pass without a forced refresh; every later
     * resume refreshes.
     */
    private boolean firstResume = true;
    /**
     * The adapter list as of the last startCountDowns. releaseCountDowns walks this list, so it
     * must be the list whose items own the running timers.
     */
    private List<CommonItem> cachedReportItems;

    /**
     * Hosts this fragment inside ContainerToolbarActivity under the submit_reports title, passing
     * the class name so the container knows which fragment to show.
     */
    public static void start(Context context) {
        context.startActivity(ContainerToolbarActivity.newInstance(context, ResourceUtils.getString(R.string.submit_reports),
                SubmitReportListFragment.class.getName()));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so refresh events also arrive while the
        // view is in the back stack.
        EventBus.getDefault().register(this);
    }

    @Override
    protected BaseRefreshLoadMoreAdapter<CommonItem> provideAdapter() {
        return new SubmitReportListAdapter(getActivity(), this);
    }

    @Override
    public int provideLayoutId() {
        return R.layout.fragment_submit_report_list;
    }

    @Override
    public SubmitReportListPresenter providePresenter() {
        return new SubmitReportListPresenter();
    }

    @Override
    public void onClick(View v) {
        // A too-fast repeat click is still sent to analytics but triggers no action.
        if (ClickUtils.isFastDoubleClick(SubmitReportListFragment.class.getName())) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        switch (v.getId()) {
            case R.id.tv_action_left_btn:
                // SubmitReportListHolder.bind stores the report on each button, keyed by that
                // button's own id. The reportId is passed on as a string.
                Object leftTab = v.getTag(R.id.tv_action_left_btn);
                if (leftTab instanceof InvestReportListInfo.InvestReport) {
                    InvestReportListInfo.InvestReport investReport = (InvestReportListInfo.InvestReport) leftTab;
                    InvestReportActions.setReportItemLeftAction(investReport.reportStatus, investReport.reportId + "",
                            context, getFragmentManager());
                }
                break;
            case R.id.tv_action_right_btn:
                Object rightTag = v.getTag(R.id.tv_action_right_btn);
                if (rightTag instanceof InvestReportListInfo.InvestReport) {
                    InvestReportListInfo.InvestReport investReport = (InvestReportListInfo.InvestReport) rightTag;
                    InvestReportActions.setReportItemRightAction(investReport.reportStatus, investReport.reportId + "",
                            investReport.btnRoute, investReport.author, context, getFragmentManager());
                }
                break;
            case R.id.tv_submit_new_report:
                InvestReportActions.toWebReportPage(context);
                break;
            // Tapping the row body follows the route string the holder stored under R.id.router. A
            // missing or non-String tag does nothing.
            case R.id.item_report_list_root:
                Object routeTag = v.getTag(R.id.router);
                if (routeTag instanceof String) {
                    UriRouter.router(context, (String) routeTag);
                }
                break;
        }
        // Analytics tracking runs after every click that passes the double-click check, including
        // ids with no case.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void showContent(List<CommonItem> list, boolean refresh) {
        // Only a refresh replaces the whole list, so the button row is inserted at index 0 once
        // per refresh and never into appended pages. It is type 1, while the presenter's report
        // rows are type 2. The list passed in must be mutable.
        if (refresh) {
            CommonItem newSubmitReportBtn = new CommonItem();
            newSubmitReportBtn.type = 1;
            newSubmitReportBtn.object = ResourceUtils.getString(R.string.submit_new_report);
            list.add(0, newSubmitReportBtn);
        }
        super.showContent(list, refresh);
        // Runs after super.showContent so that adapter.getList() already holds the new rows.
        startCountDowns(refresh);
    }

    /**
     * Cancels each report's timer and nulls it. startCountDowns only creates a timer where the
     * field is null, so a released report can get a fresh one.
     */
    private void releaseCountDowns() {
        if (StringUtils.notEmpty(cachedReportItems)) {
            for (CommonItem item : cachedReportItems) {
                if (item.object instanceof InvestReportListInfo.InvestReport) {
                    InvestReportListInfo.InvestReport report = (InvestReportListInfo.InvestReport) item.object;
                    if (null != report.payCountDownTimer) {
                        report.payCountDownTimer.cancel();
                        report.payCountDownTimer = null;
                    }
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Later resumes scroll to the top and auto-refresh, so status changes made on other
        // screens show up.
        if (!firstResume && mPtr != null) {
            if (mRecyclerView != null) {
                mRecyclerView.scrollToPosition(0);
            }
            mPtr.autoRefresh();
        }
        firstResume = false;
    }

    private void startCountDowns(boolean refresh) {
        if (refresh) {
            // A refresh replaces the old items, so their timers are stopped first. On load-more
            // the existing timers keep running, and the null check below keeps a report from
            // getting a second one.
            releaseCountDowns();
        }
        for (CommonItem item : adapter.getList()) {
            if (item.object instanceof InvestReportListInfo.InvestReport) {
                InvestReportListInfo.InvestReport report = (InvestReportListInfo.InvestReport) item.object;
                // Example: reportStatus 9 with surplusTime 90000 gets new PayCountDownTimer(90000,
                // 1000L), with this fragment as finish listener. Status 9 with surplusTime 0, or
                // any other status, gets none.
                if (report.reportStatus == 9 && report.surplusTime > 0 && report.payCountDownTimer == null) {
                    report.payCountDownTimer = new PayCountDownTimer(report.surplusTime, 1000L);
                    report.payCountDownTimer.setPayCountDownFinishListerner(this);
                    report.payCountDownTimer.start();
                }
            }
        }
        // Remembers the list that now owns running timers, for the next release.
        cachedReportItems = adapter.getList();
    }

    @Override
    public void showEmptyPage(String message) {
        super.showEmptyPage(message);
        // Empty and error pages show no rows, so timers left from the previous list are stopped.
        releaseCountDowns();
    }

    @Override
    public void showErrorPage(String message, boolean isRetry) {
        super.showErrorPage(message, isRetry);
        releaseCountDowns();
    }

    @Override
    public void showLoadingIndicator(boolean pullToRefresh) {
        // true shows the pull-to-refresh indicator; false ends the refresh state.
        if (pullToRefresh) {
            mPtr.showLoadingIndicator();
        } else {
            mPtr.refreshComplete();
        }
    }

    @Override
    public void onDestroyView() {
        // Resets the pull-to-refresh view while it still exists, before the base class tears the
        // view down.
        mPtr.notifyReset();
        super.onDestroyView();
    }

    @Override
    protected void onSetupExtra() {
        super.onSetupExtra();
    }

    @Override
    public void showEmptyPage(String message, final int emptyRes) {
        // Ignores the message and emptyRes it is given and always shows no_submit_report_record
        // with img_list_default.
        super.showEmptyPage(ResourceUtils.getString(R.string.no_submit_report_record), R.drawable.img_list_default);
        releaseCountDowns();
    }

    @Override
    public void onFinish() {
        if (mPtr != null) {
            if (mRecyclerView != null) {
                mRecyclerView.scrollToPosition(0);
            }
            mPtr.autoRefresh();
        }
    }

    @Override
    public void onDestroy() {
        // Timers live on the report objects rather than on views, so they are cancelled here and
        // cannot outlive the fragment.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
        releaseCountDowns();
    }

    /**
     * 'event receiver'
     *
     * @param messageEvent event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent<String> messageEvent) {
        // Only REFRESH_SUBMIT_REPORT_LIST is handled. It does the same scroll-to-top and
        // auto-refresh as a later onResume, and ThreadMode.MAIN delivers it on the UI thread so
        // the views can be touched.
        switch (messageEvent.MessageEventCode) {
            case MessageEventCode.REFRESH_SUBMIT_REPORT_LIST:
                if (mPtr != null) {
                    if (mRecyclerView != null) {
                        mRecyclerView.scrollToPosition(0);
                    }
                    mPtr.autoRefresh();
                }
                break;
        }
    }
}
