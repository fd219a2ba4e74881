/*
 * Shows a mixed feed of videos, ads, audio recommendations and topic and author cards, and moves
 * one inline video player along the list. Scrolling, visibility changes and reloads do not start
 * playback directly. They queue a delayed message on PlayHandler, which drops it unless the
 * fragment is visible, not paused and on an available non-mobile network. It then either plays a
 * given position or refreshes the current player. Clicks are dispatched by view id in onClick
 * using data stored in view tags, while EventBus events keep follow and praise state in step.
 * Praise changes are buffered and applied to adapter items on resume.
 */
package com.ixratia.app.module.tabLive;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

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
import com.ixratia.app.login.LoginActionHelper;
import com.ixratia.app.module.ad.AdClickReporter;
import com.ixratia.app.module.common.FollowPresenter;
import com.ixratia.app.module.common.FollowView;
import com.ixratia.app.module.common.PraisePresenter;
import com.ixratia.app.module.common.PraiseView2;
import com.ixratia.app.module.common.share.ShareHandlerActivity;
import com.ixratia.app.module.common.share.bean.ShareEntity;
import com.ixratia.app.module.common.share.helper.ShareEntityHelper;
import com.ixratia.app.module.detail.column.AudioHomeActivity;
import com.ixratia.app.module.exposure.ExposureTracker;
import com.ixratia.app.module.tabHome.FeedType;
import com.ixratia.app.module.tabHome.HomeFragment;
import com.ixratia.app.module.tabHome.tabLive.AuViFragment;
import com.ixratia.app.module.tabLive.holder.SelectedVideoVH;
import com.ixratia.app.module.userBusiness.user.UserHomeActivity;
import com.ixratia.app.player.AudioPlayerManager;
import com.ixratia.app.player.KRAudioCallback;
import com.ixratia.app.player.VideoDetailActivity;
import com.ixratia.app.player.controller.VideoListPlayer;
import com.ixratia.app.player.model.Audio;
import com.ixratia.app.player.model.AudioConverter;
import com.ixratia.app.player.view.PlayViewClickListener;
import com.ixratia.app.player.view.TouchVideoListener;
import com.ixratia.app.player.view.VideoChannelVideoView;
import com.ixratia.app.utils.ClickUtils;
import com.ixratia.app.utils.CollectionUtils;
import com.ixratia.app.utils.DarkModeUtils;
import com.ixratia.app.utils.FloatWindowUtils;
import com.ixratia.app.utils.NetworkUtils;
import com.ixratia.app.utils.Router;
import com.ixratia.app.utils.ToastUtils;
import com.ixratia.app.utils.ViewUtils;
import com.ixratia.app.utils.VolumeChangeObserver;
import com.ixratia.core.storage.prefs.VideoSettings;
import com.ixratia.core.rx.RxSchedulers;
import com.ixratia.analytics.MediaEventBuilder;
import com.ixratia.analytics.SensorTracker;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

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

public class SelectedFragment extends BaseLazyListFragment2
        implements View.OnClickListener, FollowView, PraiseView2,
                SelectedView, VideoListPlayer.OnVideoStatusChangedListener, KRAudioCallback,
                TouchVideoListener, PlayViewClickListener, VolumeChangeObserver.VolumeChangeListener {

    /**
     * Key under which this fragment registers as an audio callback in setUserVisibleHint, and the
     * same key removes it in onDestroyView.
     */
    private static final String AUDIO_CALLBACK_TAG = "SelectedAudio";
    /**
     * The only message `what` value this handler posts; cancelPendingMessages removes every queued
     * message with it.
     */
    private static final int MSG_PLAY_VIDEO = 1;
    /**
     * arg1 value meaning "play the adapter position held in arg2".
     */
    private static final int ARG_PLAY_POSITION = 11;
    /**
     * arg1 value meaning "re-evaluate the player at its current position"; arg2 is not read for
     * it.
     */
    private static final int ARG_RESUME_PLAYER = 12;
    /**
     * Delay for queued play messages and for playFirstVideo after a reload, and three times this
     * (300 ms) before exposure tracking after a reload.
     */
    private static final int MESSAGE_DELAY_MS = 100;

    /**
     * Created in initPraisePresenter with this fragment as its view, and detached in
     * onDestroyView.
     */
    public PraisePresenter praisePresenter;
    /**
     * Null until initPlayer runs from onInitialized; one instance is reused for every video item
     * in the list.
     */
    public VideoListPlayer<VideoChannelVideoView> videoPlayer;
    /**
     * Set when a click has routed to another screen. The next onResume then skips
     * videoPlayer.onResume once and clears the flag.
     */
    protected boolean isNavigatingAway;
    /**
     * Updated by both setUserVisibleHint and onHiddenChanged; combined with paused, it decides
     * whether queued play messages may act.
     */
    private boolean userVisible;
    /**
     * True from onPause until the next onResume, so play messages that arrive while the fragment
     * is in the background are dropped.
     */
    private boolean paused;
    /**
     * Token from trackTimeBeginMediaVideo. While it is non-empty a play-time measurement is open;
     * it is cleared only after an end event with a positive total time.
     */
    private String mediaTrackId;
    private VolumeChangeObserver volumeObserver;
    /**
     * Handed to the adapter's syncPlayState on each reload in showContent.
     */
    private int syncPosition = -1;
    /**
     * Created with this fragment in a weak reference; it carries the delayed play messages.
     */
    private final PlayHandler handler = new PlayHandler(this);
    /**
     * Starts true, so the first onResume does not begin read timing (setUserVisibleHint does
     * that). A pause while visible sets it false, and later visible resumes on the home nav then
     * begin timing again.
     */
    private boolean hasPausedWhileVisible = true;

    // 精选Feed流中第一个type为146的item
    private CommonItem firstTemplateItem;

    /**
     * Target of the "already newest" animation shown when a refresh returns zero items.
     */
    @BindView(R.id.tv_refresh_result)
    TextView tv_refresh_result;
    /**
     * Item id to praised flag, filled by PRAISE_CHANGED_FROM_VERTICAL_VIDEOSET events. A later
     * event for the same id overwrites the earlier one, and the map is emptied only after
     * applyPraiseChanges completes.
     */
    private Map<String, Boolean> praiseStatusMap = new HashMap<>();
    /**
     * Created and attached in providePresenter; used by the non-synchronous branch of
     * TO_FOLLOW_OR_SYNC_STATUS to send follow or unfollow.
     */
    private FollowPresenter followPresenter;

    @Override
    public int provideLayoutId() {
        return R.layout.fragment_care_choose;
    }

    /**
     * Both conditions must hold for PlayHandler to act. A fragment that is visible but paused, or
     * resumed but hidden, plays nothing.
     */
    protected boolean isVisibleAndActive() {
        return !paused && userVisible;
    }

    /**
     * Acts only when the player state is 2 and the item at the current play position is bound as a
     * SelectedVideoVH; an item scrolled off screen leaves the player untouched. If the cover is
     * showing, the video is played again into that holder's container. Otherwise the existing
     * playback is resumed or released.
     */
    private void refreshCurrentPlayer() {
        if (videoPlayer != null && videoPlayer.getPlayerState() == 2) {
            int currentPlayPosition = videoPlayer.getCurrPlayPosition();
            RecyclerView.ViewHolder viewHolder = recyclerView.findViewHolderForAdapterPosition(currentPlayPosition);
            if (viewHolder instanceof SelectedVideoVH) {
                SelectedVideoVH selectedVideoVH = (SelectedVideoVH) viewHolder;
                boolean prePlayViewVisible = selectedVideoVH.isPrePlayViewVisible();
                VideoInfo videoInfo = ((SelectedAdapter) adapter).getPlayVideoInfo(currentPlayPosition);
                if (videoInfo == null) {
                    return;
                }
                // vh显示了封面,尝试播放
                if (prePlayViewVisible) {
                    // A non-ad video with autoplay turned off stays on its cover. Ads ignore the
                    // autoplay setting.
                    if (!videoInfo.isAd && !VideoSettings.autoPlayEnabled) {
                        return;
                    }
                    // Ads use the no-gesture model with the bottom progress bar hidden, while
                    // regular videos get gestures and the progress bar. The same split is repeated
                    // in playVideoAt.
                    if (videoInfo.isAd) {
                        videoPlayer.setNoGestureModel(true, true);
                        videoPlayer.setBottomProgressBarVisible(false);
                    } else {
                        videoPlayer.setNoGestureModel(false, true);
                        videoPlayer.setBottomProgressBarVisible(true);
                    }
                    playVideoInGroup(selectedVideoVH.fl_container, videoInfo);
                    // Recording the position after playing lets later scroll checks compare the
                    // visible range against it.
                    videoPlayer.setCurrPlayPosition(currentPlayPosition);
                } else {
                    // The player view is already in the item, so ads or autoplay resume it in
                    // place; a regular video with autoplay off is released instead.
                    if (videoInfo.isAd || VideoSettings.autoPlayEnabled) {
                        videoPlayer.resumePlayOnly();
                    } else {
                        videoPlayer.releaseCurrVideo();
                    }
                }
            }
        }
    }

    /**
     * Does nothing when the player has not been created yet.
     */
    private void playVideoInGroup(ViewGroup container, VideoInfo videoInfo) {
        if (videoPlayer != null) {
            videoPlayer.play(container, videoInfo);
        }
    }

    /**
     * The registration check guards against registering twice, which EventBus rejects. The player
     * is created before the scroll listener is added so scroll callbacks find it. The volume
     * observer is only created here; onResume registers it and onPause unregisters it.
     */
    @Override
    protected void onInitialized() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initPlayer();
        if (recyclerView != null) {
            recyclerView.addOnScrollListener(new ScrollListener());
        }
        volumeObserver = new VolumeChangeObserver(context);
    }

    @Override
    public void onChildViewAttachedToWindow(View view) {
        super.onChildViewAttachedToWindow(view);
        // 模板类型146的item可见时曝光推荐音频
        Object tag = view.getTag();
        // This runs on every attach, so scrolling such an item back into view reports the audio
        // exposure again.
        if (tag instanceof FeedFlowInfo && ((FeedFlowInfo) tag).templateType == 146) {
            if (adapter instanceof SelectedAdapter) {
                ((SelectedAdapter) adapter).exposureSensorRecomAudio();
            }
        }
    }

    /**
     * Does nothing after the first call, so repeated initialisation keeps the same player and
     * listeners. A new player always starts muted.
     */
    public void initPlayer() {
        if (videoPlayer == null) {
            videoPlayer = new VideoListPlayer<>(context, new VideoChannelVideoView(context));
            videoPlayer.setTouchVideoListener(this);
            videoPlayer.setPlayViewClickListener(this);
            videoPlayer.setOnVideoStatusChangedListener(this);
            setMuted(true);
        }
    }

    /**
     * Begins timing only when no measurement is open, so repeated play callbacks during one run
     * keep the first token.
     */
    @Override
    public void onVideoPlay() {
        if (CollectionUtils.isEmpty(mediaTrackId)) {
            mediaTrackId = SensorTracker.trackTimeBeginMediaVideo();
        }
    }

    /**
     * Stopping and pausing both end the same measurement through trackTimeEndMediaVideo.
     */
    @Override
    public void onVideoStopWithParams(String itemId, String itemTitle, long currentPosition, long totalTime) {
        trackTimeEndMediaVideo(itemId, itemTitle, currentPosition, totalTime);
    }

    @Override
    public void onVideoPauseWithParams(String itemId, String itemTitle, long currentPosition, long totalTime) {
        trackTimeEndMediaVideo(itemId, itemTitle, currentPosition, totalTime);
    }

    /**
     * Sends the end event only when a token is open and totalTime is positive. With totalTime 0
     * the token is kept, so a later call with a real duration still closes the same measurement.
     */
    public void trackTimeEndMediaVideo(String itemId, String itemTitle, long currentPosition, long totalTime) {
        if (CollectionUtils.notEmpty(mediaTrackId)) {
            if (totalTime > 0) {
                SensorTracker.trackTimeEndMediaVideo(
                        MediaEventBuilder.ofBean()
                                .setMedia_source("page_home")
                                .setMedia_event_value("精选")
                                .setMedia_content_type("video")
                                .setMedia_content_id(itemId)
                                .setMedia_content_totaltime(totalTime), mediaTrackId);
                mediaTrackId = null;
            }
        }
    }

    /**
     * Returns true only inside the completely visible range. With first 3 and last 5, position 4
     * gives true and position 6 gives false. When the layout reports -1 for both ends, nothing
     * counts as visible.
     */
    public boolean isPositionCompletelyVisible(int videoPosition) {
        if (layoutManager != null) {
            int firstCompletelyVisibleItemPosition = layoutManager.findFirstCompletelyVisibleItemPosition();
            int lastCompletelyVisibleItemPosition = layoutManager.findLastCompletelyVisibleItemPosition();
            if (firstCompletelyVisibleItemPosition < 0 && lastCompletelyVisibleItemPosition < 0) {
                return false;
            }
            return videoPosition >= firstCompletelyVisibleItemPosition && videoPosition <= lastCompletelyVisibleItemPosition;
        }
        return false;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        userVisible = !hidden;
        // On hide, the queued play is cancelled before pausing so a message already in flight
        // cannot restart the video. On show, a resume is queued and exposure and page tracking are
        // sent.
        if (hidden) {
            cancelPendingMessages();
            pausePlayer();
        } else {
            trackExposure();
            SensorTracker.trackPage("page_choice");
            sendPlayMessage(ARG_RESUME_PLAYER);
        }
        // Read-time measurement ends when hidden and begins when shown, tagged the same way as in
        // onPause and setUserVisibleHint.
        if (hidden) {
            SensorTracker.trackTimeEndMediaRead(MediaEventBuilder.ofBean().setMedia_columnname_type("page_live").setMedia_event_value("精选"));
        } else {
            SensorTracker.trackTimeBeginMediaRead();
        }
    }

    /**
     * 画面可见曝光item
     */
    private void trackExposure() {
        if (adapter instanceof SelectedAdapter) {
            ((SelectedAdapter) adapter).exposureSensorRecomAudio();
        }
        if (recyclerView != null && presenter != null) {
            ExposureTracker.sensorNoScroll(2, recyclerView, layoutManager,
                    SelectedFragment.class.getSimpleName(), null, adapter, null);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Skipped once after this fragment's own navigation, so coming back from a detail screen
        // does not resume the inline player. The flag is then cleared for the next resume.
        if (videoPlayer != null && !isNavigatingAway) {
            videoPlayer.onResume(getUserVisibleHint());
        }
        isNavigatingAway = false;
        paused = false;
        if (volumeObserver != null) {
            volumeObserver.registerReceiver();
            volumeObserver.setVolumeChangeListener(this);
        }
        // Restarts read timing only when this tab is visible, the bottom nav is on the home page,
        // and an earlier pause happened while visible.
        if (userVisible && "page_home".equals(KrApplication.currentSCButtomNav) && !hasPausedWhileVisible) {
            SensorTracker.trackTimeBeginMediaRead();
        }
        if (userVisible) {
            trackExposure();
        }
        // Applies praise changes made on other screens while this one was in the background.
        applyPraiseChanges();
    }

    @Override
    public void onShowResultCount(int size) {
        // A refresh that returned zero items shows the "already newest" animation. The loading
        // indicator is hidden whatever the size.
        if (size == 0) {
            ViewUtils.showRefreshResultAnim(tv_refresh_result, ViewUtils.getString(R.string.update_already_newest));
        }
        showLoadingIndicator(false);
    }

    @Override
    public void addMoreAudioPlaylist(List<Audio> audioList) {
        // Appends only when the current playlist came from this feed (source 1, set by the audio
        // click cases in onClick).
        if (CollectionUtils.isEmpty(audioList)) {
            return;
        }
        if (AudioPlayerManager.playlistSource != 1) {
            return;
        }
        List<Audio> playlist = AudioPlayerManager.getAudioList();
        List<Audio> addList = new ArrayList<>();
        // Drops incoming audio whose id is already in the player's list. With playlist ids 1,2 and
        // incoming 2,3, only 3 is added. Duplicates inside audioList itself are not checked
        // against each other.
        for (Audio audio : audioList) {
            boolean add = true;
            if (!CollectionUtils.isEmpty(playlist)) {
                for (Audio all : playlist) {
                    if (all.getId() == audio.getId()) {
                        add = false;
                        break;
                    }
                }
            }
            if (add) {
                addList.add(audio);
            }
        }
        // Called even when every item was a duplicate; the event then reports the unchanged
        // current index.
        AudioPlayerManager.addAudioList(addList);
        EventBus.getDefault().post(new MessageEvent<>(MessageEventCode.LATER_ON_SEE_SAVE_AUDIO_LIST, AudioPlayerManager.getCurrentIndex()));
    }

    @Override
    public void onShowLoading() {
        // Footer state 0 while the presenter reports more pages, 1 once it has none.
        adapter.bindFooter(((SelectedPresenter) presenter).hasNext() ? 0 : 1);
    }

    /**
     * Ignores negative positions and positions without video info. Plays only ads, or regular
     * videos when autoplay is on, and only when the holder is bound as SelectedVideoVH. A
     * successful play records the position and sends a media-read event.
     */
    private void playVideoAt(int position) {
        if (videoPlayer != null && position >= 0 && adapter instanceof SelectedAdapter) {
            VideoInfo videoInfo = ((SelectedAdapter) adapter).getPlayVideoInfo(position);
            if (videoInfo == null) {
                return;
            }
            if (!videoInfo.isAd && !VideoSettings.autoPlayEnabled) {
                return;
            }
            RecyclerView.ViewHolder viewHolder = recyclerView.findViewHolderForAdapterPosition(position);
            if (viewHolder instanceof SelectedVideoVH) {
                SelectedVideoVH selectedVideoVH = (SelectedVideoVH) viewHolder;
                if (videoInfo.isAd) {
                    videoPlayer.setNoGestureModel(true, true);
                    videoPlayer.setBottomProgressBarVisible(false);
                } else {
                    videoPlayer.setNoGestureModel(false, true);
                    videoPlayer.setBottomProgressBarVisible(true);
                }
                playVideoInGroup(selectedVideoVH.fl_container, videoInfo);
                videoPlayer.setCurrPlayPosition(position);
                SensorTracker.trackMediaRead(
                        MediaEventBuilder.ofBean()
                                .setMedia_content_id(videoInfo.itemId)
                                .setMedia_event_value("精选")
                                .setMedia_content_type("video")
                                .setMedia_source("channel")
                                .setMedia_columnname_type("page_home"));
            }
        }
    }

    @Override
    public SelectedPresenter providePresenter() {
        // The follow presenter is created here because this hook runs with the list presenter, so
        // it exists before any follow click or event.
        followPresenter = new FollowPresenter();
        followPresenter.attachView(this);
        return new SelectedPresenter();
    }

    @Override
    protected BaseRefreshLoadMoreAdapter<CommonItem> provideAdapter() {
        return new SelectedAdapter(getActivity(), this);
    }

    @Override
    protected void initPraisePresenter() {
        super.initPraisePresenter();
        // The praise presenter reports its events with the choice_feed source.
        praisePresenter = new PraisePresenter(60, MediaEventBuilder.onlySource("choice_feed"));
        praisePresenter.attachView(this);
    }

    @Override
    public void showContent(List content, boolean reload) {
        // Every non-null element is cast to CommonItem while searching for the first type-146
        // item. The search runs only while firstTemplateItem is null, so a reload keeps the item
        // found in the first batch that had one.
        super.showContent(content, reload);
        // 找第一个type为146的item
        if (firstTemplateItem == null) {
            for (Object o : content) {
                if (o != null && ((CommonItem) o).type == 146) {
                    firstTemplateItem = (CommonItem) o;
                    break;
                }
            }
        }
        // A reload scrolls to the top, resyncs the adapter's play state, and after 100 ms tries
        // the first visible video. Because that goes through sendPlayMessage, playback starts
        // about 200 ms after the reload at the earliest.
        if (reload) {
            if (recyclerView != null) {
                recyclerView.scrollToPosition(0);
            }
            syncAdapterPlayState(syncPosition);
            ViewUtils.postDelayed(this::playFirstVideo, MESSAGE_DELAY_MS);
        }
        // Every content update re-mutes the player, including appended pages.
        setMuted(true);
        if (reload && recyclerView != null) {
            recyclerView.postDelayed(this::trackExposure, MESSAGE_DELAY_MS * 3);
        }
    }

    /**
     * Goes through the handler rather than playing directly, so the visibility and network checks
     * apply; with no fully visible video nothing is queued.
     */
    private void playFirstVideo() {
        int position = findVisibleVideoPosition(FeedType.VIDEO);
        if (position >= 0) {
            sendPlayMessage(ARG_PLAY_POSITION, position);
        }
    }

    /**
     * Delivered on the main thread, so adapter and view changes here need no extra posting.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent messageEvent) {
        switch (messageEvent.MessageEventCode) {
            // Only the bottom text and line colors are switched; other item colors are left to the
            // adapter.
            case MessageEventCode.DAY_NIGHT_CHANGED:
                if (adapter != null) {
                    if (DarkModeUtils.isAppDarkMode()) {
                        adapter.setBottomTextColor(R.color.C_40FFFFFF);
                        adapter.setLineColor(R.color.C_40FFFFFF);
                    } else {
                        adapter.setBottomTextColor(R.color.C_40262626);
                        adapter.setLineColor(R.color.C_40262626);
                    }
                }
                break;
            // 回到顶部并重新加载
            case MessageEventCode.REFRESH_HOME_LIST:
                // Acts only when this fragment is visible and the home fragment's current tab type
                // equals 10003. It then restarts loading through the presenter after jumping to
                // the top.
                if (userVisible && HomeFragment.currentTabType == 10003 && recyclerView != null) {
                    recyclerView.scrollToPosition(0);
                    if (presenter != null) {
                        ((SelectedPresenter) presenter).start();
                    }
                }
                break;
            // Only entries with type 1 are applied; both the feed items and the recommended-author
            // items are updated for that id.
            case MessageEventCode.FOLLOW_CHANGED:
                if (adapter instanceof SelectedAdapter) {
                    SelectedAdapter selectedAdapter = (SelectedAdapter) adapter;
                    FollowEventEntity followEventEntity = (FollowEventEntity) messageEvent.values;
                    if (followEventEntity.type == 1) {
                        selectedAdapter.udpateFlowFollowStatus(followEventEntity.id, followEventEntity.isFollow, 1);
                        selectedAdapter.updateRecomAuthor(followEventEntity.id, followEventEntity.isFollow ? 1 : 0);
                    }
                }
                break;
            case MessageEventCode.CHANGE_HOME_PAGE_TOP_NAV:
                // Resumes only when the home tab type is 10003 and the top nav index is 0. Any
                // other selection cancels queued plays and pauses the player.
                if (HomeFragment.currentTabType == 10003 && AuViFragment.currentIndex == 0) {
                    SensorTracker.trackPage("page_choice");
                    sendPlayMessage(ARG_RESUME_PLAYER);
                    trackExposure();
                } else {
                    cancelPendingMessages();
                    pausePlayer();
                }
                break;
            case MessageEventCode.PRAISE_CHANGED_FROM_VERTICAL_VIDEOSET:
                // Only buffered here; items change when onResume runs applyPraiseChanges.
                KVEntity kv = (KVEntity) messageEvent.values;
                ((Map) praiseStatusMap).put(kv.id, kv.value);
                break;
            case MessageEventCode.TO_FOLLOW_OR_SYNC_STATUS:
                // Accepts only events tagged with this fragment's simple name, the same name
                // onClick passes to LoginActionHelper.wrapAction for follow clicks.
                if (!SelectedFragment.class.getSimpleName().equals(messageEvent.eventbusTagId)) {
                    return;
                }
                if (messageEvent.viewId == R.id.iv_video_follow || messageEvent.viewId == R.id.iv_recom_author) {
                    // Synchronous path: the tag holds the author id. Following oneself hides the
                    // button and shows a toast. Otherwise onFollowsChange receives status 0 when
                    // the view is activated and 1 when it is not.
                    if (messageEvent.shouldSyn) {
                        Object values = messageEvent.values;
                        if (values instanceof View) {
                            View view = (View) values;
                            try {
                                // The tag must be a Long. Any other type or a null tag throws, and
                                // the catch drops the event without changing the view.
                                long tag = (long) view.getTag();
                                if (TextUtils.equals(String.valueOf(tag), UserManager.getInstance().getUserId())) {
                                    view.setVisibility(View.INVISIBLE);
                                    ToastUtils.showMessage(ViewUtils.getString(R.string.cannot_follow_self));
                                } else {
                                    onFollowsChange(tag + "", 1, view.isActivated() ? 0 : 1, true,
                                            view);
                                }
                            } catch (Exception ignored) {

                            }
                        }
                    } else {
                        Object values = messageEvent.values;
                        if (values instanceof View) {
                            View view = (View) values;
                            try {
                                long tag = (long) view.getTag();
                                // The activated state is flipped before the request, and its new
                                // value picks follow or unfollow. The non-synchronous branch of
                                // onFollowsChange flips it again.
                                view.setActivated(!view.isActivated());
                                if (view.isActivated()) {
                                    followPresenter.follow(tag + "", 1, view);
                                } else {
                                    followPresenter.unfollow(tag + "", 1, view);
                                }
                            } catch (Exception ignored) {

                            }
                        }
                    }
                }
                break;
        }
    }

    /**
     * 点赞状态同步，重置adapter
     */
    private void applyPraiseChanges() {
        // Returns early when the list is empty or no change is buffered, so the list is redrawn
        // only when there is something to apply.
        if (adapter == null || CollectionUtils.isEmpty(adapter.getList())) {
            return;
        }

        // 有点赞状态变化才刷新adapter
        if (praiseStatusMap.size() == 0) {
            return;
        }

        // Without a scheduler, Observable.from runs on the calling thread, so the items are
        // updated before this method returns. Refreshing and clearing happen only in onCompleted.
        // If updating an item throws, onError runs and the map is kept with no refresh.
        Observable.from(adapter.getList()).doOnNext(createPraiseAction()).subscribe(
                new Observer<CommonItem>() {
                    @Override
                    public void onCompleted() {
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                        praiseStatusMap.clear();
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(CommonItem o) {
                    }
                });
    }

    /**
     * Wraps applyPraiseToItem as the per-item step of applyPraiseChanges.
     */
    private Action1<CommonItem> createPraiseAction() {
        return new Action1<CommonItem>() {
            @Override
            public void call(CommonItem commonItem) {
                applyPraiseToItem(commonItem);
            }
        };
    }

    /**
     * When the stored flag changes, the praise count moves by one against the stored total. For example, statPraise 10 with an
     * entry of true gives hasPraise 1 and statPraise 11; an entry of false or null gives hasPraise
     * 0 and statPraise 9. Each entry must be applied only once, which is why the map is cleared
     * after completion.
     */
    private void applyPraiseToItem(CommonItem commonItem) {
        if (commonItem.object instanceof FeedFlowInfo) {
            String itemId = ((FeedFlowInfo) commonItem.object).itemId;
            if (praiseStatusMap.containsKey(itemId)) {
                TemplateMaterialInfo materialInfo = ((FeedFlowInfo) commonItem.object).templateMaterial;
                Boolean praise = praiseStatusMap.get(itemId);
                int newPraise = (praise != null && praise) ? 1 : 0;
                // An entry that matches the item's current flag leaves both fields alone, so the
                // count cannot drift when the same state is reported again.
                if (materialInfo.hasPraise != newPraise) {
                    materialInfo.hasPraise = newPraise;
                    materialInfo.statPraise += (newPraise == 1 ? 1 : -1);
                }
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Same bookkeeping as onHiddenChanged, but for pager visibility. Becoming visible also
        // registers the audio callback under its fixed tag.
        userVisible = isVisibleToUser;
        if (isVisibleToUser) {
            SensorTracker.trackPage("page_choice");
            sendPlayMessage(ARG_RESUME_PLAYER);
            AudioPlayerManager.addKRAudioCallback(AUDIO_CALLBACK_TAG, this);
            trackExposure();
            SensorTracker.trackTimeBeginMediaRead();
        } else {
            // Cancelling before pausing keeps a play message already in flight from restarting the
            // video after the tab is left.
            cancelPendingMessages();
            pausePlayer();
            SensorTracker.trackTimeEndMediaRead(MediaEventBuilder.ofBean().setMedia_columnname_type("page_live").setMedia_event_value("精选"));
        }
    }

    /**
     * Cancels any queued play first, so only the latest request survives. A scroll request
     * followed within 100 ms by a resume request runs only the resume. Without a position, arg2
     * stays 0 from Message.obtain.
     */
    private void sendPlayMessage(int type, int... position) {
        cancelPendingMessages();
        Message playMsg = Message.obtain();
        playMsg.what = MSG_PLAY_VIDEO;
        playMsg.arg1 = type;
        if (position != null && position.length > 0) {
            playMsg.arg2 = position[0];
        }
        handler.sendMessageDelayed(playMsg, MESSAGE_DELAY_MS);
    }

    protected void cancelPendingMessages() {
        // Removes every queued play message, whether it is a position play or a resume.
        handler.removeMessages(MSG_PLAY_VIDEO);
    }

    @Override
    public void onFollowsChange(String id, int type, int status, boolean isSynchronous, View v) {
        // A synchronous change is broadcast as FOLLOW_CHANGED, which this fragment also receives
        // to update its adapter, and is tracked. Otherwise only the view's activated state is
        // toggled.
        if (isSynchronous) {
            EventBus.getDefault().post(new MessageEvent<>(MessageEventCode.FOLLOW_CHANGED,
                    new FollowEventEntity(type, id, status == 1)));
            SensorTracker.trackMediaFollow("choice_feed", "writer", id, status == 1);
        } else {
            v.setActivated(!v.isActivated());
        }
    }

    /**
     * Returns the first completely visible position that the adapter reports as a video or video
     * ad, or -1. Only FeedType.VIDEO is searched; any other type gives -1.
     */
    protected int findVisibleVideoPosition(FeedType tabType) {
        if (layoutManager != null && adapter instanceof SelectedAdapter) {
            int firstPosition = layoutManager.findFirstCompletelyVisibleItemPosition();
            int lastPosition = layoutManager.findLastCompletelyVisibleItemPosition();
            if (firstPosition < 0 && lastPosition < 0) {
                return -1;
            }
            switch (tabType) {
                case VIDEO:
                    for (int i = firstPosition; i <= lastPosition; i++) {
                        if (((SelectedAdapter) adapter).isVideoOrAdVideo(i)) {
                            return i;
                        }
                    }
                    break;
                default:
                    return -1;
            }
        }
        return -1;
    }

    /**
     * Does nothing before the player exists; showContent, playVideoAt and PlayHandler all call it
     * with true.
     */
    protected void setMuted(boolean isMute) {
        if (videoPlayer != null) {
            videoPlayer.setMuteState(isMute);
        }
    }

    /**
     * Only a SelectedAdapter is synced; other adapters are left alone.
     */
    private void syncAdapterPlayState(int position) {
        if (adapter instanceof SelectedAdapter) {
            ((SelectedAdapter) adapter).syncPlayState(position);
        }
    }

    @Override
    public void onClick(View v) {
        // Fast double clicks are only reported to click analytics and do nothing else. Every case
        // that breaks out of the switch also reaches the final trackViewOnClick.
        if (ClickUtils.isFastDoubleClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        switch (v.getId()) {
            case R.id.fl_video_more_root: {
                // Cancelling the queued play keeps the inline player from starting while the app
                // routes away.
                cancelPendingMessages();
                VideoInfo videoInfo = (VideoInfo) v.getTag(R.id.fl_video_more_root);
                if (videoInfo != null && Router.router(getActivity(), videoInfo.foldRoute)) {
                    isNavigatingAway = true;
                }
                break;
            }
            case R.id.ll_bottom: {
                cancelPendingMessages();
                // Ads route directly and report the click with their ad info. Videos open a detail
                // route built from the route and video URL, and the inline player is paused with
                // the item id. isNavigatingAway is set only when routing succeeds.
                FeedFlowInfo feedFlowInfo = (FeedFlowInfo) v.getTag(R.id.ll_bottom);
                if (feedFlowInfo != null) {
                    boolean result = false;
                    if (feedFlowInfo.isAd) {
                        result = Router.router(getActivity(), feedFlowInfo.route);
                        if (feedFlowInfo.templateMaterial.adInfo != null) {
                            SensorTracker.trackAppAd("click",
                                    feedFlowInfo.templateMaterial.adInfo.positionId,
                                    feedFlowInfo.templateMaterial.adInfo.planId);
                            AdClickReporter.adClick(feedFlowInfo.templateMaterial.adInfo.adClickUrlList);
                        }
                    } else {
                        String videoRoute = Router.buildVideoDetail(feedFlowInfo.route,
                                feedFlowInfo.templateMaterial.getVideoUrl());
                        MediaEventBuilder builder = MediaEventBuilder.ofBean()
                                .setMedia_source("choice_feed")
                                .setMedia_event_value("精选")
                                .setMedia_content_id(feedFlowInfo.itemId)
                                .setMedia_columnname_type("page_live")
                                .setMedia_content_type("video")
                                .setMedia_index_number(feedFlowInfo.index_position);
                        result = Router.router(getActivity(), videoRoute, builder);
                        videoPlayer.toVideoDetailWithOnlyPause(feedFlowInfo.templateMaterial.itemId);
                    }
                    if (result) {
                        isNavigatingAway = true;
                    }
                }
                break;
            }
            case R.id.tv_video_comment: {
                cancelPendingMessages();
                FeedFlowInfo flowInfo = (FeedFlowInfo) v.getTag();
                MediaEventBuilder builder = MediaEventBuilder.ofBean()
                        .setMedia_source("choice_feed")
                        .setMedia_event_value("精选")
                        .setMedia_columnname_type("page_live")
                        .setMedia_index_number(flowInfo.index_position);
                // Set before the activity starts, with no success check, unlike the route-based
                // cases.
                isNavigatingAway = true;
                VideoDetailActivity.start(getActivity(), flowInfo.itemId, builder,
                        flowInfo.templateMaterial.isVerticalVideo());
                videoPlayer.toVideoDetailWithOnlyPause(flowInfo.templateMaterial.itemId);
                break;
            }
            case R.id.iv_cover:
            case R.id.iv_video_play: {
                // A video ad plays inline, muted, at the position stored in the tag, and the click
                // is reported. Any other item falls through to the title case, which reads its
                // data from the R.id.ad tag of the same view.
                FeedFlowInfo info = (FeedFlowInfo) v.getTag(R.id.item_data);
                //判断是否是视频广告位
                if (info.isAd && "video".equals(info.templateMaterial.adInfo.adContentInfo.template)) {
                    int position = (int) v.getTag(R.id.item_position);
                    setMuted(true);
                    playVideoAt(position);
                    AdClickReporter.adClick(info.templateMaterial.adInfo.adClickUrlList);
                    break;
                }
                // 非视频广告按标题点击处理
            }
            case R.id.tv_title: {
                cancelPendingMessages();
                FeedFlowInfo videoInfo1 = (FeedFlowInfo) v.getTag(R.id.ad);
                // The parent container is passed along, and the click is handled as a normal feed
                // open.
                handleFeedClick(videoInfo1, (ViewGroup) v.getParent());
                break;
            }
            // 点击头像关注用户
            case R.id.iv_recom_author:
            case R.id.iv_video_follow: {
                // The author id tag must be a Long. The follow result comes back as a
                // TO_FOLLOW_OR_SYNC_STATUS event carrying this fragment's simple name.
                long id = (long) v.getTag();
                LoginActionHelper.wrapAction(v.getId(), context, v, id, 1, SelectedFragment.class.getSimpleName(),
                        7013);
                break;
            }
            case R.id.tv_video_share: {
                FeedFlowInfo feedFlowInfo1 = (FeedFlowInfo) v.getTag();
                // The share entity is built from the item id, with report and entity type set to
                // the same value used by the praise presenter.
                ShareEntity shareEntity = ShareEntityHelper.getShareEntity(feedFlowInfo1.itemId, 54);
                shareEntity.setReportId(feedFlowInfo1.itemId);
                shareEntity.setReportType(60);
                shareEntity.setEntityType(60);
                ShareHandlerActivity.start(getActivity(), shareEntity);
                SensorTracker.trackMediaShareClick("video", "choice_feed", feedFlowInfo1.itemId);
                break;
            }
            case R.id.tv_video_praise: {
                String itemId = (String) v.getTag();
                boolean hasPraise = v.isActivated();
                // The current activated state is passed as hasPraise; the presenter decides which
                // way to toggle.
                praisePresenter.praise(itemId, hasPraise);
                break;
            }
            case R.id.item_feed: {
                String flowRouter = (String) v.getTag(R.id.item_feed);
                Object flowTag = v.getTag();
                // Analytics data is attached only when the plain tag is a FeedFlowInfo; otherwise
                // routing gets null. An ad click is reported only when the AdInfo has content
                // info.
                MediaEventBuilder eventBuilder = null;
                if (flowTag instanceof FeedFlowInfo) {
                    eventBuilder = MediaEventBuilder.ofBean().setMedia_source("choice_feed").setMedia_event_value("精选").setMedia_index_number(((FeedFlowInfo) flowTag).index_position);
                }
                Router.router(getActivity(), flowRouter, eventBuilder);
                AdInfo adInfo = (AdInfo) v.getTag(R.id.ad);
                if (adInfo != null && adInfo.adContentInfo != null) {
                    AdClickReporter.adClick(adInfo.adClickUrlList);
                }
                break;
            }
            case R.id.cons_week_hot: {
                String week_hot = (String) v.getTag(R.id.cons_week_hot);
                MediaEventBuilder build = MediaEventBuilder.ofBean()
                        .setMedia_event_value("page_hot_list")
                        .setMedia_source("choice_hot");
                // A null or empty URL skips routing. The event builder is still created, and the
                // same pattern repeats in the following three cases.
                if (!CollectionUtils.notEmpty(week_hot)) {
                    break;
                }
                Router.router(context, week_hot, build);
                break;
            }
            case R.id.ll_single_week_hot: {
                String hotUrl = (String) v.getTag(R.id.ll_single_week_hot);
                MediaEventBuilder buildWeekHot = MediaEventBuilder.ofBean()
                        .setMedia_event_value("page_hot_list")
                        .setMedia_source("choice_hot");
                if (!CollectionUtils.notEmpty(hotUrl)) {
                    break;
                }
                Router.router(context, hotUrl, buildWeekHot);
                break;
            }
            case R.id.cons_week_selected: {
                String week_selected = (String) v.getTag(R.id.cons_week_selected);
                MediaEventBuilder build = MediaEventBuilder.ofBean()
                        .setMedia_source("choice_select")
                        .setMedia_content_type("topic")
                        .setMedia_event_value("精选")
                        .setMedia_columnname_type("page_live");
                if (!CollectionUtils.notEmpty(week_selected)) {
                    break;
                }
                Router.router(context, week_selected, build);
                break;
            }
            case R.id.ll_selected_theme_look_more: {
                String moreUrl = (String) v.getTag(R.id.ll_selected_theme_look_more);
                MediaEventBuilder lookMoreBuild = MediaEventBuilder.ofBean()
                        .setMedia_event_value("page_theme_tab")
                        .setMedia_source("choice_theme");
                if (!CollectionUtils.notEmpty(moreUrl)) {
                    break;
                }
                Router.router(context, moreUrl, lookMoreBuild);
                break;
            }
            //音频推荐播放全部
            case R.id.tv_all_play: {
                Object playAllTag = v.getTag(R.id.audio_list);
                if (playAllTag instanceof List) {
                    // Setting the source to 1 before opening the list lets addMoreAudioPlaylist
                    // accept the extra items that loadAudioPlaylist loads next.
                    AudioPlayerManager.playlistSource = 1;
                    FloatWindowUtils.showLaterOnSeeFloat();
                    AudioPlayerManager.openAudioList((List<Audio>) playAllTag);
                    //播放全部埋点
                    SensorTracker.trackClick("click_choicechannel_oneclick");
                    // 加载更多音频播放列表
                    ((SelectedPresenter) presenter).loadAudioPlaylist();
                }
                break;
            }
            case R.id.tv_live_flow_audio_more:
                EventBus.getDefault().post(new MessageEvent<>(9400));
                break;
            case R.id.item_live_flow_audio_root:
            case R.id.iv_audio_play_pause: {
                // The position tag is 1-based within the widget list of the first type-146 item,
                // so position 1 plays widgetList.get(0). An out-of-range index or a bad conversion
                // is caught and printed, with nothing played.
                int index = (int) v.getTag(R.id.position);
                if (firstTemplateItem == null ||
                        !(firstTemplateItem.object instanceof FeedFlowInfo) ||
                        ((FeedFlowInfo) firstTemplateItem.object).templateMaterial == null ||
                        CollectionUtils.isEmpty(((FeedFlowInfo) firstTemplateItem.object).templateMaterial.widgetList)) {
                    break;
                }
                List<WidgetListInfo> widgetList = ((FeedFlowInfo) firstTemplateItem.object).templateMaterial.widgetList;
                try {
                    Audio audio = AudioConverter.widgetListInfoToAudio(widgetList.get(index - 1));
                    List<Audio> audioList = new ArrayList<>();
                    audioList.add(audio);
                    AudioPlayerManager.playlistSource = 1;
                    FloatWindowUtils.showLaterOnSeeFloat();
                    AudioPlayerManager.openAudioList(audioList);
                    // 加载更多音频播放列表
                    ((SelectedPresenter) presenter).loadAudioPlaylist();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
            case R.id.item_selected_theme: {
                String router = v.getTag(R.id.router) instanceof String ? (String) v.getTag(R.id.router) : null;
                // A missing or non-integer position tag counts as 0, and the event index is
                // 1-based, so position 2 is reported as 3.
                int itemPosition = v.getTag(R.id.item_position) instanceof Integer ? (int) v.getTag(R.id.item_position) : 0;
                MediaEventBuilder selectedThemeBuild = MediaEventBuilder.ofBean()
                        .setMedia_source("choice_theme")
                        .setMedia_event_value("精选")
                        .setMedia_columnname_type("page_live")
                        .setMedia_index_number(itemPosition + 1);
                if (!CollectionUtils.notEmpty(router)) {
                    break;
                }
                Router.router(context, router, selectedThemeBuild);
                break;
            }
            // 点击作者
            case R.id.author_icon:
            case R.id.tv_author_name: {
                cancelPendingMessages();
                String route = (String) v.getTag(R.id.router);
                // The player is paused only when routing succeeds and the item data is a
                // FeedFlowInfo.
                if (Router.router(getActivity(), route, MediaEventBuilder.ofBean().setMedia_source("choice_feed"))) {
                    isNavigatingAway = true;
                    Object data = v.getTag(R.id.item_data);
                    if (data instanceof FeedFlowInfo) {
                        videoPlayer.toVideoDetailWithOnlyPause(((FeedFlowInfo) data).templateMaterial.itemId);
                    }
                }
                break;
            }
            case R.id.iv_audio_cover: {
                // All three tags must be present with these exact types; the position is reported
                // as it is, with no offset.
                int position = (int) v.getTag(R.id.position);
                String audioId = (String) v.getTag(R.id.item_id);
                long itemId = (long) v.getTag(R.id.item_audio_id);
                MediaEventBuilder audioBuilder = MediaEventBuilder.ofBean()
                        .setMedia_content_id(audioId)
                        .setMedia_source("audio_set")
                        .setMedia_content_type("audiocolumn")
                        .setMedia_event_value("精选")
                        .setMedia_columnname_type("page_home")
                        .setMedia_index_number(position)
                ;
                AudioHomeActivity.start(context, audioId, itemId + "", audioBuilder, true);
                break;
            }
            case R.id.item_care_choose_recom_author: {
                Object value = v.getTag();
                // Opens the user page only when the tag is a String id; any other tag is ignored.
                if (value instanceof String) {
                    String idValue = (String) value;
                    MediaEventBuilder authorBuilder = MediaEventBuilder.ofBean().setMedia_source("choice_feed");
                    UserHomeActivity.start(context, idValue, "video", authorBuilder);
                }
                break;
            }
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses even when hidden. Read timing ends only if the tab was visible, which also arms
        // the read-timing restart in onResume.
        pausePlayer();
        if (userVisible) {
            hasPausedWhileVisible = false;
            SensorTracker.trackTimeEndMediaRead(MediaEventBuilder.ofBean().setMedia_columnname_type("page_live").setMedia_event_value("精选"));
        }
        // Queued play messages delivered from now on are dropped by isVisibleAndActive until
        // onResume.
        paused = true;
        if (volumeObserver != null) {
            volumeObserver.unregisterReceiver();
        }
    }

    private void pausePlayer() {
        if (videoPlayer != null) {
            // Only pauses; the player and its current position are kept so refreshCurrentPlayer
            // can resume them.
            videoPlayer.onlyPause();
        }
    }

    @Override
    public void onVolumeChanged(int volume) {
        // Ignored while muted or at zero volume. When the player is unmuted and the volume is
        // above zero, -1.0F is passed to setVolume.
        if (videoPlayer != null && !videoPlayer.isMute() && volume > 0) {
            videoPlayer.setVolume(-1.0F);
        }
    }

    @Override
    public void refreshPlayPauseButton() {
        // Audio playback changes redraw the adapter's play and pause states.
        syncPlayPauseButtons();
    }

    private void syncPlayPauseButtons() {
        if (recyclerView != null) {
            // Reads the adapter back from the RecyclerView and syncs it with no position, unlike
            // the reload path, which passes one.
            SelectedAdapter adapter = (SelectedAdapter) recyclerView.getAdapter();
            if (adapter != null) {
                adapter.syncPlayState();
            }
        }
    }

    @Override
    public void onChildViewDetachedFromWindow(View view) {
        super.onChildViewDetachedFromWindow(view);
        // Only items with an fl_container are reported, so the player can react when the container
        // it may be using leaves the window.
        ViewGroup group = view.findViewById(R.id.fl_container);
        if (group != null) {
            if (videoPlayer != null) {
                videoPlayer.detachedFromWindow(group);
            }
        }
    }

    @Override
    public void onDestroyView() {
        // The audio callback is removed before the view is torn down. The praise presenter is
        // detached, the player released and EventBus unregistered afterwards.
        AudioPlayerManager.removeKRAudioCallback(AUDIO_CALLBACK_TAG);
        super.onDestroyView();
        praisePresenter.detachView();
        videoPlayer.release();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Null data is ignored. Ads route directly, pause the player and report the click. Other items
     * open the video detail route; the player is paused either way, and isNavigatingAway is set
     * only when routing succeeds.
     */
    private void handleFeedClick(FeedFlowInfo feedFlowInfo, ViewGroup parent) {
        if (feedFlowInfo == null) return;
        if (feedFlowInfo.isAd) {
            Router.router(getActivity(), feedFlowInfo.route);
            videoPlayer.toVideoDetailWithOnlyPause(feedFlowInfo.templateMaterial.itemId);
            if (feedFlowInfo.templateMaterial.adInfo != null) {
                SensorTracker.trackAppAd("click",
                        feedFlowInfo.templateMaterial.adInfo.positionId,
                        feedFlowInfo.templateMaterial.adInfo.planId);
                AdClickReporter.adClick(feedFlowInfo.templateMaterial.adInfo.adClickUrlList);
            }
        } else {
            MediaEventBuilder mediaEventBuilder = MediaEventBuilder.ofBean()
                    .setMedia_source("choice_feed")
                    .setMedia_event_value("精选")
                    .setMedia_content_id(feedFlowInfo.itemId)
                    .setMedia_columnname_type("page_live")
                    .setMedia_content_type("video")
                    .setMedia_index_number(feedFlowInfo.index_position);
            boolean result = Router.router(getActivity(), Router.buildVideoDetail(feedFlowInfo.route,
                    feedFlowInfo.templateMaterial.getVideoUrl()), mediaEventBuilder);
            if (result) {
                isNavigatingAway = true;
            }
            videoPlayer.toVideoDetailWithOnlyPause(feedFlowInfo.templateMaterial.itemId);
        }
    }

    @Override
    public void onClickPlayView(View view) {
        // Only the play-end overlay opens the item; other play-view clicks are ignored.
        if (view.getId() == R.id.play_end_group) {
            playCurrentItem();
        }
    }

    @Override
    public void onSingleTapConfirmed(MotionEvent e) {
        // A confirmed single tap on the video opens the current item, the same as the end overlay.
        playCurrentItem();
    }

    /**
     * Ignored in full screen. Otherwise the item at the player's current position is opened
     * through handleFeedClick, but only when that holder is bound and the position is inside the
     * adapter list.
     */
    private void playCurrentItem() {
        //全屏模式不进行点击跳转
        if (videoPlayer != null && videoPlayer.isFullScreen()) {
            return;
        }

        int position = videoPlayer.getCurrPlayPosition();
        RecyclerView.ViewHolder viewHolder = recyclerView.findViewHolderForAdapterPosition(position);
        if (position >= 0 && adapter instanceof SelectedAdapter &&
                viewHolder instanceof SelectedVideoVH) {
            SelectedVideoVH videoVH = (SelectedVideoVH) viewHolder;
            List<CommonItem> list = adapter.getList();
            if (CollectionUtils.notEmpty(list) && position >= 0 && position < list.size()) {
                CommonItem commonItem = list.get(position);
                if (commonItem.object instanceof FeedFlowInfo) {
                    FeedFlowInfo feedFlowInfo = (FeedFlowInfo) commonItem.object;
                    handleFeedClick(feedFlowInfo, videoVH.fl_container);
                }
            }
        }
    }

    @Override
    public boolean onDoubleTapIntercept(MotionEvent e) {
        // Double taps are always intercepted.
        return true;
    }

    /**
     * Reports exposure when scrolling stops and picks which video to play when a scroll starts or
     * ends.
     */
    private class ScrollListener extends RecyclerView.OnScrollListener {

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                // Exposure is reported each time scrolling stops, whatever happens with playback
                // below.
                ExposureTracker.doSensor(2, sensorTarget, SelectedFragment.class.getSimpleName(), null, null);
            }
            // 滚动到刚好完全停止或者滚动到刚好触发滚动才播放，滚动中不播放
            if (newState != RecyclerView.SCROLL_STATE_IDLE && newState != RecyclerView.SCROLL_STATE_DRAGGING) {
                return;
            }
            if (layoutManager != null && videoPlayer != null) {
                // A new scroll cancels any queued play, so only the decision made in this callback
                // survives.
                cancelPendingMessages();
                // 当前视频播放位置
                int currentVideoPlayPosition = videoPlayer.getCurrPlayPosition();
                // 可见视频列表的第一个位置
                int firstVisibleVideoPosition = findVisibleVideoPosition(FeedType.VIDEO);
                // 可见List中没有视频，直接返回
                if (firstVisibleVideoPosition < 0) {
                    return;
                }
                // 当前视频位置不在当前屏幕或播放状态为2、3时，尝试播放当前屏幕中的第一个视频
                if (!isPositionCompletelyVisible(currentVideoPlayPosition) ||
                        videoPlayer.getPlayerState() == 2 ||
                        videoPlayer.getPlayerState() == 3) {
                    // If the current video at position 2 has left the screen and position 4 is the
                    // first fully visible video, play of 4 is queued. States 2 and 3 queue it even
                    // when the current video is still visible.
                    sendPlayMessage(ARG_PLAY_POSITION, firstVisibleVideoPosition);
                }
                // 滑到播放状态为4的当前视频时重新播放
                if (currentVideoPlayPosition == firstVisibleVideoPosition &&
                        videoPlayer.getPlayerState() == 4) {
                    // Both checks can queue a message. sendPlayMessage cancels the earlier one,
                    // and both carry the same position.
                    sendPlayMessage(ARG_PLAY_POSITION, firstVisibleVideoPosition);
                }
            }
        }
    }

    /**
     * Static, and holding only a weak reference, so a queued message does not keep a destroyed
     * fragment alive; once the fragment is collected, messages are ignored.
     */
    private static class PlayHandler extends Handler {

        private final WeakReference<SelectedFragment> fragmentRef;

        PlayHandler(SelectedFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            SelectedFragment fragment = fragmentRef.get();
            if (fragment == null) {
                return;
            }
            switch (msg.what) {
                case MSG_PLAY_VIDEO:
                    // Conditions are checked on delivery, not when the message is sent. A hide, a
                    // pause or a switch to mobile data within the 100 ms delay therefore drops the
                    // request.
                    if (!fragment.isVisibleAndActive() || NetworkUtils.isMobile() || !NetworkUtils.isAvailable()) {
                        return;
                    }
                    // Any other arg1 value is ignored.
                    switch (msg.arg1) {
                        case ARG_PLAY_POSITION:
                            fragment.setMuted(true);
                            fragment.playVideoAt(msg.arg2);
                            break;
                        case ARG_RESUME_PLAYER:
                            fragment.refreshCurrentPlayer();
                            break;
                    }
                    break;
            }
        }
    }
}
