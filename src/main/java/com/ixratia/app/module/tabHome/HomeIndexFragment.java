/*
 * Hosts the home tab: a header with title, date, search box and an optional operation icon sits
 * above a child NewsFragment, with an achievement pop-up widget on top. initView2 sets up the
 * header, embeds NewsFragment, asks MessageCenterPresenter for red-point data and starts the
 * hot-word pipeline. That pipeline waits three seconds, filters the home-page words, then rotates
 * them into the search box every ten seconds through hotWordSubscription. refreshHeaderStyle
 * switches the header between skin images and default resources, and runs again on day/night
 * EventBus messages. EventBus registration in onCreate is paired with unregistering in onDestroy,
 * and onDestroyView releases the rotation subscription and the message presenter.
 */
package com.ixratia.app.module.tabHome;

import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;

import com.ixratia.analytics.MediaEventBuilder;
import com.ixratia.analytics.SensorTracker;
import com.ixratia.app.R;
import com.ixratia.app.base.fragment.BaseFragment;
import com.ixratia.app.entity.AchieveDetaiInfo;
import com.ixratia.app.entity.AdContentInfo;
import com.ixratia.app.entity.IdentityLevelDetailInfo;
import com.ixratia.app.entity.MessageEvent;
import com.ixratia.app.entity.MessageEventCode;
import com.ixratia.app.entity.PositionConfig;
import com.ixratia.app.entity.search.SearchHotWordInfo;
import com.ixratia.app.module.message2.MessageCenterPresenter;
import com.ixratia.app.module.message2.MessageCenterView;
import com.ixratia.app.module.skin.SkinHelper;
import com.ixratia.app.module.immersive.StatusBarUtils;
import com.ixratia.app.module.tabHome.search.SearchActivity;
import com.ixratia.app.module.tabHome.search.SearchHotManager;
import com.ixratia.app.utils.DarkModeUtils;
import com.ixratia.app.utils.FontSizeUtils;
import com.ixratia.app.utils.ImageLoader;
import com.ixratia.app.utils.ImageUtils;
import com.ixratia.app.utils.PushUtil;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.ServerTimeUtil;
import com.ixratia.app.utils.StringUtils;
import com.ixratia.app.utils.UriRouter;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class HomeIndexFragment extends BaseFragment<HomeNavPresenter> implements MessageCenterView {

    public static final String NEWS_TAG = "NEWS_TAG";
    public static final String TO_CHILD_CHANNEL_AND_REFRESH = "to_child_channel_and_refresh";

    /**
     * Bound by HomeIndexFragment_ViewBinding and set to null on unbind, which is why
     * updateTopOperate, changeHotBgAlpha and showHotWord check some of them for null.
     */
    @BindView(R.id.home_index_top_bg_iv) ImageView mTopBgIv;
    @BindView(R.id.home_index_header_layout) ConstraintLayout mHeaderLayout;
    @BindView(R.id.home_index_title_iv) ImageView mTitleIv;
    @BindView(R.id.home_index_date_tv) TextView mDateTv;
    @BindView(R.id.home_index_search_bg_iv) ImageView mSearchBgIv;
    @BindView(R.id.home_index_search_content_tv) TextView mSearchContentTv;
    @BindView(R.id.home_index_search_iv) ImageView mSearchIv;
    @BindView(R.id.home_index_top_operate_iv) ImageView mOperateIv;
    @BindView(R.id.home_index_content_layout) FrameLayout mContentLayout;
    @BindView(R.id.home_index_widget_pop_achievement) WidgetPopAchievement mWidgetPopAchievement;

    /**
     * Second presenter, kept alongside the one returned by providePresenter; it serves the
     * MessageCenterView callbacks for red-point data and is detached in onDestroyView.
     */
    private MessageCenterPresenter homePresenter;
    private NewsFragment newsFragment;
    /**
     * Handle of the ten-second hot-word rotation; it is replaced each time a new list arrives and
     * released in onDestroyView.
     */
    private Subscription hotWordSubscription;

    @Override
    public HomeNavPresenter providePresenter() {
        // Attached to this fragment so that red-point results come back through the
        // MessageCenterView methods.
        homePresenter = new MessageCenterPresenter();
        homePresenter.attachView(this);
        return new HomeNavPresenter();
    }

    @Override
    public int provideLayoutId() {
        return R.layout.fragment_home_index;
    }

    @Override
    public void onDestroyView() {
        if (homePresenter != null) {
            homePresenter.detachView();
        }
        // Stopping the interval here keeps its main-thread callbacks from writing hot words into
        // views that are being torn down.
        if (hotWordSubscription != null) {
            hotWordSubscription.unsubscribe();
            hotWordSubscription = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister call in onDestroy.
        EventBus.getDefault().register(this);
        SensorTracker.trackPage("page_home");
        PushUtil.requestFrequecyHobby();
    }

    @Override
    protected void initView2() {
        updateTopOperate();
        mSearchBgIv.setOnClickListener(v -> onSearchClick(v));
        refreshHeaderStyle();

        if (homePresenter != null) {
            //请求消息，成就红点数据
            homePresenter.getRedPointInfo();
        }
        // Places the achievement pop-up 10dp below the status bar; the cast throws unless the
        // widget's parent gives it margin layout params.
        ViewGroup.MarginLayoutParams pop_params = (ViewGroup.MarginLayoutParams) mWidgetPopAchievement.getLayoutParams();
        pop_params.topMargin = ResourceUtils.dp(10)+ResourceUtils.getStatusHeight();
        mWidgetPopAchievement.setLayoutParams(pop_params);

        // Each time the view is built, a fresh NewsFragment replaces whatever is in the content
        // layout; commitAllowingStateLoss avoids the exception a plain commit throws once state
        // has been saved.
        newsFragment = NewsFragment.newInstance();
        getChildFragmentManager()
                .beginTransaction()
                .replace(R.id.home_index_content_layout, newsFragment)
                .commitAllowingStateLoss();
        loadHotWords();

        FontSizeUtils.changeViewWithScale(mTitleIv, ResourceUtils.dp(104), ResourceUtils.dp(24));
        FontSizeUtils.changeViewWithScale(mOperateIv, ResourceUtils.dp(61), ResourceUtils.dp(28));
        FontSizeUtils.changeViewWithScale(mSearchIv, ResourceUtils.dp(16), ResourceUtils.dp(16));
        FontSizeUtils.changeViewWithScale(mSearchBgIv, ResourceUtils.dp(82), ResourceUtils.dp(28));
        // The pattern gives month/day, then a full-width comma and the year, and it formats the
        // approximate server time rather than the device clock.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM/dd，yyyy", Locale.getDefault());
        mDateTv.setText(simpleDateFormat.format(ServerTimeUtil.getApproximateServerTime()));
    }


    private void onSearchClick(View view) {
        String channelName;
        // Falls back to the localized recommend channel name when NewsFragment has recorded no
        // current channel.
        if (StringUtils.isEmpty(NewsFragment.currentChannelName)) {
            channelName = ResourceUtils.getResources().getString(R.string.recommend);
        } else {
            channelName = NewsFragment.currentChannelName;
        }
        SensorTracker.trackClick(MediaEventBuilder.ofBean()
                .setMedia_event_value("click_search_active")
                .setMedia_columnname_type("page_home"));
        MediaEventBuilder mediaEventBuilder = MediaEventBuilder.ofBean().setMedia_source("page_home")
                .setMedia_source_name(channelName);
        // The text shown in the search box at the moment of the click, usually the rotating hot
        // word, becomes the initial search keyword.
        SearchActivity.startWithKeyword(getContext(), mSearchContentTv.getText().toString(), mediaEventBuilder);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /** 设置主页顶部的透明度 */
    public void setHeaderAlpha(float alpha) {
        // The skin background image follows the header alpha only when skins are usable; otherwise
        // mTopBgIv keeps its own alpha, which changeHotBgAlpha may set.
        mHeaderLayout.setAlpha(alpha);
        if (SkinHelper.isCanUseSkin()) {
            mTopBgIv.setAlpha(alpha);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Forwarded by hand because the framework calls onHiddenChanged only on the fragment whose
        // visibility changed, not on its children.
        if (newsFragment != null) {
            newsFragment.onHiddenChanged(hidden);
        }
        // Each time the tab becomes visible again, the page view is tracked and red-point data is
        // requested again.
        if (!hidden) {
            SensorTracker.trackPage("page_home");
            if (homePresenter != null) {
                homePresenter.getRedPointInfo();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent event) {
        // Ignores events once the host activity is gone or finishing, so no header restyling runs
        // during teardown.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        switch (event.MessageEventCode) {
            case MessageEventCode.DAY_NIGHT_CHANGED:
                refreshHeaderStyle();
                break;
            default:
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // White status-bar text is used when a skin image or dark mode is active, and this is
        // applied again on every resume.
        StatusBarUtils.setStatusBarFontWhite(context, SkinHelper.getImage() || DarkModeUtils.isAppDarkMode());
    }

    private void refreshHeaderStyle() {
        // The top margin is written straight into this existing params object in both branches
        // below.
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) mHeaderLayout.getLayoutParams();
        // A non-empty skin top image selects the skinned header: white status-bar text, the skin
        // top margin, and skin bitmaps and colors, with each color call given a default color
        // resource as its second argument.
        if (StringUtils.notEmpty(SkinHelper.getTopBgImage())) {
            StatusBarUtils.setStatusBarFontWhite(context, true);
            layoutParams.topMargin = ResourceUtils.getDimens(R.dimen.main_search_top_margin_with_skin);
            mTopBgIv.setVisibility(View.VISIBLE);
            mTopBgIv.setImageBitmap(ImageUtils.getBitmap(SkinHelper.getTopBgImage()));
            mSearchIv.setImageBitmap(ImageUtils.getBitmap(SkinHelper.getHomeSearchIconImage()));
            mTitleIv.setImageBitmap(ImageUtils.getBitmap(SkinHelper.getHomeTitleImage()));
            setSearchBorderColor(SkinHelper.getHomeSearchBorderColor(getContext(), R.color.C_111111_FFFFFF));
            mSearchContentTv.setTextColor(SkinHelper.getHomeSearchTitleColor(getContext(), R.color.C_40111111_40FFFFFF));
            mDateTv.setTextColor(SkinHelper.getHomeDateTitleColor(getContext(), R.color.C_111111_FFFFFF));
        } else {
            StatusBarUtils.setStatusBarFontWhite(context, false);
            // Without a skin image, the header sits directly below the status bar and uses the
            // default drawables and colors.
            layoutParams.topMargin = StatusBarUtils.getStatusBarHeight(getContext());
            mTopBgIv.setVisibility(View.GONE);
            mSearchIv.setImageResource(R.drawable.ic_home_index_search);
            mTitleIv.setImageResource(R.drawable.ic_home_index_title);
            setSearchBorderColor(ResourceUtils.getColor(getContext(), R.color.C_111111_FFFFFF));
            mSearchContentTv.setTextColor(ResourceUtils.getColor(getContext(), R.color.C_40111111_40FFFFFF));
            mDateTv.setTextColor(ResourceUtils.getColor(getContext(), R.color.C_111111_FFFFFF));
        }

    }

    private void setSearchBorderColor(int borderColor) {
        // Only a stroke is set, so the search box shows a 1dp outline in borderColor with a
        // transparent inside.
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        gradientDrawable.setStroke(ResourceUtils.dp(1), borderColor);
        mSearchBgIv.setImageDrawable(gradientDrawable);
    }

    private void updateTopOperate() {
        // Returns quietly when either the presenter or the icon view is not available.
        if (presenter == null || mOperateIv == null) {
            return;
        }
        final PositionConfig topOperate = presenter.getHomeTopOper();
        // The icon is shown only when the config has both an icon and a target url; otherwise it
        // is hidden, so an icon from an earlier config does not remain.
        if (topOperate != null && StringUtils.notEmpty(topOperate.icon) && StringUtils.notEmpty(topOperate.url)) {
            mOperateIv.setVisibility(View.VISIBLE);
            ImageLoader.instance().disImageWithHolderNoRound(context, topOperate.icon, mOperateIv, 0);
            mOperateIv.setOnClickListener(v -> onTopOperateClick(topOperate, v));
        } else {
            mOperateIv.setVisibility(View.GONE);
        }
    }

    private void onTopOperateClick(final PositionConfig topOperate, View view) {
        // Navigation happens first; the rest only builds the analytics event from the same url.
        UriRouter.router(getContext(), topOperate.url);
        Uri uri = Uri.parse(ResourceUtils.checkLegal(topOperate.url));
        MediaEventBuilder mediaEventBuilder = MediaEventBuilder.ofBean();
        if (uri != null) {
            String path = uri.getPath();
            String url;
            // The path, with its first slash removed, decides the content type: a path of
            // /app_wechat_mini becomes app_wechat_mini and is tracked as an applet using the path
            // query parameter, while anything else is tracked as an H5 page using the url
            // parameter.
            if (TextUtils.equals(path.replaceFirst("/", ""), "app_wechat_mini")) {
                url = uri.getQueryParameter("path"); //页面路由
                mediaEventBuilder.setMedia_source("channel")
                        .setMedia_content_type("applets")
                        .setMedia_content_id(url)
                        .setMedia_event_value(StringUtils.notEmpty(topOperate.positionName)
                                ? topOperate.positionName : "");
                SensorTracker.trackMediaRead(mediaEventBuilder);
            } else {
                url = uri.getQueryParameter("url"); //页面路由 H5
                mediaEventBuilder.setMedia_source("channel")
                        .setMedia_content_type("otherH5")
                        .setMedia_content_id(url)
                        .setMedia_event_value(StringUtils.notEmpty(topOperate.positionName)
                                ? topOperate.positionName : "");
                SensorTracker.trackMediaRead(mediaEventBuilder);
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    public void changeHotBgAlpha(int backgroundRes, float alpha) {
        // Does nothing when a skin top image is configured, so backgroundRes never replaces the
        // skin background.
        if (mTopBgIv != null && StringUtils.isEmpty(SkinHelper.getTopBgImage())) {
            mTopBgIv.setAlpha(alpha);
            mTopBgIv.setVisibility(View.VISIBLE);
            mTopBgIv.setImageResource(backgroundRes);
        }
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private void loadHotWords() {
        // The list is read three seconds later, not when this refresh finishes, so a refresh that
        // takes longer may not yet show up in the words read below.
        SearchHotManager.getInstance().refreshHotWord();
        Observable
                .just("hot_word")
                .delay(3, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .compose(bindToLifecycle())
                .map(HomeIndexFragment::filterHomeHotWords)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<SearchHotWordInfo.HotWordBean>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(List<SearchHotWordInfo.HotWordBean> hotWordList) {
                        // An empty filtered list starts no rotation, which also keeps the modulo
                        // below from dividing by zero.
                        if (StringUtils.notEmpty(hotWordList)) {
                            //每10秒轮播一次首页搜索热词
                            if (hotWordSubscription != null) {
                                hotWordSubscription.unsubscribe();
                            }
                            // The first tick fires at once and later ticks follow every ten
                            // seconds, delivered on the main thread; take caps the count at
                            // Integer.MAX_VALUE ticks.
                            hotWordSubscription = Observable.interval(0, 10, TimeUnit.SECONDS).take(Integer.MAX_VALUE).
                                    subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new Observer<Long>() {
                                        @Override
                                        public void onCompleted() {
                                        }

                                        @Override
                                        public void onError(Throwable e) {
                                        }


                                        @Override
                                        public void onNext(Long time) {
                                            // Cycles through the list: with three words, ticks 0,
                                            // 1, 2, 3 pick indexes 0, 1, 2, 0.
                                            int index = (int) (time % hotWordList.size());
                                            SearchHotWordInfo.HotWordBean hotWordBean = hotWordList.get(index);
                                            // The manager records the displayed word before it is
                                            // shown.
                                            SearchHotManager.getInstance().setCurrentHotWordBean(hotWordBean);
                                            showHotWord(hotWordBean);
                                        }
                                    });
                        }
                    }
                });
    }

    /**
     * The string argument is ignored; it only carries the delayed trigger through map. Returns a
     * new list of the home-page words in source order, empty when the manager has none.
     */
    private static List<SearchHotWordInfo.HotWordBean> filterHomeHotWords(String s) {
        List<SearchHotWordInfo.HotWordBean> hotWordList = SearchHotManager.getInstance().getHotWordList();
        List<SearchHotWordInfo.HotWordBean> homeHotWordList = new ArrayList<>();
        if (StringUtils.notEmpty(hotWordList)) {
            for (SearchHotWordInfo.HotWordBean hotWordBean : hotWordList) {
                if (hotWordBean.isHomePage()) {
                    homeHotWordList.add(hotWordBean);
                }
            }
        }
        return homeHotWordList;
    }


    private void showHotWord(SearchHotWordInfo.HotWordBean hotWordBean) {
        if (hotWordBean != null && mSearchContentTv != null) {
            // Ad words are parsed from their JSON on every display; if parsing yields null the
            // previous text stays, but the exposure is still tracked.
            if (hotWordBean.isAd() && hotWordBean.adInfo != null) {
                hotWordBean.adInfo.adContentInfo = AdContentInfo.toObject(hotWordBean.adInfo.adJsonContent);
                if (hotWordBean.adInfo.adContentInfo != null) {
                    String wordName = hotWordBean.adInfo.adContentInfo.name;
                    // An empty ad name clears the box rather than showing stale text.
                    mSearchContentTv.setText(StringUtils.isEmpty(wordName) ? "" : wordName);
                }
                SensorTracker.trackAppAd("exposure", hotWordBean.adInfo.positionId, hotWordBean.adInfo.planId);
            } else {
                mSearchContentTv.setText(hotWordBean.wordName);
            }
        }
    }

    public void showAchievement(List<AchieveDetaiInfo> datalist) {
        // This and the two methods below hand their data to the pop-up widget, which must be bound
        // because no null check is made.
        mWidgetPopAchievement.coverAchievementDataAndShow(datalist);
    }

    public void showIdentAchievement(IdentityLevelDetailInfo datalist) {
        mWidgetPopAchievement.covertIdentityAchievementDataAndShow(datalist);
    }

    public void clearPopAchievement() {
        mWidgetPopAchievement.closeAllPopAchievement(true);
    }
}
