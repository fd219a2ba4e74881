/*
 * Runs the live tab: a lazily loaded list of CommonItem rows whose adapter callbacks turn taps on
 * banners, columns, categories, live notices and live-progress cards into UriRouter navigation
 * plus SensorTracker and ExposureSensor analytics. LivePresenter feeds data in through showContent
 * and liveRefresh. For notice reservations it answers through onUpdateReserve. The visible flag is
 * set by both onHiddenChanged and setUserVisibleHint. It gates exposure reports, read-time
 * begin/end pairs and the refresh event. Lifecycle callbacks also start and stop the top banner's
 * auto-scroll. EventBus registration begins in initLoadingMoreScrollListener and ends in
 * onDestroyView.
 */
package com.ixratia.app.module.tabLive;

import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.ixratia.analytics.MediaEventBuilder;
import com.ixratia.analytics.SensorTracker;
import com.ixratia.app.R;
import com.ixratia.app.app.KrApplication;
import com.ixratia.app.base.list.fragment.BaseLazyListFragment2;
import com.ixratia.app.base.list.fragment.BaseRefreshLoadMoreAdapter;
import com.ixratia.app.entity.AdInfo;
import com.ixratia.app.entity.BannerInfo;
import com.ixratia.app.entity.MessageEvent;
import com.ixratia.app.entity.MessageEventCode;
import com.ixratia.app.entity.base.CommonItem;
import com.ixratia.app.entity.base.ItemList;
import com.ixratia.app.entity.live.LiveCategoryListInfo;
import com.ixratia.app.entity.live.LiveColumnItemList;
import com.ixratia.app.entity.live.LiveListInfo;
import com.ixratia.app.entity.live.LiveModuleList;
import com.ixratia.app.entity.live.LiveNoticeListInfo;
import com.ixratia.app.module.ad.AdPresenter;
import com.ixratia.app.module.common.templateholder.LiveTopBannerVH;
import com.ixratia.app.module.sensor.ExposureSensor;
import com.ixratia.app.module.tabHome.tabLive.AuViFragment;
import com.ixratia.app.module.tabLive.holder.LiveAllTitleHolder;
import com.ixratia.app.module.tabLive.holder.LiveCategoryHolder;
import com.ixratia.app.module.tabLive.holder.LiveColumnHotHolder;
import com.ixratia.app.module.tabLive.holder.LiveColumnThemeHolder;
import com.ixratia.app.module.tabLive.holder.LiveColumnTitleHolder;
import com.ixratia.app.module.tabLive.holder.LiveNoticeHolder;
import com.ixratia.app.module.tabLive.holder.LiveNoticeItemHolder;
import com.ixratia.app.module.tabLive.holder.LiveProcessBigHolder;
import com.ixratia.app.module.tabLive.holder.LiveProcessExpandHolder;
import com.ixratia.app.module.tabLive.holder.LiveProcessSmallHolder;
import com.ixratia.app.ui.holder.AuviLiveViewHolder;
import com.ixratia.app.utils.DarkModeUtils;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.StringUtils;
import com.ixratia.app.utils.UriRouter;
import com.zhpan.bannerview.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements LiveRefreshView so the presenter can push rows in incrementally, and ReserveView so
 * reservation results come back here.
 */
public class LiveFragment extends BaseLazyListFragment2<CommonItem, LivePresenter> implements LiveRefreshView, ReserveView {

    /**
     * Holds the notice whose subscribe button was tapped last. onUpdateReserve marks it reserved
     * only when the returned id equals its widgetId, so a result for an earlier tap that arrives
     * after a newer tap changes nothing.
     */
    private LiveNoticeListInfo currentNotice;
    /**
     * Installed in initView2 and passed to ExposureSensor so it can work out which rows are on
     * screen.
     */
    private LinearLayoutManager layoutManager4;
    /**
     * Set from onHiddenChanged or setUserVisibleHint, whichever the host calls. It starts false,
     * so nothing gated on it runs until one of them reports the tab as shown.
     */
    private boolean visible;
    /**
     * Makes onResume skip presenter.moduleDetail() on the first resume. From the second resume on,
     * a resume while not hidden reloads the module data.
     */
    private boolean firstResume = true;
    /**
     * Becomes false at the first onPause that happens while visible. Until then onResume begins no
     * read timing, so each begin there follows an end that onPause could have sent.
     */
    private boolean notPausedYet = true;

    @Override
    public LivePresenter providePresenter() {
        return new LivePresenter(this);
    }

    @Override
    protected BaseRefreshLoadMoreAdapter<CommonItem> provideAdapter() {
        LiveAdapter mLiveAdapter = new LiveAdapter(getActivity());
        mLiveAdapter.setOnBannerLiveTopClickListener(this::onBannerClick);
        mLiveAdapter.setOnLiveMoreClickListener(this::onColumnMoreClick);
        mLiveAdapter.setOnLiveNoticeNotifyListener(new LiveNoticeHolder.LiveNoticeListener() {
            @Override public void onLiveCountDownFinish() {
                // When a notice countdown reaches zero, the module data is requested again.
                presenter.moduleDetail();
            }

            @Override public void onStickyNavRelease() {
                // 直播预告更多列表页
                MediaEventBuilder builder = MediaEventBuilder.ofBean()
                        .setMedia_source("page_live_prepstart")
                        .setMedia_value_name("slide_prepstart_more");
                LiveNoticeAllFragment.start(context,builder);
            }

            @Override
            public void onItemLiveClick(LiveNoticeListInfo data, LiveNoticeItemHolder holder) {
                // Null data does nothing. Otherwise the tap both navigates and logs a click
                // indexed by the holder's adapter position, which RecyclerView reports as -1 once
                // the holder is detached.
                if (data != null) {
                    UriRouter.router(getActivity(), data.route, MediaEventBuilder.ofBean()
                            .setMedia_content_id(data.widgetId)
                            .setMedia_source("page_live_prepstart")
                            .setMedia_content_type("otherH5")
                            .setMedia_event_value(data.widgetTitle));
                    SensorTracker.trackClick(MediaEventBuilder.ofBean()
                            .setMedia_content_id(data.widgetId)
                            .setMedia_event_value("page_live_prepstart")
                            .setMedia_content_type("live")
                            .setMedia_index_number(holder.getAdapterPosition()));
                }
            }

            @Override
            public void onItemLiveSubscribeClick(LiveNoticeListInfo data, LiveNoticeItemHolder holder) {
                // The notice is stored before the request so onUpdateReserve can match the result.
                // The request goes out only when hasReserve does not already read as true, so
                // tapping an already reserved notice sends nothing.
                currentNotice = data;
                if (null != presenter) {
                    if (!ResourceUtils.hasBoolean(currentNotice.hasReserve)) {
                        presenter.liveReserve(context, LiveFragment.this, currentNotice.widgetId, 0);
                    }
                }
            }
        });
        mLiveAdapter.setOnLiveColumnHotClickListener(this::onColumnHotClick);
        mLiveAdapter.setOnLiveProcessBigClickListener(this::onProcessBigClick);
        mLiveAdapter.setOnLiveProcessSmallClickListener(this::onProcessSmallClick);
        // Expanding needs the adapter instance itself, so this lambda captures mLiveAdapter
        // instead of using a method reference.
        mLiveAdapter.setOnLiveProcessExpandListener((list, holder) -> expandProcessList(mLiveAdapter, list, holder));
        mLiveAdapter.setOnLiveCategoryClickListener(this::onCategoryClick);
        mLiveAdapter.setOnLiveColumnTitleMoreClickListener(this::onColumnTitleClick);
        mLiveAdapter.setOnLiveColumnThemeClickListener(this::onColumnThemeClick);
        mLiveAdapter.setOnLiveAllTitleMoreClickListener(this::onAllTitleMoreClick);
        mLiveAdapter.setOnLiveChannelClickListener(this::onChannelClick);

        return mLiveAdapter;
    }

    /**
     * Ad banners carry their target in templateMaterial. When it parses to an AdInfo with
     * adContentInfo, the ad's route is opened, the ad click is tracked and the click URLs are
     * reported. Non-ad banners, and ads whose material yields no content, fall back to the
     * banner's own route.
     */
    private void onBannerClick(BannerInfo item, BaseViewHolder holder) {
        if (item != null) {
            AdInfo adInfo = null;
            if (item.isAd()) {
                adInfo = AdInfo.toObject(item.templateMaterial);
            }
            if (adInfo != null && adInfo.adContentInfo != null) {
                UriRouter.router(getActivity(), adInfo.adContentInfo.route(), MediaEventBuilder.ofBean()
                        .setMedia_source("banner"));
                SensorTracker.trackAppAd("click", adInfo.positionId, adInfo.planId);
                AdPresenter.adClick(adInfo.adClickUrlList);
            } else {
                UriRouter.router(getActivity(), item.route, MediaEventBuilder.ofBean()
                        .setMedia_source("banner")
                        .setMedia_event_value("live")
                        .setMedia_value_name("直播"));
            }
        }
    }

    private void onColumnMoreClick(LiveModuleList item) {
        if (item != null) {
            // Every column's more-click is tracked first, and the module nick then picks the
            // routing. liveNotice opens allRoute with the notice source. liveProgress logs one
            // more click event and then routes exactly like any other column, with the page_live
            // payload.
            SensorTracker.trackClick(MediaEventBuilder.ofBean().setMedia_event_value("page_live_column_more")
                    .setMedia_value_name(item.moduleName));
            if (TextUtils.equals("liveNotice", item.moduleNick)) {
                UriRouter.router(getActivity(), item.allRoute,
                        MediaEventBuilder.ofBean()
                                .setMedia_source("page_live_prepstart")
                                .setMedia_value_name("click_prepstart_more"));
                return;
            }
            if ("liveProgress".equals(item.moduleNick)) {
                SensorTracker.trackClick(MediaEventBuilder.ofBean()
                        .setMedia_event_value("page_live_newlive_more")
                        .setMedia_source("直播")
                        .setMedia_columnname_type("page_live"));
                UriRouter.router(getActivity(), item.allRoute,
                        MediaEventBuilder.ofBean()
                                .setMedia_source("page_live")
                                .setMedia_value_name(item.moduleName)
                                .setMedia_event_value(item.moduleName));
                return;
            }
            UriRouter.router(getActivity(), item.allRoute,
                    MediaEventBuilder.ofBean()
                            .setMedia_source("page_live")
                            .setMedia_value_name(item.moduleName)
                            .setMedia_event_value(item.moduleName));
        }
    }

    private void onColumnHotClick(LiveColumnItemList item, LiveColumnHotHolder holder) {
        UriRouter.router(getActivity(), item.route, MediaEventBuilder.ofBean()
                .setMedia_content_id(item.itemId)
                .setMedia_source("page_live_feed_op")
                .setMedia_event_value(item.moduleName));
    }

    /**
     * The big and small progress cards route the same way, sending the widget id and the current
     * live status along.
     */
    private void onProcessBigClick(LiveListInfo item, LiveProcessBigHolder holder) {
        MediaEventBuilder builder = MediaEventBuilder.ofBean()
                .setMedia_content_id(item.widgetId)
                .setMedia_source("on_the_air")
                .setMedia_content_type("live")
                .setLive_status(item.widgetStatus);
        UriRouter.router(getActivity(), item.route, builder);
    }

    private void onProcessSmallClick(LiveListInfo item, LiveProcessSmallHolder holder) {
        MediaEventBuilder builder = MediaEventBuilder.ofBean()
                .setMedia_content_id(item.widgetId)
                .setMedia_source("on_the_air")
                .setMedia_content_type("live")
                .setLive_status(item.widgetStatus);
        UriRouter.router(getActivity(), item.route, builder);
    }

    /**
     * Replaces the expand row at the holder's position with the whole list, two items per row.
     * Pairs are built from the end of the list and each is inserted at that same position, so the
     * rows come out in list order, and an odd count leaves the single item in the first row.
     * Example: [a,b,c,d,e] gives rows [a],[b,c],[d,e], each a CommonItem of type 14.
     */
    private static void expandProcessList(LiveAdapter adapter, List list, LiveProcessExpandHolder holder) {
        if (StringUtils.notEmpty(list)) {
            int pos = holder.getAdapterPosition();
            adapter.remove(pos);
            int index = list.size() - 1;
            // 每两项合并为一行，自后向前插入
            while (index >= 0) {
                List items = new ArrayList<>();
                items.add(0, list.get(index));
                index--;
                if (index >= 0) {
                    items.add(0, list.get(index));
                    index--;
                }
                adapter.getList().add(pos, new CommonItem(14, items));
            }
            // The rows were added straight into getList(), so a full data-set refresh is needed
            // for the RecyclerView to show them.
            adapter.notifyDataSetChanged();
            // 曝光
            List exposureItems;
            // An ArrayList is passed on as a shallow clone, so the list given to ExposureSensor is
            // a separate list object from the caller's.
            if (list instanceof ArrayList) {
                exposureItems = (List) ((ArrayList) list).clone();
            } else {
                exposureItems = list;
            }
            ExposureSensor.doSensor(2, exposureItems, LiveFragment.class.getSimpleName(), null, null);
        }
        // The unfold click is tracked even when the list is empty and nothing was expanded.
        SensorTracker.trackClick(MediaEventBuilder.ofBean().setMedia_event_value("unfold_newlive"));
    }

    private void onCategoryClick(LiveCategoryListInfo item, LiveCategoryHolder viewHolder, int position) {
        SensorTracker.trackClick(MediaEventBuilder.ofBean()
                .setMedia_content_id(item.categoryId)
                .setMedia_event_value("click_live_cls")
                .setMedia_value_name(item.categoryTitle));
        // The category at position 0 reports page_live_feed_bottom as its event value, and every
        // other category reports live_clasf.
        MediaEventBuilder builder = MediaEventBuilder.ofBean()
                .setMedia_content_id(item.categoryId)
                .setMedia_event_value(position == 0 ? "page_live_feed_bottom" : "live_clasf")
                .setMedia_source("click_live_cls")
                .setMedia_value_name(item.categoryTitle);
        UriRouter.router(getActivity(), item.route, builder);
    }

    private void onColumnTitleClick(LiveModuleList item, LiveColumnTitleHolder holder) {
        SensorTracker.trackClick(MediaEventBuilder.ofBean().setMedia_event_value("page_live_column_logo"));
        UriRouter.router(getActivity(), item.allRoute, MediaEventBuilder.ofBean()
                .setMedia_source("page_live_column_logo")
                .setMedia_event_value(item.moduleName));
    }

    private void onColumnThemeClick(LiveColumnItemList item, LiveColumnThemeHolder holder) {
        UriRouter.router(getActivity(), item.route, MediaEventBuilder.ofBean()
                .setMedia_content_id(item.itemId)
                .setMedia_source("page_live_feed_agg")
                .setMedia_event_value(item.moduleName));
    }

    private void onAllTitleMoreClick(LiveModuleList item, LiveAllTitleHolder holder) {
        UriRouter.router(getActivity(), item.allRoute, MediaEventBuilder.ofBean()
                .setMedia_source("page_live")
                .setMedia_value_name(item.moduleName)
                .setMedia_event_value(item.moduleName));
    }

    private void onChannelClick(ItemList item, AuviLiveViewHolder holder) {
        UriRouter.router(getContext(), item.route, MediaEventBuilder.ofBean()
                .setMedia_source("page_live_feed_bottom"));
    }

    @Override
    protected void initView2() {
        super.initView2();
        // Set after super.initView2() and kept in layoutManager4 for exposure checks.
        layoutManager4 = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(layoutManager4);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Exposure is reported once scrolling comes to rest, not on every scroll frame,
                // using exposureList.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    ExposureSensor.doSensor(2, exposureList, LiveFragment.class.getSimpleName(), null, null);
                }
            }
        });
        SimpleItemAnimator itemAnimator = (SimpleItemAnimator) mRecyclerView.getItemAnimator();
        if (itemAnimator != null) {
            //解决局部刷新时的闪烁现象
            itemAnimator.setSupportsChangeAnimations(false);
        }
        mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                                       @NonNull RecyclerView.State state) {
                // Only the first row gets a top offset of minus 12dp, which draws it 12dp above
                // its normal slot.
                if (parent.getChildAdapterPosition(view) == 0) {
                    outRect.top = -ResourceUtils.dp(12);
                }
            }
        });
    }

    /**
     * Runs on the main thread because it scrolls the list and changes the adapter. It receives
     * events only between initLoadingMoreScrollListener and onDestroyView.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent event) {
        switch (event.MessageEventCode) {
            case MessageEventCode.REFRESH_AUVI_LIST:
                // A refresh request is handled only while this tab is visible. It jumps to the top
                // and restarts the presenter.
                if (visible) {
                    if (mRecyclerView != null) {
                        mRecyclerView.scrollToPosition(0);
                    }
                    if (null != presenter)
                        presenter.start();
                }
                break;
            case MessageEventCode.DAY_NIGHT_CHANGED:
                if (mAdapter != null) {
                    // The bottom text and line colors follow the current dark-mode setting.
                    if (DarkModeUtils.isAppDarkMode()) {
                        mAdapter.setBottomTextColor(R.color.C_40FFFFFF);
                        mAdapter.setLineColor(R.color.C_40FFFFFF);
                    } else {
                        mAdapter.setBottomTextColor(R.color.C_40262626);
                        mAdapter.setLineColor(R.color.C_40262626);
                    }
                }
                break;
            case MessageEventCode.CHANGE_HOME_PAGE_TOP_NAV:
                // A change in the home top navigation reports exposure again only when
                // AuViFragment.currentPageIndex is 1.
                if (AuViFragment.currentPageIndex == 1) {
                    trackExposure();
                }
            default:
                break;
        }
    }

    @Override protected void initLoadingMoreScrollListener() {
        super.initLoadingMoreScrollListener();
        // The isRegistered check lets this hook run more than once, since EventBus throws when the
        // same subscriber is registered twice.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }

    @Override public void onDestroyView() {
        super.onDestroyView();
        // Unregisters together with the view, so events stop reaching a fragment whose
        // RecyclerView is gone.
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    }

    @Override
    public void showContent(List info, boolean refresh) {
        super.showContent(info, refresh);
        if (refresh) {
            if (mRecyclerView != null) {
                // After a refresh, exposure is measured 300 ms later instead of at once. Posting
                // through mRecyclerView makes it run on the main thread.
                mRecyclerView.postDelayed(this::trackExposure, 300);
            }
        }
    }

    @Override
    public void liveRefresh(List<CommonItem> items) {
        ((LiveAdapter) mAdapter).insertItems(items);
    }

    @Override
    public int provideLayoutId() {
        return R.layout.fragment_live;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The first resume only clears the flag. Later resumes reload module data, but only when
        // the fragment is not hidden.
        if (firstResume) {
            firstResume = false;
        } else {
            if (!isHidden()) {
                presenter.moduleDetail();
            }
        }
        if (visible) {
            // Read timing restarts only when visible, the bottom nav is page_live, and a visible
            // pause has already happened.
            if ("page_live".equals(KrApplication.currentSCButtomNav) && !notPausedYet) {
                SensorTracker.trackTimeBeginMediaRead();
            }
        }
        if (visible) {
            trackExposure();
        }
        // A banner restart is tried on every resume. toggleBannerLooper starts it only when the
        // banner row is idle at the top.
        toggleBannerLooper(true);
    }

    /**
     * First reports live-notice items through the adapter, then every row currently laid out,
     * without waiting for a scroll. It is called on refresh, resume, visibility changes and
     * top-nav events.
     */
    private void trackExposure() {
        if (mAdapter instanceof LiveAdapter) {
            ((LiveAdapter) mAdapter).exposureSensorLiveNotice();
        }
        if (mRecyclerView != null) {
            ExposureSensor.sensorNoScroll(2, mRecyclerView, layoutManager4, LiveFragment.class.getSimpleName(), null, mAdapter, null);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        visible = !hidden;
        toggleBannerLooper(!hidden);
        // Showing the tab reports exposure and the page view, reloads module data and begins read
        // timing. Hiding it ends read timing with the page_live payload.
        if (!hidden) {
            trackExposure();
            SensorTracker.trackPage("page_live");
            if (null != presenter) {
                presenter.moduleDetail();
            }
            SensorTracker.trackTimeBeginMediaRead();
        } else {
            SensorTracker.trackTimeEndMediaRead(MediaEventBuilder.ofBean()
                    .setMedia_columnname_type("page_live")
                    .setMedia_event_value("直播"));
        }
    }

    @Override public void onUpdateReserve(int status, String id) {
        if (currentNotice != null && TextUtils.equals(currentNotice.widgetId, id)) {
            // Any reply whose id matches flips the stored notice to reserved (1); the status
            // argument is not checked.
            currentNotice.hasReserve = 1;
            ((LiveAdapter) mAdapter).notifySetChangedLiveNoticeStatus();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Pairs read-time begin and end the same way as onHiddenChanged, for hosts that report
        // visibility through this hint, but it does not reload module data.
        visible = isVisibleToUser;
        if (isVisibleToUser) {
            SensorTracker.trackPage("page_live");
            trackExposure();
        }
        if (isVisibleToUser) {
            SensorTracker.trackTimeBeginMediaRead();
        } else {
            SensorTracker.trackTimeEndMediaRead(MediaEventBuilder.ofBean()
                    .setMedia_columnname_type("page_live")
                    .setMedia_event_value("直播"));
        }
        toggleBannerLooper(isVisibleToUser);
    }

    private void toggleBannerLooper(boolean isVisibleToUser) {
        // Any exception thrown here is caught and dropped, so a banner toggle cannot break the
        // lifecycle callback that called it.
        try {
            // Uses the base class's layoutManager, not layoutManager4, to find the first visible
            // row.
            if (mAdapter != null && mRecyclerView != null && layoutManager != null) {
                com.ixratia.app.ui.holder.BaseViewHolder holder = mAdapter.currentHolder;
                // Only a LiveTopBannerVH held in mAdapter.currentHolder has a looper. Any other
                // holder returns early.
                if (!(holder instanceof LiveTopBannerVH)) {
                    return;
                }
                if (isVisibleToUser) {
                    int recyclerViewState = mRecyclerView.getScrollState();
                    int firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
                    // Auto-scroll starts only when the list is idle and the first visible row is
                    // position 0. Stopping needs no such check.
                    if (recyclerViewState == RecyclerView.SCROLL_STATE_IDLE) {
                        if (firstVisiblePosition == 0) {
                            ((LiveTopBannerVH) holder).startBannerLooper();
                        }
                    }
                } else {
                    ((LiveTopBannerVH) holder).stopBannerLooper();
                }
            }
        } catch (Exception ignore) {

        }
    }


    @Override
    public void onPause() {
        super.onPause();
        if (visible) {
            // Any pause while visible clears notPausedYet, even with another bottom nav selected.
            // The end event is sent only when the bottom nav is page_live.
            notPausedYet = false;
            if (TextUtils.equals(KrApplication.currentSCButtomNav, "page_live")) {
                SensorTracker.trackTimeEndMediaRead(MediaEventBuilder.ofBean()
                        .setMedia_columnname_type("page_live")
                        .setMedia_event_value("直播"));
            }
        }
        // The banner stops on every pause, visible or not.
        toggleBannerLooper(false);
    }
}
