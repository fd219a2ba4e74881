/*
 * Runs an autoplaying video feed list: presenter pages go into the adapter, one shared player
 * moves between rows, and row clicks lead to detail, author, share, praise, follow and ad actions.
 * Scroll, visibility, refresh and navigation events never start playback directly; each posts a
 * delayed message through scheduleSwitch. PlayHandler then plays a row only while the fragment is
 * resumed, shown, and the network is available and not mobile. Praise and comment-count changes
 * from EventBus are buffered in two maps and written into the list on the next onResume. Lifecycle
 * and visibility callbacks pair the begin and end calls for read-time and play-time tracking.
 */
package com.ixratia.app.module.tabHome.tabLive;

import android.content.res.Configuration;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.ixratia.app.R;
import com.ixratia.app.app.UserManager;
import com.ixratia.app.base.list.fragment.BaseLazyListFragment2;
import com.ixratia.app.base.list.fragment.BaseRefreshLoadMoreAdapter;
import com.ixratia.app.entity.FeedVideoInfo;
import com.ixratia.app.entity.FollowEventEntity;
import com.ixratia.app.entity.KVEntity;
import com.ixratia.app.entity.MessageEvent;
import com.ixratia.app.entity.MessageEventCode;
import com.ixratia.app.entity.VideoInfo;
import com.ixratia.app.login.LoginActionWrapper;
import com.ixratia.app.module.ad.AdPresenter;
import com.ixratia.app.module.common.FollowPresenter;
import com.ixratia.app.module.common.FollowView;
import com.ixratia.app.module.common.PraisePresenter;
import com.ixratia.app.module.common.PraiseView2;
import com.ixratia.app.module.common.share.ShareHandlerActivity;
import com.ixratia.app.module.common.share.bean.ShareEntity;
import com.ixratia.app.module.common.share.factory.ShareUtils;
import com.ixratia.app.module.common.templateholder.CommonVideoChannelHolder;
import com.ixratia.app.module.common.templateholder.recom.CommonVideoBaseHolder;
import com.ixratia.app.module.sensor.ExposureSensor;
import com.ixratia.app.module.skin.SkinHelper;
import com.ixratia.app.module.immersive.StatusBarUtils;
import com.ixratia.app.module.tabHome.adapter.VideoAdapter;
import com.ixratia.app.module.tabHome.presenter.VideoPresenter;
import com.ixratia.app.module.userBusiness.user.UserHomeActivity;
import com.ixratia.app.player.cache.OrientationMonitor;
import com.ixratia.app.player.control.VideoPlayerManager;
import com.ixratia.app.player.view.NewVideoChannelVideoView;
import com.ixratia.app.player.view.PlayViewClickListener;
import com.ixratia.app.player.view.TouchVideoListener;
import com.ixratia.app.utils.ClickUtils;
import com.ixratia.app.utils.DarkModeUtils;
import com.ixratia.app.utils.NetworkUtils;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.StringUtils;
import com.ixratia.app.utils.UriRouter;
import com.ixratia.app.utils.VolumeChangeObserver;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.ixratia.analytics.MediaEventBuilder;
import com.ixratia.analytics.SensorTracker;
import com.ixratia.core.rx.RxSchedulers;
import com.ixratia.app.cache.AppSettings;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.Observer;
import rx.functions.Action1;

public class VideoFragment extends BaseLazyListFragment2 implements FollowView, PraiseView2, CommonVideoChannelHolder
        .VideoChannelListener, VideoPlayerManager.VideoStatusListener, PlayViewClickListener, TouchVideoListener,
        VolumeChangeObserver.VolumeChangeListener, com.github.ikidou.fragmentBackHandler.FragmentBackHandler {
    // 视频切换加载操作通过handler延时执行
    private static final int MSG_SWITCH_VIEW_CODE = 0x1;
    /**
     * Sent as arg1 with the target adapter position in arg2; PlayHandler mutes the player, then
     * calls swichCurrPlayView with that position.
     */
    private static final int MSG_SWITCH_PLAY = 0x0B;//切换到指定位置播放
    /**
     * Sent as arg1 with no position; PlayHandler calls autoPlayCurrent, which re-checks only the
     * row the player already holds.
     */
    private static final int MSG_CHECK_PLAY = 0x0C;//检查是否可以播放，延时执行

    /**
     * Every scheduleSwitch first cancels the pending message, so in a burst of scroll or
     * visibility events less than 100 ms apart only the last one runs.
     */
    private static final int SWITCH_DELAY_MS = 100;
    public PraisePresenter praisePresenter;

    private LinearLayoutManager layoutManager3;
    public VideoPlayerManager<NewVideoChannelVideoView> player;
    private boolean isShownToUser;
    /**
     * Set in onPause and cleared in onResume; together with isShownToUser it decides
     * isVisibleAndActive, which gates every delayed play message.
     */
    private boolean isPaused;
    private PlayHandler handler = new PlayHandler(this);
    private VolumeChangeObserver mVolumeObserver;

    /**
     * Set when a click has routed to another screen, so the next onResume skips player.onResume
     * once and leaves the paused video alone.
     */
    protected boolean navigatingAway;
    private FollowPresenter followPresenter;
    /**
     * Non-empty while a play-time timer is open; onVideoPlay only opens a new one when this is
     * empty, and trackTimeEndMediaVideo clears it.
     */
    private String mediaTrackToken;
    private boolean isUserVisible;
    /**
     * Starts true, so the first onResume does not begin a read timer. onPause sets it to false
     * when the page is visible, so every later visible onResume begins one to match the end call
     * made in onPause.
     */
    private boolean isReadPaused = true;
    /**
     * Pending praise states keyed by item id, filled from EventBus and consumed by
     * applyStatusUpdate. A later event for the same id overwrites the earlier one, so only the
     * latest state is applied.
     */
    private Map<String, Boolean> praiseUpdates = new HashMap<>();
    /**
     * Pending comment counts keyed by item id, applied and cleared together with praiseUpdates.
     */
    private Map<String, Integer> commonUpdates = new HashMap<>();

    @Override
    protected BaseRefreshLoadMoreAdapter provideAdapter() {
        return createAdapter();
    }

    @Override
    public void onVolumeChanged(int volume) {
        // Runs only when the player is unmuted and the new system volume is above zero; while the
        // player is muted, volume keys leave it unchanged.
        if (player != null && !player.isMute() && volume > 0) {
            player.setVolume(-1.0F);
        }
    }

    @Override
    public VideoPresenter providePresenter() {
        // Creating the presenter also creates and attaches followPresenter, which the follow
        // branch of onEvent uses and onDestroyView detaches.
        followPresenter = new FollowPresenter();
        followPresenter.attachView(this);
        return new VideoPresenter();
    }

    @Override
    protected void initLoadingMoreScrollListener() {
        // The player must exist before the scroll listener can query its play position and state.
        initPlayer();
        layoutManager3 = (LinearLayoutManager) mRecyclerView.getLayoutManager();
        if (mRecyclerView != null) {
            mRecyclerView.addOnScrollListener(new VideoScrollListener());
        }
        mVolumeObserver = new VolumeChangeObserver(getContext());
        SimpleItemAnimator itemAnimator = (SimpleItemAnimator) mRecyclerView.getItemAnimator();
        // Change animations are turned off so that per-item updates such as praise or follow
        // changes redraw in place instead of cross-fading.
        itemAnimator.setSupportsChangeAnimations(false);
        if (getParentFragment() instanceof AuViFragment) {
            mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                                           RecyclerView.State state) {
                    int position = parent.getChildAdapterPosition(view);
                    if (position == 0) {
                        // Only when nested in AuViFragment: the first row, position 0, gets a
                        // negative top offset of 12 dp and so overlaps whatever lies above the
                        // list. All other rows keep zero offsets.
                        outRect.top = -ResourceUtils.dp(12);
                    }
                }
            });
        }
    }

    public void initPlayer() {
        if (player == null) {
            // Created once and reused by every row; canHandleClick calls this again if onDestroy
            // has already set player to null.
            player = new VideoPlayerManager<>(context, new NewVideoChannelVideoView(context));
            player.setTouchVideoListener(this);
            player.setPlayViewClickListener(this);
            player.setOnVideoStatusChangedListener(this);
            setMuteState(true);
        }
    }

    @Override
    public void onVideoPlay() {
        // A repeated play callback with an open timer keeps the first start, so pause and resume
        // cycles that never reach a stop or pause callback are measured as one span.
        if (StringUtils.isEmpty(mediaTrackToken)) {
            mediaTrackToken = SensorTracker.trackTimeBeginMediaVideo();
        }
    }

    @Override
    public void onVideoStopWithParams(String route, String id, long currentPos, long totalPos) {
        trackTimeEndMediaVideo(route, id, currentPos, totalPos);
    }

    @Override
    public void onVideoPauseWithParams(String route, String id, long currentPos, long totalPos) {
        trackTimeEndMediaVideo(route, id, currentPos, totalPos);
    }

    public void trackTimeEndMediaVideo(String route, String id, long currentPos, long totalPos) {
        // The timer is closed only when a token exists and the total length is positive. For
        // example, a pause reported with totalPos 0 leaves the token open, so a later stop can
        // still close it.
        if (StringUtils.notEmpty(mediaTrackToken) && totalPos > 0) {
            MediaEventBuilder builder = MediaEventBuilder.ofBean()
                    .setMedia_source("page_home")
                    .setMedia_event_value("视频")
                    .setMedia_content_type("video")
                    .setMedia_content_id(route)
                    .setMedia_content_totaltime(totalPos);
            SensorTracker.trackTimeEndMediaVideo(builder, mediaTrackToken);
            mediaTrackToken = null;
        }
    }

    @Override
    protected void initView2() {
        super.initView2();
        praisePresenter = new PraisePresenter(60, MediaEventBuilder.onlySource("videofeed"));
        praisePresenter.attachView(this);
        // The guard matters because registering the same subscriber twice with EventBus throws;
        // onDestroyView mirrors it with a guarded unregister.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        praisePresenter.detachView();
        if (followPresenter != null) {
            followPresenter.detachView();
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    protected VideoAdapter createAdapter() {
        return new VideoAdapter(getActivity(), this);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // 如果是横屏则不需要设置
        if (OrientationMonitor.isPortrait()) {
            // True only when the app is neither in dark mode nor using a skin, and it then sets
            // the status bar mode for a white or black background.
            boolean appBgColorIsWhiteOrBlack = !DarkModeUtils.isAppDarkMode() && !SkinHelper.isCanUseSkin();
            StatusBarUtils.setStatusBarMode(getActivity(), appBgColorIsWhiteOrBlack);
        }
    }

    /**
     * 打开视频详情或广告落地页.
     */
    private void openVideoDetail(FeedVideoInfo feedVideoInfo, int position) {
        if (feedVideoInfo == null) { return; }
        // Ad items open their own route directly, with no detail-page event builder, and
        // navigatingAway is not set, so the next onResume calls player.onResume as usual.
        if (feedVideoInfo.isAd) {
            UriRouter.router(getActivity(), feedVideoInfo.route);

            // The player pauses but keeps the item id, and the ad click is reported only when the
            // ad carries adInfo.
            player.toVideoDetailWithOnlyPause(feedVideoInfo.templateMaterial.itemId);
            if (feedVideoInfo.templateMaterial.adInfo != null) {
                SensorTracker.trackAppAd("click",
                        feedVideoInfo.templateMaterial.adInfo.positionId,
                        feedVideoInfo.templateMaterial.adInfo.planId);
            }
        } else {
            MediaEventBuilder builder = MediaEventBuilder.ofBean()
                    .setMedia_source("channel")
                    .setMedia_event_value(((VideoPresenter) presenter).feedName())
                    .setMedia_value_name(((VideoPresenter) presenter).feedName())
                    .setMedia_index_number(position);
            String videoUrl = feedVideoInfo.templateMaterial.getVideoUrl();
            // navigatingAway is set only when the router reports that it handled the detail link;
            // otherwise the next onResume resumes the player as usual.
            if (UriRouter.router(getActivity(), UriRouter.buildVideoDetail(feedVideoInfo.route, videoUrl), builder)) {
                navigatingAway = true;
            }
            player.toVideoDetailWithOnlyPause(feedVideoInfo.templateMaterial.itemId);
        }
    }

    private boolean canHandleClick() {
        // A fast second click returns false, so every row click handler quietly drops it; the
        // player is rebuilt here if it was released.
        if (ClickUtils.isFastDoubleClick()) { return false; }
        if (player == null) { initPlayer(); }
        return true;
    }

    @Override
    public boolean onBackPressed() {
        // Returns true only when the player handled back itself, for example by leaving full
        // screen; otherwise the fragment lets back pass on.
        boolean isWindowFull = player != null && player.backPress();
        return isWindowFull;
    }

    @Override
    public void onChildViewDetachedFromWindow(View view) {
        super.onChildViewDetachedFromWindow(view);
        RecyclerView.ViewHolder holder = mRecyclerView.getChildViewHolder(view);
        if (player != null && holder instanceof CommonVideoBaseHolder) {
            CommonVideoBaseHolder viewHolder = (CommonVideoBaseHolder) holder;
            if (viewHolder.getVideoContainer() != null) {
                // Lets the player react when the video container of its row scrolls out of the
                // list and is detached.
                player.detachedFromWindow(viewHolder.getVideoContainer());
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Closes the read timer only when the page was visible, and records that onResume must
        // reopen it.
        if (isUserVisible) {
            isReadPaused = false;
            SensorTracker.trackTimeEndMediaRead(MediaEventBuilder.ofBean()
                    .setMedia_columnname_type("page_live").setMedia_event_value("视频"));
        }
        // Pauses without releasing, so the same video can resume in onResume.
        if (player != null) { player.onlyPause(); }
        isPaused = true;
        if (mVolumeObserver != null) { mVolumeObserver.unregisterReceiver(); }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reopens the read timer only when the page is visible and onPause closed one earlier.
        if (isUserVisible && !isReadPaused) {

            SensorTracker.trackTimeBeginMediaRead();
        }
        // Buffered praise and comment changes are applied before the player resumes.
        applyPendingUpdates();
        // The player is resumed only when the return is not from a screen this fragment opened;
        // the flag is then cleared so it affects only one resume.
        if (player != null && !navigatingAway) {
            player.onResume(getUserVisibleHint());
        }
        navigatingAway = false;
        isPaused = false;
        if (mVolumeObserver != null) {
            // The volume receiver is registered only between onResume and onPause, the same span
            // in which the player can play.
            mVolumeObserver.registerReceiver();
            mVolumeObserver.setVolumeChangeListener(this);
        }

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hiding cancels any queued play and pauses the player; showing queues a check of the
        // current row after the usual 100 ms delay and reports exposure without scrolling.
        isShownToUser = !hidden;
        if (hidden) {
            cancelPendingSwitch();
            if (player != null) { player.onlyPause(); }
        } else {
            scheduleSwitch(MSG_CHECK_PLAY);
            reportNoScrollIfReady();
        }
        if (hidden) {
            SensorTracker.trackTimeEndMediaRead(MediaEventBuilder.ofBean()
                    .setMedia_columnname_type("page_live").setMedia_event_value("视频"));
        } else {
            SensorTracker.trackTimeBeginMediaRead();
        }
    }

    private void reportNoScrollIfReady() {
        if (presenter != null && mRecyclerView != null) {
            ExposureSensor.sensorNoScroll(1, mRecyclerView, layoutManager3,
                    VideoFragment.class.getSimpleName(), ((VideoPresenter) presenter).feedName(), mAdapter, null);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Read-time tracking follows the visible hint: becoming visible begins a read timer and
        // becoming invisible ends it.
        isUserVisible = isVisibleToUser;
        if (isUserVisible) {
            SensorTracker.trackTimeBeginMediaRead();
        } else {
            SensorTracker.trackTimeEndMediaRead(MediaEventBuilder.ofBean()
                    .setMedia_columnname_type("page_live").setMedia_event_value("视频"));
        }
        // Like onHiddenChanged, becoming visible queues a play check and becoming invisible
        // cancels the queue and pauses the player.
        if (isVisibleToUser) {
            isShownToUser = true;
            scheduleSwitch(MSG_CHECK_PLAY);
        } else {
            isShownToUser = false;
            cancelPendingSwitch();
            if (player != null) { player.onlyPause(); }
        }
    }

    @Override
    public void showContent(List data, boolean isRefresh) {
        if (isRefresh) {
            // A refresh replaces the list and queues playback of position 0; swichCurrPlayView
            // returns early if that row holds no playable video.
            mAdapter.setList(data);
            scheduleSwitch(MSG_SWITCH_PLAY, 0);
        } else {
            mAdapter.addToLast(data);
        }
        // Footer state 1 is bound when the presenter reports no further page, and 0 when more can
        // load.
        mAdapter.bindFooter(!((VideoPresenter) presenter).hasNext() ? 1 : 0);
        mLoadingMoreScrollListener.loadingFinish();
        // Each new page leaves the player muted, whether refreshed or appended.
        setMuteState(true);
        //此处需要上报无滑动
        if (isRefresh && mRecyclerView != null && presenter != null) {
            // The 300 ms delay gives the new rows time to be laid out before exposure is read from
            // the layout manager.
            mRecyclerView.postDelayed(this::reportNoScrollNow, 300);
        }
    }

    private void reportNoScrollNow() {
        ExposureSensor.sensorNoScroll(1, mRecyclerView, layoutManager3,
                VideoFragment.class.getSimpleName(), ((VideoPresenter) presenter).feedName(), mAdapter, null);
    }

    public void setMuteState(boolean isMuted) {
        if (player != null) { player.setMuteState(isMuted); }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        player.release();
        player = null;
    }

    /**
     * 点赞状态回调
     */
    @Override
    public void onPraiseStatus(boolean isPraise, boolean isNull, String id) {
        // When isNull is false, the adapter is given 1 for a false isPraise and 0 for a true one,
        // keyed by the item id.
        if (!isNull) {
            ((VideoAdapter) mAdapter).updatePraise(id, !isPraise ? 1 : 0);
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent event) {
        switch (event.MessageEventCode) {
            case MessageEventCode.DAY_NIGHT_CHANGED:
                if (mAdapter != null) {
                    if (DarkModeUtils.isAppDarkMode()) {
                        mAdapter.setBottomTextColor(R.color.C_40FFFFFF);
                        mAdapter.setLineColor(R.color.C_40FFFFFF);
                    } else {
                        mAdapter.setBottomTextColor(R.color.C_40262626);
                        mAdapter.setLineColor(R.color.C_40262626);
                    }
                }
                break;

            case MessageEventCode.PRAISE_CHANGED_FROM_VERTICAL_VIDEOSET:
            case MessageEventCode.PRAISE_CHANGED:
            case MessageEventCode.PRAISE_CHANGED_FROM_VIDEOSET: {
                // Praise changes are only buffered here, not applied at once, and reach the list
                // through applyPendingUpdates on the next onResume.
                KVEntity kv = (KVEntity) event.values;
                ((Map) praiseUpdates).put(kv.id, kv.value);
                break;
            }
            case MessageEventCode.COMMENT_COUNT_CHANGED: {
                KVEntity kv = (KVEntity) event.values;
                ((Map) commonUpdates).put(kv.id, kv.value);
                break;
            }
            case MessageEventCode.FOLLOW_CHANGED:
                // Applied at once to visible data; this also covers the FOLLOW_CHANGED events that
                // onFollowsChange posts from this same fragment.
                if (event.values == null || !(mAdapter instanceof VideoAdapter)) { break; }
                FollowEventEntity follow = (FollowEventEntity) event.values;
                ((VideoAdapter) mAdapter).updateFollowStatus(follow.id, follow.isFollow, follow.type);
                break;
            case MessageEventCode.CHANGE_HOME_PAGE_TOP_NAV:
                // Only an instance whose runtime class is exactly VideoFragment, while
                // AuViFragment shows page index 2, goes on playing; every other case cancels
                // queued play and pauses.
                if (!TextUtils.equals(getClass().getSimpleName(), VideoFragment.class.getSimpleName()) || AuViFragment.currentPageIndex != 2) {
                    cancelPendingSwitch();
                    if (player != null) { player.onlyPause(); }
                } else {
                    scheduleSwitch(MSG_CHECK_PLAY);
                    reportNoScrollIfReady();
                }
                break;
            case MessageEventCode.REFRESH_AUVI_LIST:
                // Only the visible page reacts: it jumps to the top and restarts loading through
                // the presenter.
                if (isUserVisible) {
                    if (mRecyclerView != null) {
                        mRecyclerView.scrollToPosition(0);
                    }
                    if (presenter != null) {
                        ((VideoPresenter) presenter).start();
                    }
                }
                break;
            case MessageEventCode.TO_FOLLOW_OR_SYNC_STATUS:
                // Handles only events tagged with this class's simple name, the same tag passed to
                // LoginActionWrapper in onVideoAuthorFollowClick.
                if (!VideoFragment.class.getSimpleName().equals(event.eventbusTagId)) { break; }
                if (event.shouldSyn) {
                    if (!(event.values instanceof View)) { break; }
                    View view = (View) event.values;
                    if (!(view.getTag() instanceof String)) { break; }
                    String tag = (String) view.getTag();
                    // The view's tag holds the author id; the current user's own follow button is
                    // hidden, and for anyone else the sync path calls onFollowsChange with isNull
                    // true, giving 1 when the view is not activated.
                    if (TextUtils.equals(tag, UserManager.getInstance().getUserId())) { view.setVisibility(View.GONE); } else {
                        onFollowsChange(tag, 1, !view.isActivated() ? 1 : 0, true, view);
                    }
                } else {
                    if (!(event.values instanceof View)) { break; }
                    View view = (View) event.values;
                    if (!(view.getTag() instanceof String)) { break; }
                    String tag = (String) view.getTag();
                    // The button is flipped first, and its new activated state then picks follow
                    // or unfollow.
                    view.setActivated(!view.isActivated());
                    if (view.isActivated()) {
                        followPresenter.follow(tag, 1, view);
                    } else {
                        followPresenter.unfollow(tag, 1, view);
                    }
                }
                break;
            default:
                break;

        }
    }

    @Override
    public void onFollowsChange(String id, int type, int isFollow, boolean isNull, View view) {
        // isNull true broadcasts the new follow state, which also reaches this fragment's
        // FOLLOW_CHANGED case, and tracks it; false only flips the view's activated state.
        if (isNull) {
            EventBus.getDefault().post(new MessageEvent<>(MessageEventCode.FOLLOW_CHANGED, new FollowEventEntity(type, id, isFollow == 1)));
            SensorTracker.trackMediaFollow("video_feed", "writer", id, isFollow == 1);
        } else {
            view.setActivated(!view.isActivated());
        }
    }

    /**
     * 切换到指定位置的视频item进行播放
     *
     * @param firstItem 要播放的视频所在位置
     */
    public void swichCurrPlayView(int firstItem) {
        if (player != null) {
            // Negative positions, such as the -1 that findFirstVideoPosition returns, are ignored.
            if (firstItem < 0) { return; }
            // 根据playerPosition进行处理播放
            VideoInfo videoInfo = ((VideoAdapter) mAdapter).getPlayVideoInfo(firstItem);
            if (videoInfo == null) { return; }
            // Ads always play; other videos play only when feed autoplay is on in AppSettings.
            if (!videoInfo.isAd && !AppSettings.autoPlayFlow) { return; }
            // Only a row that is currently bound and shown as a channel holder can host the
            // player; otherwise nothing plays or is tracked.
            RecyclerView.ViewHolder holder = mRecyclerView.findViewHolderForAdapterPosition(firstItem);
            if (holder instanceof CommonVideoChannelHolder) {
                CommonVideoChannelHolder viewHolder = (CommonVideoChannelHolder) holder;
                if (videoInfo.isAd) {
                    // Ads play without gestures and without the bottom progress bar; other videos
                    // get the bar.
                    player.setNoGestureModel(true, true);
                    player.setBottomProgressBarVisible(false);
                } else {
                    player.setNoGestureModel(false, true);
                    player.setBottomProgressBarVisible(true);
                }
                player.play(viewHolder.getVideoContainer(), videoInfo);
                // Recording the position lets the scroll listener, autoPlayCurrent and
                // openCurrentVideo find this row later.
                player.setCurrPlayPosition(firstItem);
                MediaEventBuilder builder = MediaEventBuilder.ofBean()
                        .setMedia_content_id(videoInfo.itemId)
                        .setMedia_event_value("视频")
                        .setMedia_content_type("video")
                        .setMedia_source("channel")
                        .setMedia_index_number(firstItem);
                SensorTracker.trackMediaRead(builder);
            }
        }
    }

    private boolean hasPlayableUrl(int position) {
        if (mAdapter != null) {
            VideoInfo videoInfo = ((VideoAdapter) mAdapter).getPlayVideoInfo(position);
            return videoInfo != null && StringUtils.notEmpty(videoInfo.getVideoUrl());
        }
        return true;
    }

    /**
     * 获取第一个视频的位置.
     */
    private int findFirstVideoPosition() {
        if (layoutManager3 == null || mAdapter == null) { return -1; }

        // Only completely visible rows are searched, so a half-shown video row is never picked.
        int firstVisibleItemPosition = layoutManager3.findFirstCompletelyVisibleItemPosition();
        int lastVisibleItemPosition = layoutManager3.findLastCompletelyVisibleItemPosition();

        if (firstVisibleItemPosition < 0 && lastVisibleItemPosition < 0) { return -1; }
        // Example: rows 3 to 5 are completely visible, row 3 is text and row 4 is a video, so 4 is
        // returned; if none qualifies, -1.
        for (int i = firstVisibleItemPosition; i <= lastVisibleItemPosition; i++) {
            if (((VideoAdapter) mAdapter).isVideoOrAdVideo(i)) { return i; }
        }
        return -1;
    }

    private void applyPendingUpdates() {
        if (mAdapter == null) { return; }
        List<FeedVideoInfo> list = (List<FeedVideoInfo>) mAdapter.getList();
        if (StringUtils.isEmpty(list)) { return; }
        //没有更新
        if (praiseUpdates.size() == 0 && commonUpdates.size() == 0) {
            return;
        }
        // Each item is updated in doOnNext; only onCompleted redraws the list and clears both
        // maps. If the stream errors, onCompleted never runs, so the entries stay for the next
        // onResume.
        Observable.from(list)
                .doOnNext(createUpdateAction())
                .compose(RxSchedulers.switchSchedulers())
                .subscribe(
                        new Observer<FeedVideoInfo>() {
                            @Override
                            public void onCompleted() {
                                if (mAdapter != null) {
                                    mAdapter.notifyDataSetChanged();
                                }
                                commonUpdates.clear();
                                praiseUpdates.clear();

                            }

                            @Override
                            public void onError(Throwable e) {
                            }

                            @Override
                            public void onNext(FeedVideoInfo feedVideoInfo) {
                            }
                        }
                );
    }

    private Action1<FeedVideoInfo> createUpdateAction() {
        return feedVideoInfo -> applyStatusUpdate(feedVideoInfo);
    }

    private void applyStatusUpdate(FeedVideoInfo item) {
        String id = item.itemId;
        if (praiseUpdates.containsKey(id)) {
            // Example: item has hasPraise 0 and statPraise 5; a buffered true gives hasPraise 1
            // and statPraise 6, a buffered false or null gives hasPraise 0 and statPraise 4.
            item.templateMaterial.hasPraise = praiseUpdates.get(id) != null && praiseUpdates.get(id) ? 1 : 0;
            item.templateMaterial.statPraise += item.templateMaterial.hasPraise != 1 ? -1 : 1;
        }
        if (commonUpdates.containsKey(id)) {
            Integer commond = commonUpdates.get(id);
            if (commond != null) {
                // The buffered comment count replaces the stored one outright; a null entry leaves
                // it unchanged.
                item.templateMaterial.statCommon = commond;
            }
        }
    }

    @Override
    public void onVideoDetailClick(FeedVideoInfo feedVideoInfo, int position) {
        if (!canHandleClick()) { return; }
        if (feedVideoInfo == null || feedVideoInfo.templateMaterial == null || feedVideoInfo == null) { return; }
        // Any queued play is cancelled first so it cannot start in the list while the detail
        // screen opens.
        cancelPendingSwitch();
        openVideoDetail(feedVideoInfo, position);
    }

    @Override
    public void onVideoPlayClick(FeedVideoInfo feedVideoInfo, int position) {
        if (!canHandleClick()) { return; }
        if (feedVideoInfo == null || feedVideoInfo.templateMaterial == null) { return; }
        // Only ads with the "video" template play inline, muted, with the click reported.
        // Everything else, including ad items without adInfo, opens the detail page.
        if (feedVideoInfo.isAd && feedVideoInfo.templateMaterial.adInfo != null
                && "video".equals(feedVideoInfo.templateMaterial.adInfo.adContentInfo.template)) {
            // Inline ad playback always starts muted, and goes straight to swichCurrPlayView
            // without the delayed handler.
            setMuteState(true);
            swichCurrPlayView(position);
            // 广告点击
            AdPresenter.adClick(feedVideoInfo.templateMaterial.adInfo.adClickUrlList);
        } else {
            // Re-enters the detail path, which runs canHandleClick again.
            onVideoDetailClick(feedVideoInfo, position);
        }
    }

    @Override
    public void onVideoShareClick(FeedVideoInfo feedVideoInfo, int position) {
        if (!canHandleClick()) { return; }
        if (feedVideoInfo == null || feedVideoInfo.templateMaterial == null) { return; }

        // Builds the share payload from the item id; report and entity types are both set to 60.
        ShareEntity shareEntity = ShareUtils.getShareEntity(feedVideoInfo.itemId, 14);
        shareEntity.setReportId(feedVideoInfo.itemId);
        shareEntity.setReportType(60);
        shareEntity.setEntityType(60);
        ShareHandlerActivity.start(getActivity(), shareEntity);
        SensorTracker.trackMediaShareClick("video", "videofeed", feedVideoInfo.itemId);
    }

    @Override
    public void onVideoAuthorClick(FeedVideoInfo feedVideoInfo, int position) {
        if (!canHandleClick()) { return; }
        if (feedVideoInfo == null || feedVideoInfo.templateMaterial == null) { return; }

        cancelPendingSwitch();
        // Set before the screen opens so the next onResume leaves the paused player alone.
        navigatingAway = true;
        UserHomeActivity.start(getActivity(), feedVideoInfo.templateMaterial.authorId, "video",
                MediaEventBuilder.ofBean().setMedia_source("video_feed"));
        player.toVideoDetailWithOnlyPause(feedVideoInfo.templateMaterial.itemId);
    }

    @Override
    public void onVideoPraiseClick(FeedVideoInfo feedVideoInfo, int position) {
        if (!canHandleClick()) { return; }
        if (feedVideoInfo == null || feedVideoInfo.templateMaterial == null) { return; }

        // Sends a praise request when hasPraise is 0 and an unpraise request otherwise, then flips
        // the row at once. Example: hasPraise 0 sends true and updates the row to 1.
        praisePresenter.praise(feedVideoInfo.itemId, feedVideoInfo.templateMaterial.hasPraise == 0);
        ((VideoAdapter) mAdapter).updatePraise(feedVideoInfo.itemId, feedVideoInfo.templateMaterial.hasPraise != 0 ? 0 : 1);
    }

    @Override
    public void onVideoAuthorFollowClick(FeedVideoInfo feedVideoInfo, CommonVideoBaseHolder holder,
                                         int position) {
        if (!canHandleClick()) { return; }
        if (feedVideoInfo == null || feedVideoInfo.templateMaterial == null) { return; }

        // authorId must parse as a long, or Long.parseLong throws NumberFormatException.
        LoginActionWrapper.wrapAction(holder.getFollowView().getId(), context, holder.getFollowView(),
                Long.parseLong(feedVideoInfo.templateMaterial.authorId), 1,
                VideoFragment.class.getSimpleName(), 7013);
    }

    @Override
    public void onVideoMoreClick(FeedVideoInfo feedVideoInfo, int position) {
        if (!canHandleClick()) { return; }
        if (feedVideoInfo == null || feedVideoInfo.templateMaterial == null) { return; }
        cancelPendingSwitch();
        if (feedVideoInfo != null) {
            // As in openVideoDetail, navigatingAway is set only when the fold route was handled.
            if (UriRouter.router(getActivity(), feedVideoInfo.templateMaterial.foldRoute)) {
                navigatingAway = true;
            }
            player.toVideoDetailWithOnlyPause(feedVideoInfo.itemId);
        }
    }

    @Override
    public void onClickPlayView(View view) {
        // Of the player's overlay views, only the end-of-play group opens the current video.
        if (view.getId() == R.id.play_end_group) { openCurrentVideo(); }
    }

    @Override
    public void onSingleTapConfirmed(MotionEvent ev) {
        openCurrentVideo();
    }

    @Override
    public boolean onDoubleTapIntercept(MotionEvent ev) {
        return true;
    }

    /**
     * Reports exposure when scrolling settles, and on idle or drag decides whether to move
     * playback to the first completely visible video row.
     */
    private class VideoScrollListener extends RecyclerView.OnScrollListener {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int state) {
            if (state == RecyclerView.SCROLL_STATE_IDLE) {
                // 滚动之后需要曝光
                ExposureSensor.doSensor(1, exposureList, VideoFragment.class.getSimpleName(),
                        ((VideoPresenter) presenter).feedName(), null);
            }
            // Any queued play is cancelled before the new decision, so only the latest scroll
            // state is acted on.
            if ((state == RecyclerView.SCROLL_STATE_IDLE || state == RecyclerView.SCROLL_STATE_DRAGGING) && layoutManager3 != null && player != null) {
                cancelPendingSwitch();
                int currPlayer = player.getCurrPlayPosition();
                int firstVisibleItem = findFirstVideoPosition();
                if (firstVisibleItem >= 0) {
                    // Switches when the playing row is no longer completely visible or the player
                    // is in state 2. Example: the player holds row 2, rows 4 to 6 are completely
                    // visible and row 4 is a video, so row 4 is queued.
                    if (!isPositionCompletelyVisible(currPlayer) || player.getPlayerState() == 2) {
                        scheduleSwitch(MSG_SWITCH_PLAY, firstVisibleItem);
                    }
                    // The same row is queued again when it is already the first video but the
                    // player is in state 4.
                    if ((currPlayer == firstVisibleItem) && (player.getPlayerState() == 4)) {
                        scheduleSwitch(MSG_SWITCH_PLAY, firstVisibleItem);
                    }
                }
            }
        }
    }

    /**
     * Every request shares one message code, so cancelling that code drops any earlier request of
     * either kind. arg2 is set only when a position is given; Message.obtain returns a cleared
     * message, so MSG_CHECK_PLAY carries 0.
     */
    private void scheduleSwitch(int msgType, int... args) {
        cancelPendingSwitch();
        Message msg = Message.obtain();
        msg.what = MSG_SWITCH_VIEW_CODE;
        msg.arg1 = msgType;
        if (args != null && args.length > 0) {
            msg.arg2 = args[0];
        }
        handler.sendMessageDelayed(msg, SWITCH_DELAY_MS);
    }

    protected void cancelPendingSwitch() {
        // Removes only the queued play messages of this handler; playback already running is not
        // touched.
        handler.removeMessages(MSG_SWITCH_VIEW_CODE);
    }

    /**
     * Acts only when the player reports state 2, and only on the row it already holds; it never
     * moves to another row.
     */
    private void autoPlayCurrent() {
        if (player == null) { return; }
        if (player.getPlayerState() != 2) { return; }
        int currentPlayer = player.getCurrPlayPosition();
        RecyclerView.ViewHolder holder = mRecyclerView.findViewHolderForAdapterPosition(currentPlayer);
        if (!(holder instanceof CommonVideoChannelHolder)) { return; }
        CommonVideoChannelHolder viewHolder = (CommonVideoChannelHolder) holder;
        boolean isPrePlayViewVisible = viewHolder.isPrePlayViewVisible();
        VideoInfo videoInfo = ((VideoAdapter) mAdapter).getPlayVideoInfo(currentPlayer);
        if (videoInfo == null) { return; }
        // A row still showing its pre-play view starts fresh, under the same ad and autoplay rules
        // as swichCurrPlayView.
        if (isPrePlayViewVisible) {
            if (!videoInfo.isAd && !AppSettings.autoPlayFlow) { return; }
            if (videoInfo.isAd) {
                player.setNoGestureModel(true, true);
                player.setBottomProgressBarVisible(false);
            } else {
                player.setNoGestureModel(false, true);
                player.setBottomProgressBarVisible(true);
            }
            player.play(viewHolder.getVideoContainer(), videoInfo);
            player.setCurrPlayPosition(currentPlayer);
        } else {
            // Otherwise a non-ad video with autoplay off is released, and anything else is resumed
            // in place.
            if (!videoInfo.isAd && !AppSettings.autoPlayFlow) {
                player.releaseCurrVideo();
            } else {
                player.resumePlayOnly();
            }
        }
    }


    /**
     * 当前pos的item是否完全可见
     */
    public boolean isPositionCompletelyVisible(int pos) {
        // Example: rows 3 to 6 are completely visible, so pos 6 gives true and pos 7 gives false;
        // with no completely visible row both bounds are -1 and the answer is false.
        if (layoutManager3 != null) {
            int firstVisibleItemPosition = layoutManager3.findFirstCompletelyVisibleItemPosition();
            int lastVisibleItemPosition = layoutManager3.findLastCompletelyVisibleItemPosition();
            if (firstVisibleItemPosition < 0 && lastVisibleItemPosition < 0) { return false; }

            if (pos >= firstVisibleItemPosition && pos <= lastVisibleItemPosition) { return true; }
        }
        return false;
    }

    /**
     * Opens detail for the row the player holds; in full screen nothing opens.
     */
    private void openCurrentVideo() {

        if (player != null && player.isFullScreen()) { return; }
        int position = player.getCurrPlayPosition();
        RecyclerView.ViewHolder holder = mRecyclerView.findViewHolderForAdapterPosition(position);
        if (position < 0) { return; }
        if (mAdapter instanceof VideoAdapter && holder instanceof CommonVideoChannelHolder) {
            FeedVideoInfo feedVideoInfo = ((VideoAdapter) mAdapter).getFeedVideoInfo(position);
            openVideoDetail(feedVideoInfo, position);
        }
    }

    @Override
    public int provideLayoutId() {
        return R.layout.fragment_video;
    }

    /**
     * Holds the fragment through a WeakReference, so queued messages do not keep a destroyed
     * fragment in memory.
     */
    private static class PlayHandler extends Handler {
        private WeakReference<VideoFragment> fragmentRef;

        PlayHandler(VideoFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == MSG_SWITCH_VIEW_CODE) {
                VideoFragment fragment = fragmentRef.get();
                if (fragment == null) { return; }
                // Messages that arrive while the page is paused or hidden are dropped, not
                // retried; the next visibility change queues a fresh one.
                if (!fragment.isVisibleAndActive()) { return; }
                // Autoplay from the queue runs only on an available, non-mobile network; clicks
                // that call swichCurrPlayView directly skip this check.
                if (NetworkUtils.isMobile() || !NetworkUtils.isAvailable()) { return; }
                switch (msg.arg1) {
                    case MSG_SWITCH_PLAY:
                        fragment.setMuteState(true);
                        fragment.swichCurrPlayView(msg.arg2);
                        break;
                    case MSG_CHECK_PLAY:
                        fragment.autoPlayCurrent();
                        break;
                    default:
                        break;
                }
            }
        }


    }

    /**
     * True only between onResume and onPause while the page is shown, through visible hint,
     * onHiddenChanged or the top-nav event.
     */
    private boolean isVisibleAndActive() {
        return !isPaused && isShownToUser;
    }

}
