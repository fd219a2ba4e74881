/*
 * Shows a paged feed of video items and plays at most one inline video at a time through a single
 * shared VideoPlayer that is moved into the chosen item's fl_container. Lifecycle, tab and pager
 * callbacks set the paused, hidden and visibleToUser flags, then post a delayed play request
 * through FragmentHandler. The handler acts only when canAutoPlay() holds and the device is on a
 * non-mobile network, and then calls swichCurrPlayView or playCurrentIfVisible. The scroll
 * listener and refresh results choose the item to play, and clicks open detail, author, share,
 * follow or praise actions, setting pendingRouteReturn so the next onResume leaves the player
 * alone. Praise and comment changes made on other screens arrive over EventBus, wait in two maps,
 * and are written into the adapter's items on the next onResume.
 */
package com.ixratia.app.module.tabHome.fragment;

import android.content.res.Configuration;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixratia.app.R;
import com.ixratia.app.app.KrApplication;
import com.ixratia.app.app.UserManager;
import com.ixratia.app.base.list.fragment.BaseLazyListFragment;
import com.ixratia.app.base.list.fragment.BaseRefreshLoadMoreAdapter;
import com.ixratia.app.entity.FeedInfo;
import com.ixratia.app.entity.FeedVideoInfo;
import com.ixratia.app.entity.FollowEventEntity;
import com.ixratia.app.entity.KVEntity;
import com.ixratia.app.entity.MessageEvent;
import com.ixratia.app.entity.MessageEventCode;
import com.ixratia.app.entity.VideoInfo;
import com.ixratia.app.module.common.FollowPresenter;
import com.ixratia.app.module.common.LoadingListener;
import com.ixratia.app.module.common.PraisePresenter;
import com.ixratia.app.module.common.ShareListener;
import com.ixratia.app.module.common.share.ShareHandlerActivity;
import com.ixratia.app.module.common.share.bean.ShareEntity;
import com.ixratia.app.module.common.templateholder.VideoChannelHolder;
import com.ixratia.app.module.tabHome.adapter.HomeVideoAdapter;
import com.ixratia.app.module.tabHome.presenter.HomeVideoPresenter;
import com.ixratia.app.player.VideoDetailActivity;
import com.ixratia.app.player.util.OrientationUtils;
import com.ixratia.app.player.view.PlayViewClickListener;
import com.ixratia.app.player.view.VideoChannelVideoView;
import com.ixratia.app.player.view.VideoTouchListener;
import com.ixratia.app.utils.VolumeChangeObserver;
import com.ixratia.app.utils.ClickUtils;
import com.ixratia.app.utils.NetworkUtils;
import com.ixratia.app.utils.RouterUtils;
import com.ixratia.app.utils.ViewUtils;
import com.ixratia.app.utils.EmptyUtils;
import com.ixratia.app.utils.ThemeUtils;
import com.ixratia.analytics.MediaEventBuilder;
import com.ixratia.analytics.SensorTracker;
import com.ixratia.core.rx.RxSchedulers;
import com.ixratia.app.module.ad.AdClickHelper;
import com.ixratia.app.module.exposure.ExposureUtils;
import com.ixratia.app.module.skin.ThemeConfig;
import com.ixratia.app.module.immersive.StatusBarUtils;
import com.ixratia.app.module.common.share.factory.ShareEntityFactory;
import com.ixratia.app.login.LoginHelper;
import com.ixratia.app.player.controller.VideoPlayer;
import com.ixratia.app.config.ApiUrls;
import com.github.ikidou.fragmentBackHandler.FragmentBackHandler;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.Subscribe;

import rx.Observable;
import rx.Observer;
import rx.functions.Action1;

/**
 * The fragment is the callback target for several parties: the adapter receives `this` in
 * buildAdapter and reports clicks to onClick, the player reports touches and play-view clicks, and
 * the volume observer reports volume changes.
 */
public class HomeVideoFragment extends BaseLazyListFragment<FeedVideoInfo, HomeVideoPresenter> implements
        View.OnClickListener, ShareListener, LoadingListener, VideoTouchListener, PlayViewClickListener, VolumeChangeObserver.VolumeChangeListener, FragmentBackHandler {
    //播放消息
    private static final int MSG_WHAT = 1;
    /**
     * These codes travel in arg1 of a message whose `what` is MSG_WHAT, so one
     * removeMessages(MSG_WHAT) call in cancelPendingPlay drops both kinds.
     */
    private static final int MSG_SWITCH_PLAY = 11;
    private static final int MSG_PLAY_CURRENT = 12;
    /**
     * Every play request waits 100 ms, and a newer request made within that window replaces the
     * older one because sendPlayMessage cancels first.
     */
    private static final int DELAY_MILLIS = 100;
    /**
     * One player instance serves the whole list; play() attaches it to the container of whichever
     * item is chosen.
     */
    public VideoPlayer<VideoChannelVideoView> videoPlayer;
    public PraisePresenter                    praisePresenter;
    /**
     * Set when a click opens another screen, so the following onResume skips videoPlayer.onResume;
     * onResume clears it again, so only one resume is skipped.
     */
    protected boolean                         pendingRouteReturn;
    /**
     * Created in the constructor so sendPlayMessage and cancelPendingPlay work before any view
     * exists.
     */
    private   FragmentHandler                 handler;
    /**
     * Keyed by item id and filled by PRAISE_CHANGED events; applyStatusUpdates reads it and
     * applyPendingUpdates clears it after a complete pass.
     */
    private   Map<String, Boolean>            praiseStates;
    /**
     * Keyed by item id and filled by COMMENT_COUNT_CHANGED events; an entry overwrites the item's
     * statCommon on the next resume.
     */
    private   Map<String, Integer>            commentCounts;
    private   FollowPresenter                 followPresenter;
    private   LinearLayoutManager             layoutManager;
    /**
     * paused, hidden and visibleToUser must all allow playback before FragmentHandler acts; see
     * canAutoPlay.
     */
    private   boolean                         paused;    // 生命周期变化时，是否允许自动播放
    private   boolean                         hidden;    // tab切换时，是否允许自动播放
    private   boolean                         visibleToUser;
    /**
     * userVisible mirrors the pager hint and gates only exposure and read-time tracking, while
     * visibleToUser gates playback.
     */
    private   boolean                         userVisible;
    /**
     * Taken from the FeedInfo argument and passed to trackTimeEndFeed; it stays null when no
     * argument was given.
     */
    private   String                          subnavName;

    private VolumeChangeObserver volumeObserver;


    //-----------监听系统音量变化--------
    @Override
    public void onVolumeChanged(int volume) {
        // Reacts only when the player is not muted and the new system volume is positive, then
        // passes -1.0F to setVolume.
        if (videoPlayer != null && !videoPlayer.isMute() && volume > 0) {
            videoPlayer.setVolume(-1.0F);
        }
    }

    public HomeVideoFragment() {
        handler = new FragmentHandler(this);
        praiseStates = new HashMap<>();
        commentCounts = new HashMap<>();
    }

    @Override
    public HomeVideoPresenter providePresenter() {
        // The follow presenter reports results back through onFollowsChange on this fragment.
        followPresenter = new FollowPresenter();
        followPresenter.attachView(this);
        // The feed descriptor comes from the "_INFO" argument; without arguments the presenter is
        // built with null.
        FeedInfo mFeedInfo = getArguments() != null ? (FeedInfo) getArguments().getSerializable("_INFO") : null;
        if (mFeedInfo != null) {
            subnavName = mFeedInfo.subnavName;
        }
        return new HomeVideoPresenter(mFeedInfo);
    }

    @Override
    protected void initViews() {
        initPlayer();
        // The cast requires the list to use a LinearLayoutManager, because the visibility helpers
        // depend on its findFirst/LastCompletelyVisibleItemPosition calls.
        layoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
        if (mRecyclerView != null) {
            mRecyclerView.addOnScrollListener(new ScrollListener());
        }
        // 音量监听
        volumeObserver = new VolumeChangeObserver(getContext());
    }

    public void initPlayer() {
        // The guard keeps onClick's call from making a second player, and every new player starts
        // muted.
        if (videoPlayer == null) {
            videoPlayer = new VideoPlayer<>(mContext, new VideoChannelVideoView(mContext));
            videoPlayer.setTouchVideoListener(this);
            videoPlayer.setPlayViewClickListener(this);
            setMuteState(true);
        }
    }

    @Override
    protected void onLazyLoad() {
        // Data loading, praise presenter creation and EventBus registration wait for the first
        // lazy load; the isRegistered check stops a repeated lazy load from registering twice.
        super.onLazyLoad();
        refreshData();
        praisePresenter = new PraisePresenter(60, MediaEventBuilder.onlySource("videofeed"));
        praisePresenter.attachView(this);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroyView() {
        // Undoes onLazyLoad's praise presenter attachment and EventBus registration, so events
        // stop reaching a fragment without views.
        super.onDestroyView();
        if (praisePresenter != null) {
            praisePresenter.detachView();
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }


    @Override
    protected BaseRefreshLoadMoreAdapter createAdapter() {
        return buildAdapter();
    }

    protected HomeVideoAdapter buildAdapter() {
        return new HomeVideoAdapter(getActivity(), this);
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // On return to portrait, setStatusBarMode gets true only when the app is in neither dark
        // mode nor skin mode.
        if (OrientationUtils.isPortrait()) {
            boolean visibilityState = !ThemeUtils.isAppDarkMode() && !ThemeConfig.isCanUseSkin();
            StatusBarUtils.setStatusBarMode(getActivity(), visibilityState);
        }
    }

    /**
     * Ads go straight to their own route and report a click when ad info exists, while other items
     * get a detail route built from the route and video URL. Both branches pause the player with
     * the item id, but only the non-ad branch sets pendingRouteReturn, and only when the router
     * succeeded.
     */
    private void routeVideoClick(FeedVideoInfo mFeedVideoInfo, int tagPosition, ViewGroup view) {
        if (mFeedVideoInfo == null) return;
        if (mFeedVideoInfo.isAd) {
            RouterUtils.router(getActivity(), mFeedVideoInfo.route);
            videoPlayer.toVideoDetailWithOnlyPause(mFeedVideoInfo.templateMaterial.itemId);
            if (mFeedVideoInfo.templateMaterial.adInfo != null) {
                //点击上报
                SensorTracker.trackAppAd("click", mFeedVideoInfo.templateMaterial.adInfo.positionId, mFeedVideoInfo.templateMaterial.adInfo.planId);
            }
        } else {
            String probableRoute = RouterUtils.buildVideoDetail(mFeedVideoInfo.route, mFeedVideoInfo.templateMaterial.getVideoUrl());
            MediaEventBuilder mMediaEvent = MediaEventBuilder.ofBean().setMedia_source("channel").setMedia_event_value(mPresenter.feedName()).setMedia_value_name(mPresenter.feedName()).setMedia_index_number(tagPosition);
            if (RouterUtils.router(getActivity(), probableRoute, mMediaEvent)) {
                pendingRouteReturn = true;
            }
            videoPlayer.toVideoDetailWithOnlyPause(mFeedVideoInfo.templateMaterial.itemId);
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Even the early return reports the click to Sensors, because every exit from this method
        // calls trackViewOnClick.
        if (ClickUtils.isFastDoubleClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        if (videoPlayer == null) {
            initPlayer();
        }
        switch (v.getId()) {
            // Cancels any queued autoplay before leaving. The item data tag is used for the pause
            // only when routing succeeded.
            case R.id.author_icon:
            case R.id.tv_author_name:
                cancelPendingPlay();
                if (RouterUtils.router(getActivity(), (String) v.getTag(R.id.router), MediaEventBuilder.ofBean().setMedia_source("video_feed"))) {
                    pendingRouteReturn = true;
                    Object mhs = v.getTag(R.id.item_data);
                    if (mhs instanceof FeedVideoInfo) {
                        videoPlayer.toVideoDetailWithOnlyPause(((FeedVideoInfo) mhs).templateMaterial.itemId);
                    }
                }
                break;
            // For an ad, the bottom bar routes, tracks and reports the ad's click URLs without
            // pausing the player. Other items route to detail and pause by item id.
            case R.id.ll_bottom:
                cancelPendingPlay();
                FeedVideoInfo mFeedVideoInfo = (FeedVideoInfo) v.getTag(R.id.ll_bottom);
                if (mFeedVideoInfo != null) {
                    boolean pending = false;
                    if (mFeedVideoInfo.isAd) {
                        pending = RouterUtils.router(getActivity(), mFeedVideoInfo.route, MediaEventBuilder.ofBean().setMedia_source("channel").setMedia_event_value(mPresenter.feedName()));
                        if (mFeedVideoInfo.templateMaterial.adInfo != null) {
                            SensorTracker.trackAppAd("click", mFeedVideoInfo.templateMaterial.adInfo.positionId, mFeedVideoInfo.templateMaterial.adInfo.planId);
                            AdClickHelper.adClick(mFeedVideoInfo.templateMaterial.adInfo.adClickUrlList);
                        }
                    } else {
                        String probableRoute = RouterUtils.buildVideoDetail(mFeedVideoInfo.route, mFeedVideoInfo.templateMaterial.getVideoUrl());
                        pending = RouterUtils.router(getActivity(), probableRoute, MediaEventBuilder.ofBean().setMedia_source("channel").setMedia_event_value(mPresenter.feedName()).setMedia_value_name(mPresenter.feedName()).setMedia_index_number(ViewUtils.getPositionByTag(v)));
                        videoPlayer.toVideoDetailWithOnlyPause(mFeedVideoInfo.templateMaterial.itemId);
                    }
                    if (pending) {
                        pendingRouteReturn = true;
                    }
                }
                break;
            // Opens VideoDetailActivity directly, so pendingRouteReturn is set without checking
            // any router result.
            case R.id.tv_video_comment:
                cancelPendingPlay();
                mFeedVideoInfo = (FeedVideoInfo) v.getTag();
                MediaEventBuilder mMediaEvent = MediaEventBuilder.ofBean().setMedia_source("channel").setMedia_event_value(mPresenter.feedName()).setMedia_index_number(ViewUtils.getPositionByTag(v));
                pendingRouteReturn = true;
                VideoDetailActivity.start(getActivity(), mFeedVideoInfo.itemId, mMediaEvent, mFeedVideoInfo.templateMaterial.isVerticalVideo());
                break;
            // Share does not cancel a pending autoplay. It builds the share entity from the item
            // id and reports the share to analytics.
            case R.id.tv_video_share:
                mFeedVideoInfo = (FeedVideoInfo) v.getTag();
                ShareEntity entity = ShareEntityFactory.getShareEntity(mFeedVideoInfo.itemId, 14);
                entity.setThirdId(mFeedVideoInfo.itemId);
                entity.setThirdType(60);
                ShareHandlerActivity.start(getActivity(), entity);
                //分享上报
                SensorTracker.trackMediaShareClick("video", "videofeed", mFeedVideoInfo.itemId);
                break;
            // Ads whose template is "video" play inline and muted at their tagged position, then
            // break. Every other item falls through to the tv_title handling below.
            case R.id.iv_cover:
            case R.id.iv_video_play:
                FeedVideoInfo videoInfo = (FeedVideoInfo) v.getTag(R.id.item_data);
                if (videoInfo.isAd && videoInfo.templateMaterial.adInfo != null && "video".equals(videoInfo.templateMaterial.adInfo.adContentInfo.template)) {
                    int currentPlayPosition = (int) v.getTag(R.id.item_position);
                    setMuteState(true);
                    swichCurrPlayView(currentPlayPosition);
                    AdClickHelper.adClick(videoInfo.templateMaterial.adInfo.adClickUrlList);
                    break;
                }
                // 非视频广告时按标题点击处理
            case R.id.tv_title:
                cancelPendingPlay();
                // The title path reads the item from the R.id.ad tag and the position from
                // ViewUtils, then hands both to routeVideoClick.
                FeedVideoInfo mFeedInfo = (FeedVideoInfo) v.getTag(R.id.ad);
                int position = ViewUtils.getPositionByTag(v);
                ViewGroup itemView = (ViewGroup) v.getParent();
                routeVideoClick(mFeedInfo, position, itemView);
                break;
            case R.id.fl_video_more_root:
                cancelPendingPlay();
                // pendingRouteReturn is set only when the item exists and the router accepts its
                // foldRoute.
                VideoInfo mVideoInfo = (VideoInfo) v.getTag(R.id.fl_video_more_root);
                if (mVideoInfo != null && RouterUtils.router(getActivity(), mVideoInfo.foldRoute)) {
                    pendingRouteReturn = true;
                }
                break;
            // Only a numeric tag that is not below zero is acted on. LoginHelper.wrapAction is
            // tagged with this class's simple name, and onEvent only accepts
            // TO_FOLLOW_OR_SYNC_STATUS events carrying that tag.
            case R.id.iv_video_follow:
                if (v.getTag() instanceof String) {
                    String userId = (String) v.getTag();
                    if (EmptyUtils.isNumberNotLt0(userId)) {
                        LoginHelper.wrapAction(v.getId(), mContext, v, Long.parseLong(userId), 1, HomeVideoFragment.class.getSimpleName(), 7013);
                    }
                }
                break;
            // The button's current activated state goes along with the id, so the presenter knows
            // which way to toggle.
            case R.id.tv_video_praise:
                praisePresenter.praise((String) v.getTag(), v.isActivated());
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public boolean onBackPressed() {
        // Back is consumed only when a player exists and its backPress returns true; otherwise the
        // host handles it.
        return videoPlayer != null && videoPlayer.backPress();
    }

    @Override
    public void onChildViewDetachedFromWindow(View view) {
        super.onChildViewDetachedFromWindow(view);
        // When a recycled row leaves the window, its fl_container is handed to the player so it
        // can detach from that row.
        ViewGroup viewGroup = ((ViewGroup) view.findViewById(R.id.fl_container));
        if (viewGroup != null && videoPlayer != null) {
            videoPlayer.detachedFromWindow(viewGroup);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Read-time tracking ends only if this page is visible in the pager and the bottom
        // navigation is on "page_home".
        if (userVisible && "page_home".equals(KrApplication.currentSCButtomNav)) {
            SensorTracker.trackTimeEndFeed("page_home", subnavName);
        }
        if (videoPlayer != null) {
            videoPlayer.onlyPause();
        }
        // Setting paused makes canAutoPlay false, so a play message already queued does nothing
        // until onResume clears it.
        paused = true;
        if (volumeObserver != null) {
            volumeObserver.unregisterReceiver();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (userVisible && mPresenter != null) {
            // Exposure is re-reported for the rows on screen without waiting for a scroll.
            ExposureUtils.exposureWithoutScroll("page_home", mRecyclerView, layoutManager, HomeVideoFragment.class.getSimpleName(), mPresenter.feedName(), mAdapter);
        }
        if (userVisible && "page_home".equals(KrApplication.currentSCButtomNav)) {
            SensorTracker.trackTimeBeginMediaRead();//激活读文
        }
        // Buffered praise and comment changes are written into the list before the player resumes.
        applyPendingUpdates();
        // Returning from a screen opened by a click leaves the player as it was. The flag is reset
        // just below either way.
        if (videoPlayer != null && !pendingRouteReturn) {
            videoPlayer.onResume(getUserVisibleHint());
        }
        pendingRouteReturn = false;
        paused = false;
        if (volumeObserver != null) {
            volumeObserver.registerReceiver();
            volumeObserver.setVolumeChangeListener(this);
        }
    }

    /**
     * Hiding pauses at once and discards queued plays. Showing again queues MSG_PLAY_CURRENT,
     * which runs only if canAutoPlay also holds at that moment.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            this.hidden = true;
            cancelPendingPlay();
            if (videoPlayer != null) {
                videoPlayer.onlyPause();
            }
            if (userVisible && "page_home".equals(KrApplication.currentSCButtomNav)) {
                SensorTracker.trackTimeEndFeed("page_home", subnavName);
            }
        } else {
            this.hidden = false;
            if (userVisible && "page_home".equals(KrApplication.currentSCButtomNav)) {
                SensorTracker.trackTimeBeginMediaRead();//激活读文
            }
            sendPlayMessage(MSG_PLAY_CURRENT);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.userVisible = isVisibleToUser;
        if (userVisible && mPresenter != null) {
            ExposureUtils.exposureWithoutScroll("page_home", mRecyclerView, layoutManager, HomeVideoFragment.class.getSimpleName(), mPresenter.feedName(), mAdapter);
        }
        if ("page_home".equals(KrApplication.currentSCButtomNav)) {
            if (userVisible) {
                SensorTracker.trackTimeBeginMediaRead();//激活列表
            } else {
                SensorTracker.trackTimeEndFeed("page_home", subnavName);
            }
        }
        // Becoming visible asks to resume the current video. Becoming invisible drops queued plays
        // and pauses immediately.
        if (isVisibleToUser) {
            visibleToUser = true;
            sendPlayMessage(MSG_PLAY_CURRENT);
        } else {
            visibleToUser = false;
            cancelPendingPlay();
            if (videoPlayer != null) {
                videoPlayer.onlyPause();
            }
        }
        if (mPresenter != null && isVisibleToUser) {
            SensorTracker.pageMediaReadList(mPresenter.feedName(), "page_home", true);
        }
    }

    @Override
    public void showContent(List<FeedVideoInfo> data, boolean isRefresh) {
        // A refresh replaces the list and asks to play position 0 after the handler delay, while a
        // load-more appends without touching playback.
        if (isRefresh) {
            mAdapter.setList(data);
            sendPlayMessage(MSG_SWITCH_PLAY, 0);
        } else {
            mAdapter.addToLast(data);
        }
        // The footer gets 0 while the presenter has more pages and 1 once it has none.
        mAdapter.bindFooter(mPresenter.hasNext() ? 0 : 1);
        mLoadingView.loadingFinish();
        // The player is muted after every load, whether refresh or append.
        setMuteState(true);
        if (isRefresh && mRecyclerView != null && mPresenter != null) {
            // On refresh, exposure is reported 300 ms later on the list's message queue rather
            // than immediately.
            mRecyclerView.postDelayed(() -> reportExposure(), 300);
        }
    }

    private void reportExposure() {
        ExposureUtils.exposureWithoutScroll("page_home", mRecyclerView, layoutManager, HomeVideoFragment.class.getSimpleName(), mPresenter.feedName(), mAdapter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The player is released with the fragment and the field cleared, so later null checks
        // skip player work.
        videoPlayer.release();
        videoPlayer = null;

    }

    @Override
    public void onPraiseStatus(boolean success, boolean hasPraise, String id) {
        if (!hasPraise) {
            ((HomeVideoAdapter) mAdapter).updatePraise(id, !success ? 1 : 0);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent event) {
        String tagId;
        switch (event.MessageEventCode) {
            case MessageEventCode.TO_FOLLOW_OR_SYNC_STATUS:
                tagId = event.eventbusTagId;
                // Follow results meant for other screens carry a different tag id and are ignored.
                if (!HomeVideoFragment.class.getSimpleName().equals(tagId)) {
                    return;
                }
                if (event.viewId == R.id.iv_video_follow) {
                    // In the sync case the user's own follow button is hidden. For another author,
                    // onFollowsChange gets status 0 if the button is activated and 1 if not, and
                    // then broadcasts FOLLOW_CHANGED.
                    if (event.shouldSyn) {
                        if (event.values instanceof View && ((View) event.values).getTag() instanceof String) {
                            View mOptView = (View) event.values;
                            String authorId = (String) mOptView.getTag();
                            if (TextUtils.equals(authorId, UserManager.getInstance().getUserId())) {
                                mOptView.setVisibility(View.GONE);
                            } else {
                                onFollowsChange(authorId, 1, mOptView.isActivated() ? 0 : 1, true, mOptView);
                            }
                        }
                    } else {
                        // Otherwise the button is flipped first and the new state picks follow or
                        // unfollow: activated calls follow, not activated calls unfollow.
                        if (event.values instanceof View && ((View) event.values).getTag() instanceof String) {
                            View mOptView = (View) event.values;
                            String authorId = (String) mOptView.getTag();
                            mOptView.setActivated(!mOptView.isActivated());
                            if (mOptView.isActivated()) {
                                followPresenter.follow(String.valueOf(authorId), 1, mOptView);
                            } else {
                                followPresenter.unfollow(String.valueOf(authorId), 1, mOptView);
                            }
                        }
                    }
                }
                break;
            case MessageEventCode.FOLLOW_CHANGED:
                // Applies follow changes from any screen, including this fragment's own broadcast
                // from onFollowsChange, to the matching adapter rows.
                if (event.values != null && mAdapter instanceof HomeVideoAdapter) {
                    FollowEventEntity entity = (FollowEventEntity) event.values;
                    ((HomeVideoAdapter) mAdapter).updateFollowStatus(entity.id, entity.isFollow, entity.type);
                }
                break;
            case MessageEventCode.DAY_NIGHT_CHANGED:
                // Dark mode switches bottom text and divider color to C_40FFFFFF, light mode to
                // C_40262626.
                if (mAdapter != null) {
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
                // The count is only buffered here and reaches the row on the next onResume; a
                // later event for the same id overwrites the earlier one.
                KVEntity mKvEntity = (KVEntity) event.values;
                ((Map) commentCounts).put(mKvEntity.id, mKvEntity.value);
                break;
            case MessageEventCode.PRAISE_CHANGED:
            case MessageEventCode.PRAISE_CHANGED_FROM_VIDEOSET:
                // Both praise event codes share one buffer, and the latest value per id wins.
                mKvEntity = (KVEntity) event.values;
                ((Map) praiseStates).put(mKvEntity.id, mKvEntity.value);
                break;
            default:
                break;
        }
    }

    @Override
    public void onFollowsChange(String authorId, int type, int status, boolean isSyncEvent, View mView) {
        // A sync result is broadcast as FOLLOW_CHANGED with isFollow true only when status is 1,
        // and tracked. A non-sync result just flips the view's activated state.
        if (isSyncEvent) {
            EventBus.getDefault().post(new MessageEvent<>(MessageEventCode.FOLLOW_CHANGED, new FollowEventEntity(type, authorId, status == 1)));
            SensorTracker.trackMediaFollow("video_feed", "writer", authorId, status == 1);
        } else {
            mView.setActivated(!mView.isActivated());
        }
    }

    /**
     * Returns early when there is no adapter, the list is empty, or both buffers are empty.
     * Otherwise it runs applyStatusUpdates on each item through doOnNext on the schedulers chosen
     * by RxSchedulers.switchSchedulers.
     */
    private void applyPendingUpdates() {
        if (mAdapter == null || EmptyUtils.isEmpty(mAdapter.getList())
                || (praiseStates.size() == 0 && commentCounts.size() == 0)) {
            return;
        }
        Observable.from(mAdapter.getList()).doOnNext(buildItemUpdater())
                .compose(RxSchedulers.switchSchedulers())
                .subscribe(new Observer<FeedVideoInfo>() {
                    @Override
                    public void onCompleted() {
                        if (mAdapter != null) {
                            // Redraws the list once after all items are updated, then empties both
                            // buffers. Because onError clears nothing, the buffers stay for the
                            // next resume if the pass fails.
                            mAdapter.notifyDataSetChanged();
                        }
                        commentCounts.clear();
                        praiseStates.clear();
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(FeedVideoInfo feedVideoInfo) {
                    }
                });
    }

    private Action1<FeedVideoInfo> buildItemUpdater() {
        return this::applyStatusUpdates;
    }

    /**
     * hasPraise becomes 1 only when the stored Boolean is true, and statPraise moves by one toward
     * that state. For example, statPraise 10 with true gives hasPraise 1 and 11, and with false
     * gives hasPraise 0 and 9.
     */
    private void applyStatusUpdates(FeedVideoInfo feedVideoInfo) {
        String id = feedVideoInfo.itemId;
        if (praiseStates.containsKey(id)) {
            VideoInfo dummyData = feedVideoInfo.templateMaterial;
            Boolean isPraised = praiseStates.get(id);
            dummyData.hasPraise = isPraised != null && isPraised ? 1 : 0;
            dummyData.statPraise += dummyData.hasPraise == 1 ? 1 : -1;
        }
        // A null count is skipped, so statCommon is only replaced by a real value.
        if (commentCounts.containsKey(id)) {
            VideoInfo dummyData = feedVideoInfo.templateMaterial;
            Integer count = commentCounts.get(id);
            if (count != null) {
                dummyData.statCommon = count;
            }
        }
    }

    /**
     * arg2 carries a position only when one is passed. MSG_PLAY_CURRENT callers pass none and
     * leave arg2 at Message.obtain's default.
     */
    private void sendPlayMessage(int code, int... position) {
        // Cancelling before posting keeps at most one play message queued, the newest.
        cancelPendingPlay();
        //进行同一处理
        Message mMessage = Message.obtain();
        mMessage.what = MSG_WHAT;
        mMessage.arg1 = code;
        if (position != null && position.length > 0) {
            mMessage.arg2 = position[0];
        }
        handler.sendMessageDelayed(mMessage, DELAY_MILLIS);
    }

    /**
     * 用户行为时，取消播放消息，抛弃之前的消息
     */
    protected void cancelPendingPlay() {
        handler.removeMessages(MSG_WHAT);
    }

    //当被其他遮挡的时候[卡顿，暂停]，再次显示的时候需要使用播放状态
    private void playCurrentIfVisible() {
        // Does nothing unless the player reports state 2.
        if (null == videoPlayer || videoPlayer.getPlayerState() != 2) {
            return;
        }
        int prePlayPosition = videoPlayer.getCurrPlayPosition();
        //只要本数据是视频则都执行逻辑
        RecyclerView.ViewHolder holder = mRecyclerView.findViewHolderForAdapterPosition(prePlayPosition);
        // If the item at the player's position has no bound VideoChannelHolder, because it is off
        // screen or a different row type, nothing happens.
        if (holder instanceof VideoChannelHolder) {
            VideoChannelHolder videoHolder = (VideoChannelHolder) holder;
            boolean visible = videoHolder.isPrePlayViewVisible();
            VideoInfo info = ((HomeVideoAdapter) mAdapter).getPlayVideoInfo(prePlayPosition);
            if (info == null) return;
            //--如果是可见的--
            if (visible) {
                // A visible non-ad item is left alone unless FORCE_PLAY_VIDEO is set. Ads play
                // with gestures blocked and no bottom progress bar, and forced non-ads play in
                // normal mode.
                if (!info.isAd && !ApiUrls.FORCE_PLAY_VIDEO) {
                    return;
                } else if (info.isAd) {
                    //广告视频，全屏播放，屏蔽触摸事件
                    videoPlayer.setNoGestureModel(true, true);
                    videoPlayer.setBottomProgressBarVisible(false);
                } else {
                    //非广告，恢复为正常模式
                    videoPlayer.setNoGestureModel(false, true);
                    videoPlayer.setBottomProgressBarVisible(true);
                }
                // The player is re-attached to the visible container and its position recorded
                // again.
                videoPlayer.play(videoHolder.fl_container, info);
                videoPlayer.setCurrPlayPosition(prePlayPosition);
            } else {
                //--如果是不可见的--
                if (!info.isAd && !ApiUrls.FORCE_PLAY_VIDEO) {
                    //正常模式释放播放器
                    videoPlayer.releaseCurrVideo();
                } else {
                    //恢复当前视频播放
                    videoPlayer.resumePlayOnly();
                }
            }
        }
    }


    //播放指定位置的视频
    public void swichCurrPlayView(int position) {
        // Negative positions, including the -1 from findFirstFullyVisibleVideo, and a released
        // player are ignored.
        if (videoPlayer == null || position < 0) {
            return;
        }
        VideoInfo info = ((HomeVideoAdapter) mAdapter).getPlayVideoInfo(position);
        if (info == null) return;
        // The same rule as playCurrentIfVisible: non-ad videos play inline only when
        // FORCE_PLAY_VIDEO is set.
        if (!info.isAd && !ApiUrls.FORCE_PLAY_VIDEO) {
            return;
        }
        //只要本数据是视频则都执行逻辑
        RecyclerView.ViewHolder holder = mRecyclerView.findViewHolderForAdapterPosition(position);
        if (holder instanceof VideoChannelHolder) {
            VideoChannelHolder videoHolder = (VideoChannelHolder) holder;
            if (info.isAd) {
                videoPlayer.setNoGestureModel(true, true);
                videoPlayer.setBottomProgressBarVisible(false);
            } else {
                videoPlayer.setNoGestureModel(false, true);
                videoPlayer.setBottomProgressBarVisible(true);
            }
            videoPlayer.play(videoHolder.fl_container, info);
            videoPlayer.setCurrPlayPosition(position);
            // A media read is tracked only when play() actually started, inside the holder check.
            SensorTracker.trackMediaRead(MediaEventBuilder.ofBean().setMedia_content_id(info.itemId).setMedia_event_value("视频").setMedia_content_type("video").setMedia_source("channel").setMedia_index_number(position));
        }
    }

    /**
     * Walks the completely visible range from first to last and returns the first position the
     * adapter reports as video or ad video. For example, with range 2..4 and a video only at 3, it
     * returns 3; with no video in range it returns -1.
     */
    private int findFirstFullyVisibleVideo() {
        if (layoutManager != null && mAdapter != null) {
            int firstPosition = layoutManager.findFirstCompletelyVisibleItemPosition();
            int lastPosition = layoutManager.findLastCompletelyVisibleItemPosition();
            if (firstPosition < 0 && lastPosition < 0) {
                return -1;
            }
            for (int i = firstPosition; i <= lastPosition; i++) {
                if (((HomeVideoAdapter) mAdapter).isVideoOrAdVideo(i)) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * All three conditions must allow it: not paused by the lifecycle, not hidden by tab
     * switching, and visible in the pager.
     */
    private boolean canAutoPlay() {
        return !paused && !hidden && visibleToUser;
    }

    /**
     * RecyclerView第position项是否完全显示出来
     *
     * @param position item's index
     * @return true: completely visible; otherwise false.
     */
    public boolean isPositionCompletelyVisible(int position) {
        // The position counts only when it lies inside the completely visible range; -1 is always
        // outside it, because the range is checked for both ends being negative first.
        if (layoutManager != null) {
            int firstPosition = layoutManager.findFirstCompletelyVisibleItemPosition();
            int lastPosition = layoutManager.findLastCompletelyVisibleItemPosition();
            if (firstPosition < 0 && lastPosition < 0) {
                return false;
            }
            if (position >= firstPosition && position <= lastPosition) {
                return true;
            }
        }
        return false;
    }

    private void openCurrentVideo() {
        // Does nothing in full screen. Otherwise it opens the item at the player's current
        // position through the same routing a title click uses.
        if (videoPlayer != null && videoPlayer.isFullScreen()) return;
        int currPlayPosition = videoPlayer.getCurrPlayPosition();
        RecyclerView.ViewHolder holder = mRecyclerView.findViewHolderForAdapterPosition(currPlayPosition);
        if (currPlayPosition >= 0 && mAdapter instanceof HomeVideoAdapter && holder instanceof VideoChannelHolder) {
            VideoChannelHolder videoHolder = (VideoChannelHolder) holder;
            routeVideoClick(((HomeVideoAdapter) mAdapter).getFeedVideoInfo(currPlayPosition), currPlayPosition, videoHolder.fl_container);
        }
    }

    @Override
    public void onClickPlayView(View view) {
        // Only the play_end_group view opens the item; other play-view clicks are ignored.
        if (view.getId() == R.id.play_end_group) {
            openCurrentVideo();
        }
    }

    @Override
    public void onSingleTapConfirmed(MotionEvent e) {
        openCurrentVideo();
    }

    @Override
    public boolean onDoubleTapIntercept(MotionEvent e) {
        // Always true, so the player never handles a double tap itself.
        return true;
    }

    public void setMuteState(boolean mute) {
        if (videoPlayer != null) {
            videoPlayer.setMuteState(mute);
        }
    }

    @Override
    public int provideLayoutId() {
        return R.layout.fragment_list_refresh_video;
    }

    /**
     * The WeakReference lets delayed play messages outlive a destroyed fragment without holding
     * it; handleMessage returns when the fragment is gone.
     */
    private static class FragmentHandler extends Handler {
        private WeakReference<HomeVideoFragment> fragmentRef;

        FragmentHandler(HomeVideoFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            // Checks run in order: the fragment still exists, auto-play is allowed, and the
            // network is available and not mobile. Any failure silently drops the request.
            if (msg.what == MSG_WHAT) {
                HomeVideoFragment fragment = fragmentRef.get();
                if (fragment == null) {
                    return;
                }
                if (!fragment.canAutoPlay()) {
                    //当播放状态不是允许播放的时候，不加载视频
                    return;
                }
                if (NetworkUtils.isMobile() || !NetworkUtils.isAvailable()) {
                    //移动网络和无网络状态不自动播放视频
                    return;
                }
                switch (msg.arg1) {
                    // Mutes first, then plays the position carried in arg2.
                    case MSG_SWITCH_PLAY:
                        //指定正常播放某一个视频
                        fragment.setMuteState(true);
                        fragment.swichCurrPlayView(msg.arg2);
                        break;
                    // Resumes the video at the player's current position, if it is still on
                    // screen.
                    case MSG_PLAY_CURRENT:
                        //播放可以展示出来的位置的视频
                        fragment.playCurrentIfVisible();
                        break;
                    default:
                        break;
                }
            }
        }
    }

    private class ScrollListener extends RecyclerView.OnScrollListener {

        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            // On idle, the rows now on screen are reported to exposure analytics.
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                ExposureUtils.doExposureSensor("page_home", mListView, HomeVideoFragment.class.getSimpleName(), mPresenter.feedName());
            }//滚动时暂停操作
            // Play choice is re-evaluated when scrolling stops or a drag begins, but not while the
            // list is settling.
            if ((newState == RecyclerView.SCROLL_STATE_IDLE || newState == RecyclerView.SCROLL_STATE_DRAGGING)
                    && layoutManager != null && videoPlayer != null) {
                cancelPendingPlay();
                int currPlayPosition = videoPlayer.getCurrPlayPosition();
                int anyVideoPosition = findFirstFullyVisibleVideo();
                // A switch to the first fully visible video is queued when the playing row is no
                // longer completely visible or the player reports state 2. A second request for
                // the same row is queued when it already is the playing row and the state is 4;
                // because sendPlayMessage cancels first, only one message remains.
                if (anyVideoPosition >= 0) {
                    //播放选择
                    if (!isPositionCompletelyVisible(currPlayPosition) || videoPlayer.getPlayerState() == 2) {
                        // 最完整的优先
                        sendPlayMessage(MSG_SWITCH_PLAY, anyVideoPosition);
                    }
                    if (currPlayPosition == anyVideoPosition && videoPlayer.getPlayerState() == 4) {
                        sendPlayMessage(MSG_SWITCH_PLAY, anyVideoPosition);
                    }
                }
            }
        }


        /**
         * Reports true when the adapter has a video with a non-empty URL at that position, and
         * also true when there is no adapter at all.
         */
        private boolean isPlayable(int anyVideoPosition) {
            if (mAdapter != null) {
                VideoInfo info = ((HomeVideoAdapter) mAdapter).getPlayVideoInfo(anyVideoPosition);
                if (info != null && EmptyUtils.notEmpty(info.getVideoUrl())) {
                    return true;
                } else {
                    return false;
                }
            }
            return true;
        }


    }

}
