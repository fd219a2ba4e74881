/*
 * Shows the week hot list inside a ContainerToolbarActivity. WeekHotListPresenter supplies the
 * data and WeekHotListAdapter renders it, with this fragment passed as the adapter's click
 * listener. start puts a MediaEventBuilder into the arguments under "SENSOR_INFO", and onResume
 * reads it back to log a page view. A click on an item root routes to the item's route with
 * analytics fields taken from tags on the clicked view.
 */
package com.ixratia.app.module.tabLive;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.ixratia.analytics.MediaEventBuilder;
import com.ixratia.analytics.SensorTracker;
import com.ixratia.app.R;
import com.ixratia.app.base.ContainerToolbarActivity;
import com.ixratia.app.base.list.fragment.BaseListFragment;
import com.ixratia.app.base.list.fragment.BaseRefreshLoadMoreAdapter;
import com.ixratia.app.entity.WeekHotListInfo;
import com.ixratia.app.entity.base.CommonItem;
import com.ixratia.app.module.feedback.HistoryFeedbackListAdapter;
import com.ixratia.app.module.tabLive.adapter.WeekHotListAdapter;
import com.ixratia.app.module.tabLive.presenter.WeekHotListPresenter;
import com.ixratia.app.utils.ClickUtils;
import com.ixratia.app.utils.UriRouter;
import com.ixratia.app.utils.ResourceUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public class WeekHotListFragment extends BaseListFragment<CommonItem, WeekHotListPresenter> implements View.OnClickListener {

    private HistoryFeedbackListAdapter historyAdapter;

    /**
     * Opens the container activity with the week-hot-list string as its title, this fragment's
     * class name, and the bundle as arguments.
     */
    public static void start(Context context, MediaEventBuilder eventBuilder) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("SENSOR_INFO", eventBuilder);
        context.startActivity(ContainerToolbarActivity.newInstance(context, ResourceUtils.getString(R.string.week_hot_list), WeekHotListFragment.class.getName(),bundle));
    }

    @Override
    public void onResume() {
        super.onResume();
        // A page view is logged on every resume. A missing builder falls back to a fresh
        // MediaEventBuilder.ofBean().
        if (getArguments() != null) {
            MediaEventBuilder eventBuilder = (MediaEventBuilder) getArguments().getSerializable("SENSOR_INFO");
            SensorTracker.mediaPageView(eventBuilder == null ? MediaEventBuilder.ofBean() : eventBuilder);
        }
    }

    @Override
    protected void initView2() {
        super.initView2();
    }

    @Override
    protected BaseRefreshLoadMoreAdapter<CommonItem> provideAdapter() {
        return new WeekHotListAdapter(getActivity(), this);
    }

    @Override
    public WeekHotListPresenter providePresenter() {
        return new WeekHotListPresenter();
    }

    @Override
    protected void onSetupExtra() {
        super.onSetupExtra();
    }

    @Override
    public int provideLayoutId() {
        return R.layout.fragment_week_hot_list;
    }

    @Override
    public void onDestroyView() {
        // Resets the inherited pull-to-refresh widget before the parent tears down the view.
        mPtr.notifyReset();
        super.onDestroyView();
    }

    @Override
    public void showLoadingIndicator(boolean loading) {
        // true shows the pull-to-refresh indicator; false ends the refresh through
        // refreshComplete.
        if (loading) {
            mPtr.showLoadingIndicator();
        } else {
            mPtr.refreshComplete();
        }
    }

    @Override
    public void onClick(View view) {
        // Fast repeat clicks are ignored but still reported, so each path through onClick calls
        // trackViewOnClick exactly once.
        if (ClickUtils.isFastDoubleClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            return;
        }
        if (view.getId() == R.id.rl_week_hot_list_root){
            Object tag = view.getTag(R.id.item_position);
            Object object = view.getTag(R.id.rl_week_hot_list_root);
            // Routing happens only when the position tag is an Integer and the root tag is a
            // WeekHotList; otherwise the click is only tracked.
            if (tag instanceof Integer && object instanceof WeekHotListInfo.WeekHotList) {
                int itemPosition = (int) tag;
                WeekHotListInfo.WeekHotList itemInfo = (WeekHotListInfo.WeekHotList) object;
                // Event fields: source "choice_feed", widgetId as a string, content type "video",
                // and the tagged position as the index number.
                MediaEventBuilder mediaEventBuilder =
                        MediaEventBuilder.ofBean()
                                .setMedia_source("choice_feed")
                                .setMedia_content_id(itemInfo.widgetId + "")
                                .setMedia_content_type("video")
                                .setMedia_index_number(itemPosition);
                UriRouter.router(context, itemInfo.route, mediaEventBuilder);
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
