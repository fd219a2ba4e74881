/*
 * Hosts the live tab: a view pager of child pages with a tab indicator, a search button and a
 * status-bar view. initViews wires the pager, registers for EventBus messages and requests
 * red-point and achievement data. The page-change listener records the chosen page in the static
 * selectedPage and the channel name that the search button later reports. EventBus messages and
 * onHiddenChanged both read or write selectedPage, so a page chosen while the pager is absent or
 * hidden is applied when the view is built or shown again. Hot search words arrive through
 * onShowSearchHot and are handed to the search screen.
 */
package com.ixratia.app.module.tabLive;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixratia.analytics.SensorTracker;
import com.ixratia.analytics.MediaEventBuilder;
import com.ixratia.app.R;
import com.ixratia.app.base.fragment.BaseFragment;
import com.ixratia.app.base.list.fragment.BaseLazyListFragment;
import com.ixratia.app.base.widget.KrPagerIndicator;
import com.ixratia.app.entity.MessageEvent;
import com.ixratia.app.entity.MessageEventCode;
import com.ixratia.app.entity.search.SearchHotWordInfo;
import com.ixratia.app.module.achieve.AchieveManager;
import com.ixratia.app.module.exposure.ExposureUtils;
import com.ixratia.app.module.message2.MessageCenterPresenter;
import com.ixratia.app.module.tabHome.search.SearchHotView;
import com.ixratia.app.module.immersive.StatusBarUtils;
import com.ixratia.app.module.tabHome.HomeFragment;
import com.ixratia.app.module.tabHome.HomeSearchCallback;
import com.ixratia.app.module.tabHome.LiveHomePresenter;
import com.ixratia.app.module.tabHome.search.SearchActivity;
import com.ixratia.app.ui.widget.ViewPagerFixed;
import com.ixratia.app.utils.EmptyUtils;
import com.ixratia.app.utils.ViewUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the view for LiveHomePresenter, which delivers hot words through SearchHotView, and for
 * the red-point presenter; it is also the click listener for the search button.
 */
public class LiveHomeFragment extends BaseFragment<LiveHomePresenter> implements View.OnClickListener, SearchHotView,
        HomeSearchCallback {

    @BindView(R.id.indicator) KrPagerIndicator indicator;
    @BindView(R.id.viewpager) ViewPagerFixed viewpager;
    @BindView(R.id.iv_live_search) ImageView ivLiveSearch;
    @BindView(R.id.iv_live_status) ImageView ivLiveStatus;
    /**
     * Read by onHiddenChanged to reach the page currently shown; it is null until initViews runs.
     */
    private LiveHomePageAdapter pagerAdapter;
    /**
     * Created in providePresenter and detached in onDestroyView; every use is null-checked.
     */
    private MessageCenterPresenter redPointPresenter;
    LiveFragment liveFragment;
    /**
     * Static, so the last chosen page index outlives this instance and is shared with any other
     * instance; event handlers may set it while no pager exists, and initViews and onHiddenChanged
     * apply it.
     */
    public static int selectedPage = 0;
    /**
     * Set only by the page-change listener, so it stays null until a page is selected; the search
     * click then falls back to the featured-channel string.
     */
    private String channelName;
    /**
     * Null until the presenter delivers hot words, and passed as it stands to the search screen.
     */
    private List<SearchHotWordInfo.HotWordList> hotWordList;

    @Override
    public LiveHomePresenter providePresenter() {
        // Created here as a side effect so it exists alongside the main presenter, and attached to
        // this fragment as its view.
        redPointPresenter = new MessageCenterPresenter();
        redPointPresenter.attachView(this);
        return new LiveHomePresenter();
    }

    @Override
    public int provideLayoutId() {
        return R.layout.fragment_live_home;
    }

    @Override
    protected void initViews() {
        // Paired with the unregister in onDestroyView; EventBus throws if the same subscriber
        // registers twice, so initViews must not run again without a view teardown in between.
        EventBus.getDefault().register(this);
        // Pages are added to the child fragment manager, so they are tied to this fragment's view.
        pagerAdapter = new LiveHomePageAdapter(getChildFragmentManager());
        viewpager.setAdapter(pagerAdapter);
        // Keeps up to three pages on each side of the current one alive, so moving among the first
        // four pages does not rebuild them.
        viewpager.setOffscreenPageLimit(3);
        indicator.setViewPager(viewpager);
        if (redPointPresenter != null) {
            redPointPresenter.getRedPointInfo();
        }
        AchieveManager.getPopupAchieves();

        SensorTracker.trackClick(MediaEventBuilder.ofBean().setMedia_value_name("直播").setMedia_event_value("click_change_channel"));
        viewpager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Recorded first so a later show or event can restore this page.
                LiveHomeFragment.selectedPage = position;
                switch (position) {
                    // The default branch covers position 0 and any index above 3, and all of them
                    // are reported as the featured channel.
                    default:
                        SensorTracker.trackClick(MediaEventBuilder.ofBean()
                                .setMedia_value_name("精选")
                                .setMedia_event_value("click_change_channel")
                                .setMedia_columnname_type("page_live"));
                        channelName = ViewUtils.getResources().getString(R.string.m_type_carechoose);
                        break;
                    case 1:
                        SensorTracker.trackClick(MediaEventBuilder.ofBean()
                                .setMedia_value_name("直播")
                                .setMedia_event_value("click_change_channel")
                                .setMedia_columnname_type("page_live"));
                        channelName = ViewUtils.getResources().getString(R.string.search_live);
                        break;
                    case 2:
                        SensorTracker.trackClick(MediaEventBuilder.ofBean()
                                .setMedia_value_name("视频")
                                .setMedia_event_value("click_change_channel")
                                .setMedia_columnname_type("page_live"));
                        channelName = ViewUtils.getResources().getString(R.string.search_video);
                        break;
                    case 3:
                        SensorTracker.trackClick(MediaEventBuilder.ofBean()
                                .setMedia_value_name("音频")
                                .setMedia_event_value("click_change_channel")
                                .setMedia_columnname_type("page_live"));
                        channelName = ViewUtils.getResources().getString(R.string.search_audio);
                        break;
                }
            }
        });
        // Called after the listener is added, so when restoring the stored page actually changes
        // the page, it goes through the same tracking and channelName update.
        viewpager.setCurrentItem(selectedPage);

        liveFragment = new LiveFragment();

        // Gives the status view full width and exactly the status bar's height.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, StatusBarUtils
                .getStatusBarHeight(getContext()));
        ivLiveStatus.setLayoutParams(layoutParams);
    }

    @OnClick({ R.id.iv_live_search})
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_live_search:
                // Example: before any page change, channelName is null, so it becomes the featured
                // string and source below is page_choice; after moving to the video page, source
                // is page_live.
                channelName = EmptyUtils.isEmpty(channelName) ? ViewUtils.getResources().getString(R.string.m_type_carechoose) : channelName;
                String source;
                if (TextUtils.equals(ViewUtils.getResources().getString(R.string.m_type_carechoose), channelName)) {
                    source = "page_choice";
                } else {
                    source = "page_live";
                }
                MediaEventBuilder mediaEvent = MediaEventBuilder.ofBean().setMedia_source(source).setMedia_source_name(channelName);
                // The search hint values come from HomeFragment's static fields; hotWordList may
                // still be null here.
                SearchActivity.start(getContext(), HomeFragment.searchHint, HomeFragment.searchHintData, hotWordList,mediaEvent);
                SensorTracker.trackClick(MediaEventBuilder.ofBean().setMedia_event_value("click_search_active").setMedia_columnname_type("page_live"));
                break;
        }
        // Reached for every view id, so the analytics click is recorded even for ids outside the
        // switch.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


    @Override
    public void onResume() {
        super.onResume();
        // A hidden fragment still resumes with its host, so hot words are fetched here only when
        // it is shown; onHiddenChanged covers a later showing.
        if (!isHidden()) {
            refreshSearchHot();
        }
    }

    @Override
    public void onShowSearchHot(@androidx.annotation.Nullable SearchHotWordInfo searchHotWordInfo) {
        // A null result keeps the previous list rather than clearing it.
        if (searchHotWordInfo == null) return;
        hotWordList = searchHotWordInfo.hotwordList;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            refreshSearchHot();
            if (null != viewpager) {
                // Applies a page chosen by an event while this fragment was hidden.
                viewpager.setCurrentItem(selectedPage);
            }
            if (redPointPresenter != null) {
                redPointPresenter.getRedPointInfo();
            }
        }

        if (!hidden) {
            AchieveManager.getPopupAchieves();
        }

        // On showing, reports exposure for the current list page under page_live, using that
        // page's recycler view, layout manager and adapter.
        if (!hidden && viewpager != null && pagerAdapter != null) {
            Fragment currentPrimaryItem = pagerAdapter.getCurrentPrimaryItem();
            if (currentPrimaryItem instanceof BaseLazyListFragment) {
                BaseLazyListFragment fragment = (BaseLazyListFragment) currentPrimaryItem;
                ExposureUtils.exposureWithoutScroll("page_live", fragment.getRecyclerView(), fragment.getLayoutManager(), ExposureUtils
                        .getSimple_class_name(), ExposureUtils.getTab_name(), fragment.getAdapter());
            }
        }

        // Child fragments are not told when their parent is hidden or shown, so the state is
        // forwarded to the visible page in both directions.
        if (null != pagerAdapter && null != pagerAdapter.getCurrentPrimaryItem()) {
            pagerAdapter.getCurrentPrimaryItem().onHiddenChanged(hidden);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent messageEvent) {
        switch (messageEvent.MessageEventCode) {
            // Only stores the index; the pager moves when the view is next built or shown.
            case MessageEventCode.TO_AUVI_LIVE_TAB_FIRST_STEP:
                selectedPage = 0;
                break;
            case MessageEventCode.TO_AUVI_VIDEO_TAB:
                selectedPage = 2;
                if (null != viewpager) {
                    viewpager.setCurrentItem(selectedPage);
                }
                break;
            // Moves to page 3 and reports a page view only when the pager exists; otherwise only
            // the stored index changes.
            case 9400:
                selectedPage = 3;
                if (null != viewpager) {
                    viewpager.setCurrentItem(selectedPage);
                    SensorTracker.mediaPageView(MediaEventBuilder.ofBean().setMedia_event_value("page_audio").setMedia_source("choice_audioset"));
                }
                break;
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (redPointPresenter != null) {
            redPointPresenter.detachView();
        }
        // Matches the registration in initViews, so messages stop reaching this fragment once its
        // views are gone.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Asks the main presenter for hot words; the reply arrives in onShowSearchHot.
     */
    private void refreshSearchHot() {
        if (presenter != null) {
            presenter.getSearchHot();
        }
    }

}
