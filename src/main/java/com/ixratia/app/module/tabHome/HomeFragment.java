/*
 * Runs the home tab: a pager of channel fragments with a tab indicator, a search box whose hint
 * shows hot search words, an optional top operation entry, and an achievement pop-up. The
 * presenter supplies the nav items, the top entry and the hot words. onShowSearchHot keeps only
 * the words meant for the home page and either shows a single word or hands the list to
 * SearchHotHintHandler, which rotates the hint on the main thread every 10 seconds until onPause
 * clears it. EventBus events switch tabs or reapply the day/night theme. Static fields carry
 * search state that SearchActivity and NewsFragment read.
 */
package com.ixratia.app.module.tabHome;

import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.ixratia.analytics.SensorTracker;
import com.ixratia.analytics.MediaEventBuilder;
import com.ixratia.app.R;
import com.ixratia.app.base.fragment.BaseFragment;
import com.ixratia.app.base.list.ListView;
import com.ixratia.app.entity.AchieveDetaiInfo;
import com.ixratia.app.entity.AdContentInfo;
import com.ixratia.app.entity.IdentityLevelDetailInfo;
import com.ixratia.app.entity.MessageEvent;
import com.ixratia.app.entity.MessageEventCode;
import com.ixratia.app.entity.PositionConfig;
import com.ixratia.app.entity.search.SearchHotWordInfo;
import com.ixratia.app.module.message2.MessageCenterPresenter;
import com.ixratia.app.module.message2.MessageCenterView;
import com.ixratia.app.module.theme.ChannelColors;
import com.ixratia.app.module.immersive.StatusBarUtils;
import com.ixratia.app.module.tabHome.search.SearchActivity;
import com.ixratia.app.utils.CollectionUtils;
import com.ixratia.app.utils.ClickUtils;
import com.ixratia.app.utils.ImageLoader;
import com.ixratia.app.utils.Router;
import com.ixratia.app.utils.ScreenUtils;
import com.ixratia.app.utils.ViewUtils;
import com.ixratia.app.utils.HobbyUtils;
import com.ixratia.app.utils.DarkModeUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeFragment extends BaseFragment<HomePresenter> implements View.OnClickListener, ListView, MessageCenterView, HomeView {

    @BindView(R.id.iv_home_root)
    ImageView ivHomeRoot;
    @BindView(R.id.indicator)
    HomeIndicator indicator;
    @BindView(R.id.iv_top_bg)
    ImageView iv_top_bg;
    @BindView(R.id.search_content)
    TextView mSearchContentView;
    @BindView(R.id.iv_search_left)
    ImageView iv_search_left;
    @BindView(R.id.viewPager)
    HomeViewPager homeViewPager;
    @BindView(R.id.iv_close_push_tip_bar)
    ImageView ivClosePushTipBar;
    @BindView(R.id.fl_search)
    RelativeLayout flSearch;
    @BindView(R.id.tv_push_tip_bar_open)
    TextView tvPushTipBarOpen;
    @BindView(R.id.rl_push_bar_tip_root)
    RelativeLayout rlPushBarTipRoot;
    @BindView(R.id.iv_top_oper)
    ImageView iv_top_oper;
    @BindView(R.id.view_top_oper)
    View view_top_oper;
    @BindView(R.id.rl_top)
    RelativeLayout rl_top;
    @BindView(R.id.widget_pop_achievement)
    WidgetPopAchievement widget_pop_achievement;

    /**
     * Created in setupViews; the methods that use it check for null first.
     */
    public HomeFragmentAdapter pagerAdapter;
    /**
     * The only message code SearchHotHintHandler acts on.
     */
    private static final int MSG_ROTATE_HINT = 1001;
    public static final String TO_CHILD_CHANNEL_AND_REFRESH = "to_child_channel_and_refresh";
    /**
     * True while the hint shows the default string rather than a real hot word; it is passed to
     * SearchActivity.start so the search page can tell the two apart.
     */
    public static boolean isDefaultHint = true;
    private SearchHotHintHandler hintHandler;
    private MessageCenterPresenter redPointPresenter;
    /**
     * Full hot-word list from the last response, including words not meant for the home page; the
     * search page receives all of it.
     */
    public static List<SearchHotWordInfo.HotWordList> hotWordList;
    /**
     * A search click adds page_home source tracking only while this equals 10001, the same nav id
     * setupViews opens on.
     */
    public static int channelNavId = 10001;
    private int currentPosition;

    @Override
    public int provideLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    public HomePresenter providePresenter() {
        // Red-point presenter is created and attached alongside the main presenter and detached in
        // onDestroyView.
        redPointPresenter = new MessageCenterPresenter();
        redPointPresenter.attachView(this);
        return new HomePresenter();
    }

    @Override
    public void onDestroyView() {
        if (redPointPresenter != null) {
            redPointPresenter.detachView();
        }
        super.onDestroyView();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-argument Handler binds to the looper of the thread that creates it, so the hint
        // rotation runs on the main thread.
        hintHandler = new SearchHotHintHandler(this);
        // Registered here and unregistered in onDestroy, so events reach this fragment for its
        // whole lifetime.
        EventBus.getDefault().register(this);
        SensorTracker.trackPage("page_home");
        HobbyUtils.requestFrequecyHobby();
    }

    @Override
    protected void setupViews() {
        // Search box width in units of a 390-wide design: on a 1080px screen 205 gives
        // 1080*205/390 ≈ 567px, and 149 gives ≈ 412px when a top entry needs room beside it.
        float popWidth = 205;

        PositionConfig bean = presenter.getHomeTopOper();

        // With no top entry configured, the icon is not loaded and the entry gets no click
        // listener.
        if (bean != null) {
            popWidth = 149;
            ImageLoader.instance().disImage(context, bean.icon, iv_top_oper);
            // The url and title are stored as tags, so onClick reads them back from the clicked
            // view.
            view_top_oper.setTag(R.id.url, bean.url);
            view_top_oper.setTag(R.id.title, bean.positionName);
            view_top_oper.setOnClickListener(this);
        }
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) flSearch.getLayoutParams();
        layoutParams.width = (int) (ScreenUtils.getScreenWidth() * popWidth / 390f);
        flSearch.setLayoutParams(layoutParams);
        flSearch.setOnClickListener(this);
        pagerAdapter = new HomeFragmentAdapter(getChildFragmentManager(), getActivity(), presenter.navItems);
        homeViewPager.setAdapter(pagerAdapter);
        // Keeps two pages on each side of the current one alive while swiping.
        homeViewPager.setOffscreenPageLimit(2);
        homeViewPager.setPageTransformer(true, new HomeTransformer());
        homeViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                currentPosition = position;
                // Posted on every page change so that listeners can update the top navigation.
                EventBus.getDefault().post(new MessageEvent<>(MessageEventCode.CHANGE_HOME_PAGE_TOP_NAV));
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });


        indicator.setIsLiving(presenter.isLiving);
        // Opens on the tab with nav id 10001; the indicator gets the same index before it is tied
        // to the pager.
        currentPosition = presenter.getNavTabIndex(10001);
        indicator.setCurrentIndicatorPosition(currentPosition);
        indicator.setViewPager(homeViewPager, currentPosition);
        applyTheme();
        ivHomeRoot.setVisibility(View.VISIBLE);
        // The spacer view is exactly as tall as the status bar, so content placed below it clears
        // the status bar.
        ConstraintLayout.LayoutParams layoutParams1 = new ConstraintLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                StatusBarUtils.getStatusBarHeight(getContext()));
        ivHomeRoot.setLayoutParams(layoutParams1);
        ConstraintLayout.LayoutParams topLP =  (ConstraintLayout.LayoutParams) rl_top.getLayoutParams();
        // When rl_top sits below the spacer, this margin puts its top at 44dp from the top of the
        // layout, e.g. at 3x density 132px minus a 72px status bar leaves a 60px margin.
        topLP.topMargin = ViewUtils.dp((int)(42+2))-StatusBarUtils.getStatusBarHeight(getContext());

        rl_top.setLayoutParams(topLP);

        if (redPointPresenter != null) redPointPresenter.getRedPointInfo();
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) widget_pop_achievement.getLayoutParams();
        // Places the achievement pop-up 10dp below the status bar.
        params.topMargin = ViewUtils.dp(10) + ViewUtils.getStatusHeight();
        widget_pop_achievement.setLayoutParams(params);
    }

    @Override
    public void onShowSearchHot(SearchHotWordInfo searchHotWordInfo) {
        // A null response falls back to the default hint.
        if (searchHotWordInfo == null) {
            mSearchContentView.setHint(getString(R.string.search_hint_default));
            isDefaultHint = true;
            return;
        }
        // Stored before filtering, so the search page still gets words that are not shown on the
        // home page.
        hotWordList = searchHotWordInfo.hotwordList;
        //只保留在首页投放的热搜词
        List<SearchHotWordInfo.HotWordList> homePageHotWord = new ArrayList<>();

        if (CollectionUtils.isEmpty(hotWordList)) {

            mSearchContentView.setHint(getString(R.string.search_hint_default));
            isDefaultHint = true;
        } else {

            // Keeps only the words flagged for the home page.
            for (int i = 0; i < hotWordList.size(); i++) {
                if (hotWordList.get(i).isHomePage()) {
                    homePageHotWord.add(hotWordList.get(i));
                }
            }
            if (CollectionUtils.isEmpty(homePageHotWord)) {
                //首页没有要展示的热搜词
                mSearchContentView.setHint(getString(R.string.search_hint_default));
                isDefaultHint = true;
            } else {
                // A single word is shown fixed, with no rotation.
                if (homePageHotWord.size() == 1) {
                    isDefaultHint = false;

                    String content;
                    SearchHotWordInfo.HotWordList hotWordList1 = homePageHotWord.get(0);
                    if (hotWordList1.isAd()) {
                        // For an ad word the hint is the name from the parsed ad JSON; if parsing
                        // returns null the content is "", and the next line shows the default hint
                        // instead.
                        content = AdContentInfo.toObject(hotWordList1.adInfo.adJsonContent) == null ? "" : AdContentInfo.toObject(hotWordList1.adInfo.adJsonContent).name;
                    } else {
                        content = hotWordList1.wordName;
                    }
                    mSearchContentView.setHint(CollectionUtils.isEmpty(content) ? getString(R.string.search_hint_default) : content);
                } else {
                    // With several words, update hands the list to the handler and keeps its
                    // current index while it is still in range; the immediate message shows that
                    // word at once and starts the 10-second cycle.
                    isDefaultHint = false;
                    if (hintHandler != null) {
                        hintHandler.update(homePageHotWord);
                        hintHandler.sendEmptyMessage(MSG_ROTATE_HINT);
                    }
                }

            }
        }
    }

    @Override
    public int getVerticalOffset() {
        return 0;
    }

    @Override
    public void onClick(View v) {
        // 防止双击启动多个
        if (ClickUtils.isFastDoubleClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        switch (v.getId()) {
            case R.id.fl_search:
                CharSequence hint = mSearchContentView.getHint();
                MediaEventBuilder eventBuilder = null;
                // Only nav id 10001 gets click tracking and a source builder; otherwise
                // SearchActivity receives a null builder.
                if (channelNavId == 10001) {
                    // Falls back to the "recommend" string when NewsFragment has no current
                    // channel name.
                    String nav_name = CollectionUtils.isEmpty(NewsFragment.currentChannelName) ? ViewUtils.getResources().getString(R.string.recommend) : NewsFragment.currentChannelName;
                    SensorTracker.trackClick(MediaEventBuilder.ofBean().setMedia_event_value("click_search_active").setMedia_columnname_type("page_home"));
                    eventBuilder = MediaEventBuilder.ofBean().setMedia_source("page_home").setMedia_source_name(nav_name);
                }
                // The current hint becomes the prefilled search text, or "" when there is no hint.
                SearchActivity.start(getContext(), hint != null ? hint.toString() : "", isDefaultHint, hotWordList, eventBuilder);
                break;
            case R.id.view_top_oper:
                Object url = v.getTag(R.id.url);
                Object eventTitle = v.getTag(R.id.title);
                String content;
                // A missing or non-String title tag becomes an empty event value.
                if (eventTitle instanceof String) {
                    content = (String) eventTitle;
                } else {
                    content = "";
                }

                // Without a String url tag there is neither navigation nor tracking.
                if (url instanceof String) {
                    Router.router(context, (String) url);
                    //地址打点营销

                    String s = ViewUtils.checkLegal((String) url);
                    Uri uri = Uri.parse(s);

                    MediaEventBuilder mediaEventBuilder = MediaEventBuilder.ofBean();
                    if (uri != null) {
                        // 根据路由跳转的不同，加入对应路径参数
                        if (TextUtils.equals(uri.getPath().replaceFirst("/", ""), "app_wechat_mini")) {
                            String path = uri.getQueryParameter("path");
                            mediaEventBuilder.setMedia_source("channel").setMedia_content_type("applets")
                                    .setMedia_content_id(path).setMedia_event_value(content);
                            SensorTracker.trackMediaRead(mediaEventBuilder);
                        } else {
                            String webUrl = uri.getQueryParameter("url");
                            mediaEventBuilder.setMedia_source("channel").setMedia_content_type("otherH5")
                                    .setMedia_content_id(webUrl).setMedia_event_value(content);
                            SensorTracker.trackMediaRead(mediaEventBuilder);
                        }
                    }
                }
                break;
            default:
                break;
        }
        // Reached for every click that is not a fast repeat, whichever branch ran, so each click
        // is reported once.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        // Hands the current hint to NewsFragment; a null hint keeps the previous value and only
        // sets "" when none was stored yet.
        CharSequence content = mSearchContentView.getHint();
        if (content != null) {
            NewsFragment.searchHintText = content.toString();
        } else if (NewsFragment.searchHintText == null) {
            NewsFragment.searchHintText = "";
        }

        // Becoming visible again refreshes page tracking, hot words and the red point.
        if (!hidden) {
            SensorTracker.trackPage("page_home");
            if (presenter != null) {
                presenter.getSearchHot();
            }
            if (redPointPresenter != null) redPointPresenter.getRedPointInfo();
        }

        // Passes the hidden state on to the page currently shown in the pager.
        if (pagerAdapter != null && pagerAdapter.getCurrentPrimaryItem() != null) {
            pagerAdapter.getCurrentPrimaryItem().onHiddenChanged(hidden);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // The status bar text is white when the channel theme uses an image or the app is in dark
        // mode.
        StatusBarUtils.setStatusBarFontWhite(context, ChannelColors.getImage() || DarkModeUtils.isAppDarkMode());

        // Hot words are refetched on resume only when the tab is visible.
        if (!isHidden() && presenter != null) {
            presenter.getSearchHot();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent event) {
        // Events that arrive after the activity has started finishing are ignored.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        switch (event.MessageEventCode) {
            case MessageEventCode.TO_AUVI_LIVE_TAB_FIRST_STEP:
                if (homeViewPager != null && presenter != null) {
                    // The pager switches to the live tab first, and only then is the second step
                    // posted for listeners to continue from there.
                    homeViewPager.setCurrentItem(presenter.getAuViIndex());
                    EventBus.getDefault().post(new MessageEvent(MessageEventCode.TO_AUVI_LIVE_TAB_SECOND_STEP));
                }
                break;
            case MessageEventCode.DAY_NIGHT_CHANGED:
                homeViewPager.setBackgroundColor(ViewUtils.getColor(context, R.color.C_FFFFFF_262626));
                applyTheme();
                break;
            default:
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (hintHandler != null) {
            // Stops the hint rotation; it restarts only when onShowSearchHot next hands a list of
            // several words to the handler.
            hintHandler.removeCallbacksAndMessages(null);
        }
    }

    private void applyTheme() {

        if (ChannelColors.getImage()) {
            StatusBarUtils.setStatusBarFontWhite(context, true);
        }
        // hasBg reports whether the channel theme set a top background image, and it decides the
        // layout below.
        boolean hasBg = ChannelColors.setTopBgImage(R.color.C_FFFFFF_262626, iv_top_bg);
        ChannelColors.setSearchLeft(R.drawable.ic_search, iv_search_left);
        indicator.setTabSelectedColor(ChannelColors.getPrimaryChannelTextSelectedColor(context,
                R.color.home_pager_select_color));
        indicator.setTabUnSelectColor(ChannelColors.getPrimaryChannelTextNormalColor(context,
                R.color.home_pager_unselect_color));

        mSearchContentView.setHintTextColor(ChannelColors.getSearchTitleColor(context, R.color.C_999CA0));

        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        // A 17dp corner radius gives the search box its rounded outline; the fill colour follows
        // the channel theme.
        drawable.setCornerRadius(ViewUtils.dp(17));
        drawable.setColor(ChannelColors.getSearchBgColor(context, R.color.C_F4F5F5_3C3C3C));
        flSearch.setBackground(drawable);

        // Hidden first, and shown again only when there is a background image.
        iv_top_bg.setVisibility(View.GONE);
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) rl_top.getLayoutParams();

        // With a background, rl_top's bottom is aligned to the image's bottom; without one, it
        // sits below the status bar spacer. The opposite constraint is unset each time, so
        // switching themes never leaves both constraints set.
        if (hasBg) {
            iv_top_bg.setVisibility(View.VISIBLE);
            layoutParams.topToBottom = ConstraintLayout.LayoutParams.UNSET;
            layoutParams.bottomToBottom = R.id.iv_top_bg;
        } else {
            layoutParams.bottomToBottom = ConstraintLayout.LayoutParams.UNSET;
            layoutParams.topToBottom = R.id.iv_home_root;
        }
        rl_top.setLayoutParams(layoutParams);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    public Fragment getFragmentById(Integer nav_id) {
        // Returns null until setupViews has created the adapter.
        if (pagerAdapter != null) {
            return pagerAdapter.getFragmentById(nav_id);
        }
        return null;
    }

    public void selectTabByNavId(Integer nav_id) {
        // Moves the pager only when the presenter reports the nav id exists, so no index is looked
        // up for an unknown tab.
        if (homeViewPager != null && presenter != null && presenter.checkHasNav(nav_id)) {
            int tabIndex = presenter.getNavTabIndex(nav_id);
            homeViewPager.setCurrentItem(tabIndex);
        }
    }

    // 轮流在搜索框中展示首页热搜词
    public static class SearchHotHintHandler extends Handler {

        /**
         * A weak reference, so queued messages do not keep the fragment alive after it is gone.
         */
        private final WeakReference<HomeFragment> fragmentRef;
        private List<SearchHotWordInfo.HotWordList> hotWords;
        /**
         * Index of the next word to show.
         */
        private int hotWordIndex;

        SearchHotHintHandler(HomeFragment fragment) {
            super();
            fragmentRef = new WeakReference<>(fragment);
            hotWordIndex = 0;
        }

        public void update(List<SearchHotWordInfo.HotWordList> newHotWordList) {
            hotWords = newHotWordList;
            // Keeps the position when the list still covers it, e.g. index 4 with a new list of 3
            // words restarts at 0.
            if (hotWordIndex >= newHotWordList.size()) {
                hotWordIndex = 0;
            }
        }

        @Override
        public void handleMessage(Message msg) {
            // Clears all pending messages first, so only one timer chain runs even when
            // onShowSearchHot sends a new message while a delayed one is waiting.
            removeCallbacksAndMessages(null);
            HomeFragment fragment = fragmentRef.get();
            if (fragment == null) {
                return;
            }
            if (fragment.getActivity() == null || fragment.getActivity().isFinishing()) {
                return;
            }
            // An empty list ends the rotation without scheduling another message.
            if (hotWords == null || hotWords.size() == 0) {
                return;
            }
            if (msg.what == MSG_ROTATE_HINT) {
                if (hotWordIndex < hotWords.size() && fragment.mSearchContentView != null) {
                    SearchHotWordInfo.HotWordList hotWord = hotWords.get(hotWordIndex);

                    if (fragment.isAdded() && hotWord != null) {
                        // The ad JSON is parsed and stored on the word, and an exposure is tracked
                        // every time the ad is shown.
                        if (hotWord.isAd() && hotWord.adInfo != null) {
                            hotWord.adInfo.adContentInfo = AdContentInfo.toObject(hotWord.adInfo.adJsonContent);
                            if (hotWord.adInfo.adContentInfo != null) {
                                String hint = hotWord.adInfo.adContentInfo.name;
                                fragment.mSearchContentView.setHint(CollectionUtils.isEmpty(hint) ? "" : hint);
                            }
                            SensorTracker.trackAppAd("exposure", hotWord.adInfo.positionId, hotWord.adInfo.planId);
                        } else {
                            fragment.mSearchContentView.setHint(hotWord.wordName);
                        }
                        // The index advances only when the fragment is added and the word is
                        // non-null; otherwise the same word is tried again after 10 seconds.
                        hotWordIndex += 1;
                    }
                } else {
                    // An index past the end wraps back to the first word.
                    hotWordIndex = 0;
                }
                if (fragment.hintHandler != null) {
                    // With 3 words, after the third is shown the index is 3, so an immediate
                    // message wraps it to 0 and then waits 10 seconds. Each word therefore stays
                    // on screen for 10 seconds.
                    if (hotWordIndex < hotWords.size()) {
                        fragment.hintHandler.sendEmptyMessageDelayed(MSG_ROTATE_HINT, 10000);
                    } else {
                        fragment.hintHandler.sendEmptyMessage(MSG_ROTATE_HINT);
                    }
                }
            }
            super.handleMessage(msg);
        }
    }


    public void showAchievement(List<AchieveDetaiInfo> achieveDetaiInfos) {
        // Hands the achievement list to the pop-up widget to show.
        widget_pop_achievement.coverAchievementDataAndShow(achieveDetaiInfos);
    }


    public void showIdentAchievement(IdentityLevelDetailInfo info) {
        widget_pop_achievement.covertIdentityAchievementDataAndShow(info);
    }

    public void clearPopAchievement() {
        // Closes every achievement pop-up the widget has open.
        widget_pop_achievement.closeAllPopAchievement(true);
    }


}
