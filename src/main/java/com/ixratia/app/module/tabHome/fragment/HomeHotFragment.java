/*
 * Shows the home hot list as CommonItem rows drawn by HomeHotAdapter, with a HomeHotPresenter
 * built from the FeedInfo that initData reads from the "_INFO" argument. Row clicks come back to
 * onClick. Feed items route to an ad or to the item's link and are then marked read, the top
 * operation slot routes to its URL, and three tabs reload data with a mode of 1, 2 or 3. Exposure
 * is reported when scrolling stops, on resume and when the page becomes visible. EventBus is
 * listened to from initData until onDestroyView, and a day/night change restyles the adapter.
 */
package com.ixratia.app.module.tabHome.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixratia.analytics.SensorTracker;
import com.ixratia.analytics.MediaEventBuilder;
import com.ixratia.app.R;
import com.ixratia.app.base.list.fragment.BaseLazyListFragment;
import com.ixratia.app.base.list.fragment.BaseRefreshLoadMoreAdapter;
import com.ixratia.app.entity.AdInfo;
import com.ixratia.app.entity.FeedInfo;
import com.ixratia.app.entity.MessageEvent;
import com.ixratia.app.entity.MessageEventCode;
import com.ixratia.app.entity.base.CommonItem;
import com.ixratia.app.module.ad.AdClickHelper;
import com.ixratia.app.module.exposure.ExposureHelper;
import com.ixratia.app.module.tabHome.adapter.HomeHotAdapter;
import com.ixratia.app.module.tabHome.holder.TextViewReadListener;
import com.ixratia.app.module.tabHome.presenter.HomeHotPresenter;
import com.ixratia.app.utils.ClickUtils;
import com.ixratia.app.utils.RouterUtils;
import com.ixratia.app.utils.ThemeUtils;
import com.ixratia.app.utils.ViewUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeHotFragment extends BaseLazyListFragment<CommonItem, HomeHotPresenter> implements View.OnClickListener {

    /**
     * Last value given to setUserVisibleHint; onResume reports exposure only while it is true.
     */
    private boolean  userVisible;
    private FeedInfo feedInfo;
    /**
     * Which tabs may be tapped: after any tab is picked, all but that one are true, so tapping the
     * current tab never reloads; at the start only rl_hot is locked.
     */
    boolean hotOn     = false, zhOn = true, collectOn = true;


    @NonNull
    @Override
    public HomeHotPresenter providePresenter() {
        // Uses feedInfo as initData stored it; if initData has not run yet or the argument is
        // missing, the presenter gets null.
        return new HomeHotPresenter(feedInfo);
    }


    @Override
    protected BaseRefreshLoadMoreAdapter<CommonItem> createAdapter() {
        return new HomeHotAdapter(activity, this);
    }


    @Override
    public void onResume() {
        super.onResume();
        if (userVisible && presenter3 != null)
            ExposureHelper.exposureWithoutScroll("page_home", mRecyclerView,
                                                 layoutManager, HomeHotFragment.class.getSimpleName(), presenter3.feedName(), adapter);
    }

    @Override
    protected void initData() {
        super.initData();
        // Reading the argument here, not in providePresenter, means the presenter sees it only
        // once initData has run.
        Bundle bundle = getArguments();
        if (bundle != null) {
            feedInfo = (FeedInfo) bundle.getSerializable("_INFO");
        }
        EventBus.getDefault().register(this);
    }


    @Override
    protected void initView() {
        super.initView();
        // Adds the listener that reports exposure when scrolling comes to rest.
        mRecyclerView.addOnScrollListener(new ScrollExposureListener());
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Becoming visible re-sends exposure for the rows on screen and logs the feed's media-read
        // list.
        userVisible = isVisibleToUser;
        if (userVisible && presenter3 != null)
            ExposureHelper.exposureWithoutScroll("page_home", mRecyclerView,
                    layoutManager, HomeHotFragment.class.getSimpleName(), presenter3.feedName(), adapter);
        if (presenter3 != null && isVisibleToUser) {
            SensorTracker.pageMediaReadList(presenter3.feedName(), "page_home", true);
        }
    }

    /**
     * Reports exposure once per scroll, when the list comes to rest.
     */
    private class ScrollExposureListener extends RecyclerView.OnScrollListener{

        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                //在滑动停下时上报
                ExposureHelper.doExposureSensor("page_home",
                                               exposureView,
                                               HomeHotFragment.class.getSimpleName(),
                                               presenter3.feedName());
            }
        }

    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // The repeat-click check is keyed by this class's name; a dropped click still reaches
        // trackViewOnClick, as happens on every way out of onClick.
        if (ClickUtils.isFastDoubleClick(HomeHotFragment.class.getName())) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        // Stays null on the ad path and is filled only for a normal feed item.
        MediaEventBuilder eventBean = null;
        switch (v.getId()) {
            case R.id.item_feed: //热门信息流item
                AdInfo adInfo = (AdInfo) v.getTag(R.id.ad);
                // Ads carry an AdInfo tag: the ad route opens, and the read, the ad click with
                // position and plan ids, and the click URLs are all reported.
                if (adInfo != null && adInfo.adContentInfo != null) {
                    RouterUtils.router(getActivity(), adInfo.adContentInfo.route(),
                                       MediaEventBuilder.ofBean().setMedia_source("channel").setMedia_event_value(presenter3.feedName())
                                               .setMedia_value_name(presenter3.feedName()));
                    SensorTracker.trackMediaRead(MediaEventBuilder.ofBean().setMedia_source("channel")
                                                     .setMedia_content_id(String.valueOf(adInfo.positionId))
                                                     .setMedia_content_type("ad"));
                    SensorTracker.trackAppAd("click", adInfo.positionId, adInfo.planId);
                    AdClickHelper.adClick(adInfo.adClickUrlList);
                } else {
                    eventBean = MediaEventBuilder.ofBean();
                    // The row's position from its tag becomes the media index number, and channel
                    // position is cleared to null.
                    int position = ViewUtils.getPositionByTag(v);
                    eventBean.setMedia_source("channel")
                            .setMedia_event_value(presenter3.feedName())
                            .setMedia_value_name(presenter3.feedName())
                            .setMedia_index_number(position)
                            .setChannel_position(null);
                    RouterUtils.router(getActivity(), (String) v.getTag(R.id.item_feed), eventBean);
                }
                //点击即已读
                if (v.getTag(R.id.holder_title_read) instanceof TextViewReadListener) {
                    ((TextViewReadListener) v.getTag(R.id.holder_title_read)).setTextViewRead();
                }
                break;
            case R.id.ll_hot_top_oper://点击顶部运营位
                String operUrl = (String) v.getTag(R.id.router);
                RouterUtils.router(activity, operUrl);
                break;
            case R.id.rl_hot:
                // The tab's tag holds a position that requestData(true, position, mode) reloads
                // with mode 1; after tapping rl_zh, for example, only zhOn is false, so a second
                // rl_zh tap does nothing until another tab is chosen.
                int hotPos = (int) (v.getTag(R.id.rl_hot));
                if (hotOn) {
                    presenter3.requestData(true, hotPos, 1);
                    hotOn = false;
                    zhOn = true;
                    collectOn = true;
                }
                break;
            case R.id.rl_zh:
                int zhPos = (int) (v.getTag(R.id.rl_zh));
                if (zhOn) {
                    presenter3.requestData(true, zhPos, 2);
                    hotOn = true;
                    zhOn = false;
                    collectOn = true;
                }
                break;
            case R.id.rl_collect:
                int collectPos = (int) (v.getTag(R.id.rl_collect));
                if (collectOn) {
                    presenter3.requestData(true, collectPos, 3);
                    hotOn = true;
                    zhOn = true;
                    collectOn = false;
                }
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent event) {
        switch (event.MessageEventCode) {
            case MessageEventCode.DAY_NIGHT_CHANGED:
                // 切换UI
                adapter.notifyDataSetChanged();
                if (ThemeUtils.isAppDarkMode()) {
                    adapter.setBottomTextColor(R.color.C_40FFFFFF);
                    adapter.setLineColor(R.color.C_40FFFFFF);
                } else {
                    adapter.setBottomTextColor(R.color.C_40262626);
                    adapter.setLineColor(R.color.C_40262626);

                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregisters without a check, pairing with the unguarded register in initData.
        EventBus.getDefault().unregister(this);
    }
}
