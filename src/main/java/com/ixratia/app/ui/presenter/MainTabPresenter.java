/*
 * Drives the main screen's bottom tabs: the bottom navigation list from AppSettings decides which
 * tab fragments get built, either fresh or restored from a saved state bundle, and tabSelect swaps
 * them in one fragment transaction while tracking the visible position in currentIndex. The
 * fragments list and currentIndex are shared state, and initFragments must fill the list before
 * tabSelect or getTab can return a fragment. It also times the press-twice-to-exit check.
 * deskWidgetToActivity reads the static widget fields once to send a widget or shortcut launch to
 * a theme, search, push settings, featured channel, router link, applink or article page.
 */
package com.ixratia.app.ui.presenter;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.ixratia.analytics.MediaEventBuilder;
import com.ixratia.analytics.SensorTracker;
import com.ixratia.app.R;
import com.ixratia.app.base.fragment.BaseFragment;
import com.ixratia.app.base.presenter.BasePresenter;
import com.ixratia.app.cache.AppSettings;
import com.ixratia.app.entity.FeedInfo;
import com.ixratia.app.entity.MessageEvent;
import com.ixratia.app.entity.MessageEventCode;
import com.ixratia.app.entity.nav.NavTabInfo;
import com.ixratia.app.module.detail.article.ArticleDetailActivity;
import com.ixratia.app.module.detail.theme.ThemeDetailHomeActivity;
import com.ixratia.app.module.tabCustom.TabCustomSpecialWebFragment;
import com.ixratia.app.module.tabCustom.TabCustomWebFragment;
import com.ixratia.app.module.tabFound.DynamicFragment;
import com.ixratia.app.module.tabHome.HomeIndexFragment;
import com.ixratia.app.module.tabHome.NewsFragment;
import com.ixratia.app.module.tabHome.fragment.FlashFragment;
import com.ixratia.app.module.tabHome.search.SearchActivity;
import com.ixratia.app.module.tabHome.tabLive.AuViFragment;
import com.ixratia.app.module.userBusiness.pushmanager.PushManagerActivity;
import com.ixratia.app.player.KrAudioPlayer;
import com.ixratia.app.ui.ApplinkRouterActivity;
import com.ixratia.app.ui.MainActivity;
import com.ixratia.app.ui.callback.TabSelectView;
import com.ixratia.app.ui.fragment.PersonalFragment;
import com.ixratia.app.utils.DarkModeUtils;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.PushUtil;
import com.ixratia.app.utils.StringUtils;
import com.ixratia.app.utils.ToastUtils;
import com.ixratia.app.utils.UrlRouter;
import com.ixratia.app.utils.UriRouter;

import java.util.ArrayList;
import java.util.List;

public class MainTabPresenter extends BasePresenter<TabSelectView> {

    // Tab对应的pos
    public static int discoverTabIndex = 1;
    /**
     * Public mutable positions that other code can read or change; within this class only
     * defaultTabIndex is read, by initFragments(Bundle) and toHotList.
     */
    public static int flashTabIndex = 2;
    public static int auViTabIndex = 3;
    public static int secondFlashTabIndex = 2;
    public static int noSelectionIndex = -1;
    public static int defaultTabIndex = 0;
    public static int defaultNoTabIndex = -1;
    public static int meTabIndex = 4;
    /**
     * Marker for no tab shown yet; getTab returns null for it, so the first tabSelect has nothing
     * to hide.
     */
    private static final int UNSET_TAB_INDEX = -1;

    /**
     * Values of widgetPage that deskWidgetToActivity switches on.
     */
    private static final String THEME_ACTION = "theme";
    private static final String SEARCH_ACTION = "search";
    private static final String HOT_LIST_ACTION = "hot_list";
    private static final String PUSH_MANAGER_ACTION = "push_manager";

    /**
     * 底部tab
     */
    public List<NavTabInfo> navTabs;
    /**
     * Built by initFragments in navTabs order. A custom or common tab with an empty url, or any
     * unrecognised path, adds no entry, so later positions here sit one behind their navTabs
     * positions after such a tab.
     */
    public List<BaseFragment> fragments = new ArrayList<>();
    public Fragment currentTab;
    /** 标记当前显示的tab的位置 **/
    public int currentIndex = UNSET_TAB_INDEX;
    /**
     * Supplied by the constructor and used both to restore saved fragments and for every tab
     * switch.
     */
    private FragmentManager fragmentManager;

    public MainTabPresenter(FragmentManager fm) {
        fragmentManager = fm;
        // Loaded once here, so a change to the saved bottom nav list takes effect only for a new
        // presenter.
        navTabs = AppSettings.getBottomNavList();
    }

    @Override
    public void start() {
        getMvpView().initView();
    }

    /**
     * Creates a new fragment for each tab and discards any previous list; the Bundle overload
     * reuses fragments kept by the FragmentManager instead.
     */
    public void initFragments() {
        fragments.clear();
        BaseFragment fragment = null;
        for (NavTabInfo tab : navTabs) {
            switch (tab.path) {
                case "nav_foot_home":
                    fragment = new HomeIndexFragment();
                    fragments.add(fragment);
                    break;
                case "nav_foot_newsflash":
                    fragment = new FlashFragment();
                    fragments.add(fragment);
                    break;
                case "nav_foot_discover":
                    fragment = new DynamicFragment();
                    fragments.add(fragment);
                    break;
                case "nav_foot_auvi":
                    fragment = AuViFragment.newInstance();
                    fragments.add(fragment);
                    break;
                case "nav_foot_me":
                    fragment = new PersonalFragment();
                    fragments.add(fragment);
                    break;
                case "nav_foot_custom":
                case "nav_foot_common":
                    if (StringUtils.notEmpty(tab.url)) {
                        // Special web tabs take their header visibility, status bar colour,
                        // progress bar and status text mode from the url through UrlRouter; any
                        // other url gets a plain web fragment.
                        if (UrlRouter.isSpecialWeb(tab.url)) {
                            int color = UrlRouter.isSpecialWebDarkStatusBar(tab.url);
                            boolean hasProgress = UrlRouter.isSpecialWebHasProgress(tab.url);
                            boolean hideHeader = UrlRouter.isSpecialWebHideHeader(tab.url);
                            int statusTextMode = UrlRouter.getSpecialWebNavColor(tab.url);
                            fragment = TabCustomSpecialWebFragment.instance(tab.url, hideHeader, color, hasProgress,
                                    statusTextMode);
                            fragments.add(fragment);
                        } else {
                            fragment = TabCustomWebFragment.instance(tab.url);
                            fragments.add(fragment);
                        }
                    }
                    break;
            }
        }
    }

    /**
     * True when any bottom tab has the given path; TextUtils.equals treats two nulls as equal and
     * a null against a string as unequal.
     */
    public boolean hasBottomNav(String nav) {
        if (StringUtils.notEmpty(navTabs)) {
            for (NavTabInfo tab : navTabs) {
                if (TextUtils.equals(nav, tab.path)) return true;
            }
        }
        return false;
    }

    /**
     * 从保存的状态中重新获取Fragment
     */
    public void initFragments(Bundle savedInstanceState) {
        fragments.clear();
        for (NavTabInfo tab : navTabs) {
            BaseFragment fragment = null;
            try {
                // Looks up the fragment saved under the tab's path key; any failure, including a
                // cast to the wrong type, is printed and treated as absent, so a new fragment is
                // built below.
                fragment = (BaseFragment) fragmentManager.getFragment(savedInstanceState, tab.path);
            } catch (Exception e) {
                e.printStackTrace();
            }
            switch (tab.path) {
                case "nav_foot_home":
                    fragments.add(fragment == null ? new HomeIndexFragment() : fragment);
                    break;
                case "nav_foot_newsflash":
                    fragments.add(fragment == null ? new FlashFragment() : fragment);
                    break;
                case "nav_foot_discover":
                    fragments.add(fragment == null ? new DynamicFragment() : fragment);
                    break;
                case "nav_foot_auvi":
                    fragments.add(fragment == null ? new AuViFragment() : fragment);
                    break;
                case "nav_foot_me":
                    fragments.add(fragment == null ? new PersonalFragment() : fragment);
                    break;
                case "nav_foot_custom":
                case "nav_foot_common":
                    if (StringUtils.notEmpty(tab.url)) {
                        if (UrlRouter.isSpecialWeb(tab.url)) {
                            int color = UrlRouter.isSpecialWebDarkStatusBar(tab.url);
                            boolean hasProgress = UrlRouter.isSpecialWebHasProgress(tab.url);
                            boolean hideHeader = UrlRouter.isSpecialWebHideHeader(tab.url);
                            int statusTextMode = UrlRouter.getSpecialWebNavColor(tab.url);
                            fragments.add(fragment == null ? TabCustomSpecialWebFragment.instance(tab.url, hideHeader,
                                    color, hasProgress, statusTextMode) : fragment);
                        } else {
                            fragments.add(fragment == null ? TabCustomWebFragment.instance(tab.url) : fragment);
                        }
                    }
                    break;
            }
        }
        // The saved position falls back to defaultTabIndex when FRAGMENT_NO was never stored. The
        // assignment after tabSelect covers the cases where tabSelect returns early, so
        // currentIndex always ends at the restored position.
        int tabNo = savedInstanceState.getInt("FRAGMENT_NO", -1);
        tabSelect(tabNo == -1 ? defaultTabIndex : tabNo, R.id.main_fl);
        currentIndex = tabNo == -1 ? defaultTabIndex : tabNo;
    }

    /**
     * Tells the view to move the highlight from currentIndex to pos first, even when pos is
     * already selected; only a real change reaches the transaction. Example: on tab 0,
     * tabSelect(2, id) hides fragment 0, shows or adds fragment 2 in container id, and leaves
     * currentIndex at 2.
     */
    public void tabSelect(int pos, int id) {
        // 更新View状态
        getMvpView().selectTab(currentIndex, pos, true);
        // 更改Fragment
        if (currentIndex == pos) return;

        FragmentTransaction ft = fragmentManager.beginTransaction();
        // No animation while a day/night mode switch is in effect, and a fade otherwise.
        ft.setTransition(DarkModeUtils.isDayNightModeChanged() ? FragmentTransaction.TRANSIT_NONE
                : FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        currentTab = getTab(pos);
        // When there is no fragment at pos, nothing is committed and currentIndex stays unchanged.
        if (currentTab == null) return;
        Fragment lastFragment = getTab(currentIndex);
        if (lastFragment != null) {
            ft.hide(lastFragment);
            // Called directly, before the queued transaction executes, so the fragment learns of
            // the change at once; the FragmentManager can call it again when the hide runs.
            lastFragment.onHiddenChanged(true);
        }

        // Set before commit so that getTab(currentIndex) names this tab at the next switch.
        currentIndex = pos;
        // A fragment is added to container id on its first selection and only shown after that, so
        // each tab keeps its state while hidden.
        if (currentTab.isAdded()) {
            ft.show(currentTab);
        } else {
            ft.add(id, currentTab);
        }
        currentTab.onHiddenChanged(false);

        // Allows the switch even after the activity has saved its state; the change is then not
        // part of that saved state.
        ft.commitAllowingStateLoss();
    }

    // 用于处理双击退出
    private long lastBackPressTime;

    /**
     * Returns true only for a second press within 3000 ms of the press that showed the exit toast,
     * after resetting the audio player. Example: a press at 10000 ms is stored and returns false;
     * a press at 12000 ms differs by 2000, so it returns true; a press at 13001 ms differs by 3001
     * and shows the toast again.
     */
    public boolean finishAllView() {
        long nowTimeMillis = System.currentTimeMillis();
        if (nowTimeMillis - lastBackPressTime > 3000) {
            lastBackPressTime = nowTimeMillis;
            ToastUtils.showMessage(ResourceUtils.getString(R.string.main_exit));
            return false;
        } else {
            KrAudioPlayer.reset(true);
            return true;
        }
    }

    /**
     * An index below the list size gives that tab's path, with negatives clamped to the first tab,
     * so -1 gives navTabs.get(0).path. An index at or past the size, or -1 with an empty list,
     * gives an empty string.
     */
    public String getNavTabPath(int currentIndex) {
        if (currentIndex < navTabs.size()) {
            return navTabs.get(Math.max(currentIndex, 0)).path;
        }
        return "";
    }

    /**
     * Null for UNSET_TAB_INDEX or for an index at or past the fragment count.
     */
    public Fragment getTab(int index) {
        return fragments != null && (index != UNSET_TAB_INDEX && index < fragments.size()) ? fragments.get(index) : null;
    }

    /**
     * Launch parameters kept here for deskWidgetToActivity. It copies each one and sets them all
     * to null before routing, so a later call routes nowhere unless they are set again.
     */
    public static String widgetUrl = null; // 桌面部件点击跳转的地址
    public static String widgetAction = null;
    public static String widgetPage = null;
    public static String widgetRouterUrl = null;
    public static String widgetApplinkUrl = null;

    /**
     * Routes by the first value that is set, in this order: page, router url, applink url, a desk
     * url starting with detail_article or nav_channel, then action. Every branch returns, except
     * nav_channel when the view is not an Activity, which falls through to the action check. Any
     * fragment in main_activity_layout is removed first.
     */
    public void deskWidgetToActivity(MainActivity mainActivity) {
        if (mainActivity == null) return;

        FragmentManager fm = mainActivity.getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        Fragment fragment = fm.findFragmentById(R.id.main_activity_layout);
        if (fragment != null && fragment.isAdded()) {
            transaction.remove(fragment).commit();
        }
        String tempDeskToActivityUrl = widgetUrl;
        String tempAction = widgetAction;
        String tempPage = widgetPage;
        String tempRouterUrl = widgetRouterUrl;
        String tempApplinkUrl = widgetApplinkUrl;
        widgetUrl = null;
        widgetAction = null;
        widgetPage = null;
        widgetRouterUrl = null;
        widgetApplinkUrl = null;

        //3Dtouch 一体机跳转
        if (tempPage != null) {
            switch (tempPage) {
                case THEME_ACTION:
                    // 主题详情页
                    ThemeDetailHomeActivity.start(mainActivity, "327685521409", true);
                    break;
                case SEARCH_ACTION:
                    //搜索
                    ResourceUtils.postDelayed(() -> startSearchFromNav(mainActivity), 300);
                    break;
                case PUSH_MANAGER_ACTION:
                    //推送管理
                    PushManagerActivity.start(mainActivity, true);
                    break;
                case HOT_LIST_ACTION:
                    //精选
                    toHotList();
                    break;
            }
            return;
        }
        //传递的是URL，不是page参数
        if (StringUtils.notEmpty(tempRouterUrl)) {
            TabSelectView mView = getMvpView();
            // Routing needs a Context, so it happens only when the view is an Activity; otherwise
            // the url is dropped, because the fields are already cleared.
            if (mView instanceof Activity) {
                UriRouter.router((Context) mView, tempRouterUrl, MediaEventBuilder.onlySource("H5"));
            }
            return;
        }

        //applink 兼容
        if (StringUtils.notEmpty(tempApplinkUrl)) {
            TabSelectView mView = getMvpView();
            if (mView instanceof Activity) {
                ApplinkRouterActivity.router((Context) mView, tempApplinkUrl, null);
            }
            return;
        }

        // widget 一体机跳转
        if (tempDeskToActivityUrl != null && tempDeskToActivityUrl.startsWith(
                "detail_article")) {//比如detail_article?channelIndex=8&itemId=9635
            // For the example in the comment above, itemId reads as 9635. The path, with its first
            // slash removed, and that id go to UriRouter.dotJavaClick, then the article opens;
            // both calls are tagged with media source widget_new.
            Uri data = Uri.parse(ResourceUtils.checkLegal(tempDeskToActivityUrl));
            UriRouter.dotJavaClick(data.getPath().replaceFirst("/", ""), data.getQueryParameter("itemId"),
                    MediaEventBuilder.ofBean().setMedia_source("widget_new"));
            ArticleDetailActivity.start(mainActivity, data.getQueryParameter("itemId"),
                    MediaEventBuilder.ofBean().setMedia_source("widget_new"));
            PushUtil.pushReport();
            SensorTracker.trackMediaAppLaunch("widget_new", null, null, null);
            return;
        } else if (tempDeskToActivityUrl != null && tempDeskToActivityUrl.startsWith("nav_channel")) {
            //小组件，点击跳转至某个频道
            SensorTracker.mediaPageView(
                    MediaEventBuilder.ofBean().setMedia_event_value("page_hot").setMedia_source("widget_new"));
            TabSelectView mView = getMvpView();
            if (mView instanceof Activity) {
                UriRouter.router((Context) mView, tempDeskToActivityUrl);
                return;
            }
        }
        // Only T_SEARCH is handled; any other action is ignored.
        if (tempAction != null) {
            switch (tempAction) {
                case "T_SEARCH":
                    //搜索
                    SensorTracker.trackClick(MediaEventBuilder.ofBean().setMedia_event_value("click_search_widget"));
                    ResourceUtils.postDelayed(() -> startSearchFromWidget(mainActivity), 300);
                    PushUtil.pushReport();
                    SensorTracker.trackMediaAppLaunch("widget_new", null, null, null);
                    break;
            }
        }
    }

    /**
     * Both search starters open SearchActivity with an empty keyword and a null third argument;
     * they differ only in name.
     */
    private static void startSearchFromNav(MainActivity mainActivity) {
        SearchActivity.startWithKeyword(mainActivity, "", null);
    }

    private static void startSearchFromWidget(MainActivity mainActivity) {
        SearchActivity.startWithKeyword(mainActivity, "", null);
    }

    /**
     * 精选
     */
    public void toHotList() {
        // Switches to the default tab first, then posts the channel event 500 ms later for
        // subscribers of POSITION_NEWS_CHILD_CHANNEL.
        tabSelect(MainTabPresenter.defaultTabIndex, R.id.main_fl);
        FeedInfo feedInfo = new FeedInfo();
        feedInfo.subnavId = "6";//精选频道subnav_id固定为6
        ResourceUtils.postDelayed(() -> postHotListEvent(feedInfo), 500);
        PushUtil.pushReport();
        SensorTracker.trackMediaAppLaunch("3Dtouch", null, null, null);
    }

    private static void postHotListEvent(FeedInfo feedInfo) {
        // Sent with post on the default EventBus, not postSticky, so only subscribers registered
        // at that moment receive it.
        org.greenrobot.eventbus.EventBus.getDefault().post(new MessageEvent<>(MessageEventCode.POSITION_NEWS_CHILD_CHANNEL, feedInfo));
    }
}
