/*
 * Shows four child pages (a selected feed, live, video and audio) in a ViewPager under a
 * collapsing AppBarLayout, with an AuviIndicator as the tab strip. initView2 registers with
 * EventBus, places the layout below the status bar, sizes the indicator for the font scale and
 * calls setupViewPager, which fills AuViPageAdapter and connects the pager, indicator and app bar
 * listener. The static currentPageIndex records the page on screen; visibility and hidden changes
 * are passed on to the child at that index. EventBus events and scrollToAudioTab expand the app
 * bar and switch pages, and app bar movement turns each list page's pull-to-refresh on or off.
 */
package com.ixratia.app.module.tabHome.tabLive;

import android.os.Bundle;
import android.util.Pair;
import android.widget.FrameLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.ixratia.analytics.MediaEventBuilder;
import com.ixratia.analytics.SensorTracker;
import com.ixratia.app.R;
import com.ixratia.app.base.fragment.BaseFragment;
import com.ixratia.app.base.list.fragment.BaseLazyListFragment;
import com.ixratia.app.base.presenter.BasePresenter;
import com.ixratia.app.base.widget.AuviIndicator;
import com.ixratia.app.entity.MessageEvent;
import com.ixratia.app.entity.MessageEventCode;
import com.ixratia.app.entity.nav.NavTabInfo;
import com.ixratia.app.module.immersive.StatusBarUtils;
import com.ixratia.app.module.tabLive.AuviSelectedFragment;
import com.ixratia.app.module.tabLive.LiveFragment;
import com.ixratia.app.module.tabLive.fragment.AudioFragment;
import com.ixratia.app.utils.FontSizeUtils;
import com.ixratia.app.utils.ResourceUtils;
import com.google.android.material.appbar.AppBarLayout;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AuViFragment extends BaseFragment {

    @BindView(R.id.auvi_coordinator_layout) CoordinatorLayout mCoordinatorLayout;
    @BindView(R.id.viewpager) ViewPager viewpager;
    @BindView(R.id.app_bar_layout) AppBarLayout appBarLayout;
    @BindView(R.id.auvi_indicator) AuviIndicator mAuviIndicator;


    /**
     * Page indices follow the order setupViewPager adds pages, which onEvent, scrollToAudioTab and
     * onPageSelected depend on.
     */
    public static final int PAGE_SELECTED = 0;
    public static final int PAGE_LIVE = 1;
    public static final int PAGE_VIDEO = 2;
    public static final int PAGE_AUDIO = 3;
    /**
     * Static, so every instance of this class shares one value; it indexes the adapter's page
     * list.
     */
    public static int currentPageIndex = 0;
    private AuViPageAdapter pageAdapter;

    /**
     * The argument Bundle is empty, and nothing in this class reads it.
     */
    public static AuViFragment newInstance() {
        Bundle bundle = new Bundle();
        AuViFragment fragment = new AuViFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int provideLayoutId() {
        return R.layout.fragment_auvi;
    }

    @Override
    public BasePresenter providePresenter() {
        return null;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Passes the hide or show change to the current child page; the checks skip it when no
        // adapter exists yet or the index is past the page list.
        if (pageAdapter != null && currentPageIndex < pageAdapter.getCount()) {
            pageAdapter.getItem(currentPageIndex).onHiddenChanged(hidden);
        }
    }

    @Override
    protected void initView2() {
        // Skips registering twice, which EventBus rejects with an exception, when the view is
        // built again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) mCoordinatorLayout.getLayoutParams();
        // The cast assumes the coordinator's parent is a FrameLayout.
        lp.topMargin = StatusBarUtils.getStatusBarHeight(getContext());
        mCoordinatorLayout.setLayoutParams(lp);

        // Adds height for the system font scale: base 100px, text 40px and scale 1.2 give 100 +
        // 0.2 × 40 = 108px, while scale 1 keeps the base height.
        mAuviIndicator.getLayoutParams().height = (int)
                (ResourceUtils.getDimens(R.dimen.auvi_indicator_height)
                        + (FontSizeUtils.getFontScale() - 1) * mAuviIndicator.getTabTextSize());

        SensorTracker
                .trackClick(MediaEventBuilder.ofBean().setMedia_value_name("直播")
                        .setMedia_event_value("click_change_channel"));
        setupViewPager();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent event) {
        // The navigation events first expand the app bar; the tab events then set currentPageIndex
        // before moving the pager, which may be unbound.
        switch (event.MessageEventCode) {
            case MessageEventCode.REFRESH_AUVI_LIST:
                resetAppBarOffset();
                break;
            case MessageEventCode.TO_AUVI_VIDEO_TAB:
                resetAppBarOffset();
                currentPageIndex = PAGE_VIDEO;
                if (viewpager != null) {
                    viewpager.setCurrentItem(currentPageIndex);
                }
                break;
            case MessageEventCode.TO_AUVI_LIVE_TAB_SECOND_STEP:
                resetAppBarOffset();
                currentPageIndex = PAGE_LIVE;
                if (viewpager != null) {
                    viewpager.setCurrentItem(currentPageIndex);
                }
                break;
            case MessageEventCode.DAY_NIGHT_CHANGED:
                rootView.setBackgroundColor(ResourceUtils.getColor(context, R.color.C_FFFFFF_262626));
                break;
            default:
                break;
        }
    }

    /**
     * Leaves currentPageIndex alone; onPageSelected updates it if the page actually changes.
     */
    public void selectByIndex(int index) {
        if (viewpager == null) {
            return;
        }
        viewpager.setCurrentItem(index);
    }

    /**
     * The page view is logged only when the pager is bound.
     */
    public void scrollToAudioTab() {
        resetAppBarOffset();
        currentPageIndex = PAGE_AUDIO;
        if (viewpager != null) {
            viewpager.setCurrentItem(currentPageIndex);
            SensorTracker.mediaPageView(MediaEventBuilder.ofBean().setMedia_event_value("page_audio")
                    .setMedia_source("choice_audioset"));
        }
    }

    /**
     * Writes the behavior's offset to 0, the fully expanded position. Nothing changes if the bar
     * has no AppBarLayout.Behavior or is already expanded.
     */
    private void resetAppBarOffset() {
        CoordinatorLayout.LayoutParams lp = (CoordinatorLayout.LayoutParams)
                appBarLayout.getLayoutParams();
        CoordinatorLayout.Behavior behavior = lp.getBehavior();
        if (behavior instanceof AppBarLayout.Behavior) {
            AppBarLayout.Behavior appBVehavior = (AppBarLayout.Behavior) behavior;
            if (appBVehavior.getTopAndBottomOffset() != 0) {
                appBVehavior.setTopAndBottomOffset(0);
            }
        }
    }

    /**
     * Passes the hint to the current child when it is a lazy list fragment, so that child gets the
     * same visibility as this fragment.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            SensorTracker.mediaPageView(MediaEventBuilder.ofBean().setMedia_columnname_type("page_audio_visual"));
        }
        if (pageAdapter != null) {
            Fragment fragment = pageAdapter.getItem(currentPageIndex);
            if (fragment instanceof BaseLazyListFragment) {
                ((BaseLazyListFragment) fragment).setUserVisibleHint(isVisibleToUser);
            }
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Each NavTabInfo's navName is the title the adapter returns for its page.
     */
    protected void setupViewPager() {
        if (getActivity() != null) {
            pageAdapter = new AuViPageAdapter(getChildFragmentManager());
            NavTabInfo selectedTab = new NavTabInfo();
            selectedTab.path = "nav_auvi_selected";
            selectedTab.navName = ResourceUtils.getString(R.string.m_type_selected);
            pageAdapter.addFlag(new Pair<>(new AuviSelectedFragment(), selectedTab));

            NavTabInfo liveTab = new NavTabInfo();
            liveTab.path = "nav_foot_live";
            liveTab.navName = ResourceUtils.getString(R.string.m_type_live);
            pageAdapter.addFlag(new Pair<>(new LiveFragment(), liveTab));

            NavTabInfo videoTab = new NavTabInfo();
            videoTab.path = "nav_auvi_video";
            videoTab.navName = ResourceUtils.getString(R.string.m_type_video);
            pageAdapter.addFlag(new Pair<>(new VideoFragment(), videoTab));

            NavTabInfo audioTab = new NavTabInfo();
            audioTab.path = "nav_auvi_audio";
            audioTab.navName = ResourceUtils.getString(R.string.m_type_audio);
            pageAdapter.addFlag(new Pair<>(new AudioFragment(), audioTab));

            // A limit of count - 1 (3 for four pages) keeps every page alive while the user
            // switches tabs.
            viewpager.setOffscreenPageLimit(pageAdapter.getCount() - 1);
            viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    // Any position without its own case, including PAGE_SELECTED, is logged by the
                    // default branch.
                    currentPageIndex = position;
                    switch (position) {
                        case PAGE_LIVE:
                            SensorTracker.trackClick(MediaEventBuilder.ofBean()
                                    .setMedia_value_name("直播")
                                    .setMedia_event_value("click_change_channel")
                                    .setMedia_columnname_type("page_live"));
                            break;
                        case PAGE_VIDEO:
                            SensorTracker.trackClick(MediaEventBuilder.ofBean()
                                    .setMedia_value_name("视频")
                                    .setMedia_event_value("click_change_channel")
                                    .setMedia_columnname_type("page_live"));
                            break;
                        case PAGE_AUDIO:
                            SensorTracker.trackClick(MediaEventBuilder.ofBean()
                                    .setMedia_value_name("音频")
                                    .setMedia_event_value("click_change_channel")
                                    .setMedia_columnname_type("page_live"));
                            break;
                        default:
                            SensorTracker.trackClick(MediaEventBuilder.ofBean()
                                    .setMedia_value_name("精选")
                                    .setMedia_event_value("click_change_channel")
                                    .setMedia_columnname_type("page_live"));
                            break;
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
            // Selecting page 0 on a new adapter may not fire onPageSelected. currentPageIndex is
            // therefore reset directly, which clears any value left in the static field.
            viewpager.setAdapter(pageAdapter);
            viewpager.setCurrentItem(0);
            currentPageIndex = 0;
            mAuviIndicator.setViewPager(viewpager);
        }
        appBarLayout.addOnOffsetChangedListener((appBarLayout, i) ->
                updatePtrEnabled(appBarLayout, i)
        );
    }

    // pull-to-refresh is only enabled while the app bar is fully expanded
    private void updatePtrEnabled(AppBarLayout appBarLayout, int verticalOffset) {
        // Visits every page, not only the current one, and skips pages that are not lazy list
        // fragments or have no refresh view yet.
        for (int i = 0; i < pageAdapter.getCount(); i++) {
            Fragment fragment = pageAdapter.getItem(i);
            if (fragment instanceof BaseLazyListFragment) {
                PtrClassicFrameLayout mPtr = ((BaseLazyListFragment) fragment).getPtr();
                if (mPtr != null) {
                    // The offset is 0 when the bar is expanded and negative while it collapses, so
                    // -50 disables and 0 enables.
                    mPtr.setEnabled(verticalOffset >= 0);
                }
            }
        }
    }
}
