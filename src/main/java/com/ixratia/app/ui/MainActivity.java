/*
 * Hosts the bottom navigation and its tab fragments, leaving tab state and fragment creation to
 * MainTabPresenter and acting as its TabSelectView. Launch extras go through router on a fresh
 * create and through onNewIntent when buildIntent's SINGLE_TOP|CLEAR_TOP flags bring back an
 * existing instance. On recreation the saved Bundle is stored before presenter.start(), so
 * initView restores fragments instead of creating them, and router is skipped. onSaveInstanceState
 * writes each added fragment under its tab path plus the current index, in the order initFragments
 * reads them. EventBus events keep the "me" tab label, its red point and the day/night styling
 * current.
 */
package com.ixratia.app.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.ixratia.app.R;
import com.ixratia.app.app.KrApplication;
import com.ixratia.app.base.BaseActivity;
import com.ixratia.app.base.fragment.BaseFragment;
import com.ixratia.app.cache.SharedPrefs;
import com.ixratia.app.entity.FeedInfo;
import com.ixratia.app.entity.MessageEvent;
import com.ixratia.app.entity.MessageEventCode;
import com.ixratia.app.entity.PopupInfo;
import com.ixratia.app.entity.nav.NavPath;
import com.ixratia.app.entity.nav.NavTabInfo;
import com.ixratia.app.login.LoginLauncher;
import com.ixratia.app.module.tabCustom.TabCustomSpecialWebFragment;
import com.ixratia.app.module.tabHome.HomeIndexFragment;
import com.ixratia.app.module.tabHome.fragment.FlashFragment;
import com.ixratia.app.player.KrAudioPlayer;
import com.ixratia.app.player.view.KRAudioBarView;
import com.ixratia.app.storage.pref.keys.AppPrefKeys;
import com.ixratia.app.ui.callback.TabSelectView;
import com.ixratia.app.ui.dialog.HomePopupManager;
import com.ixratia.app.ui.dialog.PopupDialogManager;
import com.ixratia.app.ui.dialog.VersionUpdateDialog;
import com.ixratia.app.ui.dialog.inter.PopupDialogListener;
import com.ixratia.app.ui.navtab.NavTabLayout;
import com.ixratia.app.ui.presenter.MainTabPresenter;
import com.ixratia.app.utils.DarkModeUtils;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.StringUtils;
import com.ixratia.app.utils.UriRouter;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.io.Serializable;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 主页面：底部导航 tab 与各 tab 的 Fragment。tab 与 Fragment 由 {@link MainTabPresenter} 管理，
 * 启动参数（{@link #router(Intent)}）可切换 tab、频道，或打开一个路由。
 */
public class MainActivity extends BaseActivity<MainTabPresenter> implements TabSelectView, PopupDialogListener,
        PopupDialogListener.ForceUpdateListener {

    /** 开屏广告点击后要打开的路由 */
    private static final String AD_ROUTE_EXTRA = "ad_route";
    /**
     * Extra keys read by router: a live room id for the selected tab, an int newsflash sub-channel
     * (-1 when absent), and a FeedInfo home channel.
     */
    private static final String ROOM_ID_EXTRA = "ROOM_ID";
    private static final String FLASH_CHANNEL_EXTRA = "FLASH_CHANNEL";
    private static final String JUMP_CHANNEL_EXTRA = "jump_channel";
    /** 与 MainTabPresenter.initFragments(Bundle) 读取的 key 一致 */
    private static final String FRAGMENT_NO = "FRAGMENT_NO";

    /** 可由启动参数选中的底部 tab */
    private static final String[] TAB_PATHS = {NavPath.NAV_FOOT_HOME, NavPath.NAV_FOOT_NEWSFLASH,
            NavPath.NAV_FOOT_DYNAMIC, NavPath.NAV_FOOT_AUVI, NavPath.NAV_FOOT_ME, NavPath.NAV_FOOT_INVEST,
            NavPath.NAV_FOOT_COMMON};

    @BindView(R.id.audio_bar)
    KRAudioBarView mAudioBarView;
    @BindView(R.id.main_tab_ll)
    NavTabLayout main_tab_ll;
    @BindView(R.id.main_activity_layout)
    ViewGroup mMainActivityLayout;
    @BindView(R.id.main_fl)
    FrameLayout mContentLayout;
    @BindView(R.id.report_guide_layout)
    View mReportGuideLayout;

    /**
     * Bundle from the previous instance, or null on a fresh start; initView uses it to choose
     * between restoring and creating fragments.
     */
    private Bundle savedState;
    /**
     * True when the activity is being recreated from saved state; set in onCreate before fragments
     * are restored.
     */
    private boolean isRestore;

    public static void start(Context context) {
        start(context, null);
    }

    /**
     * 已有主页面时回到它（onNewIntent 处理 extras），否则新建。
     */
    public static void start(Context context, Bundle extras) {
        context.startActivity(buildIntent(context, extras));
    }

    public static void startToMain(Context context) {
        start(context, null);
    }

    public static void startToMain(Context context, Bundle extras) {
        start(context, extras);
    }

    /**
     * 开屏广告点击：主页面作为任务的第一个页面打开（开屏页随之关闭），再由主页面打开广告路由。
     */
    public static void startToOpenAdUrl(Context context, String route) {
        Intent intent = buildIntent(context, null);
        // CLEAR_TASK only takes effect together with NEW_TASK. Because the task is cleared, this
        // is always a fresh instance, so initData2 runs router and opens AD_ROUTE_EXTRA.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra(AD_ROUTE_EXTRA, route);
        context.startActivity(intent);
    }

    private static Intent buildIntent(Context context, Bundle extras) {
        Intent intent = new Intent(context, MainActivity.class);
        // If a MainActivity is already in the task, the activities above it are finished and it
        // receives the intent in onNewIntent instead of being created again.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Starting an activity from a non-Activity context, such as the application or a service,
        // requires NEW_TASK, or startActivity throws.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        if (extras != null) {
            intent.putExtras(extras);
        }
        return intent;
    }

    @Override
    public int provideLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected MainTabPresenter providePresenter() {
        return new MainTabPresenter(getSupportFragmentManager());
    }

    public MainTabPresenter presenter() {
        return presenter;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // 在 super.onCreate 之前设置：恢复的 Fragment 在其中创建，并会读取 isRestore()
        isRestore = savedInstanceState != null;
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initData2(Bundle savedInstanceState) {
        savedState = savedInstanceState;
        SharedPrefs.get().put(AppPrefKeys.mainActivityLoaded, true).commit();
        // initView：底部 tab 与 Fragment
        presenter.start();
        // A recreated activity still returns its original launch intent, so routing it again would
        // repeat the tab switch, login or ad route.
        if (!isRestore) {
            router(getIntent());
        }
        presenter.deskWidgetToActivity(this);
        // 音频服务随主页面启动并绑定：列表里的首次播放（KrAudioPlayer.openAudioList）只交给已绑定的服务
        KrAudioPlayer.startAudioService(this);
        // 未同意隐私协议时 NoticeActivity 暂存的推送，现在交回给它处理
        if (KrApplication.pushIntent != null) {
            // The static field is cleared before the push is started, so it is delivered only
            // once, even if initData2 runs again after recreation.
            Intent pushIntent = KrApplication.pushIntent;
            KrApplication.pushIntent = null;
            startActivity(pushIntent);
        }
        HomePopupManager.getInstance().popup(this);
        HomePopupManager.getInstance().checkHasForceUpdateAndShow(this);
    }

    @Override
    public void initView() {
        // Clicks are mapped to a tab index with indexOfChild, so the layout's children must match
        // navTabs one for one and in the same order.
        main_tab_ll.initNavTab(presenter.navTabs, this::onTabClick);
        main_tab_ll.applyDayNightMode(DarkModeUtils.isAppDarkMode());
        // With a saved Bundle, the presenter rebuilds from the fragments stored under tab paths
        // and from the index stored under FRAGMENT_NO. The default tab is selected here only on a
        // fresh start.
        if (savedState != null) {
            presenter.initFragments(savedState);
        } else {
            presenter.initFragments();
            presenter.tabSelect(MainTabPresenter.defaultTabIndex, R.id.main_fl);
        }
        // The label and red point of the "me" tab depend on login state and are refreshed again in
        // onEvent.
        main_tab_ll.updateTabMeText(NavPath.NAV_FOOT_ME);
        main_tab_ll.updateRedPoint(NavPath.NAV_FOOT_ME);
    }

    private void onTabClick(View view) {
        presenter.tabSelect(main_tab_ll.indexOfChild(view), R.id.main_fl);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public void selectTab(int lastIndex, int index, boolean isAnimation) {
        main_tab_ll.setContentSelected(lastIndex, index, isAnimation);
        // Records the tracking page name of the newly selected tab in
        // KrApplication.currentSCButtomNav.
        KrApplication.currentSCButtomNav = pageName(presenter.getNavTabPath(index));
    }

    /**
     * 底部 tab 对应的埋点页面名
     */
    private static String pageName(String path) {
        // Both a null path and an unknown path fall back to "page_home", and INVEST and COMMON
        // share "page_customized"; for example, NAV_FOOT_ME maps to "page_me".
        if (path == null) {
            return "page_home";
        }
        switch (path) {
            case NavPath.NAV_FOOT_NEWSFLASH:
                return "page_newsflash";
            case NavPath.NAV_FOOT_DYNAMIC:
                return "page_discover";
            case NavPath.NAV_FOOT_AUVI:
                return "page_live";
            case NavPath.NAV_FOOT_ME:
                return "page_me";
            case NavPath.NAV_FOOT_INVEST:
            case NavPath.NAV_FOOT_COMMON:
                return "page_customized";
            default:
                return "page_home";
        }
    }

    /**
     * 选中 path 对应的底部 tab，没有该 tab 时返回 -1
     */
    private int selectTabByPath(String path) {
        // The first tab whose path matches wins, and its navTabs index is the index passed to
        // presenter.tabSelect.
        List<NavTabInfo> tabs = presenter.navTabs;
        for (int i = 0; i < tabs.size(); i++) {
            if (TextUtils.equals(path, tabs.get(i).path)) {
                presenter.tabSelect(i, R.id.main_fl);
                return i;
            }
        }
        return -1;
    }

    /**
     * 处理启动参数：切换底部 tab、频道，登录，广告路由。
     */
    public void router(Intent intent) {
        if (intent == null) {
            return;
        }
        int index = -1;
        // Only the first extra in TAB_PATHS order that is set and has a bottom tab is used; an
        // intent with both NEWSFLASH and ME set selects newsflash.
        for (String path : TAB_PATHS) {
            if (intent.getBooleanExtra(path, false) && presenter.hasBottomNav(path)) {
                index = selectTabByPath(path);
                break;
            }
        }
        // These two flags take priority over the loop above and overwrite index, which becomes -1
        // if that tab is missing.
        if (intent.getBooleanExtra("show_tab_home", false)) {
            index = selectTabByPath(NavPath.NAV_FOOT_HOME);
        } else if (intent.getBooleanExtra("show_tab_me", false)) {
            index = selectTabByPath(NavPath.NAV_FOOT_ME);
        }

        // 首页频道
        Serializable channel = intent.getSerializableExtra(JUMP_CHANNEL_EXTRA);
        if (channel instanceof FeedInfo && ((FeedInfo) channel).navId != 10003) {
            // Posted 500 ms later through postDelayedEvent, after the tab switch above has been
            // requested.
            postDelayedEvent(new MessageEvent<>(MessageEventCode.POSITION_NEWS_CHILD_CHANNEL, (FeedInfo) channel), 500);
        }
        // 回到首页推荐并刷新
        if (intent.getBooleanExtra(HomeIndexFragment.TO_CHILD_CHANNEL_AND_REFRESH, false)) {
            selectTabByPath(NavPath.NAV_FOOT_HOME);
            postDelayedEvent(new MessageEvent<>(MessageEventCode.POSITION_NEWS_CHILD_CHANNEL, FeedInfo.buildRecommend()), 500);
            // The channel event fires at 500 ms and the refresh at 800 ms, so the refresh runs
            // after the recommend channel has been positioned.
            postDelayedEvent(new MessageEvent<>(MessageEventCode.REFRESH_HOME_LIST), 800);
        }
        // 快讯子频道
        int flashChannel = intent.getIntExtra(FLASH_CHANNEL_EXTRA, -1);
        if (flashChannel != -1) {
            // The sub-channel is applied only when the fragment at discoverTabIndex is a
            // FlashFragment; otherwise the extra is ignored.
            Fragment flash = presenter.getTab(MainTabPresenter.discoverTabIndex);
            if (flash instanceof FlashFragment) {
                ((FlashFragment) flash).setSelectTabType(flashChannel);
            }
        }
        // 通用 tab 的直播间
        String roomId = intent.getStringExtra(ROOM_ID_EXTRA);
        // The room id needs a tab chosen by the tab extras above (index != -1) and applies only
        // when that tab's fragment is a TabCustomSpecialWebFragment.
        if (StringUtils.notEmpty(roomId) && index != -1) {
            Fragment common = presenter.getTab(index);
            if (common instanceof TabCustomSpecialWebFragment) {
                ((TabCustomSpecialWebFragment) common).showRoomId(roomId);
            }
        }
        // 换绑手机后重新登录
        if ("meToLogin".equals(intent.getStringExtra("TYPE"))) {
            // The "me" tab is selected before login starts, so it is the tab showing when login
            // closes.
            selectTabByPath(NavPath.NAV_FOOT_ME);
            LoginLauncher.start(this);
        }
        String adRoute = intent.getStringExtra(AD_ROUTE_EXTRA);
        // The ad route is opened last, after any tab switching, so it appears above the main page.
        if (StringUtils.notEmpty(adRoute)) {
            UriRouter.router(this, adRoute);
        }
    }

    /**
     * Posts the event on the default EventBus after delay milliseconds, scheduled through
     * ResourceUtils.postDelayed.
     */
    private static void postDelayedEvent(MessageEvent<?> event, long delay) {
        ResourceUtils.postDelayed(() -> EventBus.getDefault().post(event), delay);
    }

    public boolean isRestore() {
        return isRestore;
    }

    /**
     * 首页二楼展开时隐藏底部导航
     */
    public void setNavShow(boolean show) {
        // GONE takes the bar out of layout, so the content can use its space; VISIBLE puts it
        // back.
        main_tab_ll.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // getIntent() still returns the old intent here because setIntent is not called, so only
        // this new intent is routed.
        router(intent);
        presenter.deskWidgetToActivity(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // fragments 只含有 Fragment 的 tab，按 initFragments 的顺序对应 navTabs
        int fragmentIndex = 0;
        // For example, with tabs [HOME, INVEST without url, ME] the fragments are [home, me];
        // INVEST is skipped without advancing fragmentIndex, so ME is paired with fragments[1].
        for (NavTabInfo tab : presenter.navTabs) {
            // The size check stops pairing once the fragments run out before the tabs do.
            if (!hasFragment(tab) || fragmentIndex >= presenter.fragments.size()) {
                continue;
            }
            BaseFragment fragment = presenter.fragments.get(fragmentIndex++);
            // putFragment throws for a fragment that is not added to the FragmentManager, so only
            // added fragments are saved.
            if (fragment.isAdded()) {
                getSupportFragmentManager().putFragment(outState, tab.path, fragment);
            }
        }
        outState.putInt(FRAGMENT_NO, presenter.currentIndex);
    }

    /**
     * Decides which tabs own a fragment; INVEST and COMMON count only when they have a non-empty
     * url, and a null or unknown path never does. This must match the order initFragments uses, or
     * saved fragments are paired with the wrong tabs.
     */
    private static boolean hasFragment(NavTabInfo tab) {
        if (tab.path == null) {
            return false;
        }
        switch (tab.path) {
            case NavPath.NAV_FOOT_HOME:
            case NavPath.NAV_FOOT_NEWSFLASH:
            case NavPath.NAV_FOOT_DYNAMIC:
            case NavPath.NAV_FOOT_AUVI:
            case NavPath.NAV_FOOT_ME:
                return true;
            case NavPath.NAV_FOOT_INVEST:
            case NavPath.NAV_FOOT_COMMON:
                return StringUtils.notEmpty(tab.url);
            default:
                return false;
        }
    }

    @Override
    public void onBackPressed() {
        // 3 秒内再按一次退出
        if (presenter.finishAllView()) {
            onlyFinish();
        }
    }

    @Override
    public void onShowDialogs(List<PopupInfo> data) {
        // Showing a dialog on the window of a finishing activity can throw, so popups are dropped
        // at that point.
        if (isFinishing()) {
            return;
        }
        PopupDialogManager.getInstance().buildDialogs(data, this);
    }

    @Override
    public void onShowForceUpdateDialog(String version, String updateUrl) {
        if (isFinishing()) {
            return;
        }
        VersionUpdateDialog.showDialog(this, version, updateUrl, true);
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent event) {
        // The tab layout is null until views are bound, and events that arrive before then are
        // ignored.
        if (main_tab_ll == null) {
            return;
        }
        switch (event.MessageEventCode) {
            // Login, logout and profile changes all refresh both the label and the red point of
            // the "me" tab.
            case MessageEventCode.UserLoginTran.USER_LOGIN_SUCCESSFUL:
            case MessageEventCode.UserLoginTran.USER_LOGOUT_SUCCESSFUL:
            case MessageEventCode.UPDATE_PERSONAL_INFO:
                main_tab_ll.updateTabMeText(NavPath.NAV_FOOT_ME);
                main_tab_ll.updateRedPoint(NavPath.NAV_FOOT_ME);
                break;
            case MessageEventCode.REFRESH_TAB_ME_RED_POINT:
                main_tab_ll.updateRedPoint(NavPath.NAV_FOOT_ME);
                break;
            case MessageEventCode.DAY_NIGHT_CHANGED:
                main_tab_ll.applyDayNightMode(DarkModeUtils.isAppDarkMode());
                break;
            default:
                break;
        }
    }

    /**
     * 订阅栏（SubscribeHomeFragment）的红点要带上底部栏订阅 tab 的红点；当前底部栏没有订阅 tab，没有要跟着改的红点。
     */
    public void updateSubscribeRed(boolean show) {
    }
}
