/*
 * Shows a mixed feed of video, audio, theme, hot-list and recommended-author rows, and auto-plays
 * a fully visible video row in one shared inline player. Refreshes, scroll stops and visibility
 * changes all request playback through sendDelayedPlayMessage. That method posts one message to
 * MessageHandler after a short delay. The handler drops the message unless canAutoPlay() holds and
 * the device is on a non-mobile connection, so the flags paused, hidden and userVisible decide
 * whether anything starts. Row clicks are dispatched by view id in onClick. Each case reads its
 * data from tags that the adapter set on the view, and routes to detail pages, share, praise,
 * follow or the audio player. Follow changes go round through EventBus back into onEvent.
 */
package com.ixratia.app.module.tabLive;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.ixratia.app.config.ApiUrls;
import com.ixratia.analytics.SensorTracker;
import com.ixratia.analytics.MediaEventBuilder;
import com.ixratia.app.R;
import com.ixratia.app.app.KrApplication;
import com.ixratia.app.app.UserManager;
import com.ixratia.app.base.list.fragment.BaseLazyListFragment;
import com.ixratia.app.base.list.fragment.BaseRefreshLoadMoreAdapter;
import com.ixratia.app.entity.FeedFlowInfo;
import com.ixratia.app.entity.FollowEventEntity;
import com.ixratia.app.entity.MessageEvent;
import com.ixratia.app.entity.MessageEventCode;
import com.ixratia.app.entity.VideoInfo;
import com.ixratia.app.entity.base.CommonItem;
import com.ixratia.app.entity.live.ListLiveRecomModule;
import com.ixratia.app.login.LoginHelper;
import com.ixratia.app.module.ad.AdClickHelper;
import com.ixratia.app.module.exposure.ExposureUtils;
import com.ixratia.app.module.common.FollowPresenter;
import com.ixratia.app.module.common.LoadingListener;
import com.ixratia.app.module.common.PraisePresenter;
import com.ixratia.app.module.common.ShareListener;
import com.ixratia.app.module.common.share.ShareHandlerActivity;
import com.ixratia.app.module.common.share.helper.ShareEntityFactory;
import com.ixratia.app.module.common.share.bean.ShareEntity;
import com.ixratia.app.module.tabHome.FeedType;
import com.ixratia.app.module.tabLive.holder.LiveFlowVideoHolder;
import com.ixratia.app.module.userBusiness.user.UserHomeActivity;
import com.ixratia.app.player.AudioCallback;
import com.ixratia.app.player.AudioPlayer;
import com.ixratia.app.player.VideoDetailActivity;
import com.ixratia.app.player.video.VideoPlayer;
import com.ixratia.app.player.view.VideoChannelVideoView;
import com.ixratia.app.player.view.VideoViewCallback;
import com.ixratia.app.player.view.VideoViewListener;
import com.ixratia.app.utils.VolumeChangeObserver;
import com.ixratia.app.utils.ClickUtils;
import com.ixratia.app.utils.FloatUtils;
import com.ixratia.app.utils.NetworkUtils;
import com.ixratia.app.utils.RouterUtils;
import com.ixratia.app.utils.ViewUtils;
import com.ixratia.app.utils.EmptyUtils;
import com.ixratia.app.utils.ThemeUtils;
import com.ixratia.app.utils.ToastUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.lang.ref.WeakReference;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the list view, the click listener for every row, and the callback target for the player,
 * audio and volume events. All of this state is touched only from main-thread callbacks.
 */
public class CareChooseFragment extends BaseLazyListFragment<CommonItem, CareChoosePresenter> implements View.OnClickListener,
        ShareListener, LoadingListener, LiveFlowCallback,
        VideoPlayer.VideoPlayCallback, AudioCallback, VideoViewCallback, VideoViewListener, VolumeChangeObserver.VolumeChangeListener {
    /**
     * This is the only what value the handler acts on. The real command travels in arg1
     * (MSG_PLAY_AT or MSG_PLAY_CURRENT) and the target adapter position in arg2, so one
     * removeMessages call clears every pending play request.
     */
    private static final int MSG_PLAY_FIRST = 1;


    private static final int MSG_PLAY_AT = 11;
    private static final int MSG_PLAY_CURRENT = 12;
    /**
     * Although it sits beside the message codes, this value is a delay in milliseconds. It is used
     * both for the handler delay and for the post-refresh delay in showContent.
     */
    private static final int MSG_SCROLL_DELAY = 100; // 滚动停止后延时播放
    /**
     * Stays at -1 in this class. It is handed to the adapter's syncPlayState after every refresh.
     */
    private int syncPosition = -1;
    public PraisePresenter praisePresenter;
    private FollowPresenter followPresenter;
    /**
     * Created once in initPlayer and reused for every row. getCurrPlayPosition() is the adapter
     * position last set by playAtPosition or resumeOrReleaseVideo.
     */
    public VideoPlayer<VideoChannelVideoView> player;
    /**
     * This flag, together with paused and hidden, forms canAutoPlay(). It is written both by
     * setUserVisibleHint and by onHiddenChanged, whichever runs last.
     */
    private boolean userVisible; // 该fragment对是否对用户可见
    private boolean paused;
    private boolean firstResume = true;// 是第一次
    private boolean hidden; // 隐藏页面
    /**
     * Set when a click actually navigated away. The next onResume reads it to skip
     * player.onResume, then clears it.
     */
    protected boolean returnedFromDetail; // 从详情返回

    // 延时播放的Msg
    private final MessageHandler messageHandler = new MessageHandler(this);
    /**
     * Built in initAfterCreate. It is registered in onResume and unregistered in onPause, so
     * volume callbacks arrive only while the fragment is resumed.
     */
    private VolumeChangeObserver volumeObserver;

    /**
     * Cleared in the first onPause that happens while visible. Until then onResume does not start
     * the media-read timer, because the visibility callbacks start it on first show.
     */
    private boolean firstShow = true;//第一次进入该Fragment
    @BindView(R.id.tv_refresh_result) TextView tv_refresh_result;
    /**
     * The key this fragment uses with AudioPlayer. The callback is added when the page becomes
     * visible and removed when it is hidden or its view is destroyed.
     */
    private static final String AUDIO_CALLBACK_KEY = "CareChooseAudio";

    /**
     * Checked by MessageHandler before any queued play request runs. A request sent while visible
     * is dropped if the page is paused or hidden during the delay.
     */
    protected boolean canAutoPlay() {
        return (!paused && !hidden && userVisible);
    }

    /**
     * 当fragment隐藏变成显示时，重新播放之前处于暂停状态的视频
     */
    private void resumeOrReleaseVideo() {
        if (player != null) {
            // Only state 2 (paused, per the inline note) is handled. In any other state a
            // MSG_PLAY_CURRENT request does nothing.
            if (player.getPlayerState() == 2) { // 当前有视频是处于暂停状态
                int currPlayPosition = player.getCurrPlayPosition();
                // Returns null when that row is not laid out. In that case, or when the row is not
                // a video holder, nothing is resumed.
                RecyclerView.ViewHolder viewHolder = mRecyclerView.findViewHolderForAdapterPosition(currPlayPosition);
                if (viewHolder instanceof LiveFlowVideoHolder) {
                    LiveFlowVideoHolder videoViewHolder = (LiveFlowVideoHolder) viewHolder;
                    boolean prePlayViewVisible = videoViewHolder.isPrePlayViewVisible();
                    VideoInfo playVideoInfo = ((CareChooseAdapter) adapter).getPlayVideoInfo(currPlayPosition);
                    if (playVideoInfo == null) {
                        return;
                    }
                    // A visible pre-play view means the row has not started yet. So this branch
                    // starts it from scratch with the same ad or non-ad setup as playAtPosition.
                    if (prePlayViewVisible) { // 没有指定播放的情况下，当前状态会变成这样
                        // 当前是未开始播放的状态，需要看是否需要播放
                        if (!playVideoInfo.isAd && !ApiUrls.adPlayAllowed) {
                            return;
                        }
                        // 根据当前是否是广告来决定是否显示进度条. 广告不显示，非广告显示！
                        if (playVideoInfo.isAd) {
                            player.setNoGestureModel(true, true);
                            player.setBottomProgressBarVisible(false);
                        } else {
                            player.setNoGestureModel(false, true);
                            player.setBottomProgressBarVisible(true);
                        }

                        playVideo(videoViewHolder.fl_container, playVideoInfo);
                        // Recording the position after play() lets later scroll checks compare
                        // against this row.
                        player.setCurrPlayPosition(currPlayPosition);
                    } else {
                        // The row had already started. A non-ad video is released when the flag is
                        // off, and anything else continues from where it paused.
                        if (!playVideoInfo.isAd && !ApiUrls.adPlayAllowed) {
                            player.releaseCurrVideo();
                        } else {
                            player.resumePlayOnly();
                        }
                    }
                }
            }
        }
    }

    /**
     * Silently does nothing before initPlayer has run.
     */
    private void playVideo(ViewGroup flVideoParent, VideoInfo videoInfo) {
        if (player != null) {
            player.play(flVideoParent, videoInfo);
        }
    }

    @Override
    protected void initAfterCreate() {
        // Unregistered in onDestroyView. Without this registration, onEvent would receive no
        // follow or theme events.
        EventBus.getDefault().register(this);
        initPlayer();
        if (mRecyclerView != null) {
            mRecyclerView.addOnScrollListener(new ScrollListener());
        }

        // Only constructed here. onResume does the registering, after this method has run.
        volumeObserver = new VolumeChangeObserver(context);
    }


    @Override
    public void onChildViewAttachedToWindow(@NonNull View view) {
        super.onChildViewAttachedToWindow(view);
        // The adapter tags each module row with its data. A LiveRecomModule whose nickName is
        // "selectedTheme" fires the theme exposure event each time it comes on screen.
        Object tag = view.getTag();
        if (tag instanceof ListLiveRecomModule.LiveRecomModule
                && "selectedTheme".equals(((ListLiveRecomModule.LiveRecomModule) tag).nickName)
                && adapter instanceof CareChooseAdapter) {
            ((CareChooseAdapter) adapter).exposureSensorSelectTheme();
        }
    }

    /**
     * Safe to call again, because it builds the player only when none exists. Touch, play-view and
     * stop callbacks all come back to this fragment, and the player starts muted.
     */
    public void initPlayer() {
        if (player == null) {
            player = new VideoPlayer<>(context, new VideoChannelVideoView(context));
            player.setTouchVideoListener(this);
            player.setPlayViewClickListener(this);
            player.setOnVideoStopListener(this);
            setPlayerMuted(true);
        }
    }

    /**
     * Uses completely visible bounds. For example, with first=2 and last=4, position 3 gives true
     * and 5 gives false. When no item is fully visible (both -1), it gives false.
     */
    public boolean isPositionCompletelyVisible(int playPosition) {
        boolean isCompletelyVisible = false;
        if (layoutManager != null) {
            int firstVisible = layoutManager.findFirstCompletelyVisibleItemPosition();
            int lastVisible = layoutManager.findLastCompletelyVisibleItemPosition();
            if (firstVisible < 0 && lastVisible < 0) {
                return isCompletelyVisible;
            }
            isCompletelyVisible = playPosition >= firstVisible && playPosition <= lastVisible;
        }
        return isCompletelyVisible;
    }

    // called with fragmentTransaction.show or fragmentTransaction.hide
    @Override
    public void onHiddenChanged(boolean hidden) {
        this.hidden = hidden;
        userVisible = !hidden;
        if (hidden) {
            cancelPendingMessages();
            // 暂停播放视频
            pausePlayer();
        } else {
            // pageInfo being non-null is taken here as a sign that data has loaded, so theme
            // exposure is only reported after a load.
            if (pageInfo != null && adapter instanceof CareChooseAdapter) {
                ((CareChooseAdapter) adapter).exposureSensorSelectTheme();
            }
            SensorTracker.trackPage("page_choice");
            // MSG_PLAY_CURRENT resumes or releases the row that was playing before the page was
            // hidden, rather than picking a new row.
            sendDelayedPlayMessage(MSG_PLAY_CURRENT);
        }

        if (hidden) {
            SensorTracker.trackTimeEndMediaRead(MediaEventBuilder.ofBean().setMedia_columnname_type("page_live").setMedia_event_value("精选"));
        } else {
            SensorTracker.trackTimeBeginMediaRead();
        }
    }

    @Override
    @NonNull
    public CareChoosePresenter providePresenter() {
        // Created here as a side effect of presenter creation. The non-sync follow branch of
        // onEvent uses it, so it exists before any event can arrive.
        followPresenter = new FollowPresenter();
        followPresenter.attachView(this);
        return new CareChoosePresenter();
    }


    @Override
    protected BaseRefreshLoadMoreAdapter<CommonItem> provideAdapter() {
        return new CareChooseAdapter(getActivity(), this);
    }

    @Override
    protected void initPraisePresenter() {
        super.initPraisePresenter();
        // Detached in onDestroyView.
        praisePresenter = new PraisePresenter(60, MediaEventBuilder.onlySource("choice_feed"));
        praisePresenter.attachView(this);
    }

    @Override
    public void showContent(List<CommonItem> list, boolean isRefresh) {
        // A refresh replaces the list, and a load-more appends to it.
        if (isRefresh) {
            adapter.setList(list);
        } else {
            adapter.addToLast(list);
        }
        // The "no more" footer (1) appears only after a load-more that returned nothing while
        // pageInfo reports no further page. For example, an empty refresh still binds 0.
        boolean showNoMoreFooter = !isRefresh && EmptyUtils.isEmpty(list) && !pageInfo.hasNext() && !pageInfo.hasNextNoValue();
        adapter.bindFooter(showNoMoreFooter ? 1 : 0);
        loadingView.loadingFinish();
        if (isRefresh) {
            if (mRecyclerView != null) {
                // Jumps to the top so that findVideoPosition, run after the delay, sees the first
                // rows as fully visible.
                mRecyclerView.scrollToPosition(0);
            }
            syncAdapterPlayState(syncPosition);
            // Waits 100 ms for layout, then autoPlayFirstVideo queues its own 100 ms message. A
            // refresh therefore starts playback about 200 ms later, and only if canAutoPlay holds
            // then.
            ViewUtils.postDelayed(() -> autoPlayFirstVideo(), MSG_SCROLL_DELAY);
        }
        // Re-muted on every load, refresh or load-more.
        setPlayerMuted(true);
        if (isRefresh && mRecyclerView != null && pageInfo != null) {
            // The 300 ms wait lets the new rows lay out before exposure reads the visible range.
            mRecyclerView.postDelayed(() -> exposeAfterLayout(), 300);
        }
    }

    private void autoPlayFirstVideo() {
        // Looks only at completely visible rows. If none is a video, nothing is queued.
        int videoPosition = findVideoPosition(FeedType.VIDEO);
        if (videoPosition >= 0) {
            sendDelayedPlayMessage(MSG_PLAY_AT, videoPosition);
        }
    }

    private void exposeAfterLayout() {
        if (adapter instanceof CareChooseAdapter) {
            ((CareChooseAdapter) adapter).exposureSensorSelectTheme();
        }
        // Reports exposure for the rows on screen without needing a scroll. It tags them with this
        // fragment's simple name.
        ExposureUtils.exposureWithoutScroll("page_live", mRecyclerView, layoutManager, CareChooseFragment.class.getSimpleName(), null, adapter);
    }

    /**
     * Runs from MessageHandler for MSG_PLAY_AT. A negative position or a null player does nothing.
     */
    private void playAtPosition(int position) {
        if (player != null && position >= 0) {
            VideoInfo playVideoInfo = ((CareChooseAdapter) adapter).getPlayVideoInfo(position);
            if (playVideoInfo == null) {
                return;
            }
            // This is the same gate as in resumeOrReleaseVideo: non-ad videos need
            // ApiUrls.adPlayAllowed.
            if (!playVideoInfo.isAd && !ApiUrls.adPlayAllowed) {
                return;
            }
            RecyclerView.ViewHolder viewHolder = mRecyclerView.findViewHolderForAdapterPosition(position);
            if (viewHolder instanceof LiveFlowVideoHolder) {
                LiveFlowVideoHolder videoViewHolder = (LiveFlowVideoHolder) viewHolder;
                // 根据当前是否是广告来决定是否显示进度条. 广告不显示，非广告显示！
                if (playVideoInfo.isAd) {
                    player.setNoGestureModel(true, true);
                    player.setBottomProgressBarVisible(false);
                } else {
                    player.setNoGestureModel(false, true);
                    player.setBottomProgressBarVisible(true);
                }

                playVideo(videoViewHolder.fl_container, playVideoInfo);
                player.setCurrPlayPosition(position);
            }
        }
    }

    /**
     * Delivered on the main thread, so adapter and view changes are allowed here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent event) {
        switch (event.MessageEventCode) {
            case MessageEventCode.FOLLOW_CHANGED:
                //更新状态
                if (adapter instanceof CareChooseAdapter) {
                    FollowEventEntity values = (FollowEventEntity) event.values;
                    // Only type 1 (user follow) events update rows. Both the feed's author follow
                    // state and the recommended-author list are updated for that id.
                    if (values.type == 1) {
                        ((CareChooseAdapter) adapter).udpateFlowFollowStatus(values.id, values.isFollow, 1);
                        ((CareChooseAdapter) adapter).updateRecomAuthor(values.id, values.isFollow ? 1 : 0);
                    }
                }
                break;
            case MessageEventCode.TO_FOLLOW_OR_SYNC_STATUS:
                // Only events tagged with this fragment's simple name are handled. That is the tag
                // onClick passes to LoginHelper.wrapAction for the follow buttons.
                if (!CareChooseFragment.class.getSimpleName().equals(event.eventbusTagId)) return;
                if (event.viewId == R.id.iv_video_follow || event.viewId == R.id.iv_recom_author) {
                    // In sync mode the button is not flipped. onFollowsChange is called with
                    // success true and the inverse of the current activated state, and it posts
                    // FOLLOW_CHANGED, which comes back into the first case.
                    if (event.shouldSyn) {
                        Object values = event.values;
                        if (values instanceof View) {
                            View view = (View) values;
                            try {
                                // The tag must be a boxed Long user id. If the cast fails, the
                                // catch below swallows it and the click has no effect.
                                long userId = (long) view.getTag();
                                // Compares as strings against the logged-in user id. Following
                                // yourself only hides the button and shows a toast.
                                if (TextUtils.equals(String.valueOf(userId), UserManager.getInstance().getUserId())) {
                                    //本人不能给自己订阅
                                    view.setVisibility(View.INVISIBLE);
                                    ToastUtils.showMessage(ViewUtils.getString(R.string.cannot_follow_self));
                                } else {
                                    onFollowsChange(userId + "", 1,
                                            view.isActivated() ? 0 : 1, true, view);
                                }
                            } catch (Exception e) {
                            }
                        }
                    } else {
                        Object values = event.values;
                        if (values instanceof View) {
                            View view = (View) values;
                            try {
                                long userId = (long) view.getTag();
                                // The button is flipped first, then its new state picks follow or
                                // unfollow. For example, an inactive button becomes active and
                                // calls follow.
                                view.setActivated(!view.isActivated());
                                if (view.isActivated()) {
                                    followPresenter.follow("" + userId, 1, view);
                                } else {
                                    followPresenter.unfollow("" + userId, 1, view);
                                }
                            } catch (Exception e) {
                            }
                        }
                    }
                }
                break;
            case MessageEventCode.DAY_NIGHT_CHANGED:
                //日夜间切换 需要重新设置颜色
                if (adapter != null) {
                    if (ThemeUtils.isAppDarkMode()) {
                        adapter.setBottomTextColor(R.color.C_40FFFFFF);
                        adapter.setLineColor(R.color.C_40FFFFFF);
                    } else {
                        adapter.setBottomTextColor(R.color.C_40262626);
                        adapter.setLineColor(R.color.C_40262626);
                    }
                }
                break;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        userVisible = isVisibleToUser;
        if (userVisible) {
            SensorTracker.trackPage("page_choice");
            sendDelayedPlayMessage(MSG_PLAY_CURRENT);
            // The audio callback is kept only while visible. The else branch and onDestroyView
            // remove it.
            AudioPlayer.addKRAudioCallback(AUDIO_CALLBACK_KEY, this);
            if (pageInfo != null) {
                if (adapter instanceof CareChooseAdapter) {
                    ((CareChooseAdapter) adapter).exposureSensorSelectTheme();
                }
                // This exposure is tagged with LiveFragment's simple name, while the other calls
                // in this class use CareChooseFragment's name.
                ExposureUtils.exposureWithoutScroll("page_live", mRecyclerView, layoutManager, LiveFragment.class.getSimpleName(), null, adapter);
            }
        } else {
            cancelPendingMessages();
            // 暂停播放视频
            pausePlayer();
            AudioPlayer.removeKRAudioCallback(AUDIO_CALLBACK_KEY);
        }
        if (userVisible) {
            SensorTracker.trackTimeBeginMediaRead();
        } else {
            SensorTracker.trackTimeEndMediaRead(MediaEventBuilder.ofBean().setMedia_columnname_type("page_live").setMedia_event_value("精选"));
        }
    }

    /**
     * Any earlier request is cancelled first, so only the latest one runs. For example,
     * sendDelayedPlayMessage(MSG_PLAY_AT, 3) queues what=1, arg1=11, arg2=3, delivered after 100
     * ms. With no param, arg2 stays 0, which MSG_PLAY_CURRENT ignores.
     */
    private void sendDelayedPlayMessage(int what, int... param) {
        cancelPendingMessages();

        // Taken from the shared Message pool rather than newly allocated.
        Message msg = Message.obtain();
        msg.what = MSG_PLAY_FIRST;
        msg.arg1 = what;
        if (param != null && param.length > 0) {
            msg.arg2 = param[0];
        }
        messageHandler.sendMessageDelayed(msg, MSG_SCROLL_DELAY);
    }

    /**
     * Removes every queued play request, whichever sub-command it carries in arg1.
     */
    protected void cancelPendingMessages() {
        messageHandler.removeMessages(MSG_PLAY_FIRST);
    }

    @Override
    public void onFollowsChange(String id, int type, int isFollow, boolean success, View view) {
        if (success) {
            EventBus.getDefault().post(new MessageEvent(MessageEventCode.FOLLOW_CHANGED, new FollowEventEntity(type, id, isFollow == 1)));
            SensorTracker.trackMediaFollow("choice_feed", "writer", id, isFollow == 1);
        } else {
            view.setActivated(!view.isActivated());
        }
    }

    /**
     * Scans the completely visible range from the top and returns the first video or ad-video row.
     * For example, with first=2, last=5 and videos at 4 and 5, it returns 4. Any FeedType other
     * than VIDEO returns -1.
     */
    protected int findVideoPosition(FeedType videoType) {
        if (layoutManager != null && adapter instanceof CareChooseAdapter) {
            int firstVisible = layoutManager.findFirstCompletelyVisibleItemPosition();
            int lastVisible = layoutManager.findLastCompletelyVisibleItemPosition();
            if (firstVisible < 0 && lastVisible < 0) {
                return -1;
            }

            if (videoType == FeedType.VIDEO) {
                while (firstVisible <= lastVisible) {
                    if (((CareChooseAdapter) adapter).isVideoOrAdVideo(firstVisible)) {
                        return firstVisible;
                    }
                    firstVisible += 1;
                }
            }
        }
        return -1;
    }

    /**
     * Does nothing until the player exists.
     */
    protected void setPlayerMuted(boolean mute) {
        if (player != null) {
            player.setMuteState(mute);
        }
    }

    @Override
    public int provideLayoutId() {
        return R.layout.fragment_care_choose;
    }

    private void syncAdapterPlayState(int syncPosition) {
        if (adapter instanceof CareChooseAdapter) {
            ((CareChooseAdapter) adapter).syncPlayState(syncPosition);
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // A fast repeat click is still reported to the auto-track helper but otherwise ignored.
        if (ClickUtils.isFastDoubleClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            return;
        }
        switch (view.getId()) {
            // router returns whether it navigated. Only then is returnedFromDetail set, and the
            // player given the item id, so the next onResume does not resume the inline video.
            case R.id.author_icon:
            case R.id.tv_author_name:
                cancelPendingMessages();
                if (RouterUtils.router(getActivity(), (String) view.getTag(R.id.router), MediaEventBuilder.ofBean().setMedia_source("choice_feed"))) {
                    returnedFromDetail = true;
                    Object tag = view.getTag(R.id.item_data);
                    if (tag instanceof FeedFlowInfo) {
                        player.toVideoDetailWithOnlyPause(((FeedFlowInfo) tag).templateMaterial.itemId);
                    }
                }
                break;
            case R.id.item_feed:
                // The route is stored under the same id as the view. The analytics event is
                // attached only when the plain tag is a FeedFlowInfo, and otherwise stays null.
                String route = (String) view.getTag(R.id.item_feed);
                Object tag = view.getTag();
                MediaEventBuilder event = null;
                if (tag instanceof FeedFlowInfo) {
                    event = MediaEventBuilder.ofBean().setMedia_source("choice_feed")
                            .setMedia_event_value("精选")
                            .setMedia_index_number(((FeedFlowInfo) tag).index_position);
                }
                RouterUtils.router(getActivity(), route, event);
                break;
            case R.id.tv_title:
            case R.id.iv_video_play:
            case R.id.iv_cover:
                //跳转详情页
                cancelPendingMessages();
                // These views carry their FeedFlowInfo under R.id.ad. Their parent is passed as
                // the container, and playFeedVideo opens the detail page.
                FeedFlowInfo ad = (FeedFlowInfo) view.getTag(R.id.ad);
                int position = ViewUtils.getPositionByTag(view);
                playFeedVideo(ad, (ViewGroup) view.getParent());
                break;
            case R.id.tv_video_comment:
                cancelPendingMessages();
                // The comment button opens the video detail screen directly. Unlike the router
                // cases, returnedFromDetail is set before the screen starts, not on success.
                FeedFlowInfo data = (FeedFlowInfo) view.getTag();
                MediaEventBuilder event1 = MediaEventBuilder.ofBean()
                        .setMedia_source("choice_feed")
                        .setMedia_event_value("精选")
                        .setMedia_columnname_type("page_live")
                        .setMedia_index_number(data.index_position);
                returnedFromDetail = true;
                VideoDetailActivity.start(getActivity(), data.itemId, event1, data.templateMaterial.isVerticalVideo());
                player.toVideoDetailWithOnlyPause(data.templateMaterial.itemId);
                break;
            case R.id.tv_video_share:
                FeedFlowInfo dataShare = (FeedFlowInfo) view.getTag();

                // Builds the share entity for this item and links it back to the item id. The
                // numeric codes are passed through unchanged.
                ShareEntity shareEntity = ShareEntityFactory.getShareEntity(dataShare.itemId, 54);
                shareEntity.setThirdId(dataShare.itemId);
                shareEntity.setThirdType(60);
                ShareHandlerActivity.start(getActivity(), shareEntity);
                SensorTracker.trackMediaShareClick("video", "choice_feed", dataShare.itemId);
                break;
            case R.id.tv_video_praise:
                // The current activated state tells the presenter whether the item is already
                // praised.
                praisePresenter.praise((String) view.getTag(), view.isActivated());
                break;
            case R.id.ll_bottom:
                cancelPendingMessages();
                FeedFlowInfo item = (FeedFlowInfo) view.getTag(R.id.ll_bottom);
                if (item != null) {
                    boolean intercept;
                    // An ad goes to its raw route and reports the click with its ad position and
                    // plan ids, plus its click URLs when adInfo exists. A regular video gets a
                    // detail route built from its route and video URL.
                    if (item.isAd) {
                        intercept = RouterUtils.router(getActivity(), item.route);
                        if (item.templateMaterial.adInfo != null) {
                            SensorTracker.trackAppAd("click", item.templateMaterial.adInfo.positionId, item.templateMaterial.adInfo.planId);
                            AdClickHelper.adClick(item.templateMaterial.adInfo.adClickUrlList);
                        }
                    } else {
                        String ref = RouterUtils.buildVideoDetail(item.route, item.templateMaterial.getVideoUrl());
                        MediaEventBuilder event2 = MediaEventBuilder.ofBean().setMedia_source("choice_feed")
                                .setMedia_event_value("精选")
                                .setMedia_content_id(item.itemId)
                                .setMedia_columnname_type("page_live")
                                .setMedia_content_type("video")
                                .setMedia_index_number(item.index_position);
                        intercept = RouterUtils.router(getActivity(), ref, event2);
                        player.toVideoDetailWithOnlyPause(item.templateMaterial.itemId);
                    }
                    // returnedFromDetail is set only when the router reports it handled the route.
                    if (intercept) {
                        returnedFromDetail = true;
                    }
                }
                break;
            case R.id.fl_video_more_root:
                cancelPendingMessages();
                VideoInfo video = (VideoInfo) view.getTag(R.id.fl_video_more_root);
                // The fold route comes from the VideoInfo tag. A missing tag skips the navigation.
                if (video != null && RouterUtils.router(getActivity(), video.foldRoute)) {
                    returnedFromDetail = true;
                }
                break;
            case R.id.iv_video_follow:
            case R.id.iv_recom_author:
                // The tag must be a boxed Long user id. LoginHelper receives this fragment's
                // simple name, which onEvent later filters on, plus a request code.
                long tagFollow = (long) view.getTag();
                LoginHelper.wrapAction(view.getId(), context, view, tagFollow, 1, CareChooseFragment.class.getSimpleName(), 7013);
                break;
            case R.id.item_care_choose_recom_author:
                //推荐关注作者
                Object user = view.getTag();
                if (user instanceof String) {
                    String userId = (String) user;
                    UserHomeActivity.start(context, userId, "video",
                            MediaEventBuilder.ofBean().setMedia_source("choice_feed"));
                }
                break;
            case R.id.item_live_flow_audio_root:
                Object tagData = view.getTag(R.id.audio_list);
                // item_position is the index the audio list starts from. R.id.position is only the
                // index reported to analytics.
                int recomAudioPosition = (int) view.getTag(R.id.item_position);
                String router = (String) view.getTag(R.id.router);
                int posiToCallAudio = (int) view.getTag(R.id.position);
                String posiToCallAudioId = (String) view.getTag(R.id.item_id);
                //单条播客item点击
                if (tagData instanceof List) {
                    AudioPlayer.playSource = 1;
                    FloatUtils.showLaterOnSeeFloat();
                    AudioPlayer.openAudioList((List) tagData, recomAudioPosition);
                    //触发点击事件
                    RouterUtils.router(getContext(), router, MediaEventBuilder.ofBean().setMedia_content_id(posiToCallAudioId)
                            .setMedia_source("choice_feed")
                            .setMedia_content_type("audio")
                            .setMedia_event_value("精选")
                            .setMedia_columnname_type("page_live")
                            .setMedia_index_number(posiToCallAudio));

                }
                break;
            case R.id.tv_live_flow_audio_more:
                // Posts a bare event with code 9400 and no payload for another subscriber to
                // handle.
                EventBus.getDefault().post(new MessageEvent(9400));
                break;
            case R.id.iv_audio_cover:
                int posiToCallAudioCover = (int) view.getTag(R.id.item_position);
                String routerCover = (String) view.getTag(R.id.router);
                int posiToCallAudiocover = (int) view.getTag(R.id.position);
                String posiToCallAudioIdCover = (String) view.getTag(R.id.item_id);
                //触发点击事件
                RouterUtils.router(getContext(), routerCover, MediaEventBuilder.ofBean().setMedia_content_id(posiToCallAudioIdCover)
                        .setMedia_source("choice_feed")
                        .setMedia_content_type("audiocolumn")
                        .setMedia_event_value("精选")
                        .setMedia_columnname_type("page_live")
                        .setMedia_index_number(posiToCallAudiocover));
                break;
            case R.id.rl_week_selected:
                String routerSelect = (String) view.getTag(R.id.rl_week_selected);
                MediaEventBuilder eventToThemeTab = MediaEventBuilder.ofBean();
                //点击精选专题
                eventToThemeTab.setMedia_source("choice_select").setMedia_content_type("topic").setMedia_event_value("精选").setMedia_columnname_type("page_live");
                // An empty or missing route skips navigation.
                if (EmptyUtils.notEmpty(routerSelect)) {
                    RouterUtils.router(context, routerSelect, eventToThemeTab);
                }
                break;
            case R.id.rl_week_hot:
                String routerHot = (String) view.getTag(R.id.rl_week_hot);
                MediaEventBuilder eventHot = MediaEventBuilder.ofBean();
                //点击热榜
                eventHot.setMedia_event_value("page_hot_list");
                eventHot.setMedia_source("choice_hot");
                if (EmptyUtils.notEmpty(routerHot)) {
                    RouterUtils.router(context, routerHot, eventHot);
                }
                break;
            // Opens the full list from its start rather than from a tapped index.
            case R.id.tv_all_play:
                //全部播放 audio_list 为全部的播客列表
                Object audioList = view.getTag(R.id.audio_list);
                if (audioList instanceof List) {
                    AudioPlayer.playSource = 1;
                    FloatUtils.showLaterOnSeeFloat();
                    AudioPlayer.openAudioList((List) audioList);
                    SensorTracker.trackClick("click_choicechannel_oneclick");
                }
                break;
            case R.id.ll_single_week_hot:
                String routerSingleHot = (String) view.getTag(R.id.ll_single_week_hot);
                MediaEventBuilder eventSingleHot = MediaEventBuilder.ofBean();
                eventSingleHot.setMedia_event_value("page_hot_list");
                eventSingleHot.setMedia_source("choice_hot");
                if (EmptyUtils.notEmpty(routerSingleHot)) {
                    RouterUtils.router(context, routerSingleHot, eventSingleHot);
                }
                break;
            case R.id.ll_selected_theme_look_more:
                String routerSelectTheme = (String) view.getTag(R.id.ll_selected_theme_look_more);
                MediaEventBuilder eventThemeTab = MediaEventBuilder.ofBean();
                eventThemeTab.setMedia_event_value("page_theme_tab");
                eventThemeTab.setMedia_source("choice_theme");
                if (EmptyUtils.notEmpty(routerSelectTheme)) {
                    RouterUtils.router(context, routerSelectTheme, eventThemeTab);
                }
                break;
            case R.id.item_selected_theme:
                String routerRecomTheme = (view.getTag(R.id.router) instanceof String ? (String) view.getTag(R.id.router) : null);
                // The position falls back to 0 when the tag is missing and is reported one-based.
                // For example, the first card, or a missing tag, is reported as 1.
                int recomPosition = view.getTag(R.id.item_position) instanceof Integer ? (Integer) view.getTag(R.id.item_position) : 0;
                MediaEventBuilder recomEvent = MediaEventBuilder.ofBean();
                recomEvent.setMedia_source("choice_theme");
                recomEvent.setMedia_event_value("精选");
                recomEvent.setMedia_columnname_type("page_live");
                recomEvent.setMedia_index_number((recomPosition + 1));
                if (EmptyUtils.notEmpty(routerRecomTheme)) {
                    RouterUtils.router(context, routerRecomTheme, recomEvent);
                }
                break;
            default:
                break;
        }
        // Every click reaches the auto-track helper once, whichever branch ran.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Gives -1 when the adapter is not a CareChooseAdapter.
     */
    private int getPositionByFeed(FeedFlowInfo ad) {
        if (adapter instanceof CareChooseAdapter) {
            return ((CareChooseAdapter) adapter).getPositionByFeedFlowInfo(ad);
        }
        return -1;
    }

    @Override
    public void onPause() {
        super.onPause();
        // The player is paused on every pause, even when the fragment is not visible.
        pausePlayer();
        if (userVisible) {
            // Marks the first show as over, so later onResume calls restart the media-read timer
            // themselves.
            firstShow = false;
            SensorTracker.trackTimeEndMediaRead(MediaEventBuilder.ofBean().setMedia_columnname_type("page_live").setMedia_event_value("精选"));
        }
        // Blocks MessageHandler until onResume clears it, so a queued play request cannot start in
        // the background.
        paused = true;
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
    public void onResume() {
        super.onResume();
        if (firstResume) {
            firstResume = false;
        }
        if (player != null) {
            // Skipped once after a navigation started here, so the inline video is not resumed
            // behind the returning page. The flag is then cleared for the next resume.
            if (!returnedFromDetail) {
                player.onResume(getUserVisibleHint());
            }
        }
        returnedFromDetail = false;
        paused = false;
        if (volumeObserver != null) {
            // Registration and listener setup happen together here and are undone in onPause.
            volumeObserver.registerReceiver();
            volumeObserver.setVolumeChangeListener(this);
        }

        // The timer restarts only when this page is visible, the bottom nav is on "page_live", and
        // it is not the first show.
        if (userVisible && "page_live".equals(KrApplication.currentSCButtomNav)) {
            if (!firstShow) {
                SensorTracker.trackTimeBeginMediaRead();
            }
        }
        if (userVisible && pageInfo != null) {
            if (adapter instanceof CareChooseAdapter) {
                ((CareChooseAdapter) adapter).exposureSensorSelectTheme();
            }
            ExposureUtils.exposureWithoutScroll("page_live", mRecyclerView, layoutManager, LiveFragment.class.getSimpleName(), null, adapter);
        }

    }

    @Override
    public void onVolumeChanged(int volume) {
        if (player != null) {
            // Acts only while sound is on and the new volume is above zero. It then passes -1f to
            // player.setVolume.
            if (!player.isMute() && volume > 0) {
                player.setVolume(-1f);
            }
        }
    }

    @Override
    public void refreshPlayPauseButton() {
        refreshAdapterPlayState();
    }

    private void refreshAdapterPlayState() {
        // Reads the adapter from the RecyclerView and casts it without a check, so it relies on
        // the adapter provideAdapter created.
        CareChooseAdapter adapter = (CareChooseAdapter) mRecyclerView.getAdapter();
        adapter.syncPlayState();
    }

    @Override
    public void onShowResultCount(int result) {
        // A count of 0 shows the "already newest" banner. The loading indicator is hidden for any
        // count.
        if (result == 0) {
            ViewUtils.showRefreshResultAnim(tv_refresh_result, ViewUtils.getString(R.string.update_already_newest));
        }
        showLoadingIndicator(false);
    }

    @Override
    public void onShowLoading() {
        // Binds footer 1 whenever pageInfo has no next page, and 0 otherwise.
        adapter.bindFooter(!pageInfo.hasNext() ? 1 : 0);
    }

    @Override
    public void onChildViewDetachedFromWindow(@NonNull View view) {
        super.onChildViewDetachedFromWindow(view);
        // Only rows that contain a video container matter. That container is handed to the player
        // as it leaves the window.
        ViewGroup fl_container = view.findViewById(R.id.fl_container);
        if (fl_container != null) {
            if (player != null) {
                player.detachedFromWindow(fl_container);
            }
        }
    }


    @Override
    public void onDestroyView() {
        // Removed before super runs. EventBus is unregistered last, pairing with initAfterCreate.
        AudioPlayer.removeKRAudioCallback(AUDIO_CALLBACK_KEY);
        super.onDestroyView();
        praisePresenter.detachView();
        EventBus.getDefault().unregister(this);
    }

    /**
     * A null item does nothing. An ad opens its raw route without setting returnedFromDetail. A
     * regular video sets it only when routing succeeds, and in both cases the player receives the
     * item id.
     */
    private void playFeedVideo(FeedFlowInfo feedFlowInfo, ViewGroup videoContainerView) {
        if (feedFlowInfo == null) return;
        if (feedFlowInfo.isAd) {
            RouterUtils.router(getActivity(), feedFlowInfo.route);
            player.toVideoDetailWithOnlyPause(feedFlowInfo.templateMaterial.itemId);
        } else {
            String ref = RouterUtils.buildVideoDetail(feedFlowInfo.route, feedFlowInfo.templateMaterial.getVideoUrl());
            MediaEventBuilder event = MediaEventBuilder.ofBean().setMedia_source("choice_feed")
                    .setMedia_event_value("精选")
                    .setMedia_content_id(feedFlowInfo.itemId)
                    .setMedia_columnname_type("page_live")
                    .setMedia_content_type("video")
                    .setMedia_index_number(feedFlowInfo.index_position);
            if (RouterUtils.router(getActivity(), ref, event)) {
                returnedFromDetail = true;
            }
            player.toVideoDetailWithOnlyPause(feedFlowInfo.templateMaterial.itemId);
        }
    }

    @Override
    public void onClickPlayView(View view) {
        // Only the play-end group is handled. It opens the current video's detail page like a
        // single tap.
        if (view.getId() == R.id.play_end_group) {
            playCurrentIfVisible();
        }
    }

    @Override
    public void onSingleTapConfirmed(MotionEvent e) {
        playCurrentIfVisible();
    }

    /**
     * Does nothing in full screen. Otherwise it maps the player's current position back to its
     * list item and opens that item's detail page.
     */
    private void playCurrentIfVisible() {
        if (player != null && player.isFullScreen()) {
            return;
        }

        int position = player.getCurrPlayPosition();
        RecyclerView.ViewHolder viewHolder = mRecyclerView.findViewHolderForAdapterPosition(position);
        if (position >= 0 && adapter instanceof CareChooseAdapter && viewHolder instanceof LiveFlowVideoHolder) {
            LiveFlowVideoHolder videoViewHolder = (LiveFlowVideoHolder) viewHolder;
            List<CommonItem> data = adapter.getList();
            // The position is checked against the list size, because it can outlive a refresh that
            // shortened the list.
            if (EmptyUtils.notEmpty(data) && position >= 0 && position < data.size()) {
                CommonItem item = data.get(position);
                if (item.object instanceof FeedFlowInfo) {
                    playFeedVideo((FeedFlowInfo) item.object, videoViewHolder.fl_container);
                }
            }
        }
    }

    @Override
    public boolean onDoubleTapIntercept(MotionEvent e) {
        // Returning true tells the player a double tap is consumed.
        return true;
    }

    @Override
    public void onVideoStop(String itemId, String videoId, long currentPosition, long totalTime) {
    }

    /**
     * 延迟播放的Handler
     */
    private static class MessageHandler extends Handler {
        private final WeakReference<CareChooseFragment> fragmentRef;

        MessageHandler(CareChooseFragment fragment) {
            // A weak reference lets a queued message outlive the fragment without keeping it in
            // memory. A cleared reference makes the message a no-op.
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            CareChooseFragment fragment = fragmentRef.get();
            if (fragment == null) {
                return;
            }
            // Requests are dropped unless canAutoPlay() holds and the network is available and not
            // mobile. Auto-play therefore never starts on a mobile connection.
            if (msg.what == MSG_PLAY_FIRST) {
                if (!fragment.canAutoPlay()) {
                    return;
                }

                if (NetworkUtils.isMobile() || !NetworkUtils.isAvailable()) {
                    // 不响应任何播放信息
                    return;
                }

                switch (msg.arg1) {
                    case MSG_PLAY_AT:
                        // Forces mute before every MSG_PLAY_AT start, so automatic playback is
                        // always silent at first.
                        fragment.setPlayerMuted(true);
                        fragment.playAtPosition(msg.arg2);
                        break;
                    case MSG_PLAY_CURRENT:
                        fragment.resumeOrReleaseVideo();
                        break;
                }
            }
        }
    }

    private class ScrollListener extends RecyclerView.OnScrollListener {
        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            // Exposure is reported each time scrolling settles.
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                ExposureUtils.doExposureSensor("page_live", CareChooseFragment.this.listView, CareChooseFragment.class.getSimpleName(), null);
            }
            // 判断滚动后是否显示完整的Item
            if ((newState == RecyclerView.SCROLL_STATE_IDLE || newState == RecyclerView.SCROLL_STATE_DRAGGING) && layoutManager != null && player != null) {
                cancelPendingMessages();

                int position = player.getCurrPlayPosition();
                int videoPosition = findVideoPosition(FeedType.VIDEO);
                if (videoPosition >= 0) {
                    // A new play is queued when the current row is no longer fully visible, or the
                    // player is in state 2 or 3. For example, if row 1 was playing and is now
                    // partly off screen while row 3 is the first fully visible video, MSG_PLAY_AT
                    // 3 is queued.
                    if (!isPositionCompletelyVisible(position)
                            || player.getPlayerState() == 2
                            || player.getPlayerState() == 3) {
                        sendDelayedPlayMessage(MSG_PLAY_AT, videoPosition);
                    }
                    // This also queues the same row again when it is the current one and the
                    // player reports state 4.
                    if (position == videoPosition && player.getPlayerState() == 4) {
                        sendDelayedPlayMessage(MSG_PLAY_AT, videoPosition);
                    }
                }
            }
        }

    }
}
