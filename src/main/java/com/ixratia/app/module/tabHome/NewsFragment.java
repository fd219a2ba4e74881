/*
 * Shows the home news tab: it loads the stored channel list, splits it into selected and
 * unselected channels, and shows each selected channel as a ViewPager page with a tab indicator.
 * The two lists, pendingChannel and currentChannelIndex are shared by initView2, the EventBus
 * handler and the ChannelView callbacks. A channel requested before initView2 builds the adapter
 * is parked in pendingChannel and applied later by selectDefaultChannel. Page changes drive click
 * tracking, a push-permission tip bar on the "推荐" channel and, under a HomeIndexFragment parent, a
 * colour blend toward the hot-list tab. EventBus events, received between onCreate and onDestroy,
 * trigger reloads, jumps, refreshes, red-point changes and theme updates.
 */
package com.ixratia.app.module.tabHome;

import android.animation.ArgbEvaluator;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.ixratia.core.rx.RxSchedulers;
import com.ixratia.app.cache.AppSettings;
import com.ixratia.app.cache.SharedPrefs;
import com.ixratia.app.storage.pref.keys.AppPrefKeys;
import com.ixratia.analytics.MediaEventBuilder;
import com.ixratia.analytics.SensorTracker;
import com.ixratia.app.R;
import com.ixratia.app.app.KrApplication;
import com.ixratia.app.app.UserManager;
import com.ixratia.app.base.fragment.BaseFragment;
import com.ixratia.app.base.list.VerticalOffsetProvider;
import com.ixratia.app.base.list.fragment.BaseLazyListFragment;
import com.ixratia.app.base.list.fragment.BaseLazyListFragment2;
import com.ixratia.app.base.widget.HomeImagePagerIndicator;
import com.ixratia.app.entity.FeedInfo;
import com.ixratia.app.entity.MessageEvent;
import com.ixratia.app.entity.MessageEventCode;
import com.ixratia.app.entity.StationInfo;
import com.ixratia.app.module.achieve.AchievePopupHelper;
import com.ixratia.app.module.sensor.ExposureSensor;
import com.ixratia.app.module.skin.SkinHelper;
import com.ixratia.app.module.tabFound.DynamicFragment;
import com.ixratia.app.module.tabHome.fragment.HomeFollowFragment;
import com.ixratia.app.module.tabHome.fragment.HomeRecommendFragment;
import com.ixratia.app.module.tabHome.menu.MenuActivity;
import com.ixratia.app.module.tabHome.menu.MenuPresenter;
import com.ixratia.app.module.userBusiness.pushmanager.PushManagerActivity;
import com.ixratia.app.ui.callback.ChannelView;
import com.ixratia.app.ui.dialog.PermissPushTipsDialog;
import com.ixratia.app.ui.widget.ViewPagerFixed;
import com.ixratia.app.utils.ClickUtils;
import com.ixratia.app.utils.DarkModeUtils;
import com.ixratia.app.utils.ImageUtils;
import com.ixratia.app.utils.PushUtil;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.StringUtils;
import com.ixratia.app.utils.ToastUtils;
import com.ixratia.app.utils.UriRouter;
import com.google.android.material.appbar.AppBarLayout;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.trello.rxlifecycle.android.FragmentEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;

/**
 * 导航 新闻
 *
 */
public class NewsFragment extends BaseFragment<HomeFeedPresenter> implements View.OnClickListener,
        VerticalOffsetProvider, ChannelView, com.github.ikidou.fragmentBackHandler.FragmentBackHandler {

    /**
     * Minimum gap between two showings of the push tip bar. The L suffix makes the last
     * multiplication long, so 15*24*60*60 = 1,296,000 times 1000 gives 1,296,000,000 ms.
     */
    public static final long FIFTEEN_DAYS_MILLIS = 15 * 24 * 60 * 60 * 1000L;

    @BindView(R.id.app_bar_layout)
    AppBarLayout mAppBarLayout;
    @BindView(R.id.news_indicator)
    HomeImagePagerIndicator mIndicator;
    @BindView(R.id.viewPager)
    ViewPagerFixed mViewPager;
    @BindView(R.id.iv_nav_menu)
    ImageView iv_nav_menu;
    @BindView(R.id.rl_push_bar_tip_root)
    View rl_push_bar_tip_root;
    @BindView(R.id.tv_push_tip_bar_open)
    TextView tv_push_tip_bar_open;
    @BindView(R.id.iv_close_push_tip_bar)
    ImageView iv_close_push_tip_bar;
    @BindView(R.id.fl_container)
    FrameLayout fl_container;
    @BindView(R.id.news_top_line_view)
    View news_top_line_view;
    @BindView(R.id.news_bottom_line_view)
    View news_bottom_line_view;

    /**
     * Static, so it is shared by every instance. onPageSelected sets it to the subnavName of the
     * page just selected.
     */
    public static String currentChannelName;
    // 已经选择的导航列表
    // 未选择的导航列表
    private List<FeedInfo> selectedChannels = new ArrayList<>(), unselectedChannels = new ArrayList<>();
    /**
     * Set when resetIndicator runs before the adapter exists, by updateChannel, and by the station
     * update event. refreshIndicator and selectDefaultChannel later use it to choose the tab to
     * select.
     */
    private FeedInfo pendingChannel; // 等待定位的选中列表项
    /**
     * Index reported through the channelIndex callback. refreshIndicator falls back to it when
     * pendingChannel is not in selectedChannels.
     */
    private int currentChannelIndex;
    /**
     * Null until initView2 runs, so resetIndicator, refreshCurrentPage, setUserVisibleHint and
     * onHiddenChanged check it before use.
     */
    public NewsFragmentAdapter adapter;
    /**
     * False until the first onPageSelected. This skips the achievement popup fetch for the initial
     * selection made by selectDefaultChannel.
     */
    private boolean hasPageSelectedBefore;

    /**
     * The arguments bundle stays empty; the fragment reads its channels from storage, not from
     * arguments.
     */
    public static NewsFragment newInstance() {
        Bundle args = new Bundle();
        NewsFragment fragment = new NewsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public HomeFeedPresenter providePresenter() {
        return new HomeFeedPresenter();
    }

    @Override
    public int provideLayoutId() {
        return R.layout.fragment_news;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onEvent receives events from here on; the matching unregister is in onDestroy.
        EventBus.getDefault().register(this);

        // 请求推送频率和用户爱好设置
        PushUtil.requestFrequecyHobby();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs only while visible and when frequencyCheckState is positive. The dialog check is
        // delayed 2000 ms when the state equals PUSH_TYPE_HOBBY and runs with no delay otherwise.
        if (!isHidden() && PushUtil.frequencyCheckState > 0) {
            // 用户爱好类型延迟2秒展示
            ResourceUtils.postDelayed(PushUtil::check15DaysAndShowDialog, PushUtil.frequencyCheckState == PushUtil.PUSH_TYPE_HOBBY ? 2000 : 0);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // Unregistered before super.onDestroy so no event reaches a fragment that is being torn
        // down.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void initView2() {
        // If storage returns no channels, three defaults are built, and setChannels then promotes
        // them all to selected because none is marked selected.
        List<FeedInfo> channels = FeedInfo.query();
        // 默认频道：推荐、热榜、关注
        if (StringUtils.isEmpty(channels)) {
            channels = new ArrayList<>();
            channels.add(FeedInfo.buildRecommend());
            channels.add(FeedInfo.buildHotList());
            channels.add(FeedInfo.buildFollow());
        }
        // Must run before the adapter is created, because the adapter is handed the
        // selectedChannels list that this call fills.
        setChannels(channels);
        iv_nav_menu.setOnClickListener(this);
        rl_push_bar_tip_root.setOnClickListener(this);
        tv_push_tip_bar_open.setOnClickListener(this);
        iv_close_push_tip_bar.setOnClickListener(this);
        // The adapter gets the same selectedChannels list object. Later calls to setChannels clear
        // and refill it in place, so the adapter sees those changes after notifyDataSetChanged.
        adapter = new NewsFragmentAdapter(getChildFragmentManager(), getActivity(), selectedChannels);
        mViewPager.setAdapter(adapter);
        mIndicator.notifyDataSetChanged();
        applyThemeColors();
        // Must come after setAdapter, because it binds the indicator to the pager. It also applies
        // any pendingChannel stored before the adapter existed.
        selectDefaultChannel();
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
                // The colour blend applies only under a HomeIndexFragment parent and only when no
                // skin is in use.
                if (getParentFragment() == null
                        || !(getParentFragment() instanceof HomeIndexFragment)
                        || SkinHelper.isCanUseSkin()) {
                    return;
                }
                //处理滑动时的渐变
                float distance = position + positionOffset - findHotListIndex();
                if (Math.abs(distance) <= 1) {
                    float scrollAlpha = 1 - Math.abs(distance);
                    applyScrollAlpha(scrollAlpha);
                }
            }

            @Override
            public void onPageSelected(int position) {
                // The first selection, made during setup, does not clear or fetch achievement
                // popups.
                if (hasPageSelectedBefore) {
                    if (getParentFragment() instanceof HomeIndexFragment) {
                        ((HomeIndexFragment) getParentFragment()).clearPopAchievement();
                    }
                    //拉取成就弹窗
                    AchievePopupHelper.getPopupAchieves();
                }
                hasPageSelectedBefore = true;
                // Pages whose route is a KaiKe nav force the app bar to expand.
                if (UriRouter.isNavKaiKe(adapter.getFeedRoute(position))) {
                    mAppBarLayout.setExpanded(true);
                }
                // position indexes selectedChannels directly, which relies on the adapter showing
                // that same list.
                if (StringUtils.notEmpty(selectedChannels)) {
                    currentChannelName = selectedChannels.get(position).subnavName;
                    SensorTracker.trackClick(MediaEventBuilder.ofBean()
                            .setMedia_value_name(selectedChannels.get(position).subnavName)
                            .setMedia_event_value("click_change_channel"));
                    // Clipping is turned off on the "推荐" page and turned back on for every other
                    // page.
                    if (TextUtils.equals(selectedChannels.get(position).subnavName, "推荐")) {
                        // 推荐 浮动推送
                        mViewPager.setClipChildren(false);
                        // Every condition must hold: the tip was not shown yet, notifications are
                        // off at system or app level, more than 15 days have passed since the last
                        // showing, push frequency or preference is set, and the bar was closed
                        // fewer than 2 times. For example, a showing 14 days ago blocks it.
                        if (!PermissPushTipsDialog.pushTipShown
                                && (!PushUtil.isSystemLevelNotifyOpen(KrApplication.getBaseApplication())
                                || !PushUtil.isAppLevelNotifyOpen())
                                && AppSettings.getLastPushBarShowTime() + FIFTEEN_DAYS_MILLIS < System.currentTimeMillis() //15天
                                && PushUtil.isSetPushFreqOrPref()
                                && SharedPrefs.get().get(AppPrefKeys.homeBottomPushFloatBarCloseTime, 0) < 2) {  //关闭少于2次时才提示
                            rl_push_bar_tip_root.setVisibility(View.VISIBLE);
                            // The show time is stored at once, so the 15-day gap counts from this
                            // showing.
                            AppSettings.setLastPushBarShowTime(System.currentTimeMillis());
                            // The bar hides itself 4000 ms after it appears.
                            ResourceUtils.postDelayed(this::hidePushTipBar, 4000);
                        }
                    } else {
                        mViewPager.setClipChildren(true);
                    }
                }
                // After a selection, the blend snaps to fully on for the hot-list tab and fully
                // off for any other tab. This clears any partial value left by scrolling.
                applyScrollAlpha(position == findHotListIndex() ? 1f : 0f);
            }

            private void hidePushTipBar() {
                rl_push_bar_tip_root.setVisibility(View.GONE);
            }
        });
        presenter.getPushStatus();
    }

    /**
     * Sets this fragment's own app bar alpha. It forwards the same value to the parent header only
     * when the parent is a HomeIndexFragment.
     */
    public void setAppBarAlpha(float alpha) {
        mAppBarLayout.setAlpha(alpha);
        if (getParentFragment() == null || !(getParentFragment() instanceof HomeIndexFragment)) {
            return;
        }
        ((HomeIndexFragment) getParentFragment()).setHeaderAlpha(alpha);
    }

    /**
     * 设置滚动过程中透明度变化
     */
    private void applyScrollAlpha(float scrollAlpha) {
        // Acts only under a HomeIndexFragment parent and only when the skin has no top background
        // image. Otherwise the indicator keeps the background set in applyThemeColors.
        if (getParentFragment() instanceof HomeIndexFragment) {
            if (StringUtils.isEmpty(SkinHelper.getTopBgImage())) {
                //根据进度
                ((HomeIndexFragment) getParentFragment()).changeHotBgAlpha(R.color.C_32FF83B5, scrollAlpha);
                // ArgbEvaluator blends each colour channel from the dark-mode or light-mode base
                // colour at 0 to C_32FF83B5 at 1. An alpha of 0.5 gives the midpoint of each
                // channel.
                int evaluate = (int) new ArgbEvaluator().evaluate(scrollAlpha, DarkModeUtils.isAppDarkMode() ?
                                getResources().getColor(R.color.C_12206CFF) : getResources().getColor(R.color.C_E4EDFF),
                        getResources().getColor(R.color.C_32FF83B5));
                mIndicator.setBackgroundColor(evaluate);
            }
        }
    }

    /**
     * 当前页为关注频道时隐藏其红点
     */
    private void hideFollowRedPoint() {
        // Acts only when the current page is the dynamic nav; the red point on any other tab is
        // left unchanged.
        int currentItem = mViewPager.getCurrentItem();
        if (UriRouter.isDynamicNav(adapter.getFeedRoute(currentItem))) {
            View view = mIndicator.getChildAt(currentItem);
            if (view != null) {
                View redPoint = view.findViewById(R.id.iv_channel_red_message);
                if (redPoint != null) {
                    redPoint.setVisibility(View.INVISIBLE);
                    //同步清除本地记录
                    HomeFollowFragment.sForeground = false;
                    SharedPrefs.get().put("FOLLOW_HAS_RED_POINT", false).commit();
                }
            }
        }
    }

    /**
     * 在关注频道的标签上显示红点
     */
    private void showFollowRedPoint() {
        // The indicator is null when the views are not bound, so the event is ignored.
        if (mIndicator == null) {
            return;
        }
        // Finds the first page whose route is a dynamic nav. If none exists, the method returns
        // without changes.
        int followIndex = -1;
        for (int i = 0; i < adapter.getCount(); i++) {
            if (UriRouter.isDynamicNav(adapter.getFeedRoute(i))) {
                followIndex = i;
                break;
            }
        }
        if (followIndex == -1) {
            return;
        }
        View view = mIndicator.getChildAt(followIndex);
        if (view != null) {
            ImageView redPoint = (ImageView) view.findViewById(R.id.iv_channel_red_message);
            if (redPoint != null) {
                // 皮肤配置了红点图片时使用该图片
                if (StringUtils.notEmpty(SkinHelper.getFollowChannelRedPoint())) {
                    Bitmap bitmap = ImageUtils.getBitmap(SkinHelper.getFollowChannelRedPoint());
                    if (bitmap != null) {
                        redPoint.setImageBitmap(bitmap);
                    }
                }
                redPoint.setVisibility(View.VISIBLE);
                // Records the red point in both the static flag and the stored pref, mirroring
                // hideFollowRedPoint.
                HomeFollowFragment.sForeground = true;
                SharedPrefs.get().put("FOLLOW_HAS_RED_POINT", true).commit();
            }
        }
    }

    /**
     * Selects the pendingChannel tab if that channel is in selectedChannels. Otherwise it selects
     * currentChannelIndex; for example, a null or removed pendingChannel gives index -1 and falls
     * back.
     */
    private void refreshIndicator() {
        adapter.notifyDataSetChanged();
        int index = selectedChannels.indexOf(pendingChannel);
        mIndicator.notifyDataSetChanged(index == -1 ? currentChannelIndex : index);
    }

    /**
     * 重置indicator显示，自动选中FeedInfo所在的位置
     */
    public void resetIndicator(FeedInfo channel) {
        // Null is ignored. Before initView2 the channel is only stored, and selectDefaultChannel
        // applies it later.
        if (channel == null) {
            return;
        }
        if (adapter == null) {
            pendingChannel = channel;
            return;
        }
        adapter.notifyDataSetChanged();
        // indexOf matches through FeedInfo.equals, so an equal object from an event can find the
        // stored instance.
        int index = selectedChannels.indexOf(channel);
        // 如果没有，则把未选列表中的绑定的对象取出来加到选中列表去
        if (index == -1) {
            int unSelectedIndex = unselectedChannels.indexOf(channel);
            if (unSelectedIndex == -1) {
                return;
            }
            // The instance stored in the unselected list is moved, not the passed object, so both
            // lists keep holding their own instances.
            FeedInfo unselectedFeedInfo = unselectedChannels.get(unSelectedIndex);
            unselectedFeedInfo.selected = true;
            selectedChannels.add(unselectedFeedInfo);
            unselectedChannels.remove(unselectedFeedInfo);
            adapter.notifyDataSetChanged();
            index = selectedChannels.indexOf(unselectedFeedInfo);
            // A newly selected channel changes the channel layout, so it is stored and sent
            // through MenuPresenter.
            saveChannels();
        }
        // 选中该频道
        mIndicator.notifyDataSetChanged(index);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent event) {
        // Events arriving while the activity is gone or finishing are dropped.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        switch (event.MessageEventCode) {
            case MessageEventCode.H5_SCROLL:
                mAppBarLayout.setExpanded(true); //展开顶部栏
                break;
            case MessageEventCode.SHOW_FOCUS_LIST_FRAGMENT:
                // The follow channel is found by its "关注" subnavName here, not by route as in
                // showFollowRedPoint.
                if (mIndicator != null && mViewPager != null && !selectedChannels.isEmpty()) {
                    //跳转到关注频道
                    int num = -1;
                    int totalNum = selectedChannels.size();
                    for (int i = 0; i < totalNum; i++) {
                        if ("关注".equals(selectedChannels.get(i).subnavName)) {
                            num = i;
                            break;
                        }
                    }
                    if (num != -1) {
                        mIndicator.setViewPager(mViewPager, num);
                    }
                }
                break;
            case MessageEventCode.REFRESH_HOME_LIST:
                if (mViewPager != null && adapter != null) {
                    int pageIndex = mViewPager.getCurrentItem();
                    // Each type check is tried in order, and the first one that matches decides
                    // which refresh call the current page gets.
                    Object fragment = adapter.instantiateItem(mViewPager, pageIndex);
                    if (fragment instanceof HomeRecommendFragment) {
                        ((HomeRecommendFragment) fragment).refresh();
                    } else if (fragment instanceof BaseLazyListFragment) {
                        ((BaseLazyListFragment) fragment).tabTriggerRefresh();
                    } else if (fragment instanceof BaseLazyListFragment2) {
                        ((BaseLazyListFragment2) fragment).tabTriggerRefresh();
                    } else if (fragment instanceof DynamicFragment) {
                        ((DynamicFragment) fragment).tabTriggerRefresh();
                    }
                }
                break;
            case MessageEventCode.ACTION_FEED_REFRESH_MAIN:
                // FeedInfo.query() runs while the event is handled, and the chain only delivers
                // its result. Empty results are filtered out, and delivery stops once the fragment
                // is destroyed.
                Observable.just(FeedInfo.query()).compose(bindUntilEvent(FragmentEvent.DESTROY))
                        .filter(StringUtils::notEmpty)
                        .compose(RxSchedulers.switchSchedulers())
                        .subscribe(this::onChannelsLoaded, NewsFragment::logError);
                break;
            case MessageEventCode.POSITION_NEWS_CHILD_CHANNEL:
                // 将新的要默认选择的频道放入
                if (event.values instanceof FeedInfo) {
                    resetIndicator((FeedInfo) event.values);
                }
                break;
            case MessageEventCode.SHOW_FOLLOW_RED_POINT:
                showFollowRedPoint();
                break;
            case MessageEventCode.Home.REFREAH_HOME_INDICATOR:
                // A null station ends onEvent right away, so nothing is saved or uploaded.
                StationInfo location = (StationInfo) event.values;
                if (location == null) {
                    return;
                }
                UserManager.getInstance().saveLocation(location);
                // Only the first station channel among the selected ones is rewritten with the new
                // station fields, and it becomes the pendingChannel to select next.
                for (FeedInfo channel : selectedChannels) {
                    if (!channel.isStation()) {
                        continue;
                    }
                    channel.subnavId = location.stationId;
                    channel.subnavName = location.stationName;
                    channel.cityName = location.stationName;
                    channel.subnavNick = location.stationNick;
                    channel.homeCallback = location.homeCallback;
                    pendingChannel = channel;
                    break;
                }
                // Both lists are stored, selected first, so the renamed station channel survives a
                // reload.
                FeedInfo.save(getAllChannels());
                presenter.uploadStationId(location.stationId);
                break;
            case MessageEventCode.Home.JUMP_CHANNEL:
                resetIndicator((FeedInfo) event.values);
                break;
            case MessageEventCode.DAY_NIGHT_CHANGED:
                applyThemeColors();
                break;
            case MessageEventCode.HIDE_FOLLOW_RED_POINT:
                //关注有红点的话移除红点
                hideFollowRedPoint();
                break;
            default:
                break;
        }
    }

    /**
     * Rebuilds both lists from the loaded data. setDistoryAll stays true only while the adapter
     * and indicator take the new list, and the default tab is then selected again.
     */
    private void onChannelsLoaded(List<FeedInfo> channels) {
        setChannels(channels);
        adapter.setDistoryAll(true);
        adapter.setFeedList(selectedChannels);
        mIndicator.notifyDataSetChanged();
        adapter.setDistoryAll(false);
        selectDefaultChannel();
    }

    /**
     * Error path of the channel reload in onEvent; it only logs the throwable text.
     */
    private static void logError(Throwable throwable) {
        com.ixratia.app.widget.Logger.e(throwable.toString());
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // 上报页面浏览
            SensorTracker.mediaPageView(MediaEventBuilder.ofBean()
                    .setMedia_columnname_type("page_information"));
        }
        //同步可见状态给当前子页面
        if (adapter != null) {
            Fragment fragment = adapter.getCurrentPrimaryItem();
            if (fragment instanceof BaseLazyListFragment) {
                ((BaseLazyListFragment) fragment).setUserVisibleHint(isVisibleToUser);
            }
        }
    }

    /**
     * With defaultNavId equal to -1, the "推荐" channel is chosen by name. Otherwise defaultNavId is
     * compared as a string with subnavId, so 12 matches "12". With no match, index 0 is used, and
     * any pendingChannel then overrides the choice.
     */
    private void selectDefaultChannel() {
        // 没有任何导航名称
        if (StringUtils.isEmpty(selectedChannels)) {
            return;
        }
        // 选择的频道大小
        int count = selectedChannels.size();
        int targetIndex = 0;
        for (int i = 0; i < count; i++) {
            boolean selected = (KrApplication.getBaseApplication().defaultNavId == -1
                    // 未指定默认导航时选中推荐
                    ? "推荐".equals(selectedChannels.get(i).subnavName)
                    // 否则按默认导航id匹配
                    : (KrApplication.getBaseApplication().defaultNavId + "").equals(selectedChannels.get(i).subnavId));

            if (selected) {
                targetIndex = i;
                break;
            }
        }
        mIndicator.setViewPager(mViewPager, targetIndex);
        // 如果pendingChannel 不为空
        if (pendingChannel != null) {
            resetIndicator(pendingChannel);
        }
    }

    /**
     * Skin colours are read with resource fallbacks. The indicator background set here is
     * overwritten by applyScrollAlpha when the parent is HomeIndexFragment and the skin has no top
     * background image.
     */
    private void applyThemeColors() {
        mAppBarLayout.setBackgroundResource(R.color.transparent);
        mIndicator.setTabSelectedColor(SkinHelper.getChildChannelTextSelectedColor(getContext(),
                R.color.C_111111_FFFFFF));

        mIndicator.setTabUnSelectColor(SkinHelper.getChildChannelTextNormalColor(getContext(),
                R.color.C_80111111_80FFFFFF));

        //更新顶部线和底部分割线颜色
        news_top_line_view.setBackgroundColor(SkinHelper.getHomeSegmentLineColor(getContext(),
                R.color.C_111111_FFFFFF));
        news_bottom_line_view.setBackgroundColor(SkinHelper.getHomeSegmentLineColor(getContext(),
                R.color.C_111111_FFFFFF));

        mIndicator.setBackgroundColor(SkinHelper.getHomeSegmentBackgroundColor(getContext(),
                R.color.C_E4EDFF_12206CFF));

        //当前为热榜页时系数为1
        applyScrollAlpha(mViewPager.getCurrentItem() == findHotListIndex() ? 1f : 0f);

        //菜单
        if (StringUtils.notEmpty(SkinHelper.getNavMenuImage())) {
            Bitmap bitmap = ImageUtils.getBitmap(SkinHelper.getNavMenuImage());
            if (bitmap != null) {
                iv_nav_menu.setImageBitmap(bitmap);
            }
        }
    }

    /**
     * 找到热榜tab，没有时返回-1
     */
    private int findHotListIndex() {
        // The hot-list tab is found by its path "nav_hotlist". If there is no such tab, the result
        // is -1, and no page index equals it.
        if (!StringUtils.isEmpty(selectedChannels)) {
            for (int i = 0; i < selectedChannels.size(); i++) {
                if ("nav_hotlist".equals(selectedChannels.get(i).path)) {
                    return i;
                }
            }
        }
        return -1;
    }

    @Override
    public boolean onBackPressed() {
        // Child fragments get the back press first. On the recommend nav the current page is
        // refreshed, but false is returned so the back press still goes on.
        if (com.github.ikidou.fragmentBackHandler.BackHandlerHelper.handleBackPress(this)) {
            return true;
        }
        // 推荐导航按返回时刷新当前页，不消费返回键
        if (UriRouter.isRecommendNav(adapter.getFeedRoute(mViewPager.getCurrentItem()))) {
            refreshCurrentPage();
        }
        return false;
    }

    /**
     * 获取子频道的选中位置，没有时返回-1
     */
    public int getCurrentIndex() {
        // Returns -1 while the pager view is not bound.
        if (mViewPager != null) {
            return mViewPager.getCurrentItem();
        } else {
            return -1;
        }
    }

    /**
     * 设置频道
     */
    private void setChannels(List<FeedInfo> list) {
        // An empty list is ignored and leaves the current channels. Input order is kept within
        // each list. If no channel is selected, all are promoted and saved; for example, five
        // unselected channels become five selected.
        if (StringUtils.isEmpty(list)) {
            return;
        }
        // 选择的频道
        selectedChannels.clear();
        // 未选择的频道
        unselectedChannels.clear();
        // 对频道分配
        for (FeedInfo feedInfo : list) {
            if (feedInfo.selected) {
                selectedChannels.add(feedInfo);
                continue;
            }
            unselectedChannels.add(feedInfo);
        }
        // 如果选中频道没有
        if (StringUtils.isEmpty(selectedChannels)) {
            // 获取未选中频道内容
            for (FeedInfo feedInfo : unselectedChannels) {
                feedInfo.selected = true;
                selectedChannels.add(feedInfo);
            }
            // 将未选中清除
            unselectedChannels.clear();
            FeedInfo.save(getAllChannels());
        }
    }

    /**
     * 所有的频道， 包括 选中 未选中
     */
    private List<FeedInfo> getAllChannels() {
        // Builds a new list on each call, with selected channels before unselected ones; this is
        // the order that gets saved.
        List<FeedInfo> source = new ArrayList<>();
        source.addAll(selectedChannels);
        source.addAll(unselectedChannels);
        return source;
    }

    /**
     * 刷新当前界面
     */
    public void refreshCurrentPage() {
        // Only BaseLazyListFragment pages are refreshed; any other page type is left unchanged.
        if (adapter == null) {
            return;
        }
        // 获取当前主条目
        Fragment fragment = adapter.getCurrentPrimaryItem();
        // 如果是列表展示
        if (fragment instanceof BaseLazyListFragment) {
            ((BaseLazyListFragment) fragment).tabTriggerRefresh();
        }
    }

    /**
     * 用新的站点频道替换未选列表中的站点频道
     *
     * @return 是否替换成功
     */
    private boolean replaceStationChannel(FeedInfo stationInfo) {
        // Replaces the first station channel in the unselected list at the same index. It returns
        // right after changing the list, so the for-each iterator never advances over a changed
        // list.
        for (FeedInfo feedInfo : unselectedChannels) {
            if (!feedInfo.isStation()) {
                continue;
            }
            int index = unselectedChannels.indexOf(feedInfo);
            unselectedChannels.remove(feedInfo);
            unselectedChannels.add(index, stationInfo);
            return true;
        }
        return false;
    }

    @Override
    public void updateChannel(FeedInfo channel, boolean isChangeChannel) {
        // When the channel layout changed, both lists are reloaded from storage before the given
        // channel is selected.
        if (isChangeChannel) {
            setChannels(FeedInfo.query());
        }
        pendingChannel = channel;
        refreshIndicator();
    }

    @Override
    public void channelIndex(int index) {
        // Stores the index that refreshIndicator uses as its fallback.
        currentChannelIndex = index;
    }

    /**
     * 保存频道
     */
    private void saveChannels() {
        // Persists the full channel list and passes the same list to MenuPresenter.
        List<FeedInfo> channels = getAllChannels();
        FeedInfo.save(channels);
        MenuPresenter.subnavListCustom(channels);

    }

    public FeedInfo getStationInfo() {
        // Looks for the station channel among the selected channels first, and then among the
        // unselected ones.
        FeedInfo stationChannel = presenter.requestStation(selectedChannels);
        if (stationChannel == null) {
            stationChannel = presenter.requestStation(unselectedChannels);
        }
        return stationChannel;
    }

    @Override
    public int getVerticalOffset() {
        // Always 0, so this fragment adds no vertical offset.
        return 0;
    }

    @Override
    public void onClick(View v) {
        // A fast repeated click is still reported to click tracking but does nothing else.
        if (ClickUtils.isFastDoubleClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        switch (v.getId()) {
            case R.id.iv_nav_menu: {
                // 导航菜单弹出
                MenuActivity.start(context, mViewPager.getCurrentItem(), this);
                SensorTracker.trackClick("click_column_menu");
                break;
            }
            case R.id.tv_push_tip_bar_open: {
                SensorTracker.trackClick(MediaEventBuilder.ofBean()
                        .setMedia_event_value("click_push_open_popupbox"));
                // If system notifications are on, the app switch is enabled here, and the bar is
                // hidden. Otherwise the user is sent to the push settings screen.
                if (PushUtil.isSystemLevelNotifyOpen(KrApplication.getBaseApplication())) {
                    PushUtil.setAppPushSwitchStatus(true, true, false);
                    rl_push_bar_tip_root.setVisibility(View.GONE);
                    ToastUtils.showMessage(R.string.push_notice_opened);
                } else {
                    PushManagerActivity.start(getContext());
                }
            }
            break;
            case R.id.iv_close_push_tip_bar: {
                rl_push_bar_tip_root.setVisibility(View.GONE);
                // The close count stops at 2, matching the fewer-than-2 check in onPageSelected.
                // After two closes the bar no longer appears.
                int homeBottomPushFloatBarCloseTime = SharedPrefs.get().get(AppPrefKeys.homeBottomPushFloatBarCloseTime, 0);
                if (homeBottomPushFloatBarCloseTime < 2) {
                    SharedPrefs.get().put(AppPrefKeys.homeBottomPushFloatBarCloseTime, homeBottomPushFloatBarCloseTime + 1).commit();
                }
            }
            break;
            default:
        }
        // Every click that gets past the fast-click check is tracked once here, after it is
        // handled.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (adapter != null && adapter.getCurrentPrimaryItem() != null) {
            adapter.getCurrentPrimaryItem().onHiddenChanged(hidden);
        }
        if (!hidden) {
            //拉取成就弹窗
            AchievePopupHelper.getPopupAchieves();
        }
        //重新显示时上报当前列表的曝光数据
        if (!hidden && mViewPager != null) {
            if (adapter != null) {
                Fragment fragment = adapter.getCurrentPrimaryItem();
                if (fragment instanceof BaseLazyListFragment) {
                    BaseLazyListFragment baseFragment = (BaseLazyListFragment) fragment;
                    ExposureSensor.sensorNoScroll(1, baseFragment.getRecyclerView(), baseFragment.getLayoutManager(),
                            ExposureSensor.tabName, ExposureSensor.tabValue, baseFragment.getAdapter(), null);
                }
            }
        }
    }
}
