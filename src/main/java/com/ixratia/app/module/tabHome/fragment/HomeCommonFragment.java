/*
 * Shows one home feed channel as a refreshable, paged list of CommonItem rows: HomeCommonPresenter
 * supplies the data, HomeCommonAdapter renders it, and this fragment receives every holder
 * callback, routes it through UriRouter and records SensorTracker events. It also plays at most
 * one feed video inline. Refreshes, scroll-state changes and visibility changes post delayed
 * messages to PlayHandler. PlayHandler checks isPaused, isResumed and the network before playing
 * the first completely visible video row. Lifecycle callbacks pause, resume and release the shared
 * VideoPlayerManager, start and stop the banner looper, and register the volume observer. EventBus
 * messages resync audio play state, skin colours, login-dependent rows and follow buttons.
 */
package com.ixratia.app.module.tabHome.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.ixratia.analytics.MediaEventBuilder;
import com.ixratia.analytics.SensorTracker;
import com.ixratia.app.R;
import com.ixratia.app.app.KrApplication;
import com.ixratia.app.app.UserManager;
import com.ixratia.app.base.list.fragment.BaseLazyListFragment;
import com.ixratia.app.base.list.fragment.BaseRefreshLoadMoreAdapter;
import com.ixratia.app.cache.AppSettings;
import com.ixratia.app.entity.AdInfo;
import com.ixratia.app.entity.BannerInfo;
import com.ixratia.app.entity.FeedFlowInfo;
import com.ixratia.app.entity.FeedInfo;
import com.ixratia.app.entity.FeedVideoInfo;
import com.ixratia.app.entity.FollowEventEntity;
import com.ixratia.app.entity.MessageEvent;
import com.ixratia.app.entity.MessageEventCode;
import com.ixratia.app.entity.TemplateMaterialInfo;
import com.ixratia.app.entity.ThemeWidgetInfo;
import com.ixratia.app.entity.VideoInfo;
import com.ixratia.app.entity.WidgetAudioInfo;
import com.ixratia.app.entity.base.CommonItem;
import com.ixratia.app.login.LoginActionWrapper;
import com.ixratia.app.module.ad.AdPresenter;
import com.ixratia.app.module.common.FollowPresenter;
import com.ixratia.app.module.common.FollowView;
import com.ixratia.app.module.common.hotrank.AdClickListener;
import com.ixratia.app.module.common.hotrank.ArticleClickListener;
import com.ixratia.app.module.common.hotrank.CommonTopOperaListener;
import com.ixratia.app.module.common.hotrank.TopicClickListener;
import com.ixratia.app.module.common.hotrank.VideoClickListener;
import com.ixratia.app.module.common.templateholder.HomeStationCitySelectVH;
import com.ixratia.app.module.common.templateholder.recom.CommonAudioOperaHolder;
import com.ixratia.app.module.common.templateholder.recom.CommonBannerHolder;
import com.ixratia.app.module.common.templateholder.recom.CommonCompanyCardHolder;
import com.ixratia.app.module.common.templateholder.recom.CommonCompanyIconHolder;
import com.ixratia.app.module.common.templateholder.recom.CommonDiscussionHolder;
import com.ixratia.app.module.common.templateholder.recom.CommonLiveHolder;
import com.ixratia.app.module.common.templateholder.recom.CommonNewsFlashHolder;
import com.ixratia.app.module.common.templateholder.recom.CommonOriginalArticleHolder;
import com.ixratia.app.module.common.templateholder.recom.CommonProjectSelectionCardHolder;
import com.ixratia.app.module.common.templateholder.recom.CommonVideoBaseHolder;
import com.ixratia.app.module.sensor.ExposureSensor;
import com.ixratia.app.module.skin.SkinHelper;
import com.ixratia.app.module.lateronsee.LaterOnSeeFloatHelper;
import com.ixratia.app.module.tabHome.HomeCommonView;
import com.ixratia.app.module.tabHome.adapter.HomeCommonAdapter;
import com.ixratia.app.module.tabHome.adapter.StationLoopAdapter;
import com.ixratia.app.module.tabHome.holder.TextViewReadListener;
import com.ixratia.app.module.tabHome.marktets.CommonBigPicOperaHolder;
import com.ixratia.app.module.tabHome.marktets.CommonMarketsOnlyImgHolder;
import com.ixratia.app.module.tabHome.marktets.CommonOperationMultiPicHolder;
import com.ixratia.app.module.tabHome.marktets.CommonTopOperVH;
import com.ixratia.app.module.tabHome.presenter.HomeCommonPresenter;
import com.ixratia.app.player.KrAudioPlayer;
import com.ixratia.app.player.control.VideoPlayerManager;
import com.ixratia.app.player.model.Audio;
import com.ixratia.app.player.view.CommonVideoView;
import com.ixratia.app.player.view.PlayViewClickListener;
import com.ixratia.app.player.view.TouchVideoListener;
import com.ixratia.app.ui.holder.BaseViewHolder;
import com.ixratia.app.ui.widget.banner.CommonBannerAdapter;
import com.ixratia.app.utils.NetworkUtils;
import com.ixratia.app.utils.PushUtil;
import com.ixratia.app.utils.ReadRecordUtils;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.StringUtils;
import com.ixratia.app.utils.UriRouter;
import com.ixratia.app.utils.VolumeChangeObserver;

import java.lang.ref.WeakReference;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 综合类 公共的基类
 */
public class HomeCommonFragment extends BaseLazyListFragment<CommonItem, HomeCommonPresenter> implements AdClickListener, VideoClickListener, ArticleClickListener, CommonTopOperaListener, TopicClickListener, FollowView, HomeStationCitySelectVH.CitySelectListener, CommonAudioOperaHolder.AudioOperaListener,
        CommonCompanyCardHolder.CompanyCardListener, CommonCompanyIconHolder.CompanyIconListener,
        CommonDiscussionHolder.DiscussionListener, CommonLiveHolder.LiveListener, CommonNewsFlashHolder.NewsFlashListener,
        CommonOriginalArticleHolder.OnOriginalArticleListener, CommonProjectSelectionCardHolder.OnProjectSelectionListener,
        StationLoopAdapter.OnStationLoopClickListener, HomeCommonView, CommonMarketsOnlyImgHolder.MarketsImgClickListener,
        VideoPlayerManager.VideoStopListener, PlayViewClickListener, TouchVideoListener, CommonBannerAdapter.OnBannerClickListener,
        VolumeChangeObserver.VolumeChangeListener {
    /**
     * PlayHandler acts only on messages with this `what`. arg1 carries one of the two ACTION
     * codes, and arg2 carries the adapter position that ACTION_SWITCH_PLAY_VIEW needs.
     */
    private static final int MSG_WHAT_PLAY = 1;
    private static final int ACTION_SWITCH_PLAY_VIEW = 11;
    private static final int ACTION_RESUME_PLAYLIST = 12;
    /**
     * Every play request waits this long. sendPlayMessage first cancels any queued request, so
     * several scroll-state changes within 100 ms end up as a single play attempt for the last one.
     */
    private static final int PLAY_DELAY_MS = 100;

    /**
     * Set in onListReady from the RecyclerView. The video-position helpers return -1 or false
     * while it is still null.
     */
    private LinearLayoutManager layoutManager;
    /**
     * Created in onListReady, registered in onResume and unregistered in onPause, so volume
     * callbacks arrive only while the fragment is resumed.
     */
    private VolumeChangeObserver volumeObserver;

    /**
     * Starts as null. onFeedItemClick passes it to setMedia_source after "channel" for non-market
     * items, so this value is the one it sets last.
     */
    protected String mediaSource = null;
    /**
     * Holds the last value given to setUserVisibleHint. onResume reads it to decide whether to
     * report exposure and start read timing.
     */
    private boolean isUserVisible;
    /**
     * Copied from feedInfo.subnavName in onPreCreate. It is sent as the event value whenever media
     * read timing ends, and stays null if the fragment has no "_INFO" argument.
     */
    private String channelName;
    /**
     * The handler keeps only a weak reference to this fragment. A delayed message still queued
     * after the fragment is gone is therefore dropped in handleMessage.
     */
    private PlayHandler playHandler = new PlayHandler(this);
    /**
     * Passed to the HomeCommonAdapter constructor, so a subclass must set it before provideAdapter
     * runs for it to take effect.
     */
    protected boolean isCompactMode = false;

    @BindView(R.id.comment_header_bg_iv)
    ImageView comment_header_bg_iv;

    /**
     * Builds the player only once and connects its touch, play-view-click and stop callbacks to
     * this fragment; a new player always starts muted. onDestroy sets videoPlayer to null, so a
     * later call would build a fresh player.
     */
    public void initPlayer() {
        if (videoPlayer == null) {
            videoPlayer = new VideoPlayerManager<>(context, new CommonVideoView(context));
            videoPlayer.setTouchVideoListener(this);
            videoPlayer.setPlayViewClickListener(this);
            videoPlayer.setOnVideoStopListener(this);
            setPlayerMute(true);
        }
    }

    /**
     * Read from the "_INFO" argument and handed unchanged to both the presenter and the adapter.
     * It is null when the fragment has no arguments.
     */
    FeedInfo feedInfo;
    protected FollowPresenter followPresenter;
    public VideoPlayerManager<CommonVideoView> videoPlayer;
    /**
     * Set when a click successfully routed to another page. The next onResume then skips
     * videoPlayer.onResume exactly once and clears the flag.
     */
    protected boolean pendingVideoRoute;
    /**
     * When true before onPreCreate, the fragment is never registered with EventBus, so onEvent
     * receives nothing.
     */
    protected boolean eventBusDisabled;
    @BindView(R.id.tv_refresh_result)
    TextView tv_refresh_result;

    @Override
    protected void onPreCreate() {
        // The comparison uses simple class names, so an instance whose class is named
        // HomeStationFragment never registers here. The isRegistered check prevents a second
        // register call, which EventBus rejects with an exception.
        if (!HomeStationFragment.class.getSimpleName().equals(getClass().getSimpleName()) && !eventBusDisabled && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        Bundle bundle = getArguments();
        if (bundle != null) {
            // If the key is absent the cast yields null, and channelName then stays null.
            feedInfo = (FeedInfo) bundle.getSerializable("_INFO");
        }
        if (feedInfo != null) {
            channelName = feedInfo.subnavName;
        }
    }

    @Override
    protected void onSetupExtra() {
        super.onSetupExtra();
        // Links the header background image to the list's scrolling, using the current skin.
        SkinHelper.scrollWithSkinHeader(getContext(), comment_header_bg_iv, mRecyclerView);
    }

    @Override
    public HomeCommonPresenter providePresenter() {
        // The follow presenter is created next to the main presenter and attached with this
        // fragment as its FollowView; onDestroyView detaches it.
        followPresenter = new FollowPresenter();
        followPresenter.attachView(this);
        return new HomeCommonPresenter(feedInfo);
    }

    @Override
    protected BaseRefreshLoadMoreAdapter<CommonItem> provideAdapter() {
        // Every listener points back at this fragment, so each holder's click arrives in one of
        // the callbacks below.
        HomeCommonAdapter homeCommonAdapter = new HomeCommonAdapter(getActivity(), feedInfo, isCompactMode);
        homeCommonAdapter.setOnNewsFlashClickListener(this);
        homeCommonAdapter.setOnBannerClickListener(this);
        homeCommonAdapter.setOnArticleClickListener(this);
        homeCommonAdapter.setOnTopicClickListener(this);
        homeCommonAdapter.setOnOriginArticleClickListener(this);
        homeCommonAdapter.setOnAdClickListener(this);
        homeCommonAdapter.setOnVideoClickListener(this);
        homeCommonAdapter.setOnMarketsImgClickListener(this);
        homeCommonAdapter.setOnItemCommonOperaListener(this);
        homeCommonAdapter.setOnCitySelectListener(this);
        homeCommonAdapter.setOnProjectSelectionClickListener(this);
        homeCommonAdapter.setOnLiveClickListener(this);
        homeCommonAdapter.setOnCompanyIconClickListener(this);
        homeCommonAdapter.setOnCompanyCardClickListener(this);
        homeCommonAdapter.setOnDiscussionClickListener(this);
        homeCommonAdapter.setOnStationLoopClickListener(this);
        homeCommonAdapter.setOnCommonAudioOperaClickListener(this);
        return homeCommonAdapter;
    }

    @Override
    protected void onListReady() {
        initPlayer();
        // The cast requires a LinearLayoutManager, because the visibility checks call its
        // findFirst/LastCompletelyVisibleItemPosition methods.
        layoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
        if (mRecyclerView != null) {
            // This listener reports exposure when scrolling stops and decides which video row
            // should play.
            mRecyclerView.addOnScrollListener(new ScrollListener());
        }
        // Created here but not registered; onResume registers it, so the first volume callback can
        // only come after a resume.
        volumeObserver = new VolumeChangeObserver(getContext());
    }

    @Override
    public void showLoadingIndicator(boolean isShow) {
        if (isShow) {
            mPtr.autoRefresh();
        } else {
            mPtr.refreshComplete();
        }
    }

    @Override
    protected void loadData2() {
        super.loadData2();
    }

    @Override
    public void showContent(List<CommonItem> data, boolean isRefresh) {
        if (isRefresh) {
            adapter.setList(data);
        } else {
            adapter.addToLast(data);
        }
        // The footer state is 1 only for a load-more page (not a refresh) that came back empty
        // while the presenter reports neither hasNext nor hasNextNoValue; every other case gives
        // 0. For example, an empty third page with no further pages gives 1, but an empty refresh
        // gives 0.
        int footerState = !isRefresh && StringUtils.isEmpty(data) && !presenter3.hasNext() && !presenter3.hasNextNoValue() ? 1 : 0;
        adapter.bindFooter(footerState);
        // Tells the base list's load-more scroll listener that this page has been handled.
        scrollListener.loadingFinish();
        if (isRefresh) {
            if (mRecyclerView != null) {
                // After a refresh the list jumps to the top, so the rows checked for a video next
                // are the first rows of the new data.
                mRecyclerView.scrollToPosition(0);
            }
            // Marks the audio row that last started playback again in the new data.
            // pendingAudioPosition is -1 if no audio row has been used.
            syncAdapterPlayState(pendingAudioPosition);
            // If a completely visible video or ad-video row exists, a switch to that row is
            // queued; PlayHandler runs it 100 ms later if autoplay is allowed.
            int firstVideoPosition = findFirstVideoPosition();
            if (firstVideoPosition >= 0) {
                sendPlayMessage(ACTION_SWITCH_PLAY_VIEW, firstVideoPosition);
            }
        }
        // Runs on refreshes and load-more pages alike, so adding data always leaves the inline
        // player muted.
        setPlayerMute(true);
        if (isRefresh){
            if (mRecyclerView != null && presenter3 != null) {
                // Exposure of the rows that are visible without scrolling is reported 300 ms after
                // this post, and only for refreshes.
                mRecyclerView.postDelayed(() -> trackSensorNoScroll(),300);
            }
        }

    }

    private void trackSensorNoScroll() {
        ExposureSensor.sensorNoScroll(1,mRecyclerView,layoutManager,HomeCommonFragment.class.getSimpleName(),presenter3.feedName(),adapter,null);
    }

    /**
     * Works only on adapter.currentHolder, and only when it is a CommonBannerHolder. Starting also
     * needs the list to be idle with position 0 as the first visible item; stopping has no extra
     * conditions. Any exception is swallowed, so a failed toggle leaves the looper as it was.
     */
    private void toggleBannerLooper(boolean shouldRun) {
        try {
            if (adapter == null || mRecyclerView == null || layoutManager == null) return;
            BaseViewHolder holder = adapter.currentHolder;
            if (!(holder instanceof CommonBannerHolder)) return;
            if (shouldRun) {
                if (mRecyclerView.getScrollState() != RecyclerView.SCROLL_STATE_IDLE) return;
                if (layoutManager.findFirstVisibleItemPosition() != 0) return;
                ((CommonBannerHolder) holder).startBannerLooper();
            } else {
                ((CommonBannerHolder) holder).stopBannerLooper();
            }
        } catch (Exception ignore) {
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent event) {
        if (getActivity() != null && !getActivity().isFinishing()) {
            switch (event.MessageEventCode) {
                case MessageEventCode.AUDIO_REFRESH_PLAY_PAUSE_BUTTON:
                    // pendingAudioPosition stays -1 until an audio row's play control has been
                    // used, so this event changes nothing before then.
                    if (pendingAudioPosition >= 0) {
                        syncAdapterPlayState(pendingAudioPosition);
                    }
                    break;
                case MessageEventCode.AUDIO_REFRESH_INFO:
                    if (event.values instanceof Audio) {
                        Audio audio = (Audio) event.values;
                        // Stores the audio id as its decimal string, for example 42 becomes "42",
                        // to mark that item as read.
                        ReadRecordUtils.readRecordStore.saveOrUpdate(audio.getId() + "");
                    }
                    break;
                case MessageEventCode.DAY_NIGHT_CHANGED:
                    if ((mRecyclerView != null) && (mRecyclerView.getAdapter() != null)) {
                        mRecyclerView.getAdapter().notifyDataSetChanged();
                        // After the day/night change, every row is rebound and the header is
                        // recoloured to the new skin colour, with transparent as the fallback
                        // resource.
                        comment_header_bg_iv.setBackgroundColor(SkinHelper.getHeaderTopBgColor(getContext(), R.color.transparent));
                    }
                    break;
                case MessageEventCode.UserLoginTran.USER_LOGIN_SUCCESSFUL:
                case MessageEventCode.UserLoginTran.USER_LOGOUT_SUCCESSFUL:
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                    break;
                case MessageEventCode.FOLLOW_CHANGED:
                    if (event.values != null) {
                        // Assumes the values of a FOLLOW_CHANGED event are a FollowEventEntity.
                        // The adapter then updates the rows that match its id and type.
                        FollowEventEntity followEventEntity = (FollowEventEntity) event.values;
                        ((HomeCommonAdapter) adapter).update(followEventEntity.id, followEventEntity.isFollow, followEventEntity.type);
                    }
                    break;
                case MessageEventCode.TO_FOLLOW_OR_SYNC_STATUS:
                    // The event is handled only when its eventbusTagId equals this fragment's
                    // feedId, or its simple class name when feedId is empty. This is the same key
                    // that onVideoAuthorFollow passes to LoginActionWrapper, so only the fragment
                    // that asked for a follow reacts to it.
                    if (!(StringUtils.notEmpty(presenter3.feedId()) ? presenter3.feedId() : getClass().getSimpleName()).equals(event.eventbusTagId)) {
                        return;
                    }
                    // Sync path: the view's tag is the author id. If it is the current user's own
                    // id, the button is hidden. Otherwise onFollowsChange is called with status 0
                    // when the view is activated (followed) and 1 when it is not, and it
                    // broadcasts FOLLOW_CHANGED; followPresenter is not called on this path.
                    if (event.shouldSyn && event.values instanceof View) {
                        //如果该作者是自己的话 就不可以取关了 设置按钮消失
                        View view = (View) event.values;
                        String authorId = (String) view.getTag();
                        if (authorId != null) {
                            if (UserManager.getInstance().getUserId() != null && authorId.equals(UserManager.getInstance().getUserId())) {
                                view.setVisibility(View.GONE);
                            } else {
                                onFollowsChange(authorId, 1, view.isActivated() ? 0 : 1, true, view);
                            }
                        }
                    } else if (event.values instanceof View) {
                        View view = (View) event.values;
                        String id = (String) view.getTag();
                        if (id != null) {
                            view.setActivated(!view.isActivated());
                            if (view.isActivated()) {
                                followPresenter.follow(id, 1, view);
                            } else {
                                followPresenter.unfollow(id, 1, view);
                            }
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onDestroyView() {
        if (this.followPresenter != null) {
            this.followPresenter.detachView();
        }
        // Ends any running pull-to-refresh animation before the base class tears down the view.
        mPtr.refreshComplete();
        super.onDestroyView();
    }

    /**
     * Asks the adapter for the row position of a feed item, and returns -1 when there is no
     * adapter.
     */
    private int getPositionByInfo(FeedFlowInfo feedFlowInfo) {
        if (adapter != null) {
            return ((HomeCommonAdapter) adapter).getPositionByFeedFlowInfo(feedFlowInfo);
        }
        return -1;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isUserVisible = isVisibleToUser;
        if (isUserVisible && presenter3 != null) {
            ExposureSensor.sensorNoScroll(1,mRecyclerView,layoutManager,HomeCommonFragment.class.getSimpleName(),presenter3.feedName(),adapter,null);
        }
        toggleBannerLooper(isVisibleToUser);
        if (isUserVisible) {
            // Starts and ends read timing in pairs. onHiddenChanged and onPause/onResume use the
            // same pair.
            SensorTracker.trackTimeBeginMediaRead();
        } else {
            SensorTracker.trackTimeEndMediaRead(MediaEventBuilder.ofBean().setMedia_columnname_type("page_home").setMedia_event_value(channelName));
        }
        if (isVisibleToUser) {
            // isResumed is the visibility half of shouldAutoPlay. Becoming visible queues a resume
            // of the current video; becoming invisible cancels queued play and pauses the player.
            isResumed = true;
            sendPlayMessage(ACTION_RESUME_PLAYLIST);
        } else {
            isResumed = false;
            cancelPendingPlay();
            if (videoPlayer != null) {
                videoPlayer.onlyPause();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Exposure and read timing are only started while the home bottom tab is the current one.
        if (isUserVisible && "page_home".equals(KrApplication.currentSCButtomNav)) {
            ExposureSensor.sensorNoScroll(1,mRecyclerView,layoutManager,HomeCommonFragment.class.getSimpleName(),presenter3.feedName(),adapter,null);
            SensorTracker.trackTimeBeginMediaRead();
        }
        // Skipped exactly once after a successful route from a click, because openVideoDetail and
        // onFeedItemClick set pendingVideoRoute.
        if (videoPlayer != null && !pendingVideoRoute) {
            videoPlayer.onResume(getUserVisibleHint());
        }
        pendingVideoRoute = false;
        // Clearing isPaused lets shouldAutoPlay become true again. onPause sets it, which blocks
        // every queued play until the next resume.
        isPaused = false;
        if (volumeObserver != null) {
            volumeObserver.registerReceiver();
            // The listener is set again on each resume, right after registration.
            volumeObserver.setVolumeChangeListener(this);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Used for show/hide transactions; it does the same work as setUserVisibleHint, but does
        // not change isResumed.
        toggleBannerLooper(!hidden);
        if (hidden) {
            cancelPendingPlay();
            if (videoPlayer != null) {
                videoPlayer.onlyPause();
            }
            SensorTracker.trackTimeEndMediaRead(MediaEventBuilder.ofBean().setMedia_columnname_type("page_home").setMedia_event_value(channelName));
        } else {
            SensorTracker.trackTimeBeginMediaRead();
            sendPlayMessage(ACTION_RESUME_PLAYLIST);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Ends read timing only on the home tab, which matches the condition under which onResume
        // started it.
        if ("page_home".equals(KrApplication.currentSCButtomNav)) {
            SensorTracker.trackTimeEndMediaRead(MediaEventBuilder.ofBean().setMedia_columnname_type("page_home").setMedia_event_value(channelName));
        }
        toggleBannerLooper(false);
        if (videoPlayer != null) {
            videoPlayer.onlyPause();
        }
        isPaused = true;
        if (volumeObserver != null) {
            volumeObserver.unregisterReceiver();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (videoPlayer != null) {
            videoPlayer.release();
        }
        // Cleared after release, so the null checks in later callbacks skip the player.
        videoPlayer = null;
    }

    @Override
    public void onShowLoading() {
        // The footer shows state 1 when the presenter has no next page, and 0 otherwise.
        adapter.bindFooter(!presenter3.hasNext() ? 1 : 0);
    }

    @Override
    public int provideLayoutId() {
        return R.layout.fragment_common;
    }

    public HomeCommonPresenter getPresenter() {
        return presenter3;
    }

    @Override
    public void onFollowsChange(String id, int type, int status, boolean shouldSync, View view) {
        if (shouldSync) {
            EventBus.getDefault().post(new MessageEvent<>(MessageEventCode.FOLLOW_CHANGED, new FollowEventEntity(type, id, status == 1)));
            MediaEventBuilder builder = MediaEventBuilder.ofBean();
            if (type == 1) {//1作者 2话题
                builder.setMedia_content_type("writer");
            } else if (type == 2) {
                builder.setMedia_content_type("theme");
            }
            builder.setMedia_content_id(id).setMedia_status(status == 1 ? "add" : "cancel").setMedia_source("channel").setMedia_event_value("推荐");
            SensorTracker.trackMediaFollow(builder);
        } else {
            view.setActivated(!view.isActivated());
        }
    }
    /**
     * Reports exposure when scrolling reaches idle. While idle or dragging, it also works out
     * whether the inline video should move to another row.
     */
    private class ScrollListener extends RecyclerView.OnScrollListener {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {//滚动停止时采集曝光
                // Reports the rows gathered in exposureSensorList under this channel's feed name.
                ExposureSensor.doSensor(1, exposureSensorList,HomeCommonFragment.class.getSimpleName(),presenter3.feedName(),null);
            }
            // SETTLING returns here, so during a fling only the exposure step above can run;
            // switching waits until the list is idle or dragged.
            if (newState != RecyclerView.SCROLL_STATE_IDLE && newState != RecyclerView.SCROLL_STATE_DRAGGING) return;
            if (layoutManager == null) return;
            if (videoPlayer == null) return;
            cancelPendingPlay();
            int currPlayPosition = videoPlayer.getCurrPlayPosition();
            int firstVideoPosition = findFirstVideoPosition();
            if (firstVideoPosition < 0) return;
            // A switch to the first completely visible video is queued when the playing row is no
            // longer completely visible, or when the player state is 2 or 3. For example, if row 3
            // was playing and is now partly off screen while row 5 is the first fully visible
            // video, row 5 is queued.
            if (!isPositionCompletelyVisible(currPlayPosition)
                    || videoPlayer.getPlayerState() == 2
                    || videoPlayer.getPlayerState() == 3) {
                sendPlayMessage(ACTION_SWITCH_PLAY_VIEW, firstVideoPosition);
            }
            // The first video row is also queued again when it is already the current row and the
            // state is 4. Each send cancels the one before, so when both conditions hold only one
            // message is left.
            if (currPlayPosition == firstVideoPosition && videoPlayer.getPlayerState() == 4) {
                sendPlayMessage(ACTION_SWITCH_PLAY_VIEW, firstVideoPosition);
            }
        }

        /**
         * Returns true when there is no adapter; otherwise the row needs video info with a
         * non-empty URL.
         */
        private boolean isVideoPlayable(int position) {
            if (adapter != null) {
                VideoInfo videoInfo = ((HomeCommonAdapter) adapter).getPlayVideoInfo(position);
                return videoInfo != null && StringUtils.notEmpty(videoInfo.getVideoUrl());
            }
            return true;
        }
    }

    /**
     * When no position is given, arg2 keeps its default of 0; ACTION_RESUME_PLAYLIST does not read
     * it.
     */
    private void sendPlayMessage(int action, int... p) {
        cancelPendingPlay();
        Message msg = Message.obtain();
        msg.what = MSG_WHAT_PLAY;
        msg.arg1 = action;
        if (p != null && p.length > 0) {
            msg.arg2 = p[0];
        }
        playHandler.sendMessageDelayed(msg, PLAY_DELAY_MS);
    }

    /**
     * Drops any queued play message. It runs before every send and whenever the fragment is
     * hidden, invisible or scrolled.
     */
    protected void cancelPendingPlay() {
        playHandler.removeMessages(MSG_WHAT_PLAY);
    }

    /**
     * Uses the no-argument Handler constructor, so messages are handled on the looper of the
     * thread that constructs the fragment.
     */
    private static class PlayHandler extends Handler {
        private WeakReference<HomeCommonFragment> fragmentRef;

        PlayHandler(HomeCommonFragment fragment) {
            fragmentRef = new WeakReference<HomeCommonFragment>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Checks in this order: the fragment still exists, shouldAutoPlay is true, and the
            // network is available and not mobile. So autoplay only starts on a connected,
            // non-mobile network.
            if (msg.what != MSG_WHAT_PLAY) return;
            HomeCommonFragment fragment = fragmentRef.get();
            if (fragment == null) return;
            if (!fragment.shouldAutoPlay()) return;
            if (NetworkUtils.isMobile() || !NetworkUtils.isAvailable()) return;
            switch (msg.arg1) {
                case ACTION_RESUME_PLAYLIST:
                    fragment.resumePlayListVideo();
                    break;
                case ACTION_SWITCH_PLAY_VIEW:
                    fragment.setPlayerMute(true);
                    fragment.swichCurrPlayView(msg.arg2);
                    break;
                default:
                    break;
            }
        }
    }

    public void resumePlayListVideo() {
        // Acts only when the player state is 2 and the current play position still has a video
        // holder attached.
        if (videoPlayer == null || videoPlayer.getPlayerState() != 2) return;
        int currPlayPosition = videoPlayer.getCurrPlayPosition();
        RecyclerView.ViewHolder viewHolder = mRecyclerView.findViewHolderForAdapterPosition(currPlayPosition);
        if (!(viewHolder instanceof CommonVideoBaseHolder)) return;
        CommonVideoBaseHolder currentViewHolder = (CommonVideoBaseHolder) viewHolder;
        boolean isPreviewVisible = currentViewHolder.isPrePlayViewVisible();
        VideoInfo currVideoInfo = ((HomeCommonAdapter) adapter).getPlayVideoInfo(currPlayPosition);
        if (currVideoInfo == null) return;
        // If the preview cover is still showing, the video is played into the holder's container;
        // a non-ad needs the autoPlayFlow setting, but ads play either way. If the preview is
        // gone, a non-ad is released when autoplay is off, and otherwise playback resumes.
        if (isPreviewVisible) {
            if (!currVideoInfo.isAd && !AppSettings.autoPlayFlow) return;

            if (currVideoInfo.isAd) {
                // Ads get no-gesture mode and no bottom progress bar; regular videos keep the bar.
                videoPlayer.setNoGestureModel(true, true);
                videoPlayer.setBottomProgressBarVisible(false);
            } else {
                videoPlayer.setNoGestureModel(false, true);
                videoPlayer.setBottomProgressBarVisible(true);
            }
            videoPlayer.play(currentViewHolder.getVideoContainer(), currVideoInfo);
            videoPlayer.setCurrPlayPosition(currPlayPosition);
        } else {
            if (!currVideoInfo.isAd && !AppSettings.autoPlayFlow) {
                videoPlayer.releaseCurrVideo();
            } else {
                videoPlayer.resumePlayOnly();
            }
        }

    }

    /**
     * Returns without doing anything when there is no player, the position is negative, the row
     * has no video info, or it is a non-ad while autoplay is off. The position and the read event
     * are recorded even when no holder is bound at that position.
     */
    public void swichCurrPlayView(int position) {
        if (videoPlayer == null || position < 0) return;
        VideoInfo currVideoInfo = ((HomeCommonAdapter) adapter).getPlayVideoInfo(position);
        if (currVideoInfo == null) return;
        if (!currVideoInfo.isAd && !AppSettings.autoPlayFlow) return;
        RecyclerView.ViewHolder viewHolder = mRecyclerView.findViewHolderForAdapterPosition(position);
        if (currVideoInfo.isAd) {
            videoPlayer.setNoGestureModel(true, true);//广告全屏手势不可用
            videoPlayer.setBottomProgressBarVisible(false);
        } else {
            videoPlayer.setNoGestureModel(false, true);//视频开始播放后显示全屏手势
            videoPlayer.setBottomProgressBarVisible(true);
        }
        if (viewHolder instanceof CommonVideoBaseHolder) {
            CommonVideoBaseHolder currentViewHolder = (CommonVideoBaseHolder) viewHolder;
            // Plays into this holder's container and passes its cover view along.
            videoPlayer.play(currentViewHolder.getVideoContainer(), currVideoInfo, false, currentViewHolder.getVideoCover());

        }
        videoPlayer.setCurrPlayPosition(position);
        SensorTracker.trackMediaRead(MediaEventBuilder.ofBean().
                setMedia_content_id(currVideoInfo.itemId).
                setMedia_event_value(presenter3.feedName()).//频道名称
                setMedia_content_type("video").//视频固定传“video”字符串
                setMedia_source("channel").
                setMedia_index_number(position).
                setMedia_columnname_type("page_home"));
    }

    /**
     * Scans only the completely visible range and returns the first video or ad-video row. For
     * example, if rows 2 to 6 are fully visible and row 4 is the first video, it returns 4. It
     * returns -1 when there is no layout manager, no adapter, no visible range, or no video in
     * that range.
     */
    protected int findFirstVideoPosition() {
        if (layoutManager == null || adapter == null) {
            return -1;
        }

        int firstVisiblePosition = layoutManager.findFirstCompletelyVisibleItemPosition();
        int lastVisiblePosition = layoutManager.findLastCompletelyVisibleItemPosition();
        if (firstVisiblePosition < 0 && lastVisiblePosition < 0) {
            return -1;
        }
        for (int i = firstVisiblePosition; i <= lastVisiblePosition; i++) {
            if (((HomeCommonAdapter) adapter).isVideoOrAdVideo(i)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Both flags start false, so nothing autoplays until setUserVisibleHint(true) or a resume sets
     * isResumed, and onPause blocks playback again.
     */
    protected boolean shouldAutoPlay() {
        return !isPaused && isResumed;
    }

    /**
     * The bounds are inclusive. It returns false when nothing is completely visible or the layout
     * manager is not set.
     */
    public boolean isPositionCompletelyVisible(int position) {
        if (layoutManager != null) {
            int firstVisiblePosition = layoutManager.findFirstCompletelyVisibleItemPosition();
            int lastVisiblePosition = layoutManager.findLastCompletelyVisibleItemPosition();
            if (firstVisiblePosition < 0 && lastVisiblePosition < 0) {
                return false;
            }
            if (position >= firstVisiblePosition && position <= lastVisiblePosition) {
                return true;
            }
        }
        return false;
    }

    /**
     * An ad routes with channel analytics and pauses the player for the feed item's itemId. A
     * regular video routes with its list index, sets pendingVideoRoute only if the route
     * succeeded, and pauses for templateMaterial.itemId.
     */
    protected void openVideoDetail(FeedVideoInfo feedVideoInfo, CommonVideoBaseHolder holder) {
        CommonVideoBaseHolder viewHolder = holder;
        if (feedVideoInfo == null || viewHolder == null) {
            return;
        }
        if (feedVideoInfo.isAd) {
            UriRouter.router(getActivity(), feedVideoInfo.route, MediaEventBuilder.ofBean().setMedia_source("channel").setMedia_event_value(presenter3.feedName()).setMedia_value_name(presenter3.feedName()));
            videoPlayer.toVideoDetailWithOnlyPause(feedVideoInfo.itemId);
        } else {
            MediaEventBuilder mediaEventBuilder = MediaEventBuilder.ofBean().setMedia_source("channel")
                    .setMedia_event_value(presenter3.feedName())
                    .setMedia_value_name(presenter3.feedName())
                    .setMedia_index_number(holder.getAdapterPosition()).setChannel_position("manual_rec");
            if (UriRouter.router(getActivity(), feedVideoInfo.route, mediaEventBuilder)) {
                pendingVideoRoute = true;
            }
            videoPlayer.toVideoDetailWithOnlyPause(feedVideoInfo.templateMaterial.itemId);
        }
    }

    protected void openCurrentVideoDetail() {
        // Taps in full-screen mode never open the detail page.
        if (videoPlayer != null && videoPlayer.isFullScreen()) {
            return;
        }
        int currPlayPosition = videoPlayer.getCurrPlayPosition();
        RecyclerView.ViewHolder viewHolder = mRecyclerView.findViewHolderForAdapterPosition(currPlayPosition);
        // Needs a non-negative play position with a video holder bound at that position; otherwise
        // the tap is ignored.
        if (currPlayPosition >= 0 && adapter instanceof HomeCommonAdapter && viewHolder instanceof CommonVideoBaseHolder) {
            CommonVideoBaseHolder currentViewHolder = (CommonVideoBaseHolder) viewHolder;
            FeedVideoInfo feedVideoInfo = ((HomeCommonAdapter) adapter).getFeedVideoInfo(currPlayPosition);
            openVideoDetail(feedVideoInfo, currentViewHolder);
        }
    }

    @Override
    public void onClickPlayView(View view) {
        // Only the end-of-play group opens the detail page; other play-view clicks are ignored.
        switch (view.getId()) {
            case R.id.play_end_group:
                openCurrentVideoDetail();
                break;
            default:
                break;
        }
    }

    @Override
    public void onSingleTapConfirmed(MotionEvent e) {
        // A confirmed single tap on the inline video opens the detail page of the row that is
        // playing.
        openCurrentVideoDetail();
    }

    protected void setPlayerMute(boolean mute) {
        if (videoPlayer != null) {
            videoPlayer.setMuteState(mute);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the fragment is recreated from saved state and a presenter already exists, the list
        // refreshes.
        if (savedInstanceState != null && presenter3 != null) {
            presenter3.onRefresh();
        }
    }

    @Override
    public void onChildViewDetachedFromWindow(View view) {
        super.onChildViewDetachedFromWindow(view);
        // When a video row leaves the window, the player is told which container left.
        RecyclerView.ViewHolder viewHolder = mRecyclerView.getChildViewHolder(view);
        if (videoPlayer != null && viewHolder instanceof CommonVideoBaseHolder && ((CommonVideoBaseHolder) viewHolder).getVideoContainer() != null) {
            CommonVideoBaseHolder videoBaseHolder = (CommonVideoBaseHolder) viewHolder;
            videoPlayer.detachedFromWindow(videoBaseHolder.getVideoContainer());
        }
    }

    private void syncAdapterPlayState(int position) {
        if (adapter instanceof HomeCommonAdapter) {
            ((HomeCommonAdapter) adapter).syncPlayState(position);
        }
    }

    /**
     * Shared handler for most item clicks. An ad whose adInfo and content info are both present is
     * routed, tracked as a read and as an ad click, and its click URLs are reported. Every other
     * item, including an ad without that info, takes the regular path below.
     */
    private void onFeedItemClick(BaseViewHolder holder, FeedFlowInfo info) {
        if (info != null) {
            if (info.isAd
                    && info.templateMaterial.adInfo != null
                    && info.templateMaterial.adInfo.adContentInfo != null) {
                final AdInfo adInfo = info.templateMaterial.adInfo;

                UriRouter.router(getActivity(), adInfo.adContentInfo.route(), MediaEventBuilder.ofBean().setMedia_source("channel").setMedia_event_value(presenter3.feedName())
                        .setMedia_value_name(presenter3.feedName()).setMedia_columnname_type("page_home"));

                SensorTracker.trackMediaRead(MediaEventBuilder.ofBean().setMedia_source("channel").setMedia_content_id(String.valueOf(adInfo.positionId)).setMedia_content_type("ad"));
                SensorTracker.trackAppAd("click", adInfo.positionId, adInfo.planId);

                AdPresenter.adClick(adInfo.adClickUrlList);
            } else {
                MediaEventBuilder mediaEventBuilder = MediaEventBuilder.ofBean();
                // For these four template types the source is "markets_No5" only when
                // marketsOperationPosition equals it, and "markets_No11" otherwise, including when
                // the template material is null.
                if (info.templateMaterial.templateType == 133
                        || info.templateMaterial.templateType == 134
                        || info.templateMaterial.templateType == 135
                        || info.templateMaterial.templateType == 136) {
                    String source =
                            (info.getTemplateMaterial() == null
                                    || !"markets_No5".equals(info.getTemplateMaterial().marketsOperationPosition))
                                    ? "markets_No11" : "markets_No5";
                    mediaEventBuilder.setMedia_content_id(info.itemId)
                            .setMedia_source(source)
                            .setMedia_event_value(presenter3.feedName())
                            .setMedia_content_type(SensorTracker.convertModel(info.itemType));
                } else {
                    // The media source is set to "channel" and then to mediaSource. The index is
                    // the holder's current adapter position.
                    mediaEventBuilder.setMedia_source("channel")
                            .setMedia_event_value(presenter3.feedName())
                            .setMedia_value_name(presenter3.feedName())
                            .setMedia_source(mediaSource)
                            .setMedia_index_number(holder.getAdapterPosition()).setChannel_position(null)
                            .setMedia_columnname_type("page_home");
                }

                if (StringUtils.notEmpty(info.route)) {
                    // Routes that start with "detail_article" set the push frequency check state
                    // before navigating.
                    if (info.route.startsWith("detail_article")) {
                        PushUtil.frequencyCheckState = PushUtil.PUSH_TYPE_FREQUENCY;
                    }

                    if (UriRouter.router(getActivity(), info.route, mediaEventBuilder)) {
                        pendingVideoRoute = true;
                    }
                }
                // The player is paused for this item's templateMaterial.itemId even when the item
                // has no route.
                videoPlayer.toVideoDetailWithOnlyPause(info.templateMaterial.itemId);
            }
        }

        // Any holder that supports it marks its text as read, even when info is null.
        if (holder instanceof TextViewReadListener) {
            ((TextViewReadListener) holder).setTextViewRead();
        }
    }

    @Override
    public void onVolumeChanged(int value) {
        if (videoPlayer != null) {
            if (!videoPlayer.isMute() && value > 0) {
                videoPlayer.setVolume(-1.0f);
            }
        }
    }

    @Override
    public void onVideoStop(String videoId, String videoTitle, long startPlayVideoTime, long playVideoTime) {
        SensorTracker.pageVideoExit("page_video_recommend", videoId, videoTitle, startPlayVideoTime, playVideoTime);
    }

    @Override
    public void onNewsFlashClick(BaseViewHolder holder, FeedFlowInfo info) {
        onFeedItemClick(holder, info);
    }

    @Override
    public void onBannerClick(BannerInfo info, int position) {
        if (info != null) {
            if (info.isAd()) {
                final AdInfo adInfo = AdInfo.toObject(info.templateMaterial);
                if (adInfo == null || adInfo.adContentInfo == null) {
                    return;
                }

                SensorTracker.trackMediaRead(MediaEventBuilder.ofBean().setMedia_source("banner").setMedia_content_id(String.valueOf(adInfo.positionId)).setMedia_content_type("ad"));
                UriRouter.router(getActivity(), adInfo.adContentInfo.route(), MediaEventBuilder.ofBean().setMedia_source("banner"));
                SensorTracker.trackAppAd("click", adInfo.positionId, adInfo.planId);

                AdPresenter.adClick(adInfo.adClickUrlList);
            } else {
                MediaEventBuilder mediaEventBuilder = MediaEventBuilder.ofBean()
                        .setMedia_source("banner")
                        .setMedia_value_name(presenter3.feedName())
                        .setMedia_index_number(position);
                if (info != null) {
                    mediaEventBuilder.setMedia_event_value(ResourceUtils.isAggregate(info.itemType) ? info.templateMaterial.getTemplateTitle() : presenter3.feedName());
                }
                UriRouter.router(getActivity(), info.route, mediaEventBuilder);
            }
        }
    }

    @Override
    public void onArticleClick(BaseViewHolder holder, FeedFlowInfo info) {
        onFeedItemClick(holder, info);
    }

    @Override
    public void onTopicClick(BaseViewHolder holder, FeedFlowInfo info) {
        onFeedItemClick(holder, info);
    }

    @Override
    public void onOriginArticleClick(FeedFlowInfo info, BaseViewHolder holder) {
        onFeedItemClick(holder, info);
    }

    @Override
    public void onOriginArticleThemeClick(FeedFlowInfo info, BaseViewHolder holder) {
        // Opens the article's theme route; it does nothing when info or its templateMaterial is
        // null.
        if (info != null && info.templateMaterial != null) {
            MediaEventBuilder mediaEventBuilder = MediaEventBuilder.ofBean()
                    .setMedia_columnname_type("page_home")
                    .setMedia_source("channel");
            UriRouter.router(getContext(), info.templateMaterial.themeRoute, mediaEventBuilder);
        }
    }

    @Override
    public void onAdClick(FeedFlowInfo info, BaseViewHolder holder) {
        onFeedItemClick(holder, info);
    }

    @Override
    public void onAdCloseClick(FeedFlowInfo info, BaseViewHolder holder) {
        // Removes the row at the holder's current adapter position.
        if (holder != null && adapter != null) {
            int position = holder.getAdapterPosition();
            adapter.remove(position);
        }
    }

    @Override
    public void onVideoClick(FeedFlowInfo info, BaseViewHolder holder) {
        onFeedItemClick(holder, info);
    }

    @Override
    public void onVideoAuthorFollow(FeedFlowInfo info, BaseViewHolder holder) {
        if (holder instanceof CommonVideoBaseHolder) {
            CommonVideoBaseHolder videoBaseHolder = (CommonVideoBaseHolder) holder;
            if (videoBaseHolder.getFollowView() != null) {
                LoginActionWrapper.wrapAction(videoBaseHolder.getFollowView().getId(), context,
                        videoBaseHolder.getFollowView(), info.templateMaterial.authorId, 1,
                        StringUtils.notEmpty(presenter3.feedId()) ? presenter3.feedId() : getClass().getSimpleName(), 7013);
            }
        }
    }

    @Override
    public void onVideoPlayClick(FeedFlowInfo info, BaseViewHolder holder) {
        // An ad plays inline, muted, at its own row. Any other video opens like a normal click.
        if (info != null) {
            if (info.isAd) {
                setPlayerMute(true);
                swichCurrPlayView(holder.getAdapterPosition());
            } else {
                onVideoClick(info, holder);
            }
        }
    }

    @Override
    public void onMarketsImgClick(FeedFlowInfo info, BaseViewHolder holder) {
        onFeedItemClick(holder, info);
    }

    @Override
    public void onItemCommonTopOpera(BannerInfo info, BaseViewHolder holder) {
        trackBannerClick(holder, info);
    }


    /**
     * Needs a non-null feed name, because it calls equals on it. In the "创投" feed, the holder type
     * selects a label that is set as value_name, with "channel" as the source. In other feeds, the
     * holder type selects a markets source. A holder that matches no type leaves that field null.
     */
    private void trackBannerClick(BaseViewHolder holder, BannerInfo info) {
        if (info == null) return;
        MediaEventBuilder builder = MediaEventBuilder.ofBean();
        String feedName = presenter3.feedName();
        String media_source = null;
        if (feedName.equals("创投")) {
            if (holder instanceof CommonTopOperVH) {
                media_source = "创投-融资快报";
            } else if (holder instanceof CommonBigPicOperaHolder || holder instanceof CommonOperationMultiPicHolder) {
                media_source = "创投-固定推荐位";
            }
            builder.setMedia_content_id(info.itemId)
                    .setMedia_source("channel")
                    .setMedia_event_value(feedName)
                    .setMedia_value_name(media_source)
                    .setMedia_columnname_type("page_home")
                    .setMedia_content_type(SensorTracker.convertModel(info.itemType));

        } else {
            if (holder instanceof CommonTopOperVH) {
                media_source = "markets_top";
            } else if (holder instanceof CommonBigPicOperaHolder) {
                media_source = "markets_banner";
            } else if (holder instanceof CommonOperationMultiPicHolder) {
                media_source = "markets_banner_small";
            }
            builder.setMedia_content_id(info.itemId)
                    .setMedia_source(media_source)
                    .setMedia_event_value(feedName)
                    .setMedia_content_type(SensorTracker.convertModel(info.itemType));
        }

        UriRouter.router(getActivity(), info.route, builder);
    }

    @Override
    public void onCitySelect(String city, BaseViewHolder holder) {
        EventBus.getDefault().post(new MessageEvent<>(MessageEventCode.STATION_CHANGE_CITY, city));
    }

    @Override
    public void onProjectSelectionClickMore(FeedFlowInfo info, BaseViewHolder holder) {
        openMoreRoute(holder, info);
    }

    /**
     * The category title is replaced for project selection cards before the click is tracked. The
     * route source is chosen by subclass simple name, and stays unset for any other class.
     */
    private void openMoreRoute(BaseViewHolder holder, FeedFlowInfo info) {
        if (info != null && info.templateMaterial != null) {
            String categoryTitle = info.templateMaterial.categoryTitle;
            if (holder instanceof CommonProjectSelectionCardHolder) {
                categoryTitle = "click_investor_early_project_more";
            }
            SensorTracker.trackClick(MediaEventBuilder.ofBean().setMedia_event_value(categoryTitle).setMedia_value_name("click_details_more").setMedia_source(presenter3.feedName()).setMedia_columnname_type("page_home"));
            MediaEventBuilder mediaEventBuilder = MediaEventBuilder.ofBean();
            if (HomeStationFragment.class.getSimpleName().equals(getClass().getSimpleName())) {
                mediaEventBuilder.setMedia_source("clchannel_citylist_hot");
            } else if (HomeCompanyFragment.class.getSimpleName().equals(getClass().getSimpleName())) {
                mediaEventBuilder.setMedia_source("channel_enterprise_hot");
            }
            UriRouter.router(getContext(), info.templateMaterial.moreRoute, mediaEventBuilder);
        }
    }

    @Override
    public void onItemProjectSelectionClick(TemplateMaterialInfo.Project project, BaseViewHolder holder) {
        // Routes to the project's own page with the investor page as the source.
        if (project != null) {
            UriRouter.router(context, project.route, MediaEventBuilder.ofBean().setMedia_source("page_investor"));
        }
    }

    @Override
    public void onLiveClick(FeedFlowInfo info, BaseViewHolder holder) {
        onFeedItemClick(holder, info);
    }

    @Override
    public void onCompanyIconClickMore(FeedFlowInfo info, BaseViewHolder holder) {
        openMoreRoute(holder, info);
    }

    @Override
    public void onItemCompanyIconClick(TemplateMaterialInfo.AuthorCompany company, BaseViewHolder holder) {
        // Chooses the source by subclass simple name; any other class leaves it unset.
        if (company != null) {
            MediaEventBuilder mediaEventBuilder = MediaEventBuilder.ofBean().setMedia_type("enterprise");
            if (HomeCompanyFragment.class.getSimpleName().equals(getClass().getSimpleName())) {
                mediaEventBuilder.setMedia_source("channel_enterprise_hot");
            } else if (HomeStationFragment.class.getSimpleName().equals(getClass().getSimpleName())) {
                mediaEventBuilder.setMedia_source("clchannel_citylist_hot");
            }
            UriRouter.router(context, company.authorRoute, mediaEventBuilder);
        }
    }

    @Override
    public void onCompanyCardClickMore(FeedFlowInfo info, BaseViewHolder holder) {
        openMoreRoute(holder, info);
    }

    @Override
    public void onItemCompanyCardClick(TemplateMaterialInfo.AuthorCompany company, BaseViewHolder holder) {
        if (company != null) {
            // Prefers the article route and falls back to the author route. Item type 0 adds the
            // enterprise media type, 10 adds the article content type, and any other type adds
            // neither.
            String route = StringUtils.notEmpty(company.articleRoute) ? company.articleRoute : company.authorRoute;
            int itemType = company.itemType;
            MediaEventBuilder mediaEventBuilder = MediaEventBuilder.ofBean();
            mediaEventBuilder.setMedia_event_value("本地").setMedia_source("clchannel_citylist_hot");
            switch (itemType) {
                case 0:
                    mediaEventBuilder.setMedia_type("enterprise");
                    break;
                case 10:
                    mediaEventBuilder.setMedia_content_type("article");
                    break;
                default:
                    break;
            }
            UriRouter.router(context, route, mediaEventBuilder);
        }
    }

    @Override
    public void onDiscussionClick(FeedFlowInfo info, BaseViewHolder holder) {
        if (info != null) {
            // Routes the discussion with an empty analytics builder.
            UriRouter.router(getContext(), info.route, MediaEventBuilder.ofBean());
        }
    }

    @Override
    public void onStationLoopClick(ThemeWidgetInfo info, int position) {
        // Tracks the topic click by category id before routing to the category page.
        if (info == null) return;
        SensorTracker.trackClickContentId("click_local_feed_topic", info.categoryId);
        MediaEventBuilder mediaEventBuilder = MediaEventBuilder.ofBean()
                .setMedia_source("channel")
                .setMedia_index_number(position)
                .setMedia_event_value(presenter3.feedName())
                .setOperation_list("local_feed_topic");
        UriRouter.router(getActivity(), info.categoryRoute, mediaEventBuilder);
    }

    /**
     * Adapter position of the audio row whose play control was used last. Refreshes and
     * AUDIO_REFRESH_PLAY_PAUSE_BUTTON events resync the adapter's play state at this position.
     */
    private int pendingAudioPosition = -1;

    @Override
    public void onPlayAllAudio(List<Audio> audios, CommonAudioOperaHolder holder) {
        // An empty list returns before the position is recorded. Otherwise the whole list is
        // opened from its start.
        if (StringUtils.isEmpty(audios)) return;
        pendingAudioPosition = holder.getAdapterPosition();
        KrAudioPlayer.audioType = 1;
        LaterOnSeeFloatHelper.showLaterOnSeeFloat();
        KrAudioPlayer.openAudioList(audios);
        SensorTracker.trackClick(MediaEventBuilder.ofBean().setMedia_event_value("click_recommendchannel_oneclick"));
    }

    @Override
    public void onMoreClick(FeedFlowInfo info, CommonAudioOperaHolder holder) {
        openMoreRoute(holder, info);
    }

    @Override
    public void onCategoryClick(WidgetAudioInfo info, CommonAudioOperaHolder.ItemAdapter.Holder holder) {
        if (info != null) {
            MediaEventBuilder eventBuilder = MediaEventBuilder.ofBean()
                    .setMedia_content_type("audiocolumn")
                    .setMedia_content_id(info.themeId)
                    .setMedia_source("page_home_audio_feed");
            UriRouter.router(context, info.themeRoute, eventBuilder);
        }
    }

    /**
     * Both start false; see shouldAutoPlay for how they combine.
     */
    private boolean isPaused;
    private boolean isResumed;

    @Override
    public void onPlayAudio(WidgetAudioInfo info, List<com.ixratia.app.player.model.Audio> list, int position, CommonAudioOperaHolder holder) {
        // The position is recorded even when info is null. If the same widget id is already
        // playing, it is paused; otherwise the list opens at the tapped position.
        pendingAudioPosition = holder.getAdapterPosition();
        if (info == null) return;
        if (KrAudioPlayer.isPlaying() && info.widgetId == KrAudioPlayer.getAudioId()) {
            KrAudioPlayer.pause();
        } else {
            KrAudioPlayer.audioType = 1;
            LaterOnSeeFloatHelper.showLaterOnSeeFloat();
            KrAudioPlayer.openAudioList(list, position);
            SensorTracker.trackClick(MediaEventBuilder.ofBean()
                    .setMedia_content_type("audio")
                    .setMedia_content_id(info.themeId)
                    .setMedia_event_value("page_home_audio_feed")
                    .setMedia_value_name("click_audio_audioplay"));
            SensorTracker.trackMediaRead(MediaEventBuilder.ofBean()
                    .setMedia_source("channel")
                    .setMedia_event_value(presenter3.feedName())
                    .setMedia_content_type("audio")
                    .setMedia_content_id(String.valueOf(info.widgetId)));
        }
    }

    @Override
    public boolean onDoubleTapIntercept(MotionEvent event) {
        return true;
    }
}
