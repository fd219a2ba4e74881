/*
 * Shows the user's past feedback as a refreshable list and opens an entry when it is tapped. start
 * launches the screen inside ContainerToolbarActivity, and the adapter is given this fragment as
 * its click listener. A tap on a row root reads the route string from the view's router tag and
 * passes it to UriRouter. The empty page always uses this screen's own text and icon, whatever the
 * caller passes.
 */
package com.ixratia.app.module.feedback;

import android.content.Context;
import android.view.View;

import com.ixratia.app.R;
import com.ixratia.app.base.ContainerToolbarActivity;
import com.ixratia.app.base.list.fragment.BaseListFragment;
import com.ixratia.app.base.list.fragment.BaseRefreshLoadMoreAdapter;
import com.ixratia.app.entity.base.CommonItem;
import com.ixratia.app.module.feedback.presenter.HistoryFeedbackListPresenter;
import com.ixratia.app.utils.ClickUtils;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.UriRouter;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

/**
 * 用户历史意见列表页面
 */
public class HistoryFeedbackListFragment extends BaseListFragment<CommonItem, HistoryFeedbackListPresenter> implements
        View.OnClickListener {

    private HistoryFeedbackListAdapter listAdapter;

    public static void start(Context context) {
        context.startActivity(ContainerToolbarActivity.newInstance(context, ResourceUtils.getString(R.string.history_feedback), HistoryFeedbackListFragment
                .class
                .getName()));
    }

    @Override
    protected void initView2() {
        super.initView2();
    }

    @Override
    protected BaseRefreshLoadMoreAdapter<CommonItem> provideAdapter() {
        return new HistoryFeedbackListAdapter(getActivity(), this);
    }

    @Override
    public HistoryFeedbackListPresenter providePresenter() {
        return new HistoryFeedbackListPresenter();
    }


    @Override
    public void onClick(View v) {
        // Rapid repeat taps are tracked but not routed.
        if (ClickUtils.isFastDoubleClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        switch (v.getId()) {
            case R.id.rl_feedback_history_list_root:
                // A row without a String route tag does nothing when tapped.
                Object tag = v.getTag(R.id.router);
                if (tag instanceof String) UriRouter.router(context, (String) tag);
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


    @Override
    public int provideLayoutId() {
        return R.layout.fragment_history_feedback_list;
    }


    @Override
    public void showLoadingIndicator(boolean isRefresh) {
        // true shows the pull-to-refresh indicator; false ends the refresh.
        if (isRefresh) {
            mPtr.showLoadingIndicator();
        } else {
            mPtr.refreshComplete();
        }
    }

    @Override
    public void onDestroyView() {
        // The refresh header is reset before the base view teardown.
        mPtr.notifyReset();
        super.onDestroyView();
    }

    @Override
    protected void onSetupExtra() {
        super.onSetupExtra();
    }

    @Override
    public void showEmptyPage(String content, int icon) {
        // The content and icon arguments are ignored in favour of the feedback history empty text
        // and drawable.
        super.showEmptyPage(ResourceUtils.getString(R.string.no_history_of_feedback), R.drawable.ic_history_feedback_empty);
    }
}
