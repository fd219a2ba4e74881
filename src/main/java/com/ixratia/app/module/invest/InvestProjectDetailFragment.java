/*
 * Shows a pull-to-refresh feed of mixed cards (banners, inline videos, news, discussions, themes,
 * companies) and auto-plays one shared video player in a fully visible video row. When a refresh
 * arrives, showContent records where the first video row sits and queues a delayed play message.
 * VideoScrollListener queues the same kind of message whenever scrolling settles or starts.
 * PlayHandler runs the message only while the fragment is neither paused nor hidden and the device
 * is on a non-mobile network. Praise and comment-count changes come in through EventBus, are
 * buffered in two maps, and are written into the adapter's video items on the next onResume.
 * Clicks from the adapter's rows pass through one onClick switch on view id, which reads each
 * row's data from view tags and sets routedAway so that the next onResume does not restart
 * playback.
 */
package com.ixratia.app.module.invest;

import android.content.res.Configuration;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.ixratia.app.R;
import com.ixratia.app.app.KrApplication;
import com.ixratia.app.base.list.fragment.BaseListFragment;
import com.ixratia.app.base.list.fragment.BaseRefreshLoadMoreAdapter;
import com.ixratia.app.entity.AdInfo;
import com.ixratia.app.entity.FeedVideoInfo;
import com.ixratia.app.entity.FollowEventEntity;
import com.ixratia.app.entity.KVEntity;
import com.ixratia.app.entity.LatestArticleList;
import com.ixratia.app.entity.MessageEvent;
import com.ixratia.app.entity.MessageEventCode;
import com.ixratia.app.entity.TemplateMaterialInfo;
import com.ixratia.app.entity.VideoInfo;
import com.ixratia.app.entity.base.CommonItem;
import com.ixratia.app.entity.base.ItemList;
import com.ixratia.app.entity.found.FoundModuleListInfo;
import com.ixratia.app.login.LoginHelper;
import com.ixratia.app.login.ui.dialog.KRProgressDialog;
import com.ixratia.app.module.achieve.AchieveHelper;
import com.ixratia.app.module.ad.AdHelper;
import com.ixratia.app.module.common.FollowPresenter;
import com.ixratia.app.module.common.FollowView;
import com.ixratia.app.module.common.PraiseView2;
import com.ixratia.app.module.common.PraisePresenter;
import com.ixratia.app.module.common.share.ShareHandlerActivity;
import com.ixratia.app.module.common.share.bean.ShareEntity;
import com.ixratia.app.module.common.share.helper.ShareHelper;
import com.ixratia.app.module.common.templateholder.VideoChannelHolder;
import com.ixratia.app.module.exposure.ExposureHelper;
import com.ixratia.app.module.immersive.StatusBarUtils;
import com.ixratia.app.module.message2.MessageCenterView;
import com.ixratia.app.module.message2.MessageCenterPresenter;
import com.ixratia.app.module.skin.SkinHelper;
import com.ixratia.app.module.tabFound.FoundAdapter;
import com.ixratia.app.player.VideoDetailActivity;
import com.ixratia.app.player.controller.VideoPlayerController;
import com.ixratia.app.player.util.OrientationHelper;
import com.ixratia.app.player.view.PlayViewClickListener;
import com.ixratia.app.player.view.TouchVideoListener;
import com.ixratia.app.player.view.VideoChannelVideoView;
import com.ixratia.app.utils.AppUtils;
import com.ixratia.app.utils.NetworkUtils;
import com.ixratia.app.utils.RouterUtils;
import com.ixratia.app.utils.ResUtils;
import com.ixratia.app.utils.EmptyUtils;
import com.ixratia.app.utils.ThemeUtils;
import com.ixratia.core.config.app.AppUrls;
import com.ixratia.core.rx.SchedulerHelper;
import com.ixratia.analytics.SensorTracker;
import com.ixratia.analytics.MediaEventBuilder;
import com.github.ikidou.fragmentBackHandler.FragmentBackHandler;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.Observer;
import rx.functions.Action1;

/**
 * Implements the click, praise, follow, message-center, video-touch and back-press callbacks
 * itself, so this one instance is handed to the adapter, the player and the presenters.
 * mRecyclerView, mAdapter, mPtr, mPresenter and mExposureList come from BaseListFragment.
 */
public class InvestProjectDetailFragment extends BaseListFragment<CommonItem, InvestProjectPresenter> implements View.OnClickListener,
        PraiseView2, FollowView, MessageCenterView, TouchVideoListener, PlayViewClickListener, FragmentBackHandler {
    /**
     * Back button from the shared layout; initView hides it.
     */
    @BindView(R.id.c_back)
    View c_back;


    /**
     * Created lazily on the first showLoadingDialog call and reused after that.
     */
    private KRProgressDialog progressDialog;

    /**
     * Created in initData with type 60 and the "videofeed" source, and detached in onDestroyView;
     * it reports results back through onPraiseStatus.
     */
    public PraisePresenter videoFeedPresenter;
    /**
     * A single player shared by every video row: play() attaches it to a row's fl_container, and
     * getCurrPlayPosition() tells which adapter row holds it. Created in initPlayer, released and
     * set to null in onDestroy.
     */
    public VideoPlayerController<VideoChannelVideoView> videoPlayer;
    /**
     * Created inside providePresenter rather than initData, which is why initData and
     * onHiddenChanged null-check it before use.
     */
    private MessageCenterPresenter redPointPresenter;
    private FoundAdapter foundAdapter;
    /**
     * Adapter index of the first item of type 5 in the last refreshed list, or -1 if there is
     * none. It is the lower bound for getFeedVideoList and is also passed to the adapter.
     */
    private int firstVideoPosition;
    private boolean hasPendingRefresh;

    /**
     * Every play message uses this what value, so cancelPendingMessages can drop them all in one
     * call.
     */
    private static final int MESSAGE_WHAT = 1;
    /**
     * arg1 action codes read by PlayHandler. ACTION_PLAY_VISIBLE carries the target row in arg2,
     * while ACTION_RESUME uses no position.
     */
    private static final int ACTION_PLAY_VISIBLE = 11;
    private static final int ACTION_RESUME = 12;
    /**
     * Delay in milliseconds before a queued play message runs. A newer sendPlayMessage inside this
     * window replaces the older one.
     */
    private static final int MESSAGE_DELAY = 100;
    /**
     * Passed to LoginHelper.wrapAction when a theme follow is clicked.
     */
    private static final String className = InvestProjectDetailFragment.class.getName();
    /**
     * Set in onPause and cleared in onResume. Together with isHidden it decides canAutoPlay.
     */
    private boolean isPaused;

    /**
     * 点击跳转到其他页面时置为true，onResume时不恢复播放
     */
    protected boolean routedAway;
    /**
     * Mirrors the hidden flag from onHiddenChanged so that queued play messages are ignored while
     * another tab is shown.
     */
    private boolean isHidden;
    /**
     * Cast from the RecyclerView in initView and null before that, so the exposure, banner and
     * visibility helpers all check it first.
     */
    private LinearLayoutManager layoutManager;
    private FollowPresenter followPresenter;
    /**
     * Holds the fragment through a WeakReference, so messages still in the queue do not keep a
     * destroyed fragment alive.
     */
    private PlayHandler handler = new PlayHandler(this);

    /**
     * Item id to latest praised state, filled from PRAISE_CHANGED events and emptied by
     * applyPraiseCounts once they are applied.
     */
    private Map<String, Boolean> praiseStatusMap = new HashMap<>();
    /**
     * Item id to latest comment count, filled from COMMENT_COUNT_CHANGED events and cleared
     * together with praiseStatusMap.
     */
    private Map<String, Integer> commonCountMap = new HashMap<>();

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.toolbar_title)
    TextView toolbar_title;

    /**
     * Spacer under the toolbar area whose height initView sets to the status bar height.
     */
    @BindView(R.id.iv_found_status)
    ImageView ivFoundStatus;

    @Override
    protected void initData() {
        super.initData();
        // Presenters are attached before EventBus registration, so events delivered right away can
        // already reach followPresenter.
        videoFeedPresenter = new PraisePresenter(60, MediaEventBuilder.onlySource("videofeed"));
        videoFeedPresenter.attachView(this);
        followPresenter = new FollowPresenter();
        followPresenter.attachView(this);
        EventBus.getDefault().register(this);
        // redPointPresenter exists only if providePresenter has already run, so the red-point
        // fetch is skipped otherwise.
        if (redPointPresenter != null) {
            redPointPresenter.getRedPointInfo();
        }
        AchieveHelper.getPopupAchieves();
    }

    @Override
    protected BaseRefreshLoadMoreAdapter<CommonItem> provideAdapter() {
        // Keeps a typed reference so FoundAdapter-only methods such as
        // setFirstVideoChannelHolerPosition and isVideoOrAdVideo can be called without casting.
        foundAdapter = new FoundAdapter(getActivity(), this);
        return foundAdapter;
    }

    @Override
    protected void initView() {
        c_back.setVisibility(View.GONE);
        toolbar_title.setText(ResUtils.getString(R.string.main_tab_found));
        SensorTracker.trackPage("page_discover");
        // The player is created before the scroll listener is added. That listener skips all play
        // scheduling while videoPlayer is null.
        initPlayer();
        layoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
        if (mRecyclerView != null) {
            mRecyclerView.addOnScrollListener(new VideoScrollListener());
        }

        int hei = StatusBarUtils.getStatusBarHeight(getContext());
        // Sizes the spacer to match the status bar height for the current device.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, hei);
        ivFoundStatus.setLayoutParams(params);
    }

    /**
     * Does nothing if the player already exists, so repeated calls keep the same instance. A new
     * player starts muted.
     */
    public void initPlayer() {
        if (videoPlayer == null) {
            videoPlayer = new VideoPlayerController<VideoChannelVideoView>(context, new VideoChannelVideoView(context));
            videoPlayer.setTouchVideoListener(this);
            videoPlayer.setPlayViewClickListener(this);
            setMute(true);
        }
    }

    @Override
    public InvestProjectPresenter providePresenter() {
        // Creates the red-point presenter as a side effect; onDestroyView detaches it.
        redPointPresenter = new MessageCenterPresenter();
        redPointPresenter.attachView(this);
        return new InvestProjectPresenter();
    }

    @Override
    public int provideLayoutId() {
        return R.layout.fragment_found;
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Status-bar styling applies only in portrait; in landscape the method returns after the
        // base call.
        if (!OrientationHelper.isPortrait()) {
            return;
        }
        // Light status-bar mode is used only when the app is not in dark mode and no skin can be
        // applied.
        boolean stateModel = !ThemeUtils.isAppDarkMode() && !SkinHelper.isCanUseSkin();
        StatusBarUtils.setStatusBarMode(getActivity(), stateModel);
    }

    /**
     * Handles a play tap on a video row. For an ad, it first tries to route to the ad's target and
     * plays the ad inline in flContainer only when routing fails. An ad click is tracked whenever
     * adInfo is present. For a normal video, it opens the detail page and then pauses the inline
     * player whether or not navigation succeeded.
     */
    private void playFeedVideo(FeedVideoInfo feedVideoInfo, int position, ViewGroup flContainer) {
        if (feedVideoInfo == null) return;
        if (feedVideoInfo.isAd) {
            if (!RouterUtils.router(getActivity(), feedVideoInfo.route)) {
                videoPlayer.play(flContainer, feedVideoInfo.templateMaterial);
                videoPlayer.setCurrPlayPosition(position);
            }
            if (feedVideoInfo.templateMaterial.adInfo != null) {
                SensorTracker.trackAppAd("click", feedVideoInfo.templateMaterial.adInfo.positionId, feedVideoInfo.templateMaterial.adInfo.planId);
            }
        } else {
            MediaEventBuilder builder = MediaEventBuilder.ofBean()
                    .setMedia_source("top_video")
                    .setMedia_event_value("page_chainbroadcast")
                    .setMedia_content_type("video")
                    .setMedia_content_id(feedVideoInfo.itemId)
                    .setMedia_columnname_type(KrApplication.currentSCButtomNav);
            if (RouterUtils.router(getActivity(), RouterUtils.buildVideoDetail(feedVideoInfo.route, feedVideoInfo.templateMaterial.getVideoUrl()), builder)) {
                // Set only when navigation actually happened, so onResume skips restarting inline
                // playback when the user comes back.
                routedAway = true;
            }
            videoPlayer.toVideoDetailWithOnlyPause(feedVideoInfo.templateMaterial.itemId);
        }
    }

    @Override
    public boolean onBackPressed() {
        // Back is consumed only when a player exists and its backPress reports handling it;
        // otherwise the host handles back as usual.
        return videoPlayer != null && videoPlayer.backPress();
    }


    @Override
    public void onChildViewDetachedFromWindow(View view) {
        super.onChildViewDetachedFromWindow(view);
        // When a row leaves the window, the player is told about that row's container so it can
        // detach from it. Rows without fl_container are ignored.
        ViewGroup flContainer = view.findViewById(R.id.fl_container);
        if (null != flContainer && null != videoPlayer) {
            videoPlayer.detachedFromWindow(flContainer);
        }
    }


    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // A fast repeat click still reports the click to tracking but performs no action.
        if (AppUtils.isFastDoubleClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            return;
        }
        MediaEventBuilder mediaEvent = null;
        switch (view.getId()) {
            case R.id.item_banner:
                // A banner tagged with AdInfo that has ad content routes through the ad route and
                // fires ad tracking and click URLs. Any other banner routes to the plain string
                // stored under the item_banner tag.
                AdInfo info = (AdInfo) view.getTag(R.id.ad);
                if (info != null && info.adContentInfo != null) {
                    SensorTracker.trackMediaRead(MediaEventBuilder.ofBean().setMedia_source("banner").setMedia_content_id(String.valueOf(info.positionId)).setMedia_content_type("ad"));
                    RouterUtils.router(getActivity(), info.adContentInfo.route(), MediaEventBuilder.ofBean().setMedia_source("banner"));
                    SensorTracker.trackAppAd("click", info.positionId, info.planId);
                    AdHelper.adClick(info.adClickUrlList);
                } else {
                    RouterUtils.router(getActivity(), (String) view.getTag(R.id.item_banner),
                            MediaEventBuilder.ofBean().setMedia_source("banner").setMedia_index_number(ResUtils.getPositionByTag(view)).setMedia_columnname_type(KrApplication.currentSCButtomNav));
                }
                break;
            case R.id.iv_cover:
            case R.id.iv_video_play:
                // Video-related branches cancel any queued auto-play first, so a delayed play
                // message cannot start a video after the user has navigated away.
                cancelPendingMessages();
                FeedVideoInfo feedVideoInfo = (FeedVideoInfo) view.getTag(R.id.ad);
                // The play button's parent is used as the container the player attaches to.
                playFeedVideo(feedVideoInfo, ResUtils.getPositionByTag(view), (ViewGroup) view.getParent());
                break;
            case R.id.ll_bottom:
                cancelPendingMessages();
                feedVideoInfo = (FeedVideoInfo) view.getTag(R.id.ll_bottom);
                if (feedVideoInfo != null) {
                    boolean isNav = false;
                    // isNav records whether routing succeeded, and routedAway is set only in that
                    // case. A non-ad video also hands the item id to the player's toVideoDetail
                    // even if routing fails.
                    if (feedVideoInfo.isAd) {
                        isNav = RouterUtils.router(getActivity(), feedVideoInfo.route, MediaEventBuilder.ofBean().setMedia_source("channel"));
                        if (feedVideoInfo.templateMaterial.adInfo != null) {
                            SensorTracker.trackAppAd("click", feedVideoInfo.templateMaterial.adInfo.positionId, feedVideoInfo.templateMaterial.adInfo.planId);
                        }
                    } else {
                        isNav = RouterUtils.router(getActivity(), RouterUtils.buildVideoDetail(feedVideoInfo.route, feedVideoInfo.templateMaterial.getVideoUrl()),
                                MediaEventBuilder.ofBean().setMedia_source("channel").setMedia_index_number(ResUtils.getPositionByTag(view)));
                        videoPlayer.toVideoDetail(feedVideoInfo.templateMaterial.itemId);
                    }
                    if (isNav) routedAway = true;
                }
                break;
            case R.id.tv_video_praise:
                // The untagged-key tag holds the item id as a String; the view's activated state
                // is passed as the current praised state.
                videoFeedPresenter.praise((String) view.getTag(), view.isActivated());
                break;
            case R.id.tv_video_comment:
                cancelPendingMessages();
                feedVideoInfo = (FeedVideoInfo) view.getTag();
                MediaEventBuilder event =
                        MediaEventBuilder.ofBean().setMedia_source("channel").setMedia_index_number(ResUtils.getPositionByTag(view));
                // Unlike the ll_bottom branch, routedAway is set before starting the detail
                // activity, without checking whether navigation succeeded.
                routedAway = true;
                VideoDetailActivity.start(getActivity(), feedVideoInfo.itemId, event, feedVideoInfo.templateMaterial.isVerticalVideo());
                break;
            case R.id.tv_video_share:
                feedVideoInfo = (FeedVideoInfo) view.getTag();
                // Share entity built with type 14 and then given the same third-party type 60 that
                // the praise presenter uses.
                ShareEntity shareEntity = ShareHelper.getShareEntity(feedVideoInfo.itemId, 14);
                shareEntity.setThirdId(feedVideoInfo.itemId);
                shareEntity.setThirdType(60);
                ShareHandlerActivity.start(getActivity(), shareEntity);
                SensorTracker.trackMediaShareClick("video", "videofeed", feedVideoInfo.itemId);
                break;
            case R.id.tv_author_name:
            case R.id.author_icon:
                cancelPendingMessages();
                routedAway = true;
                RouterUtils.router(getActivity(), (String) view.getTag(R.id.router));
                break;
            case R.id.rl_news_root_1:
            case R.id.rl_news_root_2:
            case R.id.rl_discussion_1:
            case R.id.rl_discussion_2:
                // Both id checks run independently; each id matches one of the two groups, so
                // source is always set by one of them.
                String source = null;
                if (view.getId() == R.id.rl_news_root_1 || view.getId() == R.id.rl_news_root_2) {
                    source = "morning_and_evening_news";
                }
                if (view.getId() == R.id.rl_discussion_1 || view.getId() == R.id.rl_discussion_2) {
                    source = "selected_discussion";
                }
                Object data = view.getTag(R.id.item_data);
                // Routes only when the item_data tag is an ItemList; other tags make the click do
                // nothing but track.
                if (data instanceof ItemList) {
                    ItemList itemList = (ItemList) data;
                    RouterUtils.router(getActivity(), (String) view.getTag(R.id.router),
                            MediaEventBuilder.ofBean().setMedia_content_type(SensorTracker.coverCommentSC(itemList.itemType)).setMedia_content_id(itemList.itemId).setMedia_source(source).setMedia_columnname_type(KrApplication.currentSCButtomNav));
                }
                break;
            case R.id.cl_theme_article1:
                // cl_theme_article1 and cl_theme_article2 behave the same and differ only in the
                // tag key they read.
                Object article1Tag = view.getTag(R.id.cl_theme_article1);
                if (article1Tag != null) {
                    LatestArticleList latestArticleList1 = (LatestArticleList) article1Tag;
                    RouterUtils.router(getActivity(), latestArticleList1.route, MediaEventBuilder
                            .ofBean()
                            .setMedia_content_type("article")
                            .setMedia_content_id(latestArticleList1.widgetId)
                            .setMedia_source("recommend_theme")
                            .setMedia_columnname_type(KrApplication.currentSCButtomNav)
                            .setMedia_event_value("article_detail"));
                }
                break;
            case R.id.cl_theme_article2:
                Object article2Tag = view.getTag(R.id.cl_theme_article2);
                if (article2Tag != null) {
                    LatestArticleList latestArticleList1 = (LatestArticleList) article2Tag;
                    RouterUtils.router(getActivity(), latestArticleList1.route, MediaEventBuilder
                            .ofBean()
                            .setMedia_content_type("article")
                            .setMedia_content_id(latestArticleList1.widgetId)
                            .setMedia_source("recommend_theme")
                            .setMedia_columnname_type(KrApplication.currentSCButtomNav)
                            .setMedia_event_value("article_detail"));
                }
                break;
            case R.id.iv_theme_follow:
                Object o = view.getTag(R.id.iv_theme_follow);
                if (o != null) {
                    TemplateMaterialInfo themeInfo = (TemplateMaterialInfo) o;
                    // Long.parseLong needs the theme itemId to be a decimal number; anything else
                    // throws NumberFormatException out of onClick. onEvent handles
                    // TO_FOLLOW_OR_SYNC_STATUS events whose viewId is this same id.
                    LoginHelper.wrapAction(view.getId(), context, view, Long.parseLong(themeInfo.itemId), 2, className);
                }
                break;
            case R.id.rl_theme:
                ItemList itemList = (ItemList) view.getTag(R.id.rl_theme);
                if (itemList != null) {
                    RouterUtils.router(getActivity(), itemList.route, MediaEventBuilder
                            .ofBean()
                            .setMedia_content_type(SensorTracker.coverCommentSC(itemList.itemType))
                            .setMedia_content_id(itemList.itemId)
                            .setMedia_source("recommend_theme")
                            .setMedia_columnname_type(KrApplication.currentSCButtomNav));
                }
                break;
            case R.id.fl_video_more_root:
                cancelPendingMessages();
                VideoInfo videoInfo = (VideoInfo) view.getTag(R.id.fl_video_more_root);
                if (videoInfo != null) {
                    boolean isNav = RouterUtils.router(getActivity(), videoInfo.foldRoute);
                    if (isNav) routedAway = true;
                }
                break;
            case R.id.rl_company_item:
                Object tag1 = view.getTag();
                if (tag1 instanceof ItemList) {
                    ItemList item = (ItemList) tag1;
                    // mediaEvent stays null in every branch except this one and the recomCompany
                    // case of rl_more.
                    mediaEvent = MediaEventBuilder.ofBean().setMedia_source("discover_enterprise_hot").setMedia_type("enterprise");
                    RouterUtils.router(getContext(), item.route, mediaEvent);
                }
                break;
            case R.id.fl_look_more:
                FoundModuleListInfo foundModuleListInfo = (FoundModuleListInfo) view.getTag();
                SensorTracker.trackClick("morning_and_evening_news", "mor_and_eve_more");
                if (foundModuleListInfo != null) {
                    // Routed with a null event builder, unlike most other branches.
                    RouterUtils.router(getActivity(), foundModuleListInfo.allRoute, null);
                }
                break;
            case R.id.rl_more:
                Object tag = view.getTag(R.id.item_data);
                if (tag instanceof FoundModuleListInfo) {
                    FoundModuleListInfo moduleListInfo = (FoundModuleListInfo) tag;
                    // nickName chooses which click is tracked. Only "recomCompany" also sets a
                    // media event; the other names route with mediaEvent still null.
                    String nickName = moduleListInfo.nickName;
                    if (TextUtils.equals("bestDiscussion", nickName)) {
                        SensorTracker.trackClick("selected_discussion", "selected_discussion_more");
                    }
                    if (TextUtils.equals("recomTheme", nickName)) {
                        SensorTracker.trackClick("recommend_theme_more", "recommend_theme");
                    }
                    if (TextUtils.equals("recomCompany", nickName)) {
                        mediaEvent = MediaEventBuilder.ofBean().setMedia_source("discover_enterprise_hot");
                    }
                    RouterUtils.router(getActivity(), moduleListInfo.allRoute, mediaEvent);
                }
                break;
        }
        // Every click that passes the double-click check reaches this tracking call, whichever
        // branch ran.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public void showLoadingIndicator(boolean isShow) {
        // Shows the pull-to-refresh header or ends the refresh, depending on isShow.
        if (isShow) mPtr.showLoadingIndicator();
        else mPtr.refreshComplete();
    }

    public void showLoadingDialog(boolean isShow) {
        // Creates the dialog on first use and reuses it for later show and dismiss calls.
        if (progressDialog == null) progressDialog = new KRProgressDialog(context);
        if (isShow) progressDialog.show();
        else progressDialog.dismiss();
    }

    @Override
    public void onDestroyView() {
        // The refresh header is reset before the base class tears down the view.
        mPtr.notifyReset();
        super.onDestroyView();
        if (redPointPresenter != null) {
            redPointPresenter.detachView();
        }
        if (followPresenter != null) {
            followPresenter.detachView();
        }
        // Not null-checked because initData always creates it. EventBus unregistration here pairs
        // with the register call in initData.
        videoFeedPresenter.detachView();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // On becoming visible: tracks the page view, refreshes red-point info, fetches achievement
        // popups, restarts the banner looper, and queues an ACTION_RESUME 100 ms later. On hiding:
        // sets isHidden, drops queued plays, and pauses the player.
        if (!hidden) {
            SensorTracker.trackPage("page_discover");
            if (redPointPresenter != null) {
                redPointPresenter.getRedPointInfo();
            }
        }
        if (!hidden) {
            AchieveHelper.getPopupAchieves();
        }
        updateBannerLooper(!hidden);
        if (hidden) {
            // isHidden is set before cancelling, and any message that slips through is rejected by
            // canAutoPlay.
            isHidden = true;
            cancelPendingMessages();
            if (videoPlayer != null) {
                videoPlayer.onlyPause();
            }
        } else {
            isHidden = false;
            // isHidden is cleared first, because PlayHandler checks canAutoPlay when the resume
            // message runs.
            sendPlayMessage(ACTION_RESUME);
        }
        if (hidden) {
            SensorTracker.trackTimeEndMediaRead(MediaEventBuilder.ofBean().setMedia_columnname_type("page_discover").setMedia_event_value("发现"));
        } else {
            SensorTracker.trackTimeBeginMediaRead();
        }
        if (!hidden && mPresenter != null) {
            // Exposure is reported again without a scroll, since rows that were already on screen
            // become visible again when the tab returns.
            ExposureHelper.exposureWithoutScroll("page_discover", mRecyclerView, layoutManager, InvestProjectDetailFragment.class.getSimpleName(), null, mAdapter);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (videoPlayer != null) {
            // Uses onlyPause rather than release, so onResume or a queued ACTION_RESUME can
            // continue the same video.
            videoPlayer.onlyPause();
        }
        // From here until onResume, canAutoPlay is false and any play message PlayHandler receives
        // is discarded.
        isPaused = true;
        SensorTracker.trackTimeEndMediaRead(MediaEventBuilder.ofBean().setMedia_columnname_type("page_discover").setMedia_event_value("发现"));
        updateBannerLooper(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Buffered praise and comment changes are written into the feed items before playback
        // resumes.
        applyPraiseCounts();
        // routedAway skips exactly one resume: it is reset right after, so the next pause and
        // resume cycle resumes normally.
        if (videoPlayer != null && !routedAway) {
            videoPlayer.onResume(getUserVisibleHint());
        }
        routedAway = false;
        isPaused = false;
        SensorTracker.trackTimeBeginMediaRead();
        if (mPresenter != null) {
            ExposureHelper.exposureWithoutScroll("page_discover", mRecyclerView, layoutManager, InvestProjectDetailFragment.class.getSimpleName(), null, mAdapter);
        }
    }

    /**
     * Returns the index of the first item whose type is 5, or -1 for a null list or one with no
     * such item. Example: types [1, 3, 5, 5] give 2.
     */
    private int findFirstVideoIndex(List<CommonItem> items) {
        if (items == null) return -1;
        int index = -1;
        for (int i = 0; i < items.size(); i++) {
            CommonItem item = items.get(i);
            if (item.type == 5) {
                index = i;
                break;
            }
        }
        return index;
    }

    @Override
    public void showContent(List<CommonItem> list, boolean isRefresh) {
        super.showContent(list, isRefresh);
        // Only a refresh recomputes firstVideoPosition; load-more pages keep the index from the
        // last refresh.
        if (isRefresh) {
            firstVideoPosition = findFirstVideoIndex(list);
            if (foundAdapter != null) {
                foundAdapter.setFirstVideoChannelHolerPosition(firstVideoPosition);
            }
            // Auto-play is queued only when some completely visible row is a video. The message
            // carries firstVideoPosition as its target row.
            if (findVisibleVideoPosition() >= 0) {
                sendPlayMessage(ACTION_PLAY_VISIBLE, firstVideoPosition);
            }
        }
        // Muted on every content update, refresh or load-more.
        setMute(true);

        if (isRefresh && mRecyclerView != null && mPresenter != null) {
            // Exposure is reported 300 ms later so the new rows have been laid out before visible
            // positions are read.
            mRecyclerView.postDelayed(this::trackExposure, 300);
        }
    }

    private void trackExposure() {
        ExposureHelper.exposureWithoutScroll("page_discover", mRecyclerView, layoutManager, InvestProjectDetailFragment.class.getSimpleName(), null, mAdapter);
    }

    private void updateBannerLooper(boolean start) {
        // Does nothing until initView has set layoutManager and the adapter and list exist.
        if (mAdapter != null && mRecyclerView != null && layoutManager != null) {
            ExposureHelper.homeHandleBannerLooper(start, mAdapter, mRecyclerView, layoutManager);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Not null-checked. The player from initPlayer is released and cleared only here.
        videoPlayer.release();
        videoPlayer = null;
    }

    @Override
    public void onPraiseStatus(boolean isPraised, boolean isList, String itemId) {
        // Only non-list praise results update the adapter, which receives 0 when isPraised is true
        // and 1 otherwise.
        if (!isList) {
            ((FoundAdapter) mAdapter).updatePraise(itemId, isPraised ? 0 : 1);
        }
    }

    /**
     * Runs on the main thread, so adapter and view updates here are direct.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent event) {
        switch (event.MessageEventCode) {
            case MessageEventCode.DAY_NIGHT_CHANGED:
                if (mAdapter != null) {
                    mAdapter.notifyDataSetChanged();
                    // The adapter is notified first, and then the bottom text and line colours are
                    // switched to the palette for the current theme.
                    if (ThemeUtils.isAppDarkMode()) {
                        mAdapter.setBottomTextColor(R.color.C_40FFFFFF);
                        mAdapter.setLineColor(R.color.C_40FFFFFF);
                    } else {
                        mAdapter.setBottomTextColor(R.color.C_40262626);
                        mAdapter.setLineColor(R.color.C_40262626);
                    }
                }
                break;
            case MessageEventCode.FOLLOW_CHANGED:
                if (event.values instanceof FollowEventEntity) {
                    FollowEventEntity followEventEntity = (FollowEventEntity) event.values;
                    ((FoundAdapter) mAdapter).updateTheme(followEventEntity.id, followEventEntity.isFollow, followEventEntity.type);
                }
                break;
            case MessageEventCode.PRAISE_CHANGED:
            case MessageEventCode.PRAISE_CHANGED_FROM_VIDEOSET:
                if (event.values instanceof KVEntity) {
                    KVEntity entity = (KVEntity) event.values;
                    // Praise and comment changes are only buffered here. applyPraiseCounts writes
                    // them into the items at the next onResume.
                    praiseStatusMap.put(entity.id, entity.value);
                }
                break;
            case MessageEventCode.COMMENT_COUNT_CHANGED:
                if (event.values instanceof KVEntity) {
                    KVEntity entity = (KVEntity) event.values;
                    commonCountMap.put(entity.id, entity.value);
                }
                break;
            case MessageEventCode.TO_FOLLOW_OR_SYNC_STATUS:
                if (event.viewId == R.id.iv_theme_follow) {
                    // Sync mode calls onFollowsChange with isList true and isNotCheck 0 for an
                    // activated view, 1 otherwise. That posts FOLLOW_CHANGED and tracks "cancel"
                    // or "add" respectively.
                    if (event.shouldSyn && event.values instanceof View) {
                        View views = (View) event.values;
                        onFollowsChange("" + ((TemplateMaterialInfo) views.getTag(R.id.iv_theme_follow)).itemId, 2,
                                views.isActivated() ? 0 : 1, true, views);
                    } else if (!event.shouldSyn && event.values instanceof View) {
                        View v = (View) event.values;
                        TemplateMaterialInfo themeInfo = (TemplateMaterialInfo) v.getTag(R.id.iv_theme_follow);
                        // The view's state is flipped before the request, and the new state
                        // decides the call. Example: an inactive view becomes activated, so
                        // follow(itemId, 2, v) is sent.
                        v.setActivated(!v.isActivated());
                        if (themeInfo != null) {
                            if (v.isActivated()) {
                                followPresenter.follow(themeInfo.itemId, 2, v);
                            } else {
                                followPresenter.unfollow(themeInfo.itemId, 2, v);
                            }
                        }
                    }
                }
                break;
        }
    }

    /**
     * Collects FeedVideoInfo objects from firstVideoPosition (or 0 when it is -1) to the end of the adapter list.
     * Earlier rows are never scanned.
     */
    private List<FeedVideoInfo> getFeedVideoList() {
        List<FeedVideoInfo> result = new ArrayList<>();
        // The list holds the same FeedVideoInfo objects the adapter renders, so changes made to
        // them in applyPraiseState appear after notifyDataSetChanged.
        List<CommonItem> datas = mAdapter.getList();
        for (int i = Math.max(firstVideoPosition, 0); i < datas.size(); i++) {
            CommonItem item = datas.get(i);
            if (item.object instanceof FeedVideoInfo) {
                result.add(((FeedVideoInfo) item.object));
            }
        }
        return result;
    }

    private void applyPraiseCounts() {
        if (mAdapter != null && !EmptyUtils.isEmpty(mAdapter.getList())) {
            // Returns early when nothing is buffered, which avoids a full adapter refresh on every
            // resume.
            if (praiseStatusMap.size() == 0 && commonCountMap.size() == 0) {
                return;
            }
            // Each feed video is updated in doOnNext; the per-item onNext does nothing.
            Observable.from(getFeedVideoList())
                    .doOnNext(createPraiseUpdater())
                    .compose(SchedulerHelper.switchSchedulers())
                    .subscribe(new Observer<FeedVideoInfo>() {
                        @Override
                        public void onCompleted() {
                            // After all items are updated, the list is refreshed once and both
                            // maps are cleared, so each buffered change is applied only once.
                            if (mAdapter != null) {
                                mAdapter.notifyDataSetChanged();
                            }
                            commonCountMap.clear();
                            praiseStatusMap.clear();
                        }

                        // If the stream errors, onCompleted does not run, so the maps keep their
                        // entries until the next resume.
                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onNext(FeedVideoInfo feedVideoInfo) {

                        }
                    });
        }
    }

    private Action1<FeedVideoInfo> createPraiseUpdater() {
        return feedVideoInfo -> InvestProjectDetailFragment.this.applyPraiseState(feedVideoInfo);
    }

    /**
     * Writes buffered state into one item. For praise, hasPraise becomes 1 only for a stored true
     * (0 for false or null), and statPraise moves by one in that direction. Example: statPraise 10
     * with true gives hasPraise 1 and 11; with false it gives hasPraise 0 and 9. A stored comment
     * count replaces statCommon unless it is null.
     */
    private void applyPraiseState(FeedVideoInfo feedVideoInfo) {
        String currentItemId = feedVideoInfo.itemId;
        if (praiseStatusMap.containsKey(currentItemId)) {
            feedVideoInfo.templateMaterial.hasPraise = praiseStatusMap.get(currentItemId) != null && praiseStatusMap.get(currentItemId) ? 1 : 0;
            feedVideoInfo.templateMaterial.statPraise = feedVideoInfo.templateMaterial.statPraise + (feedVideoInfo.templateMaterial.hasPraise == 1 ? 1 : -1);
        }
        if (commonCountMap.containsKey(currentItemId)) {
            feedVideoInfo.templateMaterial.statCommon = commonCountMap.get(currentItemId) != null ? commonCountMap.get(currentItemId) : feedVideoInfo.templateMaterial.statCommon;
        }
    }

    /**
     * Static, so it holds no implicit reference to the fragment; it reaches the fragment only
     * through fragmentRef.
     */
    private static class PlayHandler extends Handler {

        private WeakReference<InvestProjectDetailFragment> fragmentRef;

        PlayHandler(InvestProjectDetailFragment f) {
            this.fragmentRef = new WeakReference<>(f);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (msg.what != MESSAGE_WHAT) return;
            InvestProjectDetailFragment fragment = fragmentRef.get();
            // Messages are dropped when the fragment has been collected, is paused or hidden, is
            // on a mobile network, or has no network at all.
            if (fragment == null || !fragment.canAutoPlay()) return;
            if (NetworkUtils.isMobile() || !NetworkUtils.isAvailable()) return;
            switch (msg.arg1) {
                case ACTION_PLAY_VISIBLE:
                    // Plays muted at the row index carried in arg2.
                    fragment.setMute(true);
                    fragment.playVideoAt(msg.arg2);
                    break;
                case ACTION_RESUME:
                    fragment.resumeCurrentVideo();
                    break;
            }
        }
    }

    private void sendPlayMessage(int action, int... args) {
        // Clearing first keeps at most one play message pending. Example: scroll settles at row 4
        // and then at row 6 within 100 ms, and only the row 6 play runs.
        cancelPendingMessages();
        Message message = Message.obtain();
        message.what = MESSAGE_WHAT;
        message.arg1 = action;
        // With no extra argument, arg2 keeps the 0 that Message.obtain provides; ACTION_RESUME
        // ignores it.
        if (args != null && args.length > 0) {
            message.arg2 = args[0];
        }
        handler.sendMessageDelayed(message, MESSAGE_DELAY);
    }

    protected void cancelPendingMessages() {
        // Removes every queued play message, whatever its action.
        handler.removeMessages(MESSAGE_WHAT);
    }

    private void resumeCurrentVideo() {
        if (videoPlayer == null) return;
        // Acts only when getPlayerState() is 2, and only when the current row is bound to a
        // VideoChannelHolder on screen.
        if (videoPlayer.getPlayerState() != 2) return;
        int activePlayIndex = videoPlayer.getCurrPlayPosition();
        RecyclerView.ViewHolder vh = mRecyclerView.findViewHolderForAdapterPosition(activePlayIndex);
        if (vh instanceof VideoChannelHolder) {
            VideoChannelHolder holder = (VideoChannelHolder) vh;
            // If the row still shows its pre-play view, the video is played from the start in that
            // row's container. Otherwise the paused video is resumed, or released when
            // AppUrls.enabled is false.
            boolean shouldRetry = holder.isPrePlayViewVisible();
            VideoInfo videoInfo = ((FoundAdapter) mAdapter).getPlayVideoInfo(activePlayIndex);
            if (shouldRetry) {
                if (!AppUrls.enabled) return;
                videoPlayer.setNoGestureModel(false, true);
                videoPlayer.setBottomProgressBarVisible(true);
                videoPlayer.play(holder.fl_container, videoInfo);
                videoPlayer.setCurrPlayPosition(activePlayIndex);
            } else {
                if (!AppUrls.enabled) videoPlayer.releaseCurrVideo();
                else videoPlayer.resumePlayOnly();
            }
        }
    }

    private void playVideoAt(int position) {
        // Negative positions are ignored, so a -1 from findFirstVideoIndex or
        // findVisibleVideoPosition never plays anything.
        if (videoPlayer == null || position < 0) return;
        VideoInfo videoInfo = ((FoundAdapter) mAdapter).getPlayVideoInfo(position);
        if (!AppUrls.enabled) return;
        // Does nothing when the row is not bound to a VideoChannelHolder, for example after it has
        // scrolled off screen.
        RecyclerView.ViewHolder vh = mRecyclerView.findViewHolderForAdapterPosition(position);
        if (vh instanceof VideoChannelHolder) {
            VideoChannelHolder holder = (VideoChannelHolder) vh;
            videoPlayer.setNoGestureModel(false, true);
            videoPlayer.setBottomProgressBarVisible(true);
            videoPlayer.play(holder.fl_container, videoInfo);
            // The position is recorded so that resumeCurrentVideo, playCurrentVideo and the scroll
            // listener can find the active row later.
            videoPlayer.setCurrPlayPosition(position);
            SensorTracker.trackMediaRead(MediaEventBuilder.ofBean()
                    .setMedia_content_id(videoInfo.itemId)
                    .setMedia_event_value("click_channel_video_play")
                    .setMedia_content_type("video")
                    .setMedia_source("channel")
                    .setMedia_index_number(position));
        }
    }

    /**
     * Reports exposure when scrolling stops, and on both idle and dragging re-decides which row
     * should play.
     */
    private class VideoScrollListener extends RecyclerView.OnScrollListener {
        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            if (newState == RecyclerView.SCROLL_STATE_IDLE) { // 滑动停止时上报曝光
                ExposureHelper.doExposureSensor("page_discover", mExposureList, InvestProjectDetailFragment.class.getSimpleName(), null);
            }
            if ((newState == RecyclerView.SCROLL_STATE_IDLE || newState == RecyclerView.SCROLL_STATE_DRAGGING) && layoutManager != null && videoPlayer != null) {
                // Pending plays are cancelled first, so a scroll that starts again discards a play
                // queued by the previous stop.
                cancelPendingMessages();
                int activePlayIndex = videoPlayer.getCurrPlayPosition();
                int visiblePosition = findVisibleVideoPosition();
                if (visiblePosition >= 0) {
                    // Queues a play of the visible video row when the current row is no longer
                    // completely visible or the player state is 2. It also queues one when the
                    // same row is in state 4. Example: row 3 playing scrolls out and row 6 is
                    // fully visible, so row 6 plays after 100 ms.
                    if (!isPositionCompletelyVisible(activePlayIndex) || videoPlayer.getPlayerState() == 2) {
                        sendPlayMessage(ACTION_PLAY_VISIBLE, visiblePosition);
                    }
                    if (activePlayIndex == visiblePosition && videoPlayer.getPlayerState() == 4) {
                        sendPlayMessage(ACTION_PLAY_VISIBLE, visiblePosition);
                    }
                }
            }
        }

        private boolean hasPlayableVideo(int position) {
            if (mAdapter != null) {
                VideoInfo videoInfo = ((FoundAdapter) mAdapter).getPlayVideoInfo(position);
                if (videoInfo == null || !EmptyUtils.notEmpty(videoInfo.getVideoUrl())) return false;
            }
            return true;
        }
    }

    /**
     * Scans the completely visible range in order and returns the first row the adapter marks as
     * video or ad video, or -1. Example: rows 2 to 5 fully visible and row 4 a video gives 4.
     */
    private int findVisibleVideoPosition() {
        if (layoutManager == null || mAdapter == null) return -1;
        int firstPosition = layoutManager.findFirstCompletelyVisibleItemPosition();
        int lastPosition = layoutManager.findLastCompletelyVisibleItemPosition();
        if (firstPosition < 0 && lastPosition < 0) return -1;
        for (int p = firstPosition; p <= lastPosition; p++) {
            if (foundAdapter.isVideoOrAdVideo(p)) return p;
        }
        return -1;
    }

    /**
     * Auto-play is allowed only when the fragment is neither paused nor hidden.
     */
    private boolean canAutoPlay() {
        return !isPaused && !isHidden;
    }

    /**
     * 判断视频是否处于完全可见的位置
     */
    public boolean isPositionCompletelyVisible(int activePlayIndex) {
        if (layoutManager != null) {
            int first = layoutManager.findFirstCompletelyVisibleItemPosition();
            int last = layoutManager.findLastCompletelyVisibleItemPosition();
            if (first < 0 && last < 0) return false;
            // Inclusive range check. Example: first 2 and last 4 give true for 4 and false for 5.
            // It returns false while nothing is completely visible.
            return activePlayIndex >= first && activePlayIndex <= last;
        }
        return false;
    }

    private void playCurrentVideo() {
        // Does nothing while the player is full screen.
        if (videoPlayer != null && videoPlayer.isFullScreen()) return;
        int activePlayIndex = videoPlayer.getCurrPlayPosition();
        RecyclerView.ViewHolder vh = mRecyclerView.findViewHolderForAdapterPosition(activePlayIndex);
        // Acts only for a non-negative player position whose row is currently bound as a
        // VideoChannelHolder. The tap then behaves like tapping that row's play button.
        if (activePlayIndex >= 0 && mAdapter instanceof FoundAdapter && vh instanceof VideoChannelHolder) {
            VideoChannelHolder holder = (VideoChannelHolder) vh;
            playFeedVideo(((FoundAdapter) mAdapter).getFeedVideoInfo(activePlayIndex), activePlayIndex, holder.fl_container);
        }
    }

    @Override
    public void onClickPlayView(View playView) {
        // Only the play_end_group view triggers playback; other play views are ignored here.
        if (playView.getId() == R.id.play_end_group) {
            playCurrentVideo();
        }
    }

    @Override
    public void onSingleTapConfirmed(MotionEvent e) {
        // A single tap on the video runs the same path as the end-screen play button.
        playCurrentVideo();
    }

    private void setMute(boolean isMute) {
        // Does nothing before initPlayer has created the player.
        if (videoPlayer != null) {
            videoPlayer.setMuteState(isMute);
        }
    }

    @Override
    public void onFollowsChange(String itemId, int type, int isNotCheck, boolean isList, View view) {
        // With isList true, the result is broadcast as FOLLOW_CHANGED (isNotCheck 1 means
        // followed) and tracked as "add" or "cancel". Otherwise the view's activated state is
        // flipped.
        if (isList) {
            EventBus.getDefault().post(new MessageEvent<>(MessageEventCode.FOLLOW_CHANGED, new FollowEventEntity(type, itemId, isNotCheck == 1)));
            MediaEventBuilder builder = MediaEventBuilder.ofBean();
            builder.setMedia_content_id(itemId).setMedia_status(isNotCheck == 1 ? "add" : "cancel").
                    setMedia_source("recommend_theme").setMedia_content_type("theme");
            SensorTracker.trackMediaFollow(builder);
        } else {
            view.setActivated(!view.isActivated());
        }
    }

    @Override
    public boolean onDoubleTapIntercept(MotionEvent e) {
        // Always reports the double tap as intercepted.
        return true;
    }
}
