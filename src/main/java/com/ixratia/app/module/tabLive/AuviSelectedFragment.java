/*
 * Shows a mixed feed of videos, ads, live entries, recommended audio and recommended authors,
 * plays one video inline through a single shared player, and reports page, read, video-time and
 * exposure analytics. Visibility changes, refreshes, scroll stops and top-nav events queue a
 * delayed handler message that either starts the first fully visible video or re-syncs the player
 * with its row. Hiding or pausing cancels that message and pauses the player. Follow and praise
 * changes travel over EventBus and presenters, and praise changes made elsewhere are stored and
 * written into the list on resume. Audio taps hand playlists to the global audio player and merge
 * later items without duplicates.
 */
package com.ixratia.app.module.tabLive;

import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;

import com.ixratia.analytics.MediaEventBuilder;
import com.ixratia.analytics.SensorTracker;
import com.ixratia.core.rx.RxSchedulers;
import com.ixratia.app.cache.AppSettings;
import com.ixratia.app.R;
import com.ixratia.app.app.KrApplication;
import com.ixratia.app.app.UserManager;
import com.ixratia.app.base.list.fragment.BaseLazyListFragment2;
import com.ixratia.app.base.list.fragment.BaseRefreshLoadMoreAdapter;
import com.ixratia.app.entity.AdInfo;
import com.ixratia.app.entity.FeedFlowInfo;
import com.ixratia.app.entity.FollowEventEntity;
import com.ixratia.app.entity.KVEntity;
import com.ixratia.app.entity.MessageEvent;
import com.ixratia.app.entity.MessageEventCode;
import com.ixratia.app.entity.TemplateMaterialInfo;
import com.ixratia.app.entity.VideoInfo;
import com.ixratia.app.entity.WidgetListInfo;
import com.ixratia.app.entity.base.CommonItem;
import com.ixratia.app.login.LoginActionWrapper;
import com.ixratia.app.module.ad.AdPresenter;
import com.ixratia.app.module.common.FollowPresenter;
import com.ixratia.app.module.common.FollowView;
import com.ixratia.app.module.common.PraisePresenter;
import com.ixratia.app.module.common.PraiseView2;
import com.ixratia.app.module.common.hotrank.AdClickListener;
import com.ixratia.app.module.common.share.ShareHandlerActivity;
import com.ixratia.app.module.common.share.bean.ShareEntity;
import com.ixratia.app.module.common.share.factory.ShareUtils;
import com.ixratia.app.module.common.templateholder.recom.CommonVideoBaseHolder;
import com.ixratia.app.module.detail.column.AudioHomeActivity;
import com.ixratia.app.module.lateronsee.LaterOnSeeFloatHelper;
import com.ixratia.app.module.sensor.ExposureSensor;
import com.ixratia.app.module.tabHome.FeedContentType;
import com.ixratia.app.module.tabHome.tabLive.AuViFragment;
import com.ixratia.app.module.tabLive.adapter.SelectedRecomAuthorItemAdapter;
import com.ixratia.app.module.tabLive.holder.SelectedLiveHolder;
import com.ixratia.app.module.tabLive.holder.SelectedRecomAudioVH;
import com.ixratia.app.module.tabLive.holder.SelectedVideoVH;
import com.ixratia.app.module.userBusiness.user.UserHomeActivity;
import com.ixratia.app.player.AudioPlayListener;
import com.ixratia.app.player.KrAudioPlayer;
import com.ixratia.app.player.control.VideoPlayerManager;
import com.ixratia.app.player.model.Audio;
import com.ixratia.app.player.model.AudioConverter;
import com.ixratia.app.player.view.NewVideoChannelVideoView;
import com.ixratia.app.player.view.PlayViewClickListener;
import com.ixratia.app.player.view.TouchVideoListener;
import com.ixratia.app.ui.holder.BaseViewHolder;
import com.ixratia.app.utils.DarkModeUtils;
import com.ixratia.app.utils.NetworkUtils;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.StringUtils;
import com.ixratia.app.utils.ToastUtils;
import com.ixratia.app.utils.UriRouter;
import com.ixratia.app.utils.VolumeChangeObserver;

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
 * The fragment is the listener for every holder type the adapter creates, and also for the
 * player's status, taps and clicks, for the audio player and for volume changes, so most user
 * actions in the list end up in one of the methods below.
 */
public class AuviSelectedFragment extends BaseLazyListFragment2<CommonItem, SelectedPresenter> implements AdClickListener,
                                                                           FollowView, PraiseView2,
                                                                           SelectedRecomAuthorItemAdapter.RecomAuthorListener,
                                                                           SelectedView, SelectedLiveHolder.SelectedLiveClickListener,
                                                                           SelectedRecomAudioVH.RecomAudioClickListener,
                                                                           SelectedVideoVH.VideoClickListener,
                                                                           VideoPlayerManager.VideoStatusListener,
                                                                           AudioPlayListener,
                                                                           PlayViewClickListener,
                                                                           TouchVideoListener,
                                                                           VolumeChangeObserver.VolumeChangeListener {
    /**
     * This is the only message what-code the handler acts on. arg1 carries ACTION_PLAY_VIDEO or
     * ACTION_SYNC_PLAYER, and arg2 carries the adapter position to play.
     */
    private static final int MSG_AUTO_PLAY = 1;
    private static final int ACTION_PLAY_VIDEO = 11;
    private static final int ACTION_SYNC_PLAYER = 12;
    /**
     * This is the delay in milliseconds for queued auto-play messages and for the auto-play posted
     * after a refresh.
     */
    private static final int DEFAULT_DELAY = 100;
    /**
     * This is the key under which the fragment registers as an audio callback when it becomes
     * visible. onDestroyView removes the same key.
     */
    private static final String SELECTED_AUDIO_TAG = "SelectedAudio";
    @BindView(R.id.tv_refresh_result)
    TextView tv_refresh_result;
    /**
     * Within this class the value stays -1. It is handed to the adapter's syncPlayState after
     * every refresh.
     */
    private int syncPosition = -1;
    private FollowPresenter followPresenter;
    public PraisePresenter praisePresenter;
    /**
     * visible is written by setUserVisibleHint and onHiddenChanged, and paused by onPause and
     * onResume. Together they decide canPlay.
     */
    private boolean visible;
    private boolean paused;
    /**
     * Cleared by the first onPause that happens while the fragment is visible. onResume begins a
     * read timer only after that, so the first resume leaves the timer to setUserVisibleHint.
     */
    private boolean firstVisit = true;
    /**
     * Set when navigation to a detail or author page succeeds. The next onResume then skips
     * player.onResume and resets the flag.
     */
    protected boolean resumeSuppressed;
    private final MessageHandler handler = new MessageHandler(this);
    private VolumeChangeObserver volumeObserver;
    public VideoPlayerManager<NewVideoChannelVideoView> player;
    /**
     * Holds the id returned when a video-time measurement begins. A non-empty value means a
     * measurement is open, and trackTimeEndMediaVideo clears it.
     */
    private String mediaVideoId;
    // 存储每次操作后点赞的状态
    private Map<String, Boolean> praiseStates = new HashMap<>();

    /**
     * Auto-play is allowed only while the fragment is both visible and not paused.
     */
    protected boolean canPlay() {
        return !paused && visible;
    }

    private static class MessageHandler extends Handler {

        /**
         * A weak reference keeps queued delayed messages from holding the fragment. Once the
         * fragment is collected, messages are dropped.
         */
        private final WeakReference<AuviSelectedFragment> fragmentRef;

        MessageHandler(AuviSelectedFragment fragment) {
            this.fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            AuviSelectedFragment fragment = fragmentRef.get();
            if (fragment == null) {
                return;
            }
            if (msg.what == MSG_AUTO_PLAY) {
                // This check runs again at delivery time because visibility may have changed
                // during the 100 ms delay.
                if (!fragment.canPlay()) {
                    return;
                }
                // Auto-play happens only on a network that is available and is not mobile data.
                if (NetworkUtils.isMobile() || !NetworkUtils.isAvailable()) {
                    return;
                }
                switch (msg.arg1) {
                    case ACTION_PLAY_VIDEO:
                        // Inline auto-play always starts muted.
                        fragment.setMuted(true);
                        fragment.playVideoAt(msg.arg2);
                        break;
                    case ACTION_SYNC_PLAYER:
                        fragment.syncVideoPlayback();
                        break;
                }
            }
        }
    }

    /**
     * Acts only while the player reports state 2. It looks up the row at the player's current
     * position. If that row's pre-play view is showing, the video is re-attached there. Otherwise
     * the video is resumed in place, or released when neither the ad flag nor the autoPlayFlow
     * setting allows playback.
     */
    private void syncVideoPlayback() {
        if (player == null || player.getPlayerState() != 2) {
            return;
        }
        int currPlayPosition = player.getCurrPlayPosition();
        RecyclerView.ViewHolder holder = mRecyclerView.findViewHolderForAdapterPosition(currPlayPosition);
        if (!(holder instanceof SelectedVideoVH)) {
            return;
        }
        // 1.再判断播放view的可见性
        SelectedVideoVH videoVH = (SelectedVideoVH) holder;
        boolean prePlayViewVisible = videoVH.isPrePlayViewVisible();
        // A position whose item has no playable video info ends the sync with no change to the
        // player.
        VideoInfo playVideoInfo = ((AuviSelectedAdapter) mAdapter).getPlayVideoInfo(currPlayPosition);
        if (playVideoInfo == null) {
            return;
        }
        // 2. 准备播放图可见
        if (prePlayViewVisible) {
            // 3. 如果允许移动网络播放
            if (playVideoInfo.isAd || AppSettings.autoPlayFlow) {
                // Ads play without gestures and without the bottom progress bar, and regular
                // videos get both. playVideoAt uses the same split.
                if (playVideoInfo.isAd) {
                    player.setNoGestureModel(true, true);
                    player.setBottomProgressBarVisible(false);
                } else {
                    player.setNoGestureModel(false, true);
                    player.setBottomProgressBarVisible(true);
                }
                // 4. 同步内容，只有带item view 才播放视频画面
                playInContainer(videoVH.getVideoContainer(), playVideoInfo);
                // The position is recorded so later scroll checks and detail taps find this row.
                player.setCurrPlayPosition(currPlayPosition);
            }
        }
        // 5. 准备播放图不可见,
        else {
            // 6. 如果允许移动网络播放，且当前恢复视频播放
            if (playVideoInfo.isAd || AppSettings.autoPlayFlow) {
                player.resumePlayOnly();
            }
            // 7. 移动网络播放禁用
            else {
                player.releaseCurrVideo();
            }

        }
    }

    /**
     * Does nothing when no player exists yet.
     */
    private void playInContainer(ViewGroup container, VideoInfo videoInfo) {
        if (player != null) {
            player.play(container, videoInfo);
        }
    }

    /**
     * Used as the one-time setup hook. The guard avoids a second EventBus registration, which
     * EventBus rejects with an exception. The method then creates the player, turns off change
     * animations, adds scroll handling and the first-row offset, and creates the volume observer.
     */
    @Override
    protected void initLoadingMoreScrollListener() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initPlayer();
        // 取消RecyclerView局部刷新的动画
        ((SimpleItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        if (mRecyclerView != null) {
            mRecyclerView.addOnScrollListener(new ScrollListener());
        }
        // Only created here. onResume registers it and onPause unregisters it.
        volumeObserver = new VolumeChangeObserver(context);
        mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                                       @NonNull RecyclerView.State state) {
                // Only the first row gets a negative top offset of 12 dp, which pulls the list up
                // by that amount. Every other row keeps its normal offsets.
                int postion = parent.getChildAdapterPosition(view);
                if (postion == 0) {
                    outRect.top = -ResourceUtils.dp(12);
                }
            }
        });
    }

    @Override
    protected BaseRefreshLoadMoreAdapter<CommonItem> provideAdapter() {
        // The fragment is set as the click listener for audio, video, live, ad and
        // recommended-author holders.
        AuviSelectedAdapter adapter = new AuviSelectedAdapter(getActivity());
        adapter.setOnRecomAudioClickListener(this);
        adapter.setOnVideoClickListener(this);
        adapter.setOnLiveClickListener(this);
        adapter.setOnAdClickListener(this);
        adapter.setOnRecommendAuthorClickListener(this);
        return adapter;
    }

    @Override
    protected void initView2() {
        super.initView2();
        // The praise presenter is created with type 60, the same value used as report and entity
        // type when sharing, and with the choice_feed source.
        praisePresenter = new PraisePresenter(60,MediaEventBuilder.onlySource("choice_feed"));
        praisePresenter.attachView(this);
    }

    @Override
    public void onChildViewAttachedToWindow(@NonNull View view) {
        super.onChildViewAttachedToWindow(view);
        // The parent check confirms the view is a direct child of this list before asking for its
        // holder. Attached audio holders then report exposure without waiting for a scroll.
        if (view != null && mRecyclerView != null && view.getParent() == mRecyclerView) {
            RecyclerView.ViewHolder holder = mRecyclerView.getChildViewHolder(view);
            if (holder instanceof SelectedRecomAudioVH) {
                SelectedRecomAudioVH audioVH = (SelectedRecomAudioVH) holder;
                audioVH.exposureWithoutScroll();
            }
        }
    }

    @Override
    public int provideLayoutId() {
        return R.layout.fragment_auvi_selected;
    }

    @Override
    public SelectedPresenter providePresenter() {
        // The follow presenter is created here beside the main presenter. Its results come back
        // through onFollowsChange.
        followPresenter = new FollowPresenter();
        followPresenter.attachView(this);
        return new SelectedPresenter();
    }

    /**
     * Safe to call more than once, because the player is built only while the field is null. It
     * starts muted and routes touches, play-view clicks and status changes to this fragment.
     */
    public void initPlayer() {
        if (this.player == null) {
            this.player = new VideoPlayerManager<>(context, new NewVideoChannelVideoView(context));
            this.player.setTouchVideoListener(this);
            this.player.setPlayViewClickListener(this);
            this.player.setOnVideoStatusChangedListener(this);
            setMuted(true);
        }
    }

    // ======================================= 神策埋点 Start ==========================================================================
    @Override
    public void onVideoPlay() {
        // A measurement begins only when none is open, so repeated play callbacks keep the first
        // start time.
        if (StringUtils.isEmpty(mediaVideoId)) {
            mediaVideoId = SensorTracker.trackTimeBeginMediaVideo();
        }
    }

    @Override
    public void onVideoStopWithParams(String videoId, String title, long seekPosition, long duration) {
        trackTimeEndMediaVideo(videoId, title, seekPosition, duration);
    }

    @Override
    public void onVideoPauseWithParams(String videoId, String title, long seekPosition, long duration) {
        trackTimeEndMediaVideo(videoId, title, seekPosition, duration);
    }

    public void trackTimeEndMediaVideo(String videoId, String title, long seekPosition, long duration) {
        // Ends the measurement only when one is open and the duration is positive. For example, a
        // pause reported with duration 0 leaves mediaVideoId set, so a later stop with duration
        // 120000 closes it.
        if (StringUtils.notEmpty(mediaVideoId) && duration > 0) {
            SensorTracker.trackTimeEndMediaVideo(MediaEventBuilder.ofBean()
                                                                  .setMedia_source("page_home")
                                                                  .setMedia_event_value("精选")
                                                                  .setMedia_content_type("video")
                                                                  .setMedia_content_id(videoId)
                                                                  .setMedia_content_totaltime(duration),
                                                 mediaVideoId);
            mediaVideoId = null;
        }
    }
    // ======================================= 神策埋点 End ============|==============================================================================

    /**
     * 某个位置是否完全可见
     *
     * @param position
     */
    public boolean isPositionCompletelyVisible(int position) {
        // With fully visible positions 2 to 4, position 3 gives true and 5 gives false. When the
        // layout reports -1 for both ends, the result is false.
        if (layoutManager != null) {
            int firstPosition = layoutManager.findFirstCompletelyVisibleItemPosition();
            int lastPosition = layoutManager.findLastCompletelyVisibleItemPosition();
            if (firstPosition < 0 && lastPosition < 0) {
                return false;
            }
            return position >= firstPosition && position <= lastPosition;
        }
        return false;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Hiding cancels pending auto-play, pauses the video and ends the read timer. Showing
        // reports exposure and the page, queues a player sync and begins the read timer.
        visible = !hidden;
        if (hidden) {
            cancelPendingPlay();
            pausePlayer();
        } else {
            exposeVisibleItems();
            SensorTracker.trackPage("page_choice");
            scheduleAutoPlay(ACTION_SYNC_PLAYER);
        }
        if (hidden) {
            SensorTracker.trackTimeEndMediaRead(MediaEventBuilder.ofBean()
                                                                 .setMedia_columnname_type("page_live")
                                                                 .setMedia_event_value("精选"));
        } else {
            SensorTracker.trackTimeBeginMediaRead();
        }
    }

    private void exposeVisibleItems() {
        // Each attached recommended-audio holder reports its own exposure first. After that,
        // ExposureSensor reports the visible rows of the list.
        if (mRecyclerView == null || presenter == null) {
            return;
        }
        for (int i = 0; i < mRecyclerView.getChildCount(); i++) {
            View child = mRecyclerView.getChildAt(i);
            // Only views whose parent is this list are passed to getChildViewHolder.
            if (child != null && child.getParent() == mRecyclerView) {
                RecyclerView.ViewHolder holder = mRecyclerView.getChildViewHolder(child);
                if (holder instanceof SelectedRecomAudioVH) {
                    SelectedRecomAudioVH audioVH = (SelectedRecomAudioVH) holder;
                    audioVH.exposureWithoutScroll();
                }
            }
        }
        ExposureSensor.sensorNoScroll(2, mRecyclerView, layoutManager, AuviSelectedFragment.class.getSimpleName(), null, mAdapter, null);
    }

    @Override
    public void onResume() {
        super.onResume();
        // player.onResume is skipped once after navigating to a detail or author page. The flag is
        // then reset whatever happened.
        if (player!=null && !resumeSuppressed) {
            player.onResume(getUserVisibleHint());
        }
        resumeSuppressed = false;
        paused = false;
        if (volumeObserver != null) {
            volumeObserver.registerReceiver();
            volumeObserver.setVolumeChangeListener(this);
        }
        // A read timer begins here only when the fragment is visible, the bottom tab is the home
        // page, and the fragment has been paused at least once before.
        if (visible && ("page_home".equals(KrApplication.currentSCButtomNav)) && !firstVisit) {
            SensorTracker.trackTimeBeginMediaRead();
        }
        if (visible) {
            exposeVisibleItems();
        }
        // Praise changes made on other screens while this one was away are written into the list
        // here.
        applyPraiseStates();
    }

    @Override
    public void onShowResultCount(int count) {
        // A refresh that returns no new items shows the already-newest banner. The loading
        // indicator is hidden in every case.
        if (count == 0) {
            ResourceUtils.showRefreshResultAnim(tv_refresh_result, ResourceUtils.getString(R.string.update_already_newest));
        }
        showLoadingIndicator(false);
    }

    @Override
    public void addMoreAudioPlaylist(List<Audio> playlist) {
        if (StringUtils.isEmpty(playlist)) {
            return;
        }
        // Items are merged only while the global audio type is 1, the value set by playAllAudio
        // and playAudio.
        if (KrAudioPlayer.audioType != 1) {
            return;
        }
        List<Audio> nowList = KrAudioPlayer.getAudioList();
        List<Audio> insertList = new ArrayList<>();
        // Each incoming item is skipped when an item with the same id, compared with ==, is
        // already queued. For example, a queue A1, A2 and incoming A2, A3 appends only A3.
        for (Audio audio : playlist) {
            boolean alreadyExists = false;
            if (!StringUtils.isEmpty(nowList)) {
                for (Audio nowAudio : nowList) {
                    if (nowAudio.getId() == audio.getId()) {
                        alreadyExists = true;
                        break;
                    }
                }
            }
            if (!alreadyExists) {
                insertList.add(audio);
            }
        }
        KrAudioPlayer.addAudioList(insertList);
        // After the merge, the current playlist index is broadcast.
        EventBus.getDefault().post(new MessageEvent<>(MessageEventCode.LATER_ON_SEE_SAVE_AUDIO_LIST, KrAudioPlayer.getCurrentIndex()));
    }

    @Override
    public void onShowLoading() {
        // The footer gets 1 when the presenter has no next page and 0 otherwise.
        mAdapter.bindFooter(!presenter.hasNext() ? 1 : 0);
    }

    /**
     * Gives up without playing for a negative position, a missing player, another adapter type, a
     * row without video info, a row whose holder is not a video holder, or a non-ad video while
     * autoPlayFlow is off.
     */
    private void playVideoAt(int targetPositon) {
        if (player == null || targetPositon < 0 || !(mAdapter instanceof AuviSelectedAdapter)) {
            return;
        }
        VideoInfo playVideoInfo = ((AuviSelectedAdapter) mAdapter).getPlayVideoInfo(targetPositon);
        if (playVideoInfo == null) {
            return;
        }
        if (!(playVideoInfo.isAd || AppSettings.autoPlayFlow)) {
            return;
        }
        RecyclerView.ViewHolder holder = mRecyclerView.findViewHolderForAdapterPosition(targetPositon);
        if (!(holder instanceof SelectedVideoVH)) {
            return;
        }
        SelectedVideoVH videoVH = (SelectedVideoVH) holder;
        if (playVideoInfo.isAd) {
            player.setNoGestureModel(true, true);
            player.setBottomProgressBarVisible(false);
        } else {
            player.setNoGestureModel(false, true);
            player.setBottomProgressBarVisible(true);
        }
        // The container is located by view id inside the holder, while syncVideoPlayback uses the
        // holder's getVideoContainer.
        playInContainer((ConstraintLayout) videoVH.itemView.findViewById(R.id.holder_video_channel_video_layout), playVideoInfo);
        player.setCurrPlayPosition(targetPositon);
        // A read event is sent for every auto-play start.
        SensorTracker.trackMediaRead(MediaEventBuilder.ofBean()
                                                      .setMedia_content_id(playVideoInfo.itemId)
                                                      .setMedia_event_value("精选")
                                                      .setMedia_content_type("video")
                                                      .setMedia_source("channel")
                                                      .setMedia_columnname_type("page_home"));
    }

    @Override
    public void showContent(List list, boolean isRefresh) {
        // After a refresh the list returns to the top and the adapter's play state is synced.
        // Auto-play is posted 100 ms later so the new rows are laid out first.
        super.showContent(list, isRefresh);
        if (isRefresh) {
            if (mRecyclerView != null) {
                mRecyclerView.scrollToPosition(0);
            }
            syncItemPlayState(syncPosition);
            ResourceUtils.postDelayed(this::autoPlayVideo, DEFAULT_DELAY);
        }
        // The player is muted after every content update, not only after refreshes.
        setMuted(true);
        if (isRefresh && mRecyclerView != null) {
            // Exposure waits 300 ms after a refresh so that the children belong to the new data.
            mRecyclerView.postDelayed(this::exposeVisibleItems, 300);
        }
    }

    /**
     * Queues playback of the first fully visible video or ad video. Nothing is queued when none is
     * fully visible.
     */
    private void autoPlayVideo() {
        int videoPostion = findVideoPosition(FeedContentType.VIDEO);
        if (videoPostion >= 0) {
            scheduleAutoPlay(ACTION_PLAY_VIDEO, videoPostion);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent event) {
        // Events arrive on the main thread. The follow and login-follow cases return instead of
        // breaking when their guard fails.
        switch (event.MessageEventCode) {
            case MessageEventCode.REFRESH_AUVI_LIST:
                // A refresh request is ignored while the fragment is hidden.
                if (visible && mRecyclerView != null) {
                    mRecyclerView.scrollToPosition(0);
                    if (presenter != null) {
                        presenter.start();
                    }
                }
                break;
            case MessageEventCode.FOLLOW_CHANGED:
                if (!(mAdapter instanceof AuviSelectedAdapter)) {
                    return;
                }
                FollowEventEntity followEventEntity = (FollowEventEntity) (event.values);
                // Only author follows (type 1) update the feed rows and the recommended-author
                // rows. The follow flag becomes 1 or 0 for the author list.
                if (followEventEntity.type == 1) {
                    ((AuviSelectedAdapter) mAdapter).udpateFlowFollowStatus(followEventEntity.id, followEventEntity.isFollow, 1);
                    ((AuviSelectedAdapter) mAdapter).updateRecomAuthor(followEventEntity.id, followEventEntity.isFollow ? 1 : 0);
                }
                break;
            case MessageEventCode.CHANGE_HOME_PAGE_TOP_NAV:
                // When the parent's current page index is 0, the fragment acts as it does on
                // becoming visible. For any other index it cancels pending play and pauses.
                if (AuViFragment.currentPageIndex == 0) {
                    SensorTracker.trackPage("page_choice");
                    scheduleAutoPlay(ACTION_SYNC_PLAYER);
                    exposeVisibleItems();
                } else {
                    cancelPendingPlay();
                    pausePlayer();
                }
                break;
            case MessageEventCode.TO_FOLLOW_OR_SYNC_STATUS:
                // Only events tagged with this class name are handled, which is the tag passed to
                // LoginActionWrapper from the follow buttons here.
                if (!AuviSelectedFragment.class.getSimpleName().equals(event.eventbusTagId)) {
                    return;
                }
                // After login, the follow target is taken from the view tag. Following oneself
                // hides the button. Otherwise the flag is the opposite of the button's activated
                // state, and onFollowsChange receives isOk true, so the change is broadcast
                // without toggling the view.
                if (event.shouldSyn && event.values instanceof View) {
                    //  需要登录后处理的关注事件
                    View v = (View) event.values;
                    try {
                        // Any exception from the tag cast or the follow call is swallowed, leaving
                        // the view unchanged.
                        String id = (String) v.getTag();
                        if (TextUtils.equals(String.valueOf(id), UserManager.getInstance().getUserId())) {
                            v.setVisibility(View.INVISIBLE);
                            ToastUtils.showMessage(ResourceUtils.getString(R.string.cannot_follow_self));
                            return;
                        }
                        onFollowsChange(id + "", 1, v.isActivated() ? 0 : 1, true, v);
                    } catch (Exception e) {
                    }
                } else {
                    if (event.values instanceof View) {
                        View v = (View) event.values;
                        try {
                            String id = (String) v.getTag();
                            // The button is toggled before the request. A failed request toggles
                            // it back through onFollowsChange.
                            v.setActivated(!v.isActivated());
                            if (v.isActivated()) {
                                followPresenter.follow(id, 1, v);
                            } else {
                                followPresenter.unfollow(id, 1, v);
                            }
                        } catch (Exception e) {
                        }
                    }
                }
                break;
            case MessageEventCode.PRAISE_CHANGED_FROM_VERTICAL_VIDEOSET:
                // The flag is only stored here. applyPraiseStates writes it into the list on the
                // next resume.
                KVEntity entity = (KVEntity) (event.values);
                ((Map) praiseStates).put(entity.id, entity.value);
                break;
            case MessageEventCode.DAY_NIGHT_CHANGED:
                if (mAdapter != null) {
                    // Footer text and divider colors follow the app's dark-mode setting.
                    if (DarkModeUtils.isAppDarkMode()) {
                        mAdapter.setBottomTextColor(R.color.C_40FFFFFF);
                        mAdapter.setLineColor(R.color.C_40FFFFFF);
                    } else {
                        mAdapter.setBottomTextColor(R.color.C_40262626);
                        mAdapter.setLineColor(R.color.C_40262626);
                    }
                }
                break;
        }
    }

    private void applyPraiseStates() {
        // Returns at once when the list is empty or no praise flags are stored.
        if (mAdapter != null && !StringUtils.isEmpty(mAdapter.getList())) {
            if (praiseStates.size() == 0) {
                return;
            }
            // applyPraiseState runs on each item through the stream with the schedulers given by
            // RxSchedulers. On completion the whole adapter redraws and the map is emptied, so
            // each stored flag applies once. An error leaves the map as it was.
            Observable.from(mAdapter.getList())
                      .doOnNext(praiseStateAction())
                      .compose(RxSchedulers.switchSchedulers())
                      .subscribe(new Observer<CommonItem>() {
                          @Override
                          public void onCompleted() {
                              if (mAdapter != null) {
                                  mAdapter.notifyDataSetChanged();
                              }
                              praiseStates.clear();
                          }

                          @Override
                          public void onError(Throwable e) {

                          }

                          @Override
                          public void onNext(CommonItem bean) {

                          }
                      });
        }
    }

    private Action1<CommonItem> praiseStateAction() {
        // Adapts applyPraiseState to the Action1 that doOnNext expects.
        return this::applyPraiseState;
    }

    /**
     * Writes the stored praise flag into the item and, when the flag changes, moves the count by one step. For example,
     * statPraise 10 becomes 11 when the stored value is true and 9 when it is false. A null stored
     * value counts as false.
     */
    private void applyPraiseState(CommonItem commonItem) {
        if (commonItem.object instanceof FeedFlowInfo) {
            String itemId = ((FeedFlowInfo) commonItem.object).itemId;
            // Items whose id has no stored flag are left untouched. Because the count moves only
            // when the flag differs, applying the same flag twice does not double-count.
            if (praiseStates.containsKey(itemId)) {
                TemplateMaterialInfo templateMaterialInfo = ((FeedFlowInfo) commonItem.object).templateMaterial;
                Boolean hasPraise = praiseStates.get(itemId);
                int newPraise = hasPraise != null && hasPraise ? 1 : 0;
                if (templateMaterialInfo.hasPraise != newPraise) {
                    templateMaterialInfo.hasPraise = newPraise;
                    templateMaterialInfo.statPraise += (newPraise == 1 ? 1 : -1);
                }
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Becoming visible tracks the page, queues a player sync, registers the audio callback,
        // reports exposure and begins the read timer. Becoming hidden cancels play, pauses and
        // ends the read timer.
        this.visible = isVisibleToUser;
        if (isVisibleToUser) {
            SensorTracker.trackPage("page_choice");
            scheduleAutoPlay(ACTION_SYNC_PLAYER);
            KrAudioPlayer.addKRAudioCallback(SELECTED_AUDIO_TAG, this);
            exposeVisibleItems();
            SensorTracker.trackTimeBeginMediaRead();
        } else {
            cancelPendingPlay();
            pausePlayer();
            SensorTracker.trackTimeEndMediaRead(MediaEventBuilder.ofBean()
                                                                 .setMedia_columnname_type("page_live")
                                                                 .setMedia_event_value("精选"));
        }
    }

    private void scheduleAutoPlay(final int action, final int... extras) {
        // Any queued auto-play is removed first, so only the latest request survives. arg2 takes
        // the first extra if one is given. ACTION_SYNC_PLAYER passes none, which leaves arg2 at 0.
        cancelPendingPlay();
        Message message = Message.obtain();
        message.what = MSG_AUTO_PLAY;
        message.arg1 = action;
        if (extras != null && extras.length > 0) {
            message.arg2 = extras[0];
        }
        handler.sendMessageDelayed(message, DEFAULT_DELAY);
    }

    // =================================== Listeners ===================================================

    /**
     * 取消自动播放的挂起
     */
    protected void cancelPendingPlay() {
        // Removes every queued auto-play message, whichever action it carries.
        handler.removeMessages(MSG_AUTO_PLAY);
    }

    @Override
    public void onFollowsChange(String id, int authorType, int flag, boolean isOk, View v) {
        // On success the change is broadcast as FOLLOW_CHANGED, which this fragment also receives
        // to update its rows. On failure the optimistic toggle of the button is undone.
        if (isOk) {
            EventBus.getDefault().post(new MessageEvent<>(MessageEventCode.FOLLOW_CHANGED, new FollowEventEntity(authorType, id, flag == 1)));
            SensorTracker.trackMediaFollow("choice_feed", "writer", id, flag == 1);
        } else {
            v.setActivated(!v.isActivated());
        }
    }

    // ================================== Video ===================================

    @Override
    public void onVideoMoreClick(FeedFlowInfo entity, int position) {
    }

    /**
     * 在RecyclerView中找到含有Video类型的首项
     */
    protected int findVideoPosition(FeedContentType contentType) {
        // Scans the fully visible range in order and returns the first video or ad video. For
        // example, with positions 3 to 6 fully visible and videos at 5 and 6, the result is 5. Any
        // other content type, a missing layout manager or an empty range gives -1.
        if (layoutManager == null || !(mAdapter instanceof AuviSelectedAdapter)) {
            return -1;
        }
        int first = layoutManager.findFirstCompletelyVisibleItemPosition();
        int last = layoutManager.findLastCompletelyVisibleItemPosition();
        if (first < 0 && last < 0) {
            return -1;
        }
        if (contentType == FeedContentType.VIDEO) {
            for (int i = first; i <= last; i++) {
                if (((AuviSelectedAdapter) mAdapter).isVideoOrAdVideo(i)) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * Does nothing when no player exists yet.
     */
    protected void setMuted(boolean flag) {
        if (player != null) {
            player.setMuteState(flag);
        }
    }

    @Override
    public void onChildViewDetachedFromWindow(@NonNull View view) {
        super.onChildViewDetachedFromWindow(view);
        // When a video holder's container leaves the window, the player is told which container
        // detached.
        RecyclerView.ViewHolder holder = mRecyclerView.getChildViewHolder(view);
        if (player!=null && holder instanceof CommonVideoBaseHolder) {
            CommonVideoBaseHolder videoHolder = (CommonVideoBaseHolder) holder;
            if (videoHolder.getVideoContainer() != null) {
                player.detachedFromWindow(videoHolder.getVideoContainer());
            }
        }
    }

    private void syncItemPlayState(int syncPosition) {
        // The position is passed through to the adapter, which applies it only when it is the feed
        // adapter.
        if (mAdapter instanceof AuviSelectedAdapter) {
            ((AuviSelectedAdapter) mAdapter).syncPlayState(syncPosition);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Playback is paused on every pause. A visible fragment also ends its read timer and marks
        // the first visit as over.
        pausePlayer();
        if (visible) {
            firstVisit = false;
            SensorTracker.trackTimeEndMediaRead(MediaEventBuilder.ofBean()
                                                                 .setMedia_columnname_type("page_live")
                                                                 .setMedia_event_value("精选"));
        }
        paused = true;
        // Volume updates are unregistered while paused and registered again in onResume.
        if (volumeObserver != null) {
            volumeObserver.unregisterReceiver();
        }
    }

    private void pausePlayer() {
        if (player != null) {
            player.onlyPause();
        }
    }

    @Override
    public void onVolumeChanged(int volume) {
        // Reacts only when the player is unmuted and the new volume is above 0, passing -1.0f to
        // the player.
        if (player != null && !player.isMute() && volume > 0) {
            player.setVolume(-1.0f);
        }
    }

    @Override
    public void refreshPlayPauseButton() {
        syncPlayState3();
    }

    private void syncPlayState3() {
        if (mAdapter != null && mAdapter instanceof AuviSelectedAdapter) {
            ((AuviSelectedAdapter) mAdapter).syncPlayState();
        }
    }

    @Override
    public void onDestroyView() {
        // The audio callback is removed before the view goes away. Then the praise presenter is
        // detached, the player released and the fragment unregistered from EventBus.
        KrAudioPlayer.removeKRAudioCallback(SELECTED_AUDIO_TAG);
        super.onDestroyView();
        praisePresenter.detachView();
        player.release();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void playAllAudio(FeedFlowInfo info) {
        // Needs a non-null template with a non-empty widget list. Each widget becomes one audio
        // entry in the same order.
        if (info == null || info.templateMaterial == null||!StringUtils.notEmpty(info.templateMaterial.widgetList)) {
            return;
        }
        List<Audio> audios = new ArrayList<>();
        for (WidgetListInfo w : info.templateMaterial.widgetList) {
            audios.add(AudioConverter.widgetListInfoToAudio(w));
        }
        // Audio type 1 is what later lets addMoreAudioPlaylist append items to this playlist.
        KrAudioPlayer.audioType = 1;
        LaterOnSeeFloatHelper.showLaterOnSeeFloat();
        KrAudioPlayer.openAudioList(audios);
        SensorTracker.trackClick("click_choicechannel_oneclick");
        // Further items are requested from the presenter. addMoreAudioPlaylist is where this
        // fragment merges extra audio into the player's list.
        presenter.loadAudioPlaylist();
    }

    @Override
    public void goToMoreAudio(String tabCode) {
        // The tab code is not used. The parent's audio tab is shown only when the parent is an
        // AuViFragment.
        if (getParentFragment() instanceof AuViFragment) {
            ((AuViFragment) getParentFragment()).scrollToAudioTab();
        }
    }

    @Override
    public void playAudio(WidgetListInfo data) {
        if (data != null) {
            // Opens a one-item playlist. A conversion or player exception is printed and nothing
            // else changes.
            try {
                Audio audio = AudioConverter.widgetListInfoToAudio(data);
                List<Audio> audios = new ArrayList<>();
                audios.add(audio);
                KrAudioPlayer.audioType = 1;
                LaterOnSeeFloatHelper.showLaterOnSeeFloat();
                KrAudioPlayer.openAudioList(audios);
                presenter.loadAudioPlaylist();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void goToAudioDetail(WidgetListInfo info, int index) {
        // The index sent is one-based, so a tap on index 0 is reported as 1.
        MediaEventBuilder eventBuilder = MediaEventBuilder.ofBean()
                .setMedia_content_id(info.themeId)
                .setMedia_source("audio_set")
                .setMedia_content_type("audiocolumn")
                .setMedia_event_value("精选")
                .setMedia_columnname_type("page_home")
                .setMedia_index_number(index+1);
        AudioHomeActivity.start(context, info.themeId, info.widgetId, eventBuilder, true);
    }

    @Override
    public void onVideoDetailClick(FeedFlowInfo entity, int position) {
        if (entity == null) {
            return;
        }
        // Pending auto-play is cancelled so the inline player does not start while leaving for the
        // detail page.
        cancelPendingPlay();
        openVideoDetail(entity);
    }

    @Override
    public void onVideoPlayClick(FeedFlowInfo entity, int position) {
        if (entity == null) {
            return;
        }
        // 如果是视频类型广告，播放广告视频
        if (entity.isAd && "video".equals(entity.templateMaterial.adInfo.adContentInfo.template)) {
            setMuted(true);
            playVideoAt(position);
            AdPresenter.adClick(entity.templateMaterial.adInfo.adClickUrlList);
        } else {
            onVideoDetailClick(entity, position);
        }
    }

    @Override
    public void onVideoShareClick(FeedFlowInfo entity, int position) {
        if (entity == null) {
            return;
        }
        // Builds the share entity for the item with type 54 and reports it with report and entity
        // type 60.
        ShareEntity shareEntity = ShareUtils.getShareEntity(entity.itemId, 54);
        shareEntity.setReportId(entity.itemId);
        shareEntity.setReportType(60);
        shareEntity.setEntityType(60);
        ShareHandlerActivity.start(getActivity(), shareEntity);
        SensorTracker.trackMediaShareClick("video", "choice_feed", entity.itemId);
    }

    @Override
    public void onVideoAuthorClick(FeedFlowInfo entity, int position) {
        if (entity == null) {
            return;
        }
        cancelPendingPlay();
        // router reports whether it navigated. Only then is the next resume suppressed and the
        // player paused for the item.
        boolean routered = UriRouter.router(getActivity(), entity.getTemplateMaterial().authorRoute, MediaEventBuilder.ofBean().setMedia_source("choice_feed"));
        if (routered) {
            resumeSuppressed = true;
            player.toVideoDetailWithOnlyPause(entity.templateMaterial.itemId);
        }
    }

    @Override
    public void onVideoPraiseClick(FeedFlowInfo entity, int position) {
        if (entity == null || entity.templateMaterial == null) {
            return;
        }
        // 刷新点赞
        praisePresenter.praise(entity.itemId, !(entity.templateMaterial.hasPraise != 0));
        ((AuviSelectedAdapter) mAdapter).updatePraise(entity.itemId, entity.templateMaterial.hasPraise != 0 ? 0 : 1);
    }

    @Override
    public void onVideoAuthorFollowClick(FeedFlowInfo entity, CommonVideoBaseHolder holder, int position) {
        // Wraps the follow in a login check. The class-name tag routes the resulting
        // TO_FOLLOW_OR_SYNC_STATUS event back to onEvent.
        LoginActionWrapper.wrapAction(holder.getFollowView().getId(), context, holder.getFollowView(), entity.templateMaterial.authorId, 1, AuviSelectedFragment.class.getSimpleName(), 7013);
    }

    // ================================  直播  =========================================================

    @Override
    public void onLiveClick(FeedFlowInfo entity, BaseViewHolder holder) {
        // The live entry's route is opened with its list position for analytics.
        MediaEventBuilder eventBuilder = MediaEventBuilder.ofBean()
                .setMedia_source("choice_feed")
                .setMedia_event_value("精选")
                .setMedia_index_number(entity.index_position);
        UriRouter.router(getActivity(), entity.route, eventBuilder);
    }

    @Override
    public void onAdClick(FeedFlowInfo entity, BaseViewHolder holder) {
        if (entity == null || entity.templateMaterial == null) {
            return;
        }
        // The ad route is opened first. Click URLs are reported only when both the ad info and its
        // content info are present.
        MediaEventBuilder eventBuilder = MediaEventBuilder.ofBean()
                .setMedia_source("choice_feed")
                .setMedia_event_value("精选")
                .setMedia_index_number(entity.index_position);
        UriRouter.router(getActivity(), entity.route, eventBuilder);
        AdInfo adInfo = entity.templateMaterial.adInfo;
        if (adInfo != null && adInfo.adContentInfo != null) {
            AdPresenter.adClick(adInfo.adClickUrlList);
        }
    }

    @Override
    public void onAdCloseClick(FeedFlowInfo entity, BaseViewHolder holder) {
        // Removes the row at the holder's current adapter position.
        if (holder == null || mAdapter == null) {
            return;
        }
        int position = holder.getAdapterPosition();
        mAdapter.remove(position);
    }

    // ============================ 推荐作者 ===============================
    @Override
    public void onRecommendAuthorClick(TemplateMaterialInfo.RecomFollowBean bean) {
        // Opens the author's home page with the video tab and the choice_feed source.
        UserHomeActivity.start(context, String.valueOf(bean.authorId), "video",
                               MediaEventBuilder.ofBean().setMedia_source("choice_feed"));
    }

    @Override
    public void onRecommendAuthorFollowClick(SelectedRecomAuthorItemAdapter.SelectRecomAuthorHolder holder,
                                             TemplateMaterialInfo.RecomFollowBean bean) {
        // Same login-wrapped follow as the video author button, with the same tag and code.
        LoginActionWrapper.wrapAction(holder.getFollowView().getId(), context, holder.getFollowView(), bean.authorId, 1,
                                      AuviSelectedFragment.class.getSimpleName(),
                                      7013);
    }

    private void openVideoDetail(FeedFlowInfo entity) {
        if (entity == null) {
            return;
        }
        // A regular video opens a detail route built from its route and video URL, and the next
        // resume is suppressed only when navigation succeeds. An ad opens its plain route and
        // reports the click when ad info exists. Both paths pause the player for the item.
        if (!entity.isAd) {
            MediaEventBuilder eventBuilder = MediaEventBuilder.ofBean()
                    .setMedia_source("choice_feed")
                    .setMedia_event_value("精选")
                    .setMedia_content_id(entity.itemId)
                    .setMedia_columnname_type("page_live")
                    .setMedia_content_type("video")
                    .setMedia_index_number(entity.index_position);
            // activity 关闭前,视频应该改变状态
            if (UriRouter.router(getActivity(), UriRouter.buildVideoDetail(entity.route, entity.templateMaterial.getVideoUrl()), eventBuilder)) {
                resumeSuppressed = true;
            }

            player.toVideoDetailWithOnlyPause(entity.templateMaterial.itemId);
        } else {
            UriRouter.router(getActivity(), entity.route);
            player.toVideoDetailWithOnlyPause(entity.templateMaterial.itemId);
            if (entity.templateMaterial.adInfo != null) {
                SensorTracker.trackAppAd("click",
                                         entity.templateMaterial.adInfo.positionId,
                                         entity.templateMaterial.adInfo.planId);
                AdPresenter.adClick(entity.templateMaterial.adInfo.adClickUrlList);
            }
        }
    }

    @Override
    public void onClickPlayView(View parentView) {
        // Among play-view clicks, only the play-end group opens the current video's detail page.
        if (parentView.getId() == R.id.play_end_group) {
            openCurrentVideoDetail();
        }
    }


    @Override
    public void onSingleTapConfirmed(MotionEvent mPresenter) {
        // A confirmed single tap on the video opens its detail page. Double taps are always
        // intercepted.
        openCurrentVideoDetail();
    }

    @Override
    public boolean onDoubleTapIntercept(MotionEvent e) {
        return true;
    }

    /**
     * 当前播放视频的详情
     */
    private void openCurrentVideoDetail() {
        // Does nothing in full screen. Otherwise it needs the player's position to be in range, to
        // belong to a video holder, and to hold a feed entry before opening its detail page.
        if (player != null && player.isFullScreen()) {
            return;
        }
        int targetPositon = player.getCurrPlayPosition();
        RecyclerView.ViewHolder holder = mRecyclerView.findViewHolderForAdapterPosition(targetPositon);
        // 是否允许
        if (!(targetPositon >= 0 && mAdapter instanceof AuviSelectedAdapter && holder instanceof SelectedVideoVH)) {
            return;
        }
        List<CommonItem> list = mAdapter.getList();
        if (!StringUtils.notEmpty(list) || targetPositon < 0 || targetPositon >= list.size()) {
            return;
        }
        CommonItem commonItem = list.get(targetPositon);
        if (commonItem.object instanceof FeedFlowInfo) {
            openVideoDetail((FeedFlowInfo) commonItem.object);
        }
    }

    /**
     * Exposure is reported when scrolling stops. Stopping or starting a drag also re-evaluates
     * which video should auto-play.
     */
    private class ScrollListener extends RecyclerView.OnScrollListener {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                ExposureSensor.doSensor(2, exposureList, AuviSelectedFragment.class.getSimpleName(), null, null);
            }
            // 状态改变， 停止或则滚动都会触发自动播放事件。
            if (newState == RecyclerView.SCROLL_STATE_IDLE || newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                if (layoutManager == null || player == null) {
                    return;
                }
                // Any queued play is dropped before the visible videos are checked again.
                cancelPendingPlay();
                int lastVisibleItem = player.getCurrPlayPosition();
                int videoPosition = findVideoPosition(FeedContentType.VIDEO);
                if (videoPosition >= 0) {
                    // A new play is queued when the current row is no longer fully visible or the
                    // player is in state 2 or 3. For example, if the video at 4 scrolls partly off
                    // and 6 is the first fully visible video, 6 is queued.
                    if (!isPositionCompletelyVisible(lastVisibleItem) || player.getPlayerState() == 2 ||
                        player.getPlayerState() == 3) {
                        scheduleAutoPlay(ACTION_PLAY_VIDEO, videoPosition);
                    }
                    // 播放完毕
                    if (lastVisibleItem == videoPosition && player.getPlayerState() == 4) {
                        scheduleAutoPlay(ACTION_PLAY_VIDEO, videoPosition);
                    }
                }
            }
        }
    }
}
