/*
 * Shows the discover tab's list, sends clicks on its rows to detail pages and analytics events,
 * and autoplays videos in a single inline player. Autoplay goes through a Handler. Scrolling, a
 * page load and un-hiding each queue one delayed MSG_CHECK_PLAY message. Its arg1 holds the action
 * and its arg2 holds the row position. The handler checks the paused and hidden flags and the
 * network before it plays or resumes. Praise and comment-count changes arriving over EventBus are
 * cached in two maps, written into the list's video rows on the next onResume, and then cleared.
 * skipResume is set when a click leaves the tab, so the next onResume leaves the player alone.
 */
package com.ixratia.app.module.tabFound;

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

import com.ixratia.app.config.ApiUrls;
import com.ixratia.core.rx.RxSchedulers;
import com.ixratia.analytics.SensorTracker;
import com.ixratia.analytics.MediaEventBuilder;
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
import com.ixratia.app.module.ad.AdClickHelper;
import com.ixratia.app.module.achieve.AchieveManager;
import com.ixratia.app.module.exposure.ExposureUtils;
import com.ixratia.app.module.common.FollowPresenter;
import com.ixratia.app.module.common.LoadingListener;
import com.ixratia.app.module.common.PraisePresenter;
import com.ixratia.app.module.common.ShareListener;
import com.ixratia.app.module.common.share.util.ShareEntityFactory;
import com.ixratia.app.module.common.share.ShareHandlerActivity;
import com.ixratia.app.module.common.share.bean.ShareEntity;
import com.ixratia.app.module.common.templateholder.VideoChannelHolder;
import com.ixratia.app.module.message2.MessageCenterPresenter;
import com.ixratia.app.module.tabHome.search.SearchHotView;
import com.ixratia.app.module.skin.ThemeConfig;
import com.ixratia.app.module.immersive.StatusBarUtils;
import com.ixratia.app.module.tabFound.presenter.FoundPresenter;
import com.ixratia.app.player.VideoDetailActivity;
import com.ixratia.app.player.core.VideoPlayer;
import com.ixratia.app.player.utils.OrientationUtils;
import com.ixratia.app.player.view.VideoChannelVideoView;
import com.ixratia.app.player.view.VideoViewListener;
import com.ixratia.app.player.view.VideoViewCallback;
import com.ixratia.app.utils.ClickUtils;
import com.ixratia.app.utils.NetworkUtils;
import com.ixratia.app.utils.EmptyUtils;
import com.ixratia.app.utils.RouterUtils;
import com.ixratia.app.utils.ThemeUtils;
import com.ixratia.app.utils.ViewUtils;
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

public class FoundFragment extends BaseListFragment<CommonItem, FoundPresenter> implements View.OnClickListener, ShareListener,
        LoadingListener, SearchHotView, VideoViewListener, VideoViewCallback, FragmentBackHandler {
    /**
     * Passed to LoginHelper.wrapAction as the caller tag for the theme follow action.
     */
    private static final String className = FoundFragment.class.getName();
    @BindView(R.id.c_back)
    View c_back;
    /**
     * MSG_CHECK_PLAY is the only message `what` PlayHandler acts on. The ACTION_ constants below
     * ride in arg1 to choose between playing a given row and resuming the current one.
     */
    private static final int MSG_CHECK_PLAY = 1;
    private static final int ACTION_PLAY_AT = 11;
    private static final int ACTION_RESUME_PLAY = 12;
    /**
     * Every play request waits this long. sendPlayMessage drops any request still pending, so
     * scroll events less than 100 ms apart collapse into the last one.
     */
    private static final int DELAY_MILLIS = 100;
    private FoundAdapter adapter;
    private KRProgressDialog progressDialog;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_title)
    TextView toolbar_title;
    @BindView(R.id.iv_found_status)
    ImageView ivFoundStatus;
    public PraisePresenter praisePresenter;
    private FollowPresenter followPresenter;
    private MessageCenterPresenter redPointPresenter;
    /**
     * Created with the fragment and used for every play message. cancelPendingMessages removes
     * them by `what`.
     */
    private PlayHandler handler = new PlayHandler(this);
    /**
     * Praise states keyed by item id, filled by PRAISE_CHANGED events and drained by
     * applyPendingStats. applyCachedStats reads entries back as Boolean, so posted values must be
     * Boolean.
     */
    private Map<String, Boolean> praiseStatusMap = new HashMap<>();
    /**
     * Comment counts keyed by item id, filled by COMMENT_COUNT_CHANGED events. Entries are read
     * back as Integer, and the map is cleared along with praiseStatusMap when applyPendingStats
     * completes.
     */
    private Map<String, Integer> commonCountMap = new HashMap<>();

    /**
     * Created once in initPlayer and released and set to null in onDestroy. Every play path checks
     * it for null before use.
     */
    public VideoPlayer<VideoChannelVideoView> videoPlayer;
    private LinearLayoutManager layoutManager;
    // 视频频道所在位置
    private int firstVideoPosition;
    private boolean hasPendingFlag;
    /**
     * Set when a click navigates away. The next onResume then skips videoPlayer.onResume and
     * resets it to false, so only one resume is skipped.
     */
    protected boolean skipResume;
    /**
     * paused and hidden together gate autoplay through canAutoPlay. Either one being true turns
     * every queued play message into a no-op.
     */
    private boolean paused;
    private boolean hidden;

    @Override
    protected void initData() {
        super.initData();
        praisePresenter = new PraisePresenter(60, MediaEventBuilder.onlySource("videofeed"));
        praisePresenter.attachView(this);
        followPresenter = new FollowPresenter();
        followPresenter.attachView(this);
        // Registered here and unregistered in onDestroyView, so onEvent only receives events
        // between those two calls.
        EventBus.getDefault().register(this);
        // redPointPresenter is created in providePresenter. The null check covers the case where
        // that has not run before initData.
        if (redPointPresenter != null) {
            redPointPresenter.getRedPointInfo();
        }
        AchieveManager.getPopupAchieves();
    }

    @Override
    protected BaseRefreshLoadMoreAdapter<CommonItem> provideAdapter() {
        // Kept as a typed field so FoundAdapter-only calls such as
        // setFirstVideoChannelHolerPosition and isVideoOrAdVideo can be made without a cast.
        adapter = new FoundAdapter(getActivity(), this);
        return adapter;
    }

    @Override
    protected void initView() {
        c_back.setVisibility(View.GONE);
        toolbar_title.setText(ViewUtils.getString(R.string.main_tab_found));
        SensorTracker.trackPage("page_discover");
        initPlayer();
        // Stored for the visibility checks used by autoplay, exposure tracking and banner looping.
        // Each of those returns early while it is null.
        layoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
        if (mRecyclerView != null) {
            mRecyclerView.addOnScrollListener(new ScrollListener());
        }
        // Sizes the status-bar placeholder view to exactly the system status bar height.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, StatusBarUtils.getStatusBarHeight(getContext())
        );
        ivFoundStatus.setLayoutParams(layoutParams);
    }

    /**
     * Builds the player only once; later calls do nothing. The fragment is registered as both
     * touch and play-view listener, so onSingleTapConfirmed, onDoubleTapIntercept and
     * onClickPlayView are called from the player. New players start muted.
     */
    public void initPlayer() {
        if (videoPlayer == null) {
            videoPlayer = new VideoPlayer<>(context, new VideoChannelVideoView(context));
            videoPlayer.setTouchVideoListener(this);
            videoPlayer.setPlayViewClickListener(this);
            setMute(true);
        }
    }

    @Override
    public FoundPresenter providePresenter() {
        // Creates the red-dot presenter as a side effect of supplying the main presenter, which is
        // why initData and onHiddenChanged null-check it.
        redPointPresenter = new MessageCenterPresenter();
        redPointPresenter.attachView(this);
        return new FoundPresenter();
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Reapplies the status bar mode only in portrait. It passes true unless dark mode or a
        // skin is active, so the same check runs after every rotation back to portrait.
        if (OrientationUtils.isPortrait()) {
            boolean isDarkMode = ThemeUtils.isAppDarkMode() || ThemeConfig.isCanUseSkin();
            StatusBarUtils.setStatusBarMode(getActivity(), !isDarkMode);
        }
    }


    /**
     * Shared by cover taps, the play button and the end-of-play view. A null info does nothing.
     */
    private void onFeedItemClick(FeedVideoInfo info, int position, ViewGroup container) {
        if (info == null) {
            return;
        }
        if (info.isAd) {
            // 广告,跳转到广告详情页
            if (!RouterUtils.router(getActivity(), info.route)) {
                videoPlayer.play(container, info.templateMaterial);
                videoPlayer.setCurrPlayPosition(position);
            }
            // The ad click is tracked whether or not routing succeeded, but only when the material
            // carries adInfo.
            if (info.templateMaterial.adInfo != null) {
                SensorTracker.trackAppAd("click", info.templateMaterial.adInfo.positionId, info.templateMaterial.adInfo.planId);
            }
        } else {
            // 资讯点击,跳转到详情页
            MediaEventBuilder event = MediaEventBuilder.ofBean()
                    .setMedia_source("top_video")
                    .setMedia_event_value("page_chainbroadcast")
                    .setMedia_content_type("video")
                    .setMedia_content_id(info.itemId)
                    .setMedia_columnname_type(KrApplication.currentSCButtomNav);
            // Opens a detail page built from the item route and its video URL. skipResume is set
            // only when navigation succeeds, while the player pause below runs either way.
            if (RouterUtils.router(getActivity(),
                    RouterUtils.buildVideoDetail(info.route, info.templateMaterial.getVideoUrl()), event)) {
                //  跳转到资讯详情页可不回收视频
                skipResume = true;
            }
            videoPlayer.toVideoDetailWithOnlyPause(info.templateMaterial.itemId);
        }
    }

    @Override
    public boolean onBackPressed() {
        if (videoPlayer != null) {
            // Returns whatever the player reports for the back press. Without a player, false lets
            // the host handle it.
            return videoPlayer.backPress();
        }
        return false;
    }

    @Override
    public void onChildViewDetachedFromWindow(View view) {
        super.onChildViewDetachedFromWindow(view);
        // Each row that leaves the window is handed to the player through its fl_container. Rows
        // without that container are ignored.
        ViewGroup container = (ViewGroup) view.findViewById(R.id.fl_container);
        if (container != null) {
            if (videoPlayer != null) {
                videoPlayer.detachedFromWindow(container);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (videoPlayer != null) {
            videoPlayer.onlyPause();
        }
        // Setting paused makes canAutoPlay false, so play messages still queued when the page
        // pauses do nothing.
        paused = true;
        // Reading time is closed only when the fragment is visible. This matches the begin call
        // made in onResume and onHiddenChanged.
        if (isVisible()) {
            SensorTracker.trackTimeEndMediaRead(MediaEventBuilder.ofBean().setMedia_columnname_type("page_discover").setMedia_event_value("发现"));
        }
        setBannerLooping(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Cached praise and comment changes are written into the rows before the player resumes
        // and exposure is reported.
        applyPendingStats();
        // skipResume is cleared right after this check whether or not it was set, so it only
        // covers the first resume after a navigation.
        if (videoPlayer != null && !skipResume) {
            videoPlayer.onResume(getUserVisibleHint());
        }
        skipResume = false;
        paused = false;
        SensorTracker.trackTimeBeginMediaRead();
        if (data != null) {
            ExposureUtils.exposureWithoutScroll("page_discover", mRecyclerView, layoutManager, FoundFragment.class.getSimpleName(),
                    null, mAdapter);
        }
    }


    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // A rapid second click is still reported to the auto-tracker before returning. This keeps
        // the one-tracking-call-per-click pattern that every exit of this method follows.
        if (ClickUtils.isFastDoubleClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            return;
        }
        switch (view.getId()) {
            case R.id.iv_cover:
            case R.id.iv_video_play:
                // Each case that may leave the page or replace the playing video first drops
                // queued play messages, so a delayed autoplay cannot start behind it.
                cancelPendingMessages();
                onFeedItemClick((FeedVideoInfo) view.getTag(R.id.ad), ViewUtils.getPositionByTag(view), (ViewGroup) view.getParent());
                break;
            case R.id.tv_author_name:
            case R.id.author_icon:
                cancelPendingMessages();
                // Set before routing, so the next resume is skipped even if the route fails to
                // open.
                skipResume = true;
                RouterUtils.router(getActivity(), (String) view.getTag(R.id.router));
                break;
            case R.id.tv_video_share:
                FeedVideoInfo data = (FeedVideoInfo) view.getTag();
                // The share entity is built from the item id and fixed type numbers. A null tag
                // throws here, since data is dereferenced at once.
                ShareEntity shareEntity = ShareEntityFactory.getShareEntity(data.itemId,
                        14);
                shareEntity.setThirdId(data.itemId);
                shareEntity.setThirdType(60);
                ShareHandlerActivity.start(getActivity(), shareEntity);
                SensorTracker.trackMediaShareClick("video", "videofeed", data.itemId);
                break;
            case R.id.tv_video_praise:
                // The button's activated state is passed as the current praise state.
                // onPraiseStatus later updates the row through the adapter.
                praisePresenter.praise((String) view.getTag(), view.isActivated());
                break;
            case R.id.tv_video_comment:
                cancelPendingMessages();
                FeedVideoInfo itemData = (FeedVideoInfo) view.getTag();
                MediaEventBuilder event = MediaEventBuilder.ofBean()
                        .setMedia_source("channel")
                        .setMedia_index_number(ViewUtils.getPositionByTag(view));

                // The comment button always opens the video detail screen directly. It passes
                // whether the material is vertical so the detail screen can match it.
                skipResume = true;
                VideoDetailActivity.start(getActivity(), itemData.itemId, event, itemData.templateMaterial.isVerticalVideo());
                break;
            case R.id.ll_bottom:
                // 点击底部栏
                cancelPendingMessages();
                FeedVideoInfo item = (FeedVideoInfo) view.getTag(R.id.ll_bottom);
                if (item != null) {
                    boolean nav;
                    if (item.isAd) {
                        // 广告,跳转到广告详情页
                        nav = RouterUtils.router(getActivity(), item.route, MediaEventBuilder.ofBean()
                                .setMedia_source("channel"));
                        if (item.templateMaterial.adInfo != null) {
                            SensorTracker.trackAppAd("click", item.templateMaterial.adInfo.positionId, item.templateMaterial.adInfo.planId);
                        }
                    } else {
                        // 资讯点击,跳转到详情页
                        nav = RouterUtils.router(getActivity(),
                                RouterUtils.buildVideoDetail(item.route, item.templateMaterial.getVideoUrl()), MediaEventBuilder.ofBean()
                                .setMedia_source("channel")
                                .setMedia_index_number(ViewUtils.getPositionByTag(view)));
                        // For articles the player is told about the detail transition after
                        // routing, whether or not routing succeeded.
                        videoPlayer.toVideoDetail(item.templateMaterial.itemId);
                    }
                    if (nav) {
                        //  跳转到资讯详情页可不回收视频
                        skipResume = true;
                    }
                }
                break;
            case R.id.rl_news_root_1:
            case R.id.rl_news_root_2:
            case R.id.rl_discussion_1:
            case R.id.rl_discussion_2:
                Object itemData1 = view.getTag(R.id.item_data);
                // The analytics source is chosen by which of the four row ids was clicked.
                // Navigation happens only when the item_data tag is an ItemList.
                String MediaSource = null;
                if (view.getId() == R.id.rl_news_root_1 || view.getId() == R.id.rl_news_root_2) {
                    MediaSource = "morning_and_evening_news";
                }
                if (view.getId() == R.id.rl_discussion_1 || view.getId() == R.id.rl_discussion_2) {
                    MediaSource = "selected_discussion";
                }
                if (itemData1 instanceof ItemList) {
                    ItemList list = (ItemList) itemData1;
                    RouterUtils.router(getActivity(), (String) view.getTag(R.id.router), MediaEventBuilder.ofBean()
                            .setMedia_content_type(SensorTracker.coverCommentSC(list.itemType))
                            .setMedia_content_id(list.itemId)
                            .setMedia_source(MediaSource)
                            .setMedia_columnname_type(KrApplication.currentSCButtomNav)
                    );
                }
                break;
            case R.id.rl_theme:
                ItemList item1 = (ItemList) view.getTag(R.id.rl_theme);
                if (item1 != null) {
                    RouterUtils.router(getActivity(), item1.route,
                            MediaEventBuilder.ofBean().setMedia_content_type(SensorTracker.coverCommentSC(item1.itemType)).setMedia_content_id(item1.itemId)
                                    .setMedia_source("recommend_theme")
                                    .setMedia_columnname_type(KrApplication.currentSCButtomNav));
                }
                break;
            case R.id.cl_theme_article1:
                LatestArticleList article1 = (LatestArticleList) view.getTag(R.id.cl_theme_article1);
                if (article1 != null) {
                    RouterUtils.router(getActivity(), article1.route,
                            MediaEventBuilder.ofBean().setMedia_content_type("article").setMedia_content_id(article1.widgetId)
                                    .setMedia_source("recommend_theme")
                                    .setMedia_columnname_type(KrApplication.currentSCButtomNav)
                                    .setMedia_event_value("article_detail"));
                }
                break;
            case R.id.cl_theme_article2:
                LatestArticleList article2 = (LatestArticleList) view.getTag(R.id.cl_theme_article2);
                if (article2 != null) {
                    RouterUtils.router(getActivity(), article2.route,
                            MediaEventBuilder.ofBean().setMedia_content_type("article").setMedia_content_id(article2.widgetId)
                                    .setMedia_source("recommend_theme")
                                    .setMedia_columnname_type(KrApplication.currentSCButtomNav)
                                    .setMedia_event_value("article_detail"));
                }
                break;
            case R.id.iv_theme_follow:
                TemplateMaterialInfo item2 = (TemplateMaterialInfo) view.getTag(R.id.iv_theme_follow);
                if (item2 != null) {
                    // Long.parseLong throws NumberFormatException when itemId is not a decimal
                    // long. The login-gated follow comes back through onEvent as
                    // TO_FOLLOW_OR_SYNC_STATUS with this view id.
                    LoginHelper.wrapAction(view.getId(), context, view, Long.parseLong(item2.itemId),
                            2, className
                            , 7013);
                }
                break;
            case R.id.rl_company_item:
                Object tag = view.getTag();
                if (tag instanceof ItemList) {
                    ItemList itemList = (ItemList) tag;
                    MediaEventBuilder event1 =
                            MediaEventBuilder.ofBean().
                                    setMedia_source("discover_enterprise_hot").
                                    setMedia_type("enterprise");
                    RouterUtils.router(getContext(), itemList.route, event1);
                }
                break;
            case R.id.rl_more:
                Object itemData2 = view.getTag(R.id.item_data);
                if (itemData2 instanceof FoundModuleListInfo) {
                    FoundModuleListInfo list2 = (FoundModuleListInfo) itemData2;
                    String nickName = list2.nickName;
                    // The "more" row tracks a click only for the bestDiscussion and recomTheme
                    // modules. Only recomCompany routes with an analytics event; every other
                    // module routes with a null event.
                    if (TextUtils.equals("bestDiscussion", nickName)) {
                        SensorTracker.trackClick("selected_discussion", "selected_discussion_more");
                    }
                    if (TextUtils.equals("recomTheme", nickName)) {
                        SensorTracker.trackClick("recommend_theme_more", "recommend_theme");
                    }
                    MediaEventBuilder event2 = null;
                    if (TextUtils.equals("recomCompany", nickName)) {
                        // This reuses the `event` variable declared in the comment-button case,
                        // since all cases share the switch's scope.
                        event = MediaEventBuilder.ofBean().setMedia_source("discover_enterprise_hot");
                        RouterUtils.router(getActivity(), list2.allRoute, event);
                    } else {
                        RouterUtils.router(getActivity(), list2.allRoute, event2);
                    }
                }
                break;
            case R.id.fl_look_more:
                FoundModuleListInfo list3 = (FoundModuleListInfo) view.getTag();
                SensorTracker.trackClick("morning_and_evening_news", "mor_and_eve_more");
                if (list3 != null) {
                    RouterUtils.router(getActivity(), list3.allRoute, null);
                }
                break;
            case R.id.fl_video_more_root:
                cancelPendingMessages();
                VideoInfo item3 = (VideoInfo) view.getTag(R.id.fl_video_more_root);
                if (item3 != null && (RouterUtils.router(getActivity(), item3.foldRoute))) {
                    // skipResume is set only when a fold route exists and opens.
                    skipResume = true;
                }
                break;
            case R.id.item_banner:
                AdInfo ad = (AdInfo) view.getTag(R.id.ad);
                // An ad banner with content routes to the ad, tracks read, ad and click-URL
                // events, and returns after its own auto-track call. A plain banner falls through
                // to the string route below.
                if (ad != null && ad.adContentInfo != null) {
                    SensorTracker.trackMediaRead(MediaEventBuilder.ofBean().setMedia_source("banner")
                            .setMedia_content_id(String.valueOf(ad.positionId)).setMedia_content_type("ad"));
                    RouterUtils.router(getActivity(), ad.adContentInfo.route(), MediaEventBuilder.ofBean().setMedia_source("banner"));
                    SensorTracker.trackAppAd("click", ad.positionId, ad.planId);
                    AdClickHelper.adClick(ad.adClickUrlList);
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
                RouterUtils.router(getActivity(), (String) view.getTag(R.id.item_banner), MediaEventBuilder.ofBean().setMedia_source("banner")
                        .setMedia_index_number(ViewUtils.getPositionByTag(view))
                        .setMedia_columnname_type(KrApplication.currentSCButtomNav));
                break;
            default:
                break;
        }
        // Reached by every case that does not return early. Each early return makes this same call
        // itself, so each click is auto-tracked exactly once.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public void showLoadingIndicator(boolean pullToRefresh) {
        // true shows the pull-to-refresh header, and false ends the refresh.
        if (pullToRefresh) {
            mPtr.showLoadingIndicator();
        } else {
            mPtr.refreshComplete();
        }
    }

    public void showLoadingDialog(boolean show) {
        // The dialog is created on first use and reused after that, including for dismiss calls.
        if (progressDialog == null) {
            progressDialog = new KRProgressDialog(context);
        }
        if (show) {
            progressDialog.show();
        } else {
            progressDialog.dismiss();
        }
    }


    @Override
    public void onDestroyView() {
        // The refresh header is reset before the base view teardown. Presenters are detached and
        // the EventBus subscription removed after it.
        mPtr.notifyReset();
        super.onDestroyView();
        if (redPointPresenter != null) {
            redPointPresenter.detachView();
        }
        if (followPresenter != null) {
            followPresenter.detachView();
        }
        praisePresenter.detachView();
        EventBus.getDefault().unregister(this);

    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        // On becoming visible, the page view is tracked again and the red dot and popup
        // achievements are refreshed.
        if (!hidden) {
            SensorTracker.trackPage("page_discover");
            if (redPointPresenter != null) {
                redPointPresenter.getRedPointInfo();
            }
        }
        if (!hidden) {
            AchieveManager.getPopupAchieves();
        }
        // Banner auto-scroll follows visibility: it loops while shown and stops while hidden.
        setBannerLooping(!hidden);
        if (hidden) {
            // Hiding sets hidden, drops queued play messages and pauses the player. Showing clears
            // hidden and queues ACTION_RESUME_PLAY, which carries no position because
            // resumeOrPlayCurrent uses the player's own current position.
            this.hidden = true;
            cancelPendingMessages();
            if (videoPlayer != null) {
                videoPlayer.onlyPause();
            }
        } else {
            this.hidden = false;
            sendPlayMessage(ACTION_RESUME_PLAY);
        }
        if (hidden) {
            // Reading time is ended on hide and restarted on show, mirroring onPause and onResume.
            SensorTracker.trackTimeEndMediaRead(MediaEventBuilder.ofBean().setMedia_columnname_type("page_discover").setMedia_event_value("发现"));
        } else {
            SensorTracker.trackTimeBeginMediaRead();
        }
        if (!hidden && data != null) {
            ExposureUtils.exposureWithoutScroll("page_discover", mRecyclerView, layoutManager, FoundFragment.class.getSimpleName(),
                    null, mAdapter);
        }
    }

    /**
     * 从列表中取出第一个视频频道,当有数据的时候才查找
     */
    private int findFirstVideoChannelIndex(List<CommonItem> contentItems) {
        // Returns the index of the first row whose type is 5, or -1 for a null list or no match.
        // For example, types [1, 3, 5, 5] give 2.
        if (contentItems == null) {
            return -1;
        }
        for (int i = 0; i < contentItems.size(); i++) {
            CommonItem commonItem = contentItems.get(i);
            // 频道位置
            if (commonItem.type == 5) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public void showContent(List<CommonItem> contentItems, boolean isNext) {
        super.showContent(contentItems, isNext);
        // Work specific to a loaded page runs only when isNext is true. Indices found here are
        // positions in contentItems.
        if (isNext) {
            firstVideoPosition = findFirstVideoChannelIndex(contentItems);
            if (adapter != null) {
                adapter.setFirstVideoChannelHolerPosition(firstVideoPosition);
            }
            // Autoplay is queued only when some fully visible row is a video. The message targets
            // firstVideoPosition, and playVideoAt ignores it when that is -1.
            int visibleVideoPosition = findVisibleVideoPosition();
            if (visibleVideoPosition >= 0) {
                sendPlayMessage(ACTION_PLAY_AT, firstVideoPosition);
            }
        }
        // The player is muted again on every content update, not only on page loads.
        setMute(true);
        if (isNext && mRecyclerView != null && data != null) {
            // Exposure for the newly shown rows is reported 300 ms after the content is set rather
            // than at once.
            mRecyclerView.postDelayed(this::trackExposure, 300);
        }
    }

    private void trackExposure() {
        ExposureUtils.exposureWithoutScroll("page_discover", mRecyclerView, layoutManager, FoundFragment.class.getSimpleName(),
                null, mAdapter);
    }


    private void setBannerLooping(boolean isLooping) {
        // The banner looper is touched only once the adapter, list and layout manager all exist.
        // Before that the call does nothing.
        if (mAdapter != null && mRecyclerView != null && layoutManager != null) {
            ExposureUtils.handleBannerLooper(isLooping, mAdapter, mRecyclerView, layoutManager);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Released and cleared here. Handler checks on videoPlayer then stop any late play message
        // from using it.
        videoPlayer.release();
        videoPlayer = null;
    }

    @Override
    public void onPraiseStatus(boolean hasPraise, boolean failed, String itemId) {
        // Failed praise calls leave the row as it was. On success the row is updated with the
        // inverse of hasPraise, so hasPraise true stores 0 and false stores 1.
        if (!failed) {
            ((FoundAdapter) mAdapter).updatePraise(itemId, !hasPraise ? 1 : 0);
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent event) {

        switch (event.MessageEventCode) {
            case MessageEventCode.FOLLOW_CHANGED:
                if (event.values instanceof FollowEventEntity) {
                    FollowEventEntity data = (FollowEventEntity) event.values;
                    ((FoundAdapter) mAdapter).updateTheme(data.id, data.isFollow, data.type);
                }
                break;
            case MessageEventCode.TO_FOLLOW_OR_SYNC_STATUS:
                // Only the theme follow button is handled here. Other view ids sent with this code
                // are ignored.
                if (event.viewId == R.id.iv_theme_follow) {
                    if (event.shouldSyn) {
                        if (event.values instanceof View) {
                            View view = (View) event.values;
                            // In the sync path the change is treated as done. Status is 1 when the
                            // view is not yet activated, and onFollowsChange is called with
                            // followState true, which posts FOLLOW_CHANGED back to this method.
                            onFollowsChange("" + ((TemplateMaterialInfo) view.getTag(R.id.iv_theme_follow)).itemId, 2,
                                    !view.isActivated() ? 1 : 0, true, view);
                        }
                    } else {
                        if (event.values instanceof View) {
                            View view = (View) event.values;
                            TemplateMaterialInfo item2 = (TemplateMaterialInfo) view.getTag(R.id.iv_theme_follow);
                            // The button is flipped first, and its new state decides between
                            // follow and unfollow. For example, an inactive button becomes active
                            // and calls follow with type 2.
                            view.setActivated(!view.isActivated());
                            if (item2 != null) {
                                if (view.isActivated()) {
                                    followPresenter.follow(item2.itemId, 2, view);
                                } else {
                                    followPresenter.unfollow(item2.itemId, 2, view);
                                }
                            }
                        }
                    }
                }
                break;
            case MessageEventCode.PRAISE_CHANGED:
            case MessageEventCode.PRAISE_CHANGED_FROM_VIDEOSET: // 自己互动点赞更新本地数据
                if (event.values instanceof KVEntity) {
                    KVEntity data = ((KVEntity) event.values);
                    ((Map) praiseStatusMap).put(data.id, data.value);
                }
                break;
            case MessageEventCode.DAY_NIGHT_CHANGED:
                if (mAdapter != null) {
                    // Rows are rebound for the new theme, and the bottom text and divider colours
                    // are switched to the light or dark variants.
                    mAdapter.notifyDataSetChanged();
                    if (ThemeUtils.isAppDarkMode()) {
                        mAdapter.setBottomTextColor(R.color.C_40FFFFFF);
                        mAdapter.setLineColor(R.color.C_40FFFFFF);
                    } else {
                        mAdapter.setBottomTextColor(R.color.C_40262626);
                        mAdapter.setLineColor(R.color.C_40262626);

                    }
                }
                break;

            case MessageEventCode.COMMENT_COUNT_CHANGED:
                if (event.values instanceof KVEntity) {
                    KVEntity data = ((KVEntity) event.values);
                    ((Map) commonCountMap).put(data.id, data.value);
                }
                break;
        }
    }


    /**
     * 收集所有有效的视频频道数据
     */
    private List<FeedVideoInfo> collectFeedVideos() {
        // Scans from firstVideoPosition (or 0 when it is -1) to the end and keeps only rows whose
        // object is a FeedVideoInfo.
        List<FeedVideoInfo> videos = new ArrayList<>();
        List<CommonItem> commonItems = mAdapter.getList();
        for (int i = Math.max(firstVideoPosition, 0); i < commonItems.size(); i++) {
            CommonItem commonItem = commonItems.get(i);
            if (commonItem.object instanceof FeedVideoInfo) {
                videos.add((FeedVideoInfo) commonItem.object);
            }
        }
        return videos;
    }

    /**
     * 把缓存的点赞状态和评论数同步到列表数据
     */
    private void applyPendingStats() {
        // 判断是否有必要更新
        if (mAdapter == null || EmptyUtils.isEmpty(mAdapter.getList())) {
            return;
        }
        if (praiseStatusMap.size() == 0 && commonCountMap.size() == 0) {
            return;
        }
        // Each collected video is updated in doOnNext, before the scheduler switch. The subscriber
        // only waits for completion.
        Observable.from(collectFeedVideos())
                .doOnNext(createStatsUpdater())
                .compose(RxSchedulers.switchSchedulers())
                .subscribe(new Observer<FeedVideoInfo>() {
                    @Override
                    public void onCompleted() {
                        // The list is redrawn and both caches are cleared only on completion. An
                        // error leaves the caches intact for the next onResume to try again.
                        if (mAdapter != null) {
                            mAdapter.notifyDataSetChanged();
                        }
                        commonCountMap.clear();
                        praiseStatusMap.clear();
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(FeedVideoInfo item) {
                    }
                });
    }

    private Action1<FeedVideoInfo> createStatsUpdater() {
        // Wraps applyCachedStats as an Rx Action1 for doOnNext.
        return this::applyCachedStats;
    }


    /**
     * A cached praise sets hasPraise to 1 and adds one to statPraise. A cached un-praise or a null
     * value sets it to 0 and subtracts one. For example, statPraise 10 becomes 11 after a cached
     * true and 9 after a cached false; an item already in the cached state keeps its count. A null
     * comment count leaves statCommon unchanged.
     */
    private void applyCachedStats(FeedVideoInfo item) {
        String itemId = item.itemId;
        if (praiseStatusMap.containsKey(itemId)) {
            VideoInfo template = item.templateMaterial;
            Boolean currentPraised = praiseStatusMap.get(itemId);
            int newPraise = currentPraised != null && currentPraised ? 1 : 0;
            if (template.hasPraise != newPraise) {
                template.statPraise += newPraise == 1 ? 1 : -1;
            }
            template.hasPraise = newPraise;
        }
        if (commonCountMap.containsKey(itemId)) {
            VideoInfo template = item.templateMaterial;
            Integer common = commonCountMap.get(itemId);
            if (common != null) {
                template.statCommon = common;
            }
        }
    }

    /**
     * Holding the fragment only weakly lets it be collected while a message is still queued. A
     * cleared reference turns that message into a no-op.
     */
    private static class PlayHandler extends Handler {
        private WeakReference<FoundFragment> fragmentRef;

        PlayHandler(FoundFragment frag) {
            fragmentRef = new WeakReference<>(frag);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (msg.what != MSG_CHECK_PLAY) {
                return;
            }
            FoundFragment fragment = fragmentRef.get();
            if (fragment == null) {
                return;
            }
            // Autoplay is dropped while the fragment is paused or hidden. It is also dropped on a
            // mobile network or with no network, so only a non-mobile connection plays.
            if (!fragment.canAutoPlay()) {
                return;
            }
            if (NetworkUtils.isMobile() || !NetworkUtils.isAvailable()) {
                return;
            }
            // ACTION_PLAY_AT mutes and plays the row in arg2. ACTION_RESUME_PLAY ignores arg2. Any
            // other arg1 value is ignored.
            switch (msg.arg1) {
                case ACTION_PLAY_AT:
                    fragment.setMute(true);
                    fragment.playVideoAt(msg.arg2);
                    break;
                case ACTION_RESUME_PLAY:
                    fragment.resumeOrPlayCurrent();
                    break;
            }
        }
    }


    //获取当前页面可见，只看VideoChannelHolder
    private int findVisibleVideoPosition() {
        if (layoutManager == null || mAdapter == null) {
            return -1;
        }
        // Only completely visible rows count. The scan returns the first one that the adapter
        // reports as video or ad video, for example row 5 when rows 3 to 6 are fully visible and 5
        // is the first video.
        int firstVisibleItemPosition = layoutManager.findFirstCompletelyVisibleItemPosition();
        int lastVisibleItemPosition = layoutManager.findLastCompletelyVisibleItemPosition();
        if (firstVisibleItemPosition < 0 && lastVisibleItemPosition < 0) {
            return -1;
        }
        for (int i = firstVisibleItemPosition; i <= lastVisibleItemPosition; i++) {
            if (adapter.isVideoOrAdVideo(i)) {
                return i;
            }
        }
        return -1;
    }

    private void sendPlayMessage(int action, int... args) {
        // Any pending play message is removed first, so at most one waits at a time. Without args,
        // arg2 stays 0 as set by Message.obtain.
        cancelPendingMessages();
        Message msg = Message.obtain();
        msg.what = MSG_CHECK_PLAY;
        msg.arg1 = action;
        if (args != null && args.length > 0) {
            msg.arg2 = args[0];
        }
        handler.sendMessageDelayed(msg, DELAY_MILLIS);
    }

    protected void cancelPendingMessages() {
        handler.removeMessages(MSG_CHECK_PLAY);
    }


    private class ScrollListener extends RecyclerView.OnScrollListener {
        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            // Exposure is reported each time scrolling comes to rest, before the settling state is
            // filtered out.
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                ExposureUtils.doExposureSensor("page_discover", mExposureTarget, FoundFragment.class.getSimpleName(), null);
            }
            // Only idle and dragging states re-evaluate autoplay. Settling returns here without
            // cancelling queued messages.
            if (newState != RecyclerView.SCROLL_STATE_IDLE && newState != RecyclerView.SCROLL_STATE_DRAGGING) {
                return;
            }
            if (layoutManager == null || videoPlayer == null) {
                return;
            }
            cancelPendingMessages();
            int currPosition = videoPlayer.getCurrPlayPosition();
            int visiblePosition = findVisibleVideoPosition();
            if (visiblePosition >= 0) {
                // A new play is queued at the first fully visible video when the current row is no
                // longer fully visible or the player state is 2. It is also queued when the
                // current row is that video and the state is 4.
                if (!isPositionCompletelyVisible(currPosition) || videoPlayer.getPlayerState() == 2) {
                    sendPlayMessage(ACTION_PLAY_AT, visiblePosition);
                }
                if (currPosition == visiblePosition && videoPlayer.getPlayerState() == 4) {
                    sendPlayMessage(ACTION_PLAY_AT, visiblePosition);
                }
            }
        }

        private boolean hasPlayableUrl(int position) {
            if (mAdapter != null) {
                VideoInfo item = ((FoundAdapter) mAdapter).getPlayVideoInfo(position);
                return item != null && EmptyUtils.notEmpty(item.getVideoUrl());
            }
            return true;
        }
    }

    private boolean canAutoPlay() {
        // True only when the fragment is neither paused nor hidden. PlayHandler checks this before
        // every play.
        return !paused && !hidden;
    }

    /**
     * 判断这个item是否完整显示
     */
    public boolean isPositionCompletelyVisible(int position) {
        if (layoutManager != null) {
            int firstVisibleItemPosition = layoutManager.findFirstCompletelyVisibleItemPosition();
            int lastVisibleItemPosition = layoutManager.findLastCompletelyVisibleItemPosition();
            // Returns false when no row is completely visible. With rows 2 to 4 fully visible,
            // position 4 gives true and 5 gives false.
            if (firstVisibleItemPosition < 0 && lastVisibleItemPosition < 0) {
                return false;
            }
            return position >= firstVisibleItemPosition && position <= lastVisibleItemPosition;
        }
        return false;
    }

    /**
     * 播放指定位置的视频
     *
     * @param position 需要播放的视频位置
     */
    private void playVideoAt(int position) {
        // Negative positions include the -1 that marks no video row. Playback also stops when the
        // auto-play switch in ApiUrls is off.
        if (videoPlayer == null || position < 0) {
            return;
        }
        VideoInfo item = ((FoundAdapter) mAdapter).getPlayVideoInfo(position);
        if (!ApiUrls.autoPlayEnabled) {
            return;
        }
        // Nothing plays unless the row is currently bound as a VideoChannelHolder. Off-screen rows
        // have no holder.
        RecyclerView.ViewHolder viewHolder = mRecyclerView.findViewHolderForAdapterPosition(position);
        if (viewHolder instanceof VideoChannelHolder) {
            VideoChannelHolder holder = (VideoChannelHolder) viewHolder;
            videoPlayer.setNoGestureModel(false, true);
            videoPlayer.setBottomProgressBarVisible(true);
            videoPlayer.play(holder.fl_container, item);
            videoPlayer.setCurrPlayPosition(position);
            // A video read event is tracked with the row position each time autoplay starts a
            // video.
            SensorTracker.trackMediaRead(MediaEventBuilder.ofBean().setMedia_content_id(item.itemId)
                    .setMedia_event_value("click_channel_video_play")
                    .setMedia_content_type("video")
                    .setMedia_source("channel")
                    .setMedia_index_number(position));
        }
    }

    /**
     * 恢复播放或者重新开始播放
     */
    private void resumeOrPlayCurrent() {
        // Acts only when the player state is 2, and only for a bound VideoChannelHolder at the
        // current position.
        if (videoPlayer == null || videoPlayer.getPlayerState() != 2) {
            return;
        }
        int currentIndex = videoPlayer.getCurrPlayPosition();
        RecyclerView.ViewHolder viewHolder = mRecyclerView.findViewHolderForAdapterPosition(currentIndex);
        if (viewHolder instanceof VideoChannelHolder) {
            VideoChannelHolder holder = (VideoChannelHolder) viewHolder;
            boolean visible = holder.isPrePlayViewVisible();
            VideoInfo item = ((FoundAdapter) mAdapter).getPlayVideoInfo(currentIndex);
            // If the pre-play view is showing, playback starts fresh in the holder, but only when
            // auto-play is enabled. Otherwise the current video resumes, or is released when
            // auto-play is off.
            if (visible) {
                if (!ApiUrls.autoPlayEnabled) {
                    return;
                }
                videoPlayer.setNoGestureModel(false, true);
                videoPlayer.setBottomProgressBarVisible(true);
                videoPlayer.play(holder.fl_container, item);
                videoPlayer.setCurrPlayPosition(currentIndex);
            } else {
                if (!ApiUrls.autoPlayEnabled) {
                    videoPlayer.releaseCurrVideo();
                } else {
                    videoPlayer.resumePlayOnly();
                }
            }
        }
    }

    /**
     * 播放当前的视频
     */
    private void playCurrentFeedVideo() {
        // Does nothing in full screen. Otherwise it replays the current row through
        // onFeedItemClick, so ads route and articles open detail just as a cover tap would.
        if (videoPlayer != null && videoPlayer.isFullScreen()) {
            return;
        }
        int currentIndex = videoPlayer.getCurrPlayPosition();
        RecyclerView.ViewHolder viewHolder = mRecyclerView.findViewHolderForAdapterPosition(currentIndex);
        // A negative position, a different adapter type or a row that is not bound stops the
        // replay.
        if (currentIndex < 0 || !(mAdapter instanceof FoundAdapter) || !(viewHolder instanceof VideoChannelHolder)) {
            return;
        }
        FeedVideoInfo videoData = ((FoundAdapter) mAdapter).getFeedVideoInfo(currentIndex);
        VideoChannelHolder holder = (VideoChannelHolder) viewHolder;
        onFeedItemClick(videoData, currentIndex, holder.fl_container);
    }

    @Override
    public void onClickPlayView(View view) {
        switch (view.getId()) {
            // Only the end-of-play view replays. Other play-view clicks are ignored.
            case R.id.play_end_group:
                playCurrentFeedVideo();
                break;
            default:
                break;
        }
    }

    private void setMute(boolean mute) {
        if (videoPlayer != null) {
            videoPlayer.setMuteState(mute);
        }
    }

    @Override
    public void onSingleTapConfirmed(MotionEvent e) {
        // A confirmed single tap on the video acts like a tap on its cover.
        playCurrentFeedVideo();
    }

    @Override
    public boolean onDoubleTapIntercept(MotionEvent e) {
        // Answers true for every double-tap event.
        return true;
    }

    //0是取消关注 1是关注
    @Override
    public void onFollowsChange(String id, int type, int status, boolean followState, View view) {
        // On success, FOLLOW_CHANGED is broadcast with isFollow set from status == 1, and the
        // change is tracked as "add" or "cancel".
        if (followState) {
            // 订阅成功刷新栏目列表
            EventBus.getDefault().post(new MessageEvent<>(MessageEventCode.FOLLOW_CHANGED, new FollowEventEntity(type, id, status == 1)));
            MediaEventBuilder mediaEvent = MediaEventBuilder.ofBean();
            mediaEvent.setMedia_content_id(id)
                    .setMedia_status(status == 1 ? "add" : "cancel")
                    .setMedia_source("recommend_theme")
                    .setMedia_content_type("theme");
            SensorTracker.trackMediaFollow(mediaEvent);
        } else {
            // When the change is not confirmed, the view's activated state is flipped. For a
            // button toggled in onEvent before the request, this restores its earlier state.
            view.setActivated(!view.isActivated());
        }
    }

    @Override
    public int provideLayoutId() {
        return R.layout.fragment_found;
    }
}
