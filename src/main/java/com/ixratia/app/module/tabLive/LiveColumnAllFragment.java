/*
 * Shows every live column as a list page and reports analytics for the page view and for clicks.
 * start passes a MediaEventBuilder in the fragment arguments under "forSensor", and initView2
 * sends the page view with it. The fragment is given to LiveColumnListAdapter as its click
 * listener. onClick reads the clicked LiveColumnItemList from the view's tag and routes to it.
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
import com.ixratia.app.entity.base.CommonItem;
import com.ixratia.app.entity.live.LiveColumnItemList;
import com.ixratia.app.module.tabLive.adapter.LiveColumnListAdapter;
import com.ixratia.app.module.tabLive.presenter.LiveColumnAllPresenter;
import com.ixratia.app.utils.ClickUtils;
import com.ixratia.app.utils.UriRouter;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public class LiveColumnAllFragment extends BaseListFragment<CommonItem, LiveColumnAllPresenter> implements
        View.OnClickListener {
    /**
     * The builder goes into the Bundle as Serializable. The page opens in a
     * ContainerToolbarActivity titled live_column_all_title, which hosts this fragment by class
     * name.
     */
    public static void start(Context context, MediaEventBuilder mediaBuilder) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("forSensor", mediaBuilder);
        context.startActivity(ContainerToolbarActivity.newInstance(context,
                context.getString(R.string.live_column_all_title), LiveColumnAllFragment.class
                        .getName(), bundle));
    }

    @Override
    protected void initView2() {
        super.initView2();
        MediaEventBuilder mediaBuilder = null;
        if (getArguments() != null) {
            mediaBuilder = (MediaEventBuilder) getArguments().getSerializable("forSensor");
        }
        // A fresh builder is used when the arguments are absent or lack the key. The page fields
        // set next overwrite whatever event value and source the builder carried.
        if (mediaBuilder == null) {
            mediaBuilder = MediaEventBuilder.ofBean();
        }

        // 页面
        mediaBuilder.setMedia_event_value("column_page_list")
                .setMedia_source("page_live_column_more");
        SensorTracker.mediaPageView(mediaBuilder);
    }

    @Override
    public LiveColumnAllPresenter providePresenter() {
        return new LiveColumnAllPresenter();
    }

    @Override
    protected BaseRefreshLoadMoreAdapter<CommonItem> provideAdapter() {
        return new LiveColumnListAdapter(getContext(), this);
    }

    @Override
    public int provideLayoutId() {
        return R.layout.fragment_live_all_column_list;
    }

    @Override
    public void onClick(View v) {
        // 防止重复点击
        if (ClickUtils.isFastDoubleClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        // Sent for every accepted click before the id is checked, including ids that match no
        // case.
        SensorTracker.trackClick(MediaEventBuilder.ofBean().setMedia_event_value("click_column_live"));
        switch (v.getId()) {
            case R.id.cl_recent_live:// 该条直播
                // Each tag is read under the same id as its view and must hold a
                // LiveColumnItemList. The recent-live area opens the column's recentLive.route,
                // while the whole item opens the column's own route; the analytics fields are
                // otherwise the same.
                LiveColumnItemList liveColumnLive = (LiveColumnItemList) v.getTag(R.id.cl_recent_live);
                MediaEventBuilder liveColumnLiveBuilder = MediaEventBuilder.ofBean()
                        .setMedia_content_id(liveColumnLive.itemId)
                        .setMedia_value_name(liveColumnLive.templateMaterial.categoryTitle)
                        .setMedia_source("column_page_list")
                        .setMedia_content_type("column")
                        .setMedia_event_value("column");
                UriRouter.router(getContext(), liveColumnLive.recentLive.route, liveColumnLiveBuilder);
                break;
            case R.id.cl_content:// 整个item
                LiveColumnItemList liveColumnItem = (LiveColumnItemList) v.getTag(R.id.cl_content);
                MediaEventBuilder builder = MediaEventBuilder.ofBean()
                        .setMedia_content_id(liveColumnItem.itemId)
                        .setMedia_value_name(liveColumnItem.templateMaterial.categoryTitle)
                        .setMedia_source("column_page_list")
                        .setMedia_content_type("column")
                        .setMedia_event_value("column");
                UriRouter.router(getContext(), liveColumnItem.route, builder);
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
