/*
 * Drives the home recommendation feed: the presenter delivers pages through showContent, which
 * fills HomeRecommendAdapter, and the adapter's card holders call back into the listener methods
 * here. Most of those callbacks send the user on through UriRouter and record a SensorTracker
 * click event. Inline video autoplay runs through one shared VideoPlayerManager and the
 * CheckHandler. Refresh, scroll and visibility changes post a MSG_CHECK message that, 100 ms
 * later, acts only while the page is visible and resumed and the network is available and not
 * mobile; it then plays the first fully visible video or revisits the current one. Lifecycle
 * callbacks pair up to start and stop banner looping, read-time tracking, video and GIFs, while
 * EventBus events keep follow, comment, praise and audio state in step with other screens.
 */
package com.ixratia.app.module.tabHome.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;

import com.ixratia.app.R;
import com.ixratia.app.app.KrApplication;
import com.ixratia.app.app.UserManager;
import com.ixratia.app.base.list.fragment.BaseLazyListFragment2;
import com.ixratia.app.base.list.fragment.BaseRefreshLoadMoreAdapter;
import com.ixratia.app.base.widget.refresh.KrRefreshHeader;
import com.ixratia.app.entity.AdInfo;
import com.ixratia.app.entity.AppConfig;
import com.ixratia.app.entity.BannerInfo;
import com.ixratia.app.entity.Comment;
import com.ixratia.app.entity.FeedFlowInfo;
import com.ixratia.app.entity.FeedInfo;
import com.ixratia.app.entity.FeedVideoInfo;
import com.ixratia.app.entity.FollowEventEntity;
import com.ixratia.app.entity.HotBestInfo;
import com.ixratia.app.entity.KVEntity;
import com.ixratia.app.entity.MessageEvent;
import com.ixratia.app.entity.MessageEventCode;
import com.ixratia.app.entity.TemplateMaterialInfo;
import com.ixratia.app.entity.TodayArticleInfo;
import com.ixratia.app.entity.VideoInfo;
import com.ixratia.app.entity.VoteLocalInfo;
import com.ixratia.app.entity.WidgetAudioInfo;
import com.ixratia.app.entity.WidgetListInfo;
import com.ixratia.app.entity.base.CommonItem;
import com.ixratia.app.entity.shortContent.ShortContentDetailBean;
import com.ixratia.app.login.LoginActionWrapper;
import com.ixratia.app.login.ui.AccountExceptionActivity;
import com.ixratia.app.module.ad.AdPresenter;
import com.ixratia.app.module.common.FollowPresenter;
import com.ixratia.app.module.common.FollowView;
import com.ixratia.app.module.common.PraisePresenter;
import com.ixratia.app.module.common.PraiseView2;
import com.ixratia.app.module.common.VoteCommitPresenter;
import com.ixratia.app.module.common.VoteView;
import com.ixratia.app.module.common.hotrank.AdClickListener;
import com.ixratia.app.module.common.hotrank.ArticleClickListener;
import com.ixratia.app.module.common.hotrank.ArticlePackClickListener;
import com.ixratia.app.module.common.hotrank.RecommendAudioListener;
import com.ixratia.app.module.common.hotrank.RecommendThemePackListener;
import com.ixratia.app.module.common.hotrank.RecommendTopicPackListener;
import com.ixratia.app.module.common.hotrank.TodayArticleListener;
import com.ixratia.app.module.common.hotrank.VideoClickListener;
import com.ixratia.app.module.common.share.ShortContentShareHelper;
import com.ixratia.app.module.common.templateholder.recom.CommonBannerHolder;
import com.ixratia.app.module.common.templateholder.recom.CommonLiveHolder;
import com.ixratia.app.module.common.templateholder.recom.CommonVideoBaseHolder;
import com.ixratia.app.module.common.templateholder.recom.HmRecommendCompanyHolder;
import com.ixratia.app.module.common.templateholder.recom.HmRecommendEightFifteenHolder;
import com.ixratia.app.module.common.templateholder.recom.HmRecommendHotSpotContentHolder;
import com.ixratia.app.module.common.templateholder.recom.HmRecommendLinkHolder;
import com.ixratia.app.module.common.templateholder.recom.HmRecommendNewFlashHolder;
import com.ixratia.app.module.common.templateholder.recom.HmRecommendNewestAudioHolder;
import com.ixratia.app.module.common.templateholder.recom.HmRecommendTodayHolder;
import com.ixratia.app.module.common.templateholder.recom.TemplateNewestAudioVH;
import com.ixratia.app.module.detail.article.RecommendTodayActivity;
import com.ixratia.app.module.comment.presenter.CommentView;
import com.ixratia.app.module.lateronsee.LaterOnSeeFloatHelper;
import com.ixratia.app.module.sensor.ExposureSensor;
import com.ixratia.app.module.shortContent.customView.NineImageLayout;
import com.ixratia.app.module.shortContent.customView.ShortContentVotePlugView;
import com.ixratia.app.module.skin.SkinHelper;
import com.ixratia.app.module.tabHome.FeedContentType;
import com.ixratia.app.module.tabHome.HmRecommendSecondFloorDialogFragment2;
import com.ixratia.app.module.tabHome.NewsFragment;
import com.ixratia.app.module.tabHome.adapter.HomeRecommendAdapter;
import com.ixratia.app.module.tabHome.holder.TextViewReadListener;
import com.ixratia.app.module.tabHome.presenter.HomeRecommendPresenter;
import com.ixratia.app.module.tabHome.view.HomeView;
import com.ixratia.app.module.tabLive.AudioPlaylistView;
import com.ixratia.app.player.AudioDetailActivity;
import com.ixratia.app.player.KrAudioPlayer;
import com.ixratia.app.player.control.VideoPlayerManager;
import com.ixratia.app.player.model.Audio;
import com.ixratia.app.player.view.CommonVideoView;
import com.ixratia.app.player.view.KRVideoView;
import com.ixratia.app.player.view.PlayViewClickListener;
import com.ixratia.app.player.view.TouchVideoListener;
import com.ixratia.app.player.videopip.VideoPipManager;
import com.ixratia.app.cache.AppSettings;
import com.ixratia.analytics.MediaEventBuilder;
import com.ixratia.analytics.SensorTracker;
import com.ixratia.app.ui.MainActivity;
import com.ixratia.app.ui.holder.BaseViewHolder;
import com.ixratia.app.ui.widget.banner.CommonBannerAdapter;
import com.ixratia.app.utils.VolumeChangeObserver;
import com.ixratia.app.utils.ReadRecordUtils;
import com.ixratia.app.utils.NetworkUtils;
import com.ixratia.app.utils.PushUtil;
import com.ixratia.app.utils.UriRouter;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.StringUtils;
import com.ixratia.app.utils.JsonUtils;
import com.scwang.smart.refresh.header.TwoLevelHeader;
import com.scwang.smart.refresh.header.listener.OnTwoLevelListener;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.simple.SimpleMultiListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements every card listener interface so that provideAdapter can register this one fragment
 * as the click target for all holder types, and also acts as the view for the follow, praise,
 * vote, comment and audio playlist presenters. Generic parameters tie the base list fragment to
 * CommonItem rows and HomeRecommendPresenter.
 */
public class HomeRecommendFragment extends BaseLazyListFragment2<CommonItem, HomeRecommendPresenter>
        implements CommentView,
        AdClickListener, VideoClickListener, ArticleClickListener,
        ArticlePackClickListener, RecommendAudioListener, RecommendThemePackListener, RecommendTopicPackListener, TodayArticleListener, FollowView, PraiseView2, VoteView, CommonLiveHolder.LiveListener,
        HmRecommendCompanyHolder.CompanyClickListener, HmRecommendEightFifteenHolder.EightFifteenClickListener, HmRecommendHotSpotContentHolder.HotSpotClickListener, HmRecommendLinkHolder.LinkClickListener, HmRecommendNewFlashHolder.RecommendNewFlashClickListener, ShortContentVotePlugView.VoteCardCallback, HomeView, AudioPlaylistView, VideoPlayerManager.VideoStatusListener, PlayViewClickListener, TouchVideoListener,
        CommonBannerAdapter.OnBannerClickListener, VolumeChangeObserver.VolumeChangeListener {
    /**
     * Second-floor pull header bound from the layout; it only becomes the refresh header when the
     * second-floor config has status true (see setupSecondFloorHeader).
     */
    @BindView(R.id.index_two_level_header)
    TwoLevelHeader mTwoLevelHeader;

    /**
     * Skin header background that SkinHelper scrolls together with the list; it is recolored when
     * a DAY_NIGHT_CHANGED event arrives.
     */
    @BindView(R.id.recommend_skin_header_bg_iv)
    ImageView mRecommendSkinHeaderBgIv;

    /**
     * Assigned in initLoadingMoreScrollListener by casting the RecyclerView's layout manager;
     * until then findVisibleIndexOf returns -1 and controlBannerLooper does nothing, because both
     * check it for null.
     */
    private LinearLayoutManager layoutManager;
    /**
     * 是否当前用户可见
     */
    private boolean isUserVisible;
    /**
     * Last value passed to setUserVisibleHint; onResume reads it to decide whether to report
     * exposure, reschedule short-content messages and begin read timing.
     */
    private boolean isUserVisibleHint;

    /**
     * Delay before scheduleShortContentAndVideo runs after a refresh, so the scroll back to
     * position 0 has taken effect before the completely visible range is read from the layout
     * manager.
     */
    private static final int REFRESH_DELAY_MS = 100;
    /**
     * scheduleMessage posts MSG_SHORT_CONTENT messages after this delay; messages with any other
     * id are posted with a delay of 0.
     */
    private static final int SHORT_CONTENT_DELAY_MS = 5000;
    /**
     * The what value for autoplay checks; the action itself travels in arg1 as MSG_PLAY_VIDEO or
     * MSG_PIP_CHECK, and arg2 carries the list position for MSG_PLAY_VIDEO.
     */
    private static final int MSG_CHECK = 1;
    /**
     * Used directly as a message what by scheduleMessage, with arg1 holding the adapter position
     * of the short-content item.
     */
    private static final int MSG_SHORT_CONTENT = 2;
    private static final int MSG_SHORT_CONTENT_GIF = 3;
    /**
     * Not used as a what: these two values are stored in arg1 of a MSG_CHECK message and chosen
     * between in CheckHandler.handleMessage.
     */
    private static final int MSG_PLAY_VIDEO = 11;
    private static final int MSG_PIP_CHECK = 12;
    /**
     * Read from the "_INFO" argument in initOnCreate and handed to HomeRecommendPresenter in
     * providePresenter; its subnavName, when non-empty, becomes tabName.
     */
    FeedInfo feedInfo;
    /**
     * Created in providePresenter and detached in onDestroyView; its follow and unfollow requests
     * report back through onFollowsChange.
     */
    private FollowPresenter followPresenter;
    /**
     * Created in initView2; commits the option chosen in onSelectedCallback, and the outcome
     * returns in onVoteResult.
     */
    private VoteCommitPresenter voteHelper;
    private NineImageLayout nineImageLayout;
    /**
     * Adapter position of the GIF short-content item last scheduled by refreshShortContentGif; -1
     * means none, and showContent resets it on refresh so the same index in new data is scheduled
     * again.
     */
    private int shortContentGifPosition = -1;

    /**
     * Single handler for every delayed message, so cancelVideoCheck and cancelMessages can remove
     * pending work by its what value.
     */
    private final CheckHandler messageHandler = new CheckHandler(this);

    /**
     * Column name sent with read-time tracking events; falls back to 推荐 when the feed info has no
     * subnav name.
     */
    private String tabName;
    /**
     * Shows the "N updates" or "already newest" result after a refresh; its animation is stopped
     * when the second floor starts opening.
     */
    @BindView(R.id.tv_refresh_result)
    TextView tv_refresh_result;

    /**
     * Adapter positions of the playing audio and article cards; -1 means none, and the
     * AUDIO_REFRESH_PLAY_PAUSE_BUTTON handler resyncs only values of 0 or more.
     */
    private int playingAudioPosition = -1;
    private int playingArticlePosition = -1;

    /**
     * Set in onPause and cleared in onResume; canAutoPlay refuses while it is true, so pending
     * autoplay checks do nothing in the background.
     */
    private boolean isPaused;
    /**
     * Praise presenter created in initView2 with the arguments 120 and null; its result arrives in
     * onPraiseStatus.
     */
    public PraisePresenter commonPresenter;
    /**
     * One player shared by all video cards: created once in initPlayer, released and set to null
     * in onDestroy, which is why most callers check it for null.
     */
    public VideoPlayerManager<CommonVideoView> videoPlayer;
    /**
     * Listens for system volume changes; registered with this fragment as listener in onResume and
     * unregistered in onPause.
     */
    private VolumeChangeObserver volumeObserver;
    private boolean canUseSkin = SkinHelper.isCanUseSkin();
    /**
     * Timing id returned by trackTimeBeginMediaVideo; it is non-empty while a video timing is
     * open, and trackVideoEnd clears it after reporting.
     */
    private String videoTrackId;
    /**
     * Set when UriRouter.router returns true while opening a detail page; the next onResume skips
     * videoPlayer.onResume once and then clears it.
     */
    protected boolean skipNextPause;
    private boolean isFirstResume = true;

    @Override
    public void showContent(List list, boolean isRefresh) {
        if (isRefresh) {//下拉刷新后重置短内容动图位置
            shortContentGifPosition = -1;
            mAdapter.setList(list);
            // Called on refresh only, not when a further page is appended.
            AccountExceptionActivity.checkNeedShowActivity();
        } else {
            mAdapter.addToLast(list);
            // Passing true forces the GIF message to be rescheduled even when the same GIF item is
            // already playing, because appending rows can change what is on screen.
            refreshShortContentGif(true);
        }
        // Footer type 1 marks the end of the list and is chosen only for a load-more page that
        // came back empty while the presenter reports neither hasNext nor hasNextNoValue. Example:
        // a page of [] with both false gives 1; a page of [] with hasNext true, or any refresh,
        // gives 0.
        int bindFooterViewType = !isRefresh && StringUtils.isEmpty(list) && !presenter.hasNext()
                && !presenter.hasNextNoValue() ? 1 : 0;
        mAdapter.bindFooter(bindFooterViewType);
        mLoadingMoreScrollListener.loadingFinish();
        if (isRefresh) {
            if (mRecyclerView != null) {
                mRecyclerView.scrollToPosition(0);
            }
            // After replacing the data the audio card's play button would show stale state, so it
            // is resynced at playingAudioPosition.
            syncPlayState2(playingAudioPosition);
            ResourceUtils.postDelayed(this::scheduleShortContentAndVideo, REFRESH_DELAY_MS);
        }
        // Runs on refresh and on load-more so the shared player stays muted before autoplay picks
        // the next video.
        setMuteState(true);
        if (isRefresh && mRecyclerView != null && presenter != null) {
            // Exposure is reported 300 ms after a refresh, once the new rows have been laid out,
            // and only when the list and presenter both exist.
            mRecyclerView.postDelayed(this::sensorExposure, 300);
        }
    }
    /**
     * 自动播放视频
     * 短内容在5s后开始处理
     */
    private void scheduleShortContentAndVideo() {
        // findVisibleIndexOf returns -1 when no short-content item is completely visible;
        // scheduleMessage then only cancels the pending message and sends nothing.
        scheduleMessage(findVisibleIndexOf(FeedContentType.SHORT_CONTENT), MSG_SHORT_CONTENT);
        refreshShortContentGif(false);
        // Video autoplay goes through a MSG_CHECK message so that CheckHandler can apply the
        // visibility and network rules before playing.
        int position = findVisibleIndexOf(FeedContentType.VIDEO);
        if (position >= 0) {
            sendDelayedMessage(MSG_PLAY_VIDEO, position);
        }
    }
    /**
     * Reports hot-spot exposure through the adapter first, then exposure of the rows currently on
     * screen without waiting for a scroll.
     */
    private void sensorExposure() {
        if (mAdapter instanceof HomeRecommendAdapter) {
            ((HomeRecommendAdapter)mAdapter).exposureSensorHotSpot();
        }
        ExposureSensor.sensorNoScroll(1, mRecyclerView, layoutManager, HomeRecommendFragment.class.getSimpleName(),
                presenter.feedName(), mAdapter, null);
    }
    @Override
    public void onChildViewAttachedToWindow(View view) {
        super.onChildViewAttachedToWindow(view);
        Object tag = view.getTag();
        if (!(tag instanceof FeedFlowInfo)) {
            return;
        }
        FeedFlowInfo item = (FeedFlowInfo) tag;
        switch (item.templateType) {
            case 114:
            case 115:
            case 116:
            case 118:
                List<WidgetListInfo> widgetList = item.templateMaterial.widgetList;
                if (StringUtils.notEmpty(widgetList) && widgetList.size() >= 2) {
                    // exposureList belongs to the base fragment and is flushed by
                    // ScrollStateListener when scrolling stops.
                    if (exposureList != null) {
                        for (WidgetListInfo info : widgetList) {
                            exposureList.add(info);
                        }
                    }
                }
                break;
            case 170:
                if (mAdapter instanceof HomeRecommendAdapter) {
                    ((HomeRecommendAdapter)mAdapter).exposureSensorHotSpot();
                }
                break;
            default:
                break;
        }
    }
    @Override
    public void onChildViewDetachedFromWindow(View view) {
        super.onChildViewDetachedFromWindow(view);
        RecyclerView.ViewHolder holder = mRecyclerView.getChildViewHolder(view);
        if (holder instanceof CommonVideoBaseHolder) {
            ViewGroup container = ((CommonVideoBaseHolder) holder).getVideoContainer();
            if (container != null && videoPlayer != null) {
                videoPlayer.detachedFromWindow(container);
            }
        }
    }
    /**
     * 同步音频播放状态
     */
    private void syncPlayState2(int position) {
        if (mAdapter instanceof HomeRecommendAdapter) {
            ((HomeRecommendAdapter)mAdapter).syncPlayState(position);
        }
    }
    /**
     * Animates the pull header and starts a real refresh: autoRefresh takes delay 0 ms, duration
     * 200 ms, drag rate 1, and false for animation-only, so the refresh listener fires.
     */
    public void refresh() {
        smartRefresh.autoRefresh(0, 200, 1, false);
    }
    @Override
    public void showLoadingIndicator(boolean pullToRefresh) {
        // With pullToRefresh the header is animated only (last argument true), and the refresh is
        // started directly on the presenter; otherwise the header is closed.
        if (pullToRefresh) {
            smartRefresh.autoRefresh(0, 200, 1, true);
            presenter.onRefresh();
        } else {
            smartRefresh.finishRefresh();
        }
    }
    @Override
    public void showLoadingDialog(boolean isShow) {}

    @Override
    public void onVolumeChanged(int volume) {
        // Acts only while the player is not muted and the reported volume is above 0.
        if (videoPlayer != null && !videoPlayer.isMute() && volume > 0) {
            videoPlayer.setVolume(-1);
        }
    }

    @Override
    public void onVideoStopWithParams(String fullId, String title, long beginTime, long totalTime) {
        trackVideoEnd(fullId, title, beginTime, totalTime);
    }

    @Override
    public void onVideoPauseWithParams(String fullId, String title, long beginTime, long totalTime) {
        trackVideoEnd(fullId, title, beginTime, totalTime);
    }

    @Override
    public void onVideoPlay() {
        // A new timing starts only when none is open, so repeated play callbacks during one
        // session keep the first begin time.
        if (StringUtils.isEmpty(videoTrackId)) {
            videoTrackId = SensorTracker.trackTimeBeginMediaVideo();
        }
    }

    private void trackVideoEnd(String fullId, String title, long beginTime, long totalTime) {
        // Reports only when a timing is open and totalTime is above 0; otherwise videoTrackId is
        // kept. Example: a pause with totalTime 0 leaves the timing open, and the next stop with
        // totalTime 42000 reports and clears it.
        if (StringUtils.notEmpty(videoTrackId) && totalTime > 0) {
            SensorTracker.trackTimeEndMediaVideo(MediaEventBuilder.ofBean().setMedia_source("page_home")
                    .setMedia_event_value("推荐").setMedia_content_type("video")
                    .setMedia_content_id(fullId).setMedia_content_totaltime(totalTime), videoTrackId);
            videoTrackId = null;
        }
    }

    /**
     * 查找最新音频模块所在位置
     *
     * @return 位置
     */
    private int findNewestAudioPosition() {
        // Walks every adapter position, but findViewHolderForAdapterPosition yields a holder only
        // for rows that currently have a view, so a newest-audio module that is scrolled away
        // gives -1.
        List<CommonItem> mCommonItemList = mAdapter.getList();
        if (StringUtils.isEmpty(mCommonItemList)) {
            return -1;
        }
        for (int i = 0; i < mCommonItemList.size(); i++) {
            RecyclerView.ViewHolder holder = mRecyclerView.findViewHolderForAdapterPosition(i);
            if (holder instanceof TemplateNewestAudioVH) {
                return i;
            }
        }
        return -1;
    }
    private void loadOperAudioPlaylist2(long audioId) {
        // The presenter answers through addMoreAudioPlaylist, addMoreArticleAudioPlaylist or
        // addMoreFlashAudioPlaylist.
        presenter.loadOperAudioPlaylist(audioId);
    }
    @Override
    public void addMoreAudioPlaylist(List<Audio> playList) {
        if (StringUtils.isEmpty(playList)) {
            return;
        }
        if (KrAudioPlayer.audioType != 1) {
            return;
        }
        List<Audio> audioList = KrAudioPlayer.getAudioList();
        List<Audio> insertList = new ArrayList<>();
        // Removes tracks already in the player by id. Example: player holds ids [5, 7] and the
        // reply is [7, 9]; only 9 is appended.
        for (Audio audio : playList) {
            boolean isExist = false;
            if (!StringUtils.isEmpty(audioList)) {
                for (Audio existing : audioList) {
                    if (existing.getId() == audio.getId()) {
                        isExist = true;
                        break;
                    }
                }
            }
            if (!isExist) {
                insertList.add(audio);
            }
        }
        KrAudioPlayer.addAudioList(insertList);
        // Broadcasts the current index so listeners can save the updated audio list.
        EventBus.getDefault().post(new MessageEvent<>(MessageEventCode.LATER_ON_SEE_SAVE_AUDIO_LIST, KrAudioPlayer.getCurrentIndex()));
    }
    @Override
    public void addMoreArticleAudioPlaylist(List<Audio> playList) {
        if (StringUtils.isEmpty(playList)) {
            return;
        }
        if (KrAudioPlayer.audioType != 2) {
            return;
        }
        List<Audio> audioList = KrAudioPlayer.getAudioList();
        List<Audio> insertList = new ArrayList<>();
        for (Audio audio : playList) {
            boolean isExist = false;
            if (!StringUtils.isEmpty(audioList)) {
                for (Audio existing : audioList) {
                    if (existing.getId() == audio.getId()) {
                        isExist = true;
                        break;
                    }
                }
            }
            if (!isExist) {
                insertList.add(audio);
            }
        }
        KrAudioPlayer.addAudioList(insertList);
        EventBus.getDefault().post(new MessageEvent<>(MessageEventCode.LATER_ON_SEE_SAVE_AUDIO_LIST, KrAudioPlayer.getCurrentIndex()));
    }
    @Override
    public void addMoreFlashAudioPlaylist(List<Audio> playList) {
        if (StringUtils.isEmpty(playList)) {
            return;
        }
        if (KrAudioPlayer.audioType != 3) {
            return;
        }
        List<Audio> audioList = KrAudioPlayer.getAudioList();
        List<Audio> insertList = new ArrayList<>();
        for (Audio audio : playList) {
            boolean isExist = false;
            if (!StringUtils.isEmpty(audioList)) {
                for (Audio existing : audioList) {
                    if (existing.getId() == audio.getId()) {
                        isExist = true;
                        break;
                    }
                }
            }
            if (!isExist) {
                insertList.add(audio);
            }
        }
        KrAudioPlayer.addAudioList(insertList);
        EventBus.getDefault().post(new MessageEvent<>(MessageEventCode.LATER_ON_SEE_SAVE_AUDIO_LIST, KrAudioPlayer.getCurrentIndex()));
    }

    /**
     * Resyncs the play button of the first newest-audio holder that has a view and stops there;
     * rows without a view are skipped.
     */
    public void refreshPlayPauseButton() {
        List<CommonItem> mCommonItemList = mAdapter.getList();
        if (StringUtils.isEmpty(mCommonItemList)) {
            return;
        }
        for (int i = 0; i < mCommonItemList.size(); i++) {
            RecyclerView.ViewHolder holder = mRecyclerView.findViewHolderForAdapterPosition(i);
            if (holder instanceof HmRecommendNewestAudioHolder) {
                syncPlayState2(i);
                break;
            }
        }
    }

    public void refreshAudioInfo(Audio audio) {
        // Marks the item as read: the article id when it is non-zero, otherwise the audio id; when
        // both are 0 nothing is stored.
        if (audio.getArticleId() != 0) {
            ReadRecordUtils.store.saveOrUpdate(audio.getArticleId() + "");
        } else if (audio.getId() != 0) {
            ReadRecordUtils.store.saveOrUpdate(audio.getId() + "");
        }
    }
    public void initPlayer() {
        // Runs at most once per player lifetime; the new player reports touches, play-view clicks
        // and status changes to this fragment and starts muted.
        if (videoPlayer == null) {
            CommonVideoView videoView = new CommonVideoView(context);
            videoPlayer = new VideoPlayerManager<>(context, videoView);
            videoPlayer.setTouchVideoListener(this);
            videoPlayer.setPlayViewClickListener(this);
            videoPlayer.setOnVideoStatusChangedListener(this);
            setMuteState(true);
        }
    }
    @Override
    protected void initOnCreate() {
        // EventBus throws if the same subscriber registers twice, so registration is guarded.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        Bundle bundle = getArguments();
        if (bundle != null) {
            feedInfo = (FeedInfo) bundle.getSerializable("_INFO");
        }
        if (feedInfo != null && !StringUtils.isEmpty(feedInfo.subnavName)) {
            tabName = feedInfo.subnavName;
        } else {
            tabName = "推荐";
        }
    }
    @Override
    protected void initView2() {
        super.initView2();
        voteHelper = new VoteCommitPresenter();
        voteHelper.attachView(this);
        commonPresenter = new PraisePresenter(120, null);
        commonPresenter.attachView(this);
        SimpleItemAnimator anim = (SimpleItemAnimator) mRecyclerView.getItemAnimator();
        if (anim != null) {
            anim.setSupportsChangeAnimations(false);
        }
        // An empty config, or one whose status is false, falls back to the default refresh header.
        if (!TextUtils.isEmpty(AppSettings.getSecondFloorConfig())) {
            AppConfig.SecondFloorConfig secondFloorConfig = JsonUtils.parseJson(AppSettings.getSecondFloorConfig(), AppConfig.SecondFloorConfig.class);
            if (secondFloorConfig.status) {
                setupSecondFloorHeader();
            } else {
                setupDefaultRefreshHeader();
            }
        } else {
            setupDefaultRefreshHeader();
        }
        SkinHelper.scrollWithSkinHeader(getContext(), mRecommendSkinHeaderBgIv, mRecyclerView);
    }

    /**
     * Second-floor content faded in when the two-level state opens and faded out when it is left
     * or refresh returns to None.
     */
    @BindView(R.id.index_second_floor_content_cl)
    ConstraintLayout mSecondFloorContentCl;
    /**
     * Top part of the second floor whose alpha and vertical position follow the header drag in
     * onHeaderMoving.
     */
    @BindView(R.id.second_floor_top_fl)
    FrameLayout mSecondFloorTopFl;

    private void setupSecondFloorHeader() {
        // Two-level opens past 1.15 times the header height, refresh triggers at 0.9 times it,
        // dragging stops at 2.3 times, and the drag rate of 0.5 halves finger movement.
        mTwoLevelHeader.setFloorRate(1.15f);
        mTwoLevelHeader.setRefreshRate(0.9f);
        smartRefresh.setHeaderTriggerRate(1f);
        smartRefresh.setDragRate(0.5f);
        mTwoLevelHeader.setFloorDuration(300);
        mTwoLevelHeader.setMaxRate(2.3f);
        mTwoLevelHeader.setEnablePullToCloseTwoLevel(false);
        // The header waits hidden in the page layout, outside the refresh layout, until it is made
        // the refresh layout's header here.
        if (mTwoLevelHeader.getParent() != smartRefresh) ((ViewGroup) mTwoLevelHeader.getParent()).removeView(mTwoLevelHeader);
        // The header is made visible before it replaces the refresh layout's header.
        mTwoLevelHeader.setVisibility(View.VISIBLE);
        smartRefresh.setRefreshHeader(mTwoLevelHeader);
        smartRefresh.setEnableHeaderTranslationContent(true);
        smartRefresh.setOnMultiListener(new SimpleMultiListener() {
            @Override
            public void onHeaderMoving(RefreshHeader header, boolean isDragging, float percent, int offset, int headerHeight, int maxDragHeight) {
                // While the second floor is closing (TwoLevelFinish), the top part is hidden,
                // clipping is restored and the parent's app bar is made fully opaque, and the
                // drag-based effects below are skipped.
                if (smartRefresh.getState() == RefreshState.TwoLevelFinish) {
                    if (mSecondFloorTopFl != null) {
                        mSecondFloorTopFl.setAlpha(0f);
                        mSecondFloorTopFl.setTranslationY(Math.min(offset - mSecondFloorTopFl.getHeight(), smartRefresh.getLayout().getHeight() - mSecondFloorTopFl.getHeight()));
                    }

                    if (rootView != null && rootView instanceof FrameLayout) {
                        ((FrameLayout) rootView).setClipChildren(true);
                        rootView.setClipToOutline(true);
                    }

                    if (getParentFragment() != null && getParentFragment() instanceof NewsFragment) {
                        ((NewsFragment) getParentFragment()).setAppBarAlpha(1);
                    }
                    return;
                }

                // Below 1.15 of the header height the root clips its children; beyond it clipping
                // is switched off so the second floor can draw outside the list bounds.
                if (percent < 1.15f) {
                    ((FrameLayout) rootView).setClipChildren(true);
                    rootView.setClipToOutline(true);
                } else {
                    ((FrameLayout) rootView).setClipChildren(false);
                    rootView.setClipToOutline(false);
                }

                // App bar alpha is 1 - min(percent - 1.2, 1). Example: percent 1.7 gives 0.5, 2.2
                // or more gives 0, and below 1.2 the value exceeds 1.
                if (getParentFragment() != null && getParentFragment() instanceof NewsFragment) {
                    ((NewsFragment) getParentFragment()).setAppBarAlpha(1 - Math.min(percent - 1.2f, 1f));
                }
                // Top part alpha is max((percent - 1.15) * 3, 0): 1.15 gives 0 and 1.3 gives 0.45.
                // Its bottom edge follows the header offset but stays within the layout; offset
                // 500, height 200 and layout 1800 give a translation of 300.
                mSecondFloorTopFl.setAlpha(Math.max((percent - 1.15f) * 3, 0f));
                mSecondFloorTopFl.setTranslationY(Math.min(offset - mSecondFloorTopFl.getHeight(), smartRefresh.getLayout().getHeight() - mSecondFloorTopFl.getHeight()));
            }

            @Override
            public void onStateChanged(RefreshLayout layout, RefreshState oldState, RefreshState newState) {
                // Once the user can release into the second floor, the refresh result text
                // animation is stopped.
                if (newState == RefreshState.ReleaseToTwoLevel) {
                    if (tv_refresh_result != null) {
                        ResourceUtils.stopResultAnim(tv_refresh_result);
                    }
                }

                // Leaving TwoLevel is checked first, so a TwoLevel to None change fades the
                // content and shows the bottom navigation through this branch alone.
                if (oldState == RefreshState.TwoLevel) {
                    mSecondFloorContentCl.animate().alpha(0f);
                    if (getActivity() != null && getActivity() instanceof MainActivity) {
                        ((MainActivity) getActivity()).setNavShow(true);
                    }
                } else if (oldState == RefreshState.ReleaseToTwoLevel && newState == RefreshState.TwoLevelReleased) {
                    if (tv_refresh_result != null) {
                        ResourceUtils.stopResultAnim(tv_refresh_result);
                    }
                    if (getActivity() != null && getActivity() instanceof MainActivity) {
                        ((MainActivity) getActivity()).setNavShow(false);
                    }
                } else if (newState == RefreshState.None) {
                    mSecondFloorContentCl.animate().alpha(0f);
                    if (getActivity() != null && getActivity() instanceof MainActivity) {
                        ((MainActivity) getActivity()).setNavShow(true);
                    }
                }
            }
        });
        mTwoLevelHeader.setOnTwoLevelListener(new OnTwoLevelListener() {
            @Override
            public boolean onTwoLevel(RefreshLayout refreshLayout) {
                if (getActivity() == null) {
                    return false;
                }
                HmRecommendSecondFloorDialogFragment2 dialog = HmRecommendSecondFloorDialogFragment2.newInstance();
                dialog.setOnSecondFloorCloseListener(new HmRecommendSecondFloorDialogFragment2.OnSecondFloorCloseListener() {
                    @Override
                    public void onSecondFloorClose() {
                        // Closing the dialog finishes the two-level state, which drives the state
                        // changes above that fade the content and restore navigation.
                        mTwoLevelHeader.finishTwoLevel();
                    }
                });
                dialog.show(getActivity().getSupportFragmentManager());
                mSecondFloorContentCl.animate().alpha(1f);
                return true;
            }
        });
    }

    private void setupDefaultRefreshHeader() {
        // Default header of 80 dp that can be dragged to 1.5 times its height, rebounds linearly
        // and has over-scroll bounce and drag turned off.
        smartRefresh.setRefreshHeader(new KrRefreshHeader(getContext()));
        smartRefresh.setReboundInterpolator(new LinearInterpolator());
        smartRefresh.setHeaderHeight(80);
        smartRefresh.setHeaderMaxDragRate(1.5f);
        smartRefresh.setEnableOverScrollBounce(false);
        smartRefresh.setEnableOverScrollDrag(false);
        smartRefresh.setDragRate(1.0f);
        ((FrameLayout) rootView).setClipChildren(true);
        rootView.setClipToOutline(true);
    }

    @Override
    public HomeRecommendPresenter providePresenter() {
        followPresenter = new FollowPresenter();
        followPresenter.attachView(this);
        return new HomeRecommendPresenter(feedInfo);
    }
    @Override
    protected BaseRefreshLoadMoreAdapter<CommonItem> provideAdapter() {
        // presenter.feedId() is read here, so the presenter must exist before the adapter is
        // built; each listener setter routes one card type back to this fragment.
        HomeRecommendAdapter adapter = new HomeRecommendAdapter(getActivity(), true, presenter.feedId());
        adapter.setOnHotSpotClickListener(this);
        adapter.setOnCompanyClickListener(this);
        adapter.setOnBannerClickListener(this);
        adapter.setOnArticleClickListener(this);
        adapter.setOnLiveClickListener(this);
        adapter.setOnAdClickListener(this);
        adapter.setOnVideoClickListener(this);
        adapter.setOnTodayArticleClickListener(this);
        adapter.setOnRecommend815ClickListener(this);
        adapter.setOnRecommendNewsFlashClickListener(this);
        adapter.setOnArticlePackClickListener(this);
        adapter.setOnRecommendOperAudioClickListener(this);
        adapter.setOnRecommendTopicPackClickListener(this);
        adapter.setOnRecommendThemePackClickListener(this);
        adapter.setOnRecommendLinkClickListener(this);
        return adapter;
    }
    @Override
    protected void initLoadingMoreScrollListener() {
        // Used as the setup point for the player, the layout manager, the scroll listener that
        // drives exposure and autoplay, and the volume observer.
        initPlayer();
        layoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
        if (mRecyclerView !=null) {
            mRecyclerView.addOnScrollListener(new ScrollStateListener());
        }
        volumeObserver = new VolumeChangeObserver(getContext());
    }
    @Override
    public void onPraiseStatus(boolean isPraise, boolean needReflectEverywhere, String itemId) {
        // Only praise changes flagged to be reflected everywhere are broadcast, as a
        // PRAISE_CHANGED event carrying the item id and new state.
        if (needReflectEverywhere) {
            EventBus.getDefault().post(new MessageEvent<>(MessageEventCode.PRAISE_CHANGED, new KVEntity(itemId, isPraise)));
        }
    }
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isUserVisibleHint = isVisibleToUser;
        if (isUserVisibleHint && presenter != null) {
            if (mAdapter instanceof HomeRecommendAdapter) {
                ((HomeRecommendAdapter)mAdapter).exposureSensorHotSpot();
            }
            ExposureSensor.sensorNoScroll(1, mRecyclerView, layoutManager, HomeRecommendFragment.class.getSimpleName(),
                    presenter.feedName(), mAdapter, null);
        }
        controlBannerLooper(isVisibleToUser);
        if (isUserVisibleHint) {
            SensorTracker.trackTimeBeginMediaRead();
        } else {
            SensorTracker.trackTimeEndMediaRead(MediaEventBuilder.ofBean().setMedia_columnname_type("page_home").setMedia_event_value(tabName));
        }
        if (isVisibleToUser) {
            isUserVisible = true;
            sendDelayedMessage(MSG_PIP_CHECK);
            scheduleMessage(findVisibleIndexOf(FeedContentType.SHORT_CONTENT), MSG_SHORT_CONTENT);
            refreshShortContentGif(false);
        } else {
            isUserVisible = false;
            cancelVideoCheck();
            cancelMessages(MSG_SHORT_CONTENT);
            cancelMessages(MSG_SHORT_CONTENT_GIF);
            pauseVideo();
            stopGifImages();
        }
    }
    private void stopGifImages() {
        if (nineImageLayout != null) {
            nineImageLayout.stopGifImages();
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent wrap){
        if(getActivity() == null || getActivity().isFinishing()){
            return;
        }
        switch (wrap.MessageEventCode) {
            case MessageEventCode.UserLoginTran.USER_LOGIN_SUCCESSFUL: {
                if (mAdapter instanceof HomeRecommendAdapter) {
                    ((HomeRecommendAdapter)mAdapter).updateInputCommentAvator();
                }
                break;
            }
            case MessageEventCode.DAY_NIGHT_CHANGED: {
                if (mRecyclerView != null && mRecyclerView.getAdapter() != null) {
                    mRecyclerView.getAdapter().notifyDataSetChanged();
                    mRecommendSkinHeaderBgIv.setBackgroundColor(SkinHelper.getHeaderTopBgColor(getContext(), R.color.transparent));
                }
                break;
            }
            case MessageEventCode.FOLLOW_CHANGED: {
                if (wrap.values != null && mAdapter instanceof HomeRecommendAdapter) {
                    FollowEventEntity entity = (FollowEventEntity) wrap.values;
                    ((HomeRecommendAdapter)mAdapter).updateFollowStatus(entity.id, entity.isFollow, entity.type);
                }
                break;
            }
            case MessageEventCode.COMMENT_COUNT_CHANGED: {
                KVEntity entityK = (KVEntity) wrap.values;
                if (entityK != null && mAdapter instanceof HomeRecommendAdapter) {
                    ((HomeRecommendAdapter)mAdapter).updataCommentCounts((String) entityK.id, (Integer) entityK.value);
                }
                break;
            }
            case MessageEventCode.TO_FOLLOW_OR_SYNC_STATUS: {
                // Events for another feed return at once, so each recommendation list reacts only
                // to follow clicks from its own cards.
                if (!presenter.feedId().equals(wrap.eventbusTagId)) {
                    return;
                }
                // In sync mode the follow view's tag is the author id; the user's own entry is
                // hidden, and for others the state is reported as an already successful change,
                // with status 1 when the view is not yet activated.
                if (wrap.shouldSyn) {
                    Object values = wrap.values;
                    if (values instanceof View) {
                        View followText = (View) values;
                        String authorId = (String) followText.getTag();
                        if (authorId != null) {
                            String userId = UserManager.getInstance().getUserId();
                            if (userId != null && authorId.equals(userId)) {
                                followText.setVisibility(View.GONE);
                            } else {
                                onFollowsChange(authorId, 1, !followText.isActivated() ? 1 : 0, true, followText);
                            }
                        }
                    }
                } else {
                    Object values = wrap.values;
                    if (values instanceof View) {
                        View followText = (View) values;
                        String authorId = (String) followText.getTag();
                        if (authorId != null) {
                            // 列表先改动，接口请求失败再回滚
                            followText.setActivated(!followText.isActivated());
                            if (followText.isActivated()){
                                followPresenter.follow(authorId, 1, followText);
                            } else {
                                followPresenter.unfollow(authorId, 1, followText);
                            }
                        }
                    }
                }
                break;
            }
            case MessageEventCode.STOP_RECOM_TOP_BANNER_LOOP: {
                controlBannerLooper(false);
                break;
            }
            case MessageEventCode.AUDIO_REFRESH_PLAY_PAUSE_BUTTON: {
                // Both audio and article positions are resynced when set, and then the
                // newest-audio module's button.
                if (playingAudioPosition >= 0) {
                    syncPlayState2(playingAudioPosition);
                }
                if (playingArticlePosition >= 0) {
                    syncPlayState2(playingArticlePosition);
                }
                refreshPlayPauseButton();
                break;
            }
            case MessageEventCode.AUDIO_REFRESH_INFO: {
                Object values = wrap.values;
                if (values instanceof Audio) {
                    Audio audio = (Audio) values;
                    // The audio id is stored here, and refreshAudioInfo may store the article id
                    // as well.
                    ReadRecordUtils.store.saveOrUpdate(audio.getId() + "");
                    refreshAudioInfo(audio);
                }
                break;
            }
            default:
                break;
        }
    }
    @Override
    public void onDestroyView() {
        // The follow presenter is detached before the base class tears down the view.
        if (followPresenter != null) {
            followPresenter.detachView();
        }
        super.onDestroyView();
    }
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        controlBannerLooper(!hidden);
        if (hidden) {
            cancelVideoCheck();
            cancelMessages(MSG_SHORT_CONTENT);
            cancelMessages(MSG_SHORT_CONTENT_GIF);
            pauseVideo();
            stopGifImages();
            SensorTracker.trackTimeEndMediaRead(MediaEventBuilder.ofBean().setMedia_columnname_type("page_home").setMedia_event_value(tabName));
        } else {
            SensorTracker.trackTimeBeginMediaRead();
            sendDelayedMessage(MSG_PIP_CHECK);
            scheduleMessage(findVisibleIndexOf(FeedContentType.SHORT_CONTENT), MSG_SHORT_CONTENT);
            refreshShortContentGif(false);
        }
    }
    private void sendDelayedMessage(int id) {
        // The PIP check carries no position; Message.obtain leaves arg2 at 0, which the handler
        // does not read for this action.
        sendDelayedMessage(id, -1);
    }
    private void sendDelayedMessage(int id, int position) {
        // Any pending check is removed first, so at most one MSG_CHECK message is waiting; later
        // requests win over earlier ones.
        cancelVideoCheck();
        Message message = Message.obtain();
        message.what = MSG_CHECK;
        message.arg1 = id;
        if (position >= 0) {
            message.arg2 = position;
        }
        messageHandler.sendMessageDelayed(message, 100);
    }
    /**
     * 控制bannerLooper
     */
    private void controlBannerLooper(boolean start) {
        try {
            // The adapter's current holder must be a banner holder. Looping starts only while the
            // list is idle (state 0) with the first visible row at position 0, and stops without
            // conditions; any exception is swallowed so lifecycle callbacks continue.
            if (mAdapter != null && mRecyclerView != null && layoutManager != null) {
                BaseViewHolder baseViewHolder = mAdapter.currentHolder;
                if (!(baseViewHolder instanceof CommonBannerHolder)) {
                    return;
                }
                CommonBannerHolder bannerHolder = (CommonBannerHolder) baseViewHolder;
                if (start) {
                    int state = mRecyclerView.getScrollState();
                    if (state == 0 && layoutManager.findFirstVisibleItemPosition() == 0) {
                        bannerHolder.startBannerLooper();
                    }
                } else {
                    bannerHolder.stopBannerLooper();
                }
            }
        } catch (Exception e) {
        }
    }
    @Override
    public void onResume() {
        super.onResume();
        if (isUserVisibleHint) {
            if (presenter != null && "page_home".equals(KrApplication.currentSCButtomNav)) {
                if (mAdapter instanceof HomeRecommendAdapter) {
                    ((HomeRecommendAdapter)mAdapter).exposureSensorHotSpot();
                }
                ExposureSensor.sensorNoScroll(1, mRecyclerView, layoutManager, HomeRecommendFragment.class.getSimpleName(),
                        presenter.feedName(), mAdapter, null);
            }
            scheduleMessage(findVisibleIndexOf(FeedContentType.SHORT_CONTENT), MSG_SHORT_CONTENT);
            refreshShortContentGif(false);
        }
        if ((isUserVisibleHint) && "page_home".equals(KrApplication.currentSCButtomNav)) {
            SensorTracker.trackTimeBeginMediaRead();
        }
        if (isFirstResume) {
            isFirstResume = false;
        }
        // Skipped once after a detail page that asked for it through skipNextPause; the flag is
        // then cleared either way.
        if (videoPlayer != null && !skipNextPause) {
            videoPlayer.onResume(getUserVisibleHint());
        }
        skipNextPause = false;
        isPaused = false;
        if (volumeObserver != null) {
            volumeObserver.registerReceiver();
            volumeObserver.setVolumeChangeListener(this);
        }
        controlBannerLooper(true);
    }
    /**
     * 取消同类消息后重新发送；短内容消息延迟5s，其余立即发送
     *
     * @param message 列表位置，小于0时不发送
     * @param id      消息类型
     */
    private void scheduleMessage(int message, int id) {
        cancelMessages(id);
        if (message < 0) {
            return;
        }
        // Example: position 4 with MSG_SHORT_CONTENT becomes what 2 and arg1 4, posted 5000 ms
        // later, and any earlier message of that id was cancelled above.
        Message msg = Message.obtain();
        msg.arg1 = message;
        msg.what = id;
        if (id == MSG_SHORT_CONTENT) {
            messageHandler.sendMessageDelayed(msg, SHORT_CONTENT_DELAY_MS);
        } else {
            messageHandler.sendMessageDelayed(msg, 0);
        }
    }
    @Override
    public void onPause() {
        super.onPause();
        if ("page_home".equals(KrApplication.currentSCButtomNav)) {
            SensorTracker.trackTimeEndMediaRead(MediaEventBuilder.ofBean().setMedia_columnname_type("page_home").setMedia_event_value(tabName));
        }
        controlBannerLooper(false);
        pauseVideo();
        stopGifImages();
        isPaused = true;
        if (volumeObserver != null) {
            volumeObserver.unregisterReceiver();
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // The player is released and the field set to null, so later null checks skip all video
        // work.
        if (videoPlayer != null) {
            videoPlayer.release();
        }
        videoPlayer = null;
    }
    @Override
    public void onShowResultCount(int count) {
        if (count > 0) {
            ResourceUtils.showRefreshResultAnim(tv_refresh_result, ResourceUtils.getString(R.string.refresh_info_update, count));
        } else {
            ResourceUtils.showRefreshResultAnim(tv_refresh_result, ResourceUtils.getString(R.string.update_already_newest, count));
        }
        showLoadingIndicator(false);
    }
    @Override
    public void onShowLoading() {
        // Footer type 1 marks the end of the list when the presenter has no next page.
        mAdapter.bindFooter(!presenter.hasNext() ? 1 : 0);
    }
    @Override
    public int provideLayoutId() {
        return R.layout.fragment_news_recommend;
    }
    public HomeRecommendPresenter getPresenter(){
        return this.presenter;
    }
    @Override
    public void onFollowsChange(String id, int type, int status, boolean success, View v) {
        if (success) {
            EventBus.getDefault().post(new MessageEvent<>(MessageEventCode.FOLLOW_CHANGED, new FollowEventEntity(type, id, status == 1)));
            MediaEventBuilder builder = MediaEventBuilder.ofBean();
            if (type == 1) {
                builder.setMedia_content_type("writer");
            } else if (type == 2) {
                builder.setMedia_content_type("theme");
            }
            builder.setMedia_content_id(id).setMedia_status(status == 1 ? "add" : "cancel").setMedia_source("channel").setMedia_event_value("推荐");
            SensorTracker.trackMediaFollow(builder);
        } else {
            // 请求失败，回滚列表中的关注状态
            v.setActivated(!v.isActivated());
        }
    }
    @Override
    public void onVoteResult(VoteLocalInfo voteLocalInfo) {
        // The vote card is marked expanded before the result is broadcast so listeners show it
        // opened.
        voteLocalInfo.isExpand = true;
        EventBus.getDefault().post(new MessageEvent<>(MessageEventCode.SHORT_CONTENT_VOTE_CHANGE, voteLocalInfo));
    }
    @Override
    public void onSelectedCallback(VoteLocalInfo voteLocalInfo, String optionId) {
        voteHelper.commitVoteData(voteLocalInfo, optionId);
    }
    @Override
    public void onClickShareBtnCallback(VoteLocalInfo voteLocalInfo, String... args) {
        // The template is looked up by the vote's local index and turned into a detail bean before
        // the share request for its item id is made.
        TemplateMaterialInfo info = ((HomeRecommendAdapter)mAdapter).getShortVoteTemplateMeterial(voteLocalInfo.localIndex);
        ShortContentDetailBean bean = ShortContentDetailBean.fromTemplate(info);
        ShortContentShareHelper.requestShortContentDetail((AppCompatActivity)context, info.itemId, bean, 46, true);
    }
    protected boolean canAutoPlay() {
        // Autoplay needs the fragment both resumed and marked visible by setUserVisibleHint.
        return !isPaused && isUserVisible;
    }
    /**
     * 判断index位置是否是完整可见
     */
    public boolean isPositionCompletelyVisible(int position) {
        // Example: completely visible range 3..5 gives true for 4 and false for 6; when the layout
        // manager reports -1 for both ends the result is false.
        if (layoutManager != null) {
            int start = layoutManager.findFirstCompletelyVisibleItemPosition();
            int end = layoutManager.findLastCompletelyVisibleItemPosition();
            if (start < 0 && end < 0) {
                return false;
            }
            return position >= start && position <= end;
        }
        return false;
    }

    @Override
    public void showCommentAndItemId(boolean needShowComment, final Comment comment, final String itemId) {
        // The comment is shown on the matching card only when the presenter asks for it.
        if(needShowComment){
            ((HomeRecommendAdapter)mAdapter).showCommentContent(comment.content, itemId);
        }
    }
    @Override
    public void onHotSpotClick(View v, HotBestInfo item) {
        // The holder stores its index under R.id.sensor_index; without an Integer there the router
        // receives a null builder.
        Object index = v.getTag(R.id.sensor_index);
        MediaEventBuilder bean = null;
        if (index instanceof Integer) {
            bean = MediaEventBuilder.ofBean().setMedia_index_number((Integer) index).setMedia_source("selected_hot");
        }
        UriRouter.router(context, item.route, bean);
    }
    @Override
    public void onHotSpotMoreClick(FeedFlowInfo feedFlowInfo) {
        if (feedFlowInfo.templateMaterial != null) {
            SensorTracker.trackClick(MediaEventBuilder.ofBean().setMedia_event_value("click_selected_hot_more").setMedia_value_name("click_details_more")
                    .setMedia_source(presenter.feedName()).setMedia_columnname_type("page_home"));
            MediaEventBuilder bean = MediaEventBuilder.ofBean().setMedia_source("channel_recommend_hot");
            UriRouter.router(getContext(), feedFlowInfo.templateMaterial.moreRoute, bean);
        }
        MediaEventBuilder builder = MediaEventBuilder.ofBean().setMedia_columnname_type("page_home").setMedia_event_value("推荐")
                .setMedia_position_type("operation_position")
                .setMedia_operation_position_type(ExposureSensor.getRecomOprationPositionType(feedFlowInfo.templateType))
                .setMedia_index_number(feedFlowInfo.index_position);
        // A real item id is sent when it is non-empty and neither "0" nor "-1"; otherwise the
        // route is sent as the content URL. The same choice recurs in the other click handlers.
        if (StringUtils.notEmpty(feedFlowInfo.itemId) && !"0".equals(feedFlowInfo.itemId) && !"-1".equals(feedFlowInfo.itemId)) {
            builder.setMedia_content_id(feedFlowInfo.itemId);
        } else {
            builder.setMedia_content_url(feedFlowInfo.route);
        }
        SensorTracker.trackClick(builder);
    }
    @Override
    public void onRecommendCompanyClick(View v, TemplateMaterialInfo.AuthorCompany companyInfo) {
        // The article route wins when present, otherwise the author route; item types other than
        // 10, 60 and 0 are routed with an empty builder.
        String route = TextUtils.isEmpty(companyInfo.articleRoute) ? companyInfo.authorRoute : companyInfo.articleRoute;
        MediaEventBuilder feedDialog = MediaEventBuilder.ofBean();
        switch (companyInfo.itemType) {
            case 10://文章
                feedDialog.setMedia_event_value("推荐").setMedia_source("enterprise_operation")
                        .setMedia_content_type("article");
                break;
            case 60://视频
                feedDialog.setMedia_event_value("推荐").setMedia_content_type("video")
                        .setMedia_source("enterprise_operation");
                break;
            case 0://企业
                feedDialog.setMedia_source("channel_recommend_hot").setMedia_type("enterprise");
                break;
            default:
                break;
        }
        UriRouter.router(context, route, feedDialog);
    }
    @Override
    public void onBannerClick(BannerInfo mBannerInfo, int pos) {
        if (mBannerInfo != null) {
            boolean isAd = mBannerInfo.isAd();
            // An ad banner with parsed ad content is routed to the ad target, reports read, ad
            // click and click URLs, and returns; an ad without content falls through to the normal
            // path.
            if (isAd) {
                AdInfo adInfo = AdInfo.toObject(mBannerInfo.templateMaterial);
                if (adInfo != null && adInfo.adContentInfo != null) {
                    SensorTracker.trackMediaRead(MediaEventBuilder.ofBean().setMedia_source("banner")
                            .setMedia_content_id(String.valueOf(adInfo.positionId)).setMedia_content_type("ad"));

                    UriRouter.router(getActivity(), adInfo.adContentInfo.route(), MediaEventBuilder.ofBean().setMedia_source("banner"));
                    SensorTracker.trackAppAd("click", adInfo.positionId, adInfo.planId);
                    AdPresenter.adClick(adInfo.adClickUrlList);
                    return;
                }
            }
            MediaEventBuilder builder = MediaEventBuilder.ofBean().setMedia_source("banner").setMedia_value_name(presenter.feedName()).setMedia_index_number(pos);
            // Aggregate item types use the template title as the event value; other types use the
            // feed name.
            String event_value = ResourceUtils.isAggregate(mBannerInfo.itemType) ? mBannerInfo.templateMaterial.getTemplateTitle() : presenter.feedName();
            builder.setMedia_event_value(event_value);
            UriRouter.router(getActivity(), mBannerInfo.route, builder);
            MediaEventBuilder methodBuilder = MediaEventBuilder.ofBean().setMedia_columnname_type("page_home")
                    .setMedia_event_value("推荐")
                    .setMedia_position_type("banner")
                    .setMedia_content_type(ExposureSensor.getFromItemType(mBannerInfo.itemType));
            if (StringUtils.notEmpty(mBannerInfo.itemId) && !"0".equals(mBannerInfo.itemId) && !"-1".equals(mBannerInfo.itemId)) {
                methodBuilder.setMedia_content_id(mBannerInfo.itemId);
            } else {
                methodBuilder.setMedia_content_url(mBannerInfo.route);
            }
            SensorTracker.trackClick(methodBuilder);
        }
    }
    @Override
    public void onArticleClick(BaseViewHolder h, FeedFlowInfo item) {
        handleFeedClick(h, item);
    }
    @Override
    public void onAdClick(FeedFlowInfo item, BaseViewHolder h) {
        handleFeedClick(h, item);
    }
    @Override
    public void onAdCloseClick(FeedFlowInfo item, BaseViewHolder h) {
        // Removes the ad card at the holder's adapter position.
        if (h != null && mAdapter != null) {
            int position = h.getAdapterPosition();
            mAdapter.remove(position);
        }
    }
    /**
     * Shared by article, ad, video, live and link cards; ad cards with ad content take the ad
     * branch, and every click ends by marking the holder's text read when it supports that.
     */
    private void handleFeedClick(BaseViewHolder h, FeedFlowInfo item) {
        if (item.isAd && item.templateMaterial.adInfo != null && item.templateMaterial.adInfo.adContentInfo != null) {
            AdInfo adInfo = item.templateMaterial.adInfo;
            UriRouter.router(getActivity(), adInfo.adContentInfo.route(), MediaEventBuilder.ofBean().setMedia_source("channel")
                    .setMedia_event_value(presenter.feedName())
                    .setMedia_value_name(presenter.feedName())
                    .setMedia_columnname_type("page_home"));
            SensorTracker.trackMediaRead(MediaEventBuilder.ofBean().setMedia_source("channel").setMedia_content_id(String.valueOf(adInfo.positionId)).setMedia_content_type("ad"));
            SensorTracker.trackAppAd("click", adInfo.positionId, adInfo.planId);
            AdPresenter.adClick(adInfo.adClickUrlList);
        } else {
            MediaEventBuilder builder = MediaEventBuilder.ofBean().setMedia_columnname_type("page_home")
                    .setMedia_source("channel").setMedia_event_value(presenter.feedName())
                    .setMedia_value_name(presenter.feedName())
                    .setMedia_index_number(item.index_position).setChannel_position("manual_rec");
            if (item.templateMaterial != null) {
                builder.setLive_status(item.templateMaterial.widgetStatus);
            }
            String route = item.route;
            // Opening an article detail sets PushUtil's frequency check state before routing.
            if (route != null && route.startsWith("detail_article")) {
                PushUtil.frequencyCheckState = PushUtil.PUSH_TYPE_FREQUENCY;
            }
            boolean needTranslateSupportNightMode = UriRouter.router(getActivity(), route, builder);
            MediaEventBuilder methodBuilder = MediaEventBuilder.ofBean().setMedia_columnname_type("page_home")
                    .setMedia_event_value("推荐").setMedia_position_type("feed")
                    .setMedia_content_type(ExposureSensor.getFromTemplateType(item.templateType))
                    .setMedia_index_number(item.index_position);
            if (StringUtils.notEmpty(item.itemId) && !"0".equals(item.itemId) && !"-1".equals(item.itemId)) {
                methodBuilder.setMedia_content_id(item.itemId);
            } else {
                methodBuilder.setMedia_content_url(item.route);
            }
            SensorTracker.trackClick(methodBuilder);
            // A true result from the router means the next onResume must skip resuming the player.
            if (needTranslateSupportNightMode) {
                skipNextPause = true;
            }
            if (item.templateMaterial != null) {
                // Pauses the feed player for this item before the detail page opens.
                videoPlayer.toVideoDetailWithOnlyPause(item.templateMaterial.itemId);
            }
        }
        if (h instanceof TextViewReadListener) {
            ((TextViewReadListener) h).setTextViewRead();
        }
    }

    @Override
    public void onVideoClick(FeedFlowInfo item, BaseViewHolder h) {
        handleFeedClick(h, item);
    }

    @Override
    public void onVideoAuthorFollow(FeedFlowInfo item, BaseViewHolder h) {
        if (h instanceof CommonVideoBaseHolder) {
            CommonVideoBaseHolder holder = (CommonVideoBaseHolder) h;
            if (holder.getFollowView() != null) {
                LoginActionWrapper.wrapAction(holder.getFollowView().getId(), context, holder.getFollowView(), item.templateMaterial.authorId, 1, HomeRecommendFragment.class.getSimpleName(), 7013);
            }
        }
    }

    @Override
    public void onVideoPlayClick(FeedFlowInfo feedInfo, BaseViewHolder holder) {
        // Ad videos start muted and play inline at the holder's position; other videos open like a
        // card click.
        if (feedInfo != null) {
            if (feedInfo.isAd) {
                setMuteState(true);
                playVideoAt(holder.getAdapterPosition(), "scroll");
            } else {
                onVideoClick(feedInfo, holder);
            }
        }
    }
    @Override
    public void onLiveClick(FeedFlowInfo item, BaseViewHolder h) {
        handleFeedClick(h, item);
    }
    @Override
    public void onTodayArticleClick(TodayArticleInfo todayArticle, HmRecommendTodayHolder todayHolder) {
        // Tracks a daily-news click and routes; nothing happens when either argument is null.
        if (todayArticle != null && todayHolder != null) {
            MediaEventBuilder builder = MediaEventBuilder.ofBean().setMedia_columnname_type("page_home").setMedia_event_value("推荐")
                    .setMedia_position_type("daily_news")
                    .setMedia_content_type("article")
                    .setMedia_index_number(todayArticle.index_position)
                    .setMedia_content_id(String.valueOf(todayArticle.itemId));
            SensorTracker.trackClick(builder);
            UriRouter.router(context, todayArticle.route, null);
        }
    }

    @Override
    public void onTodayArticleAllClick(com.hw.ycshareelement.transition.f fromShareElement, int index) {
        // Starts RecommendTodayActivity for the 推荐 tab with an options bundle; returns early when
        // there is no activity.
        if (getActivity() == null) {
            return;
        }
        Bundle options = com.hw.ycshareelement.d_2.buildOptionsBundle(getActivity(), fromShareElement);
        startActivity(RecommendTodayActivity.createIntent(getActivity(), "推荐"), options);
    }

    @Override
    public void onRecommend815Click(TodayArticleInfo recommend815, HmRecommendEightFifteenHolder eightFifteenHolder) {
        // Same as onTodayArticleClick but tracked under the eight_quarter position type.
        if (recommend815 != null && eightFifteenHolder != null) {
            MediaEventBuilder builder = MediaEventBuilder.ofBean().setMedia_columnname_type("page_home")
                    .setMedia_event_value("推荐")
                    .setMedia_position_type("eight_quarter")
                    .setMedia_content_type("article")
                    .setMedia_index_number(recommend815.index_position)
                    .setMedia_content_id(String.valueOf(recommend815.itemId));
            SensorTracker.trackClick(builder);
            UriRouter.router(context, recommend815.route, null);
        }
    }

    @Override
    public void onRecommendAudioClick(FeedFlowInfo feedFlowInfo, TemplateMaterialInfo.MaterialInfo audioCardInfo) {
        SensorTracker.trackClick(MediaEventBuilder.ofBean().setMedia_columnname_type("page_home").setMedia_event_value("推荐")
                .setMedia_position_type("operation_position").setMedia_operation_position_type("audio_column")
                .setMedia_content_type("audio").setMedia_index_number(feedFlowInfo.index_position)
                .setMedia_content_id(String.valueOf(audioCardInfo.widgetId)));
        // The index number is the newest-audio module position from findNewestAudioPosition, which
        // is -1 when its holder has no view.
        UriRouter.router(context, audioCardInfo.route, MediaEventBuilder.ofBean().setMedia_source("channel")
                .setMedia_event_value("推荐").setMedia_value_name("听音频").setMedia_content_type("audiocolumn")
                .setMedia_index_number(findNewestAudioPosition()).setLocal_use_audio_id(audioCardInfo.widgetId + ""));
    }

    @Override
    public void onRecommendAudioPlay(View v, FeedFlowInfo feedFlowInfo, TemplateMaterialInfo.MaterialInfo audioCardInfo, int position) {
        if (KrAudioPlayer.isPlaying() && audioCardInfo.widgetId.longValue() == KrAudioPlayer.getAudioId()) {//当前音频正在播放时进入详情
            AudioDetailActivity.start(getContext(), 1, audioCardInfo.widgetId.longValue(), null);
            return;
        }
        // Setting audioType 1 here is what lets addMoreAudioPlaylist accept the presenter's later
        // reply.
        KrAudioPlayer.audioType = 1;
        LaterOnSeeFloatHelper.showLaterOnSeeFloat();
        List<TemplateMaterialInfo.MaterialInfo> materialList = feedFlowInfo.templateMaterial.materialList;
        List<Audio> playList = new ArrayList<>();
        for (TemplateMaterialInfo.MaterialInfo materialInfo : materialList) {
            Audio audio = new Audio();
            audio.setId(materialInfo.widgetId);
            audio.setUrl(materialInfo.audioUrl);
            audio.setTitle(materialInfo.widgetTitle);
            audio.setCover(materialInfo.widgetImage);
            audio.setDuration(materialInfo.duration);
            playList.add(audio);
        }
        // Start index is the first material whose widgetId equals the tapped one, else 0. Example:
        // ids [11, 12, 13] with 12 tapped start at index 1.
        int index = 0;
        for (int i = 0; i < feedFlowInfo.templateMaterial.materialList.size(); i++) {
            if (feedFlowInfo.templateMaterial.materialList.get(i).widgetId.equals(audioCardInfo.widgetId)) {
                index = i;
                break;
            }
        }
        KrAudioPlayer.openAudioList(playList, index);
        // The feed item id is parsed as a long and sent to the presenter to fetch more tracks.
        loadOperAudioPlaylist2(Long.parseLong(feedFlowInfo.itemId));
    }

    @Override
    public void onRecommendAudioPlayCurrentList(FeedFlowInfo feedFlowInfo) {
        if (feedFlowInfo == null
                || feedFlowInfo.templateMaterial == null
                || feedFlowInfo.templateMaterial.materialList == null) {
            return;
        }
        List<TemplateMaterialInfo.MaterialInfo> materialList = feedFlowInfo.templateMaterial.materialList;

        List<Audio> playList = new ArrayList<>();

        for (TemplateMaterialInfo.MaterialInfo info : materialList) {
            Audio audio = new Audio();
            audio.setId(info.widgetId);
            audio.setUrl(info.audioUrl);
            audio.setTitle(info.widgetTitle);
            audio.setCover(info.widgetImage);
            audio.setDuration(info.duration);
            playList.add(audio);
        }
        KrAudioPlayer.audioType = 1;
        LaterOnSeeFloatHelper.showLaterOnSeeFloat();
        KrAudioPlayer.openAudioList(playList);
        loadOperAudioPlaylist2(Long.parseLong(feedFlowInfo.itemId));
    }

    @Override
    public void onRecommendAudioMoreClick(View v, FeedFlowInfo item) {
        // Routes only when the card has a non-empty more route.
        if (item != null && !TextUtils.isEmpty(item.templateMaterial.moreRoute)) {
            UriRouter.router(getContext(), item.templateMaterial.moreRoute);
        }
    }
    @Override
    public void onRecommendNewFlashClick(TodayArticleInfo todayArticle, HmRecommendNewFlashHolder todayHolder) {
        // News flash clicks switch tabs inside MainActivity through an intent with the flash flag
        // and channel 3, so other hosts ignore them.
        if (getActivity() == null || !(getActivity() instanceof MainActivity)) {
            return;
        }
        if (todayArticle != null && todayHolder != null) {
            MediaEventBuilder builder = MediaEventBuilder.ofBean().setMedia_columnname_type("page_home")
                    .setMedia_event_value("推荐")
                    .setMedia_position_type("banner")
                    .setMedia_content_type("flashnews")
                    .setMedia_index_number(todayArticle.index_position)
                    .setMedia_content_id(String.valueOf(todayArticle.itemId));
            SensorTracker.trackClick(builder);
            Intent intent = new Intent();
            intent.putExtra("nav_foot_newsflash", true);
            intent.putExtra("FLASH_CHANNEL", 3);
            ((MainActivity)getActivity()).router(intent);
        }
    }
    @Override
    public void onArticlePackClick(FeedFlowInfo feedFlowInfo, TemplateMaterialInfo.MaterialInfo articlePackCardInfo) {
        SensorTracker.trackClick(MediaEventBuilder.ofBean().setMedia_columnname_type("page_home")
                .setMedia_event_value("推荐").setMedia_position_type("operation_position")
                .setMedia_operation_position_type("article_column").setMedia_content_type("article")
                .setMedia_index_number(feedFlowInfo.index_position).setMedia_content_id(String.valueOf(articlePackCardInfo.widgetId)));
        UriRouter.router(getContext(), articlePackCardInfo.route);
    }

    @Override
    public void onRecommendTopicPackClick(WidgetListInfo widgetListInfo, FeedFlowInfo feedFlowInfo) {
        MediaEventBuilder builder = MediaEventBuilder.ofBean().setMedia_columnname_type("page_home")
                .setMedia_source("channel")
                .setMedia_event_value("推荐")
                .setMedia_value_name(feedFlowInfo.templateMaterial.categoryTitle);
        UriRouter.router(getContext(), widgetListInfo.widgetRoute, builder);
        MediaEventBuilder builder2 = MediaEventBuilder.ofBean().setMedia_columnname_type("page_home")
                .setMedia_event_value("推荐").setMedia_position_type("operation_position")
                .setMedia_operation_position_type("topic_column")
                .setMedia_content_type(ExposureSensor.getSubItemContentType(widgetListInfo.widgetType))
                .setMedia_index_number(feedFlowInfo.index_position);
        if (StringUtils.notEmpty(widgetListInfo.widgetId) && !"0".equals(widgetListInfo.widgetId) && !"-1".equals(widgetListInfo.widgetId)) {
            builder2.setMedia_content_id(widgetListInfo.widgetId);
        } else {
            builder2.setMedia_content_url(widgetListInfo.widgetRoute);
        }
        SensorTracker.trackClick(builder2);
    }

    @Override
    public void onRecommendTopicPackMoreClick(FeedFlowInfo info) {
        if (info.templateMaterial != null) {
            final String categoryTitle = info.templateMaterial.categoryTitle;
            SensorTracker.trackClick(MediaEventBuilder.ofBean().setMedia_event_value(categoryTitle)
                    .setMedia_value_name("click_details_more").setMedia_source(presenter.feedName())
                    .setMedia_columnname_type("page_home"));
            MediaEventBuilder bean = MediaEventBuilder.ofBean().setMedia_source("channel_recommend_hot");
            UriRouter.router(getContext(), info.templateMaterial.moreRoute, bean);
        }
        MediaEventBuilder builder = MediaEventBuilder.ofBean().setMedia_columnname_type("page_home").setMedia_event_value("推荐")
                .setMedia_position_type("operation_position")
                .setMedia_operation_position_type(ExposureSensor.getRecomOprationPositionType(info.templateType))
                .setMedia_index_number(info.index_position);
        if (StringUtils.notEmpty(info.itemId) && !"0".equals(info.itemId) && !"-1".equals(info.itemId)) {
            builder.setMedia_content_id(info.itemId);
        } else {
            builder.setMedia_content_url(info.route);
        }
        SensorTracker.trackClick(builder);
    }
    @Override
    public void onRecommendThemePackClick(FeedFlowInfo feedFlowInfo, WidgetListInfo widgetListInfo) {
        MediaEventBuilder builder = MediaEventBuilder.ofBean().setMedia_columnname_type("page_home")
                .setMedia_source("channel")
                .setMedia_event_value("推荐")
                .setMedia_value_name(feedFlowInfo.templateMaterial.categoryTitle);
        UriRouter.router(getContext(), widgetListInfo.widgetRoute, builder);
        MediaEventBuilder builder2 = MediaEventBuilder.ofBean().setMedia_columnname_type("page_home").setMedia_event_value("推荐")
                .setMedia_position_type("operation_position")
                .setMedia_operation_position_type("theme_column")
                .setMedia_content_type(ExposureSensor.getSubItemContentType(widgetListInfo.widgetType))
                .setMedia_index_number(feedFlowInfo.index_position);
        if (StringUtils.notEmpty(widgetListInfo.widgetId) && !"0".equals(widgetListInfo.widgetId) && !"-1".equals(widgetListInfo.widgetId)) {
            builder2.setMedia_content_id(widgetListInfo.widgetId);
        } else {
            builder2.setMedia_content_url(widgetListInfo.widgetRoute);
        }
        SensorTracker.trackClick(builder2);
    }
    @Override
    public void onRecommendThemePackMoreClick(FeedFlowInfo info) {
        if (info.templateMaterial != null) {
            final String categoryTitle = info.templateMaterial.categoryTitle;
            SensorTracker.trackClick(MediaEventBuilder.ofBean().setMedia_event_value(categoryTitle)
                    .setMedia_value_name("click_details_more").setMedia_source(presenter.feedName())
                    .setMedia_columnname_type("page_home"));
            MediaEventBuilder bean = MediaEventBuilder.ofBean().setMedia_source("channel_recommend_hot");
            UriRouter.router(getContext(), info.templateMaterial.moreRoute, bean);
        }
        MediaEventBuilder builder = MediaEventBuilder.ofBean().setMedia_columnname_type("page_home").setMedia_event_value("推荐")
                .setMedia_position_type("operation_position")
                .setMedia_operation_position_type(ExposureSensor.getRecomOprationPositionType(info.templateType))
                .setMedia_index_number(info.index_position);
        if (StringUtils.notEmpty(info.itemId) && !"0".equals(info.itemId) && !"-1".equals(info.itemId)) {
            builder.setMedia_content_id(info.itemId);
        } else {
            builder.setMedia_content_url(info.route);
        }
        SensorTracker.trackClick(builder);
    }

    @Override
    public void onLinkClick(FeedFlowInfo feedFlowInfo, BaseViewHolder h) {
        // Records an exLink click with both id and URL, then handleFeedClick navigates and records
        // its own feed click, so one tap yields two click events.
        SensorTracker.trackClick(MediaEventBuilder.ofBean().setMedia_columnname_type("page_home")
                .setMedia_event_value("推荐").setMedia_position_type("operation_position")
                .setMedia_operation_position_type("exLink").setMedia_content_type("exLink")
                .setMedia_index_number(feedFlowInfo.index_position).setMedia_content_id(String.valueOf(feedFlowInfo.itemId))
                .setMedia_content_url(feedFlowInfo.route));
        handleFeedClick(h, feedFlowInfo);
    }

    /**
     * 上报最新音频模块中首个完整可见栏目的曝光
     */
    private void sensorNewestAudio() {
        // Scans the adapter for the first newest-audio holder that has a view, reads the column of
        // its first completely visible card, and reports it once with the holder's adapter
        // position as index.
        List<CommonItem> mCommonItemList = mAdapter.getList();

        if (StringUtils.isEmpty(mCommonItemList)) {
            return;
        }

        for (int i = 0; i < mCommonItemList.size(); i++) {
            RecyclerView.ViewHolder holder = mRecyclerView.findViewHolderForAdapterPosition(i);
            if (!(holder instanceof TemplateNewestAudioVH)) {
                continue;
            }

            TemplateNewestAudioVH vh = (TemplateNewestAudioVH) holder;

            int firstVisibleViewPosition = vh.getFirstCompleteVisibleViewPosition();

            List columnData = vh.getColumnData(firstVisibleViewPosition);

            if (StringUtils.isEmpty(columnData)) {
                return;
            }


            WidgetAudioInfo infoFirstVisibleAudio = vh.getFirstWidgetAudio(firstVisibleViewPosition);
            if (infoFirstVisibleAudio == null) {
                return;
            }

            // Audio type 1 maps to 听音频, type 2 to 听文章, and any other value to 听快讯.
            int localUseAudioType = infoFirstVisibleAudio.getAudioType();
            String localUseAudioTypeName = "听音频";
            if (localUseAudioType == 1) {
                localUseAudioTypeName = "听音频";
            } else if (localUseAudioType == 2) {
                localUseAudioTypeName = "听文章";
            } else {
                localUseAudioTypeName = "听快讯";
            }
            ExposureSensor.doSensor(
                    1, new ArrayList<>(columnData), HomeRecommendFragment.class.getSimpleName(),
                    "recommend_newest_audio_module_tag", MediaEventBuilder.ofBean()
                            .setMedia_position_type("feed")
                            .setMedia_value_name(localUseAudioTypeName)
                            .setMedia_index_number(i));
            break;
        }
    }

    /*---------------------------------播放逻辑---------------------------------*/
    @Override
    public boolean onDoubleTapIntercept(MotionEvent e) {
        // Returns true for every double tap on the video view.
        return true;
    }
    protected void openVideoDetail(FeedVideoInfo infoVideo, int position, CommonVideoBaseHolder holder) {
        // Ads route with the feed as source and pause the player keyed by the video item id; other
        // videos also send the index, may set skipNextPause, pause by the template's item id and
        // mark the card read.
        if (infoVideo == null) {
            return;
        }
        if (infoVideo.isAd) {
            UriRouter.router(getActivity(), infoVideo.route, MediaEventBuilder.ofBean().setMedia_source("channel").setMedia_event_value(presenter.feedName())
                    .setMedia_value_name(presenter.feedName()));
            videoPlayer.toVideoDetailWithOnlyPause(infoVideo.itemId);
            return;
        }
        MediaEventBuilder builder = MediaEventBuilder.ofBean().setMedia_source("channel").setMedia_event_value(presenter.feedName())
                .setMedia_value_name(presenter.feedName())
                .setMedia_index_number(holder.getAdapterPosition()).setChannel_position("manual_rec");
        boolean needTranslateSupportNightMode = UriRouter.router(getActivity(), infoVideo.route, builder);
        if (needTranslateSupportNightMode) {
            skipNextPause = true;
        }
        videoPlayer.toVideoDetailWithOnlyPause(infoVideo.templateMaterial.itemId);
        holder.setTextViewRead();
    }
    protected void openCurrentVideoDetail() {
        // A full-screen player keeps its own handling, so no detail page is opened from here.
        if (videoPlayer != null && videoPlayer.isFullScreen()) {
            return;
        }
        int position = videoPlayer.getCurrPlayPosition();
        RecyclerView.ViewHolder holder = mRecyclerView.findViewHolderForAdapterPosition(position);
        // Opens a detail page only when the player has a valid position whose holder is a video
        // holder with a view.
        if (position >= 0 && mAdapter instanceof HomeRecommendAdapter && holder instanceof CommonVideoBaseHolder) {
            CommonVideoBaseHolder videoHolder = (CommonVideoBaseHolder) holder;
            FeedVideoInfo infoVideo = ((HomeRecommendAdapter)mAdapter).getFeedVideoInfo(position);
            openVideoDetail(infoVideo, position, videoHolder);
        }
    }
    @Override
    public void onClickPlayView(View view) {
        // Only taps on the end-of-play group open the detail page.
        if (view.getId() == R.id.play_end_group) {
            openCurrentVideoDetail();
        }
    }
    @Override
    public void onSingleTapConfirmed(MotionEvent e) {
        openCurrentVideoDetail();
    }

    /**
     * Stores the mute state on the player when one exists.
     */
    protected void setMuteState(boolean isMute) {
        if (videoPlayer != null) {
            videoPlayer.setMuteState(isMute);
        }
    }
    private void playVideo(ViewGroup video, VideoInfo videoInfo, ImageView prePlayView) {
        if (videoPlayer != null) {
            videoPlayer.play(video, videoInfo, false, prePlayView);
        }
    }
    private void pauseVideo() {
        //暂停时不销毁播放器
        if (videoPlayer != null) {
            videoPlayer.onlyPause();
        }
    }
    private void refreshShortContentGif(boolean isLoadMore) {
        // Returns early only when the visible GIF item is the one already scheduled,
        // nineImageLayout exists and reports GIFs playing, and this is not a load-more; when no
        // GIF item is completely visible nothing changes.
        int gifImagePosition = findVisibleIndexOf(FeedContentType.SHORT_CONTENT_GIF);
        if (gifImagePosition >= 0) {
            if (shortContentGifPosition == gifImagePosition) {
                if (nineImageLayout != null && (nineImageLayout == null || nineImageLayout.isGifImagesPlaying()) && !isLoadMore) {
                    return;
                }
            }
            cancelMessages(MSG_SHORT_CONTENT_GIF);
            scheduleMessage(gifImagePosition, MSG_SHORT_CONTENT_GIF);
            shortContentGifPosition = gifImagePosition;
        }
    }
    private class ScrollStateListener extends RecyclerView.OnScrollListener {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            //滚动状态: 静止(0), 拖动(1), 惯性滑动(2)
            if (newState == 0) {
                ExposureSensor.doSensor(1, exposureList, HomeRecommendFragment.class.getSimpleName(),
                        presenter.feedName(), null);
                sensorNewestAudio();
                if (layoutManager != null) {
                    int shortContentPosition = findVisibleIndexOf(FeedContentType.SHORT_CONTENT);
                    scheduleMessage(shortContentPosition, MSG_SHORT_CONTENT);
                    refreshShortContentGif(false);
                }
            }
            // Video decisions are made when scrolling settles or under a finger drag, not during a
            // fling.
            if (!((newState == 0) || (newState == 1)) || layoutManager == null || videoPlayer == null) {
                return;
            }
            cancelVideoCheck();
            int currentPlayPosition = videoPlayer.getCurrPlayPosition();
            int playPosition = findVisibleIndexOf(FeedContentType.VIDEO);
            if (playPosition < 0) {
                return;
            }
            // A play check is posted when the playing position is no longer completely visible or
            // the player state is 2 or 3, and again for the same position in state 4;
            // sendDelayedMessage cancels the earlier one, so only one check is pending.
            if (!isPositionCompletelyVisible(currentPlayPosition) || videoPlayer.getPlayerState() == 2
                    || videoPlayer.getPlayerState() == 3) {
                sendDelayedMessage(MSG_PLAY_VIDEO, playPosition);
            }
            if (currentPlayPosition == playPosition && videoPlayer.getPlayerState() == 4) {
                sendDelayedMessage(MSG_PLAY_VIDEO, playPosition);
            }
        }
    }
    /**
     * Runs for MSG_PIP_CHECK: skipped while the picture-in-picture window is shown, and only
     * player states 2 and 3 are handled.
     */
    private void playVideoIfNeeded() {
        if (VideoPipManager.instance.isShow()) {
            return;
        }
        if (videoPlayer == null) {
            return;
        }
        if (videoPlayer.getPlayerState() != 2 && videoPlayer.getPlayerState() != 3) {
            return;
        }
        int currPlayPosition = videoPlayer.getCurrPlayPosition();
        RecyclerView.ViewHolder holder = mRecyclerView.findViewHolderForAdapterPosition(currPlayPosition);
        if (holder instanceof CommonVideoBaseHolder) {
            CommonVideoBaseHolder videoHolder = (CommonVideoBaseHolder) holder;
            boolean prePlayViewVisible = videoHolder.isPrePlayViewVisible();
            VideoInfo infoVideo = ((HomeRecommendAdapter)mAdapter).getPlayVideoInfo(currPlayPosition);
            if (infoVideo == null) {
                return;
            }
            // With the cover visible the video is mounted again in the holder, subject to the
            // autoplay setting for non-ad videos; with the cover hidden it resumes when allowed,
            // otherwise the current video is released.
            if (prePlayViewVisible) {
                if (!infoVideo.isAd && !AppSettings.autoPlayFlow) {
                    return;
                }
                // State 3 is read before play() so the video can be put back into pause after
                // being mounted again.
                boolean currVideoPause = videoPlayer.getPlayerState() == 3;
                if (infoVideo.isAd) {
                    videoPlayer.setNoGestureModel(true, true);
                    videoPlayer.setBottomProgressBarVisible(false);
                } else {
                    videoPlayer.setNoGestureModel(false, true);
                    videoPlayer.setBottomProgressBarVisible(true);
                }
                playVideo(videoHolder.getVideoContainer(), infoVideo, videoHolder.getVideoCover());
                videoPlayer.setCurrPlayPosition(currPlayPosition);
                if (currVideoPause && null != videoPlayer.getmVideoView()) {
                    // 原本处于暂停状态时，重新挂载后保持暂停
                    CommonVideoView videoView = videoPlayer.getmVideoView();
                    KRVideoView.PlayerCallback callback = videoView.getViewProxy();
                    if (callback != null) {
                        videoView.pause();
                        callback.loadingEnd();
                        callback.playEnd();
                    }
                }
            } else {
                if (infoVideo.isAd || AppSettings.autoPlayFlow) {
                    videoPlayer.resumePlayOnly();
                } else {
                    videoPlayer.releaseCurrVideo();
                }
            }
        }
    }
    private void playVideoAt(int position, String source) {
        // Non-ad videos play only when the feed autoplay setting is on; ads play regardless. The
        // player position is updated and a read event tracked only when the holder has a view.
        if (videoPlayer == null || position < 0) {
            return;
        }
        VideoInfo infoVideo = ((HomeRecommendAdapter)mAdapter).getPlayVideoInfo(position);
        if (infoVideo == null) {
            return;
        }
        if (!infoVideo.isAd && !AppSettings.autoPlayFlow) {
            return;
        }
        RecyclerView.ViewHolder holder = mRecyclerView.findViewHolderForAdapterPosition(position);
        if (holder instanceof CommonVideoBaseHolder) {
            CommonVideoBaseHolder videoHolder = (CommonVideoBaseHolder) holder;
            if (infoVideo.isAd) {
                videoPlayer.setNoGestureModel(true, true);
                videoPlayer.setBottomProgressBarVisible(false);
            } else {
                videoPlayer.setNoGestureModel(false, true);
                videoPlayer.setBottomProgressBarVisible(true);
            }
            // A click-initiated play closes the picture-in-picture window first; scroll-initiated
            // plays leave it open.
            if ("click".equals(source) && VideoPipManager.instance.isShow()) {
                VideoPipManager.instance.dismiss();
            }
            playVideo(videoHolder.getVideoContainer(), infoVideo, videoHolder.getVideoCover());
            videoPlayer.setCurrPlayPosition(position);

            SensorTracker.trackMediaRead(MediaEventBuilder.ofBean().setMedia_content_id(infoVideo.itemId)
                    .setMedia_event_value(presenter.feedName()).setMedia_content_type("video")
                    .setMedia_source("channel").setMedia_index_number(position).setMedia_columnname_type("page_home"));
        }
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FragmentActivity activity = getActivity();
        // When MainActivity is restoring state and a presenter already exists, the feed is
        // refreshed at once.
        if (activity instanceof MainActivity && ((MainActivity)activity).isRestore() && presenter != null) {
            presenter.onRefresh();
        }
    }
    protected void cancelVideoCheck() {
        // Removes every pending autoplay check, whichever action it carries.
        messageHandler.removeMessages(MSG_CHECK);
    }
    protected void cancelMessages(int message) {
        messageHandler.removeMessages(message);
    }
    protected int findVisibleIndexOf(FeedContentType contentType) {
        // Returns the first completely visible position holding the requested content, else -1.
        // Example: completely visible 2..6 with videos at 4 and 6 gives 4; no layout manager,
        // another adapter type or no completely visible row gives -1.
        if (layoutManager == null || !(mAdapter instanceof HomeRecommendAdapter)) {
            return -1;
        }
        int start = layoutManager.findFirstCompletelyVisibleItemPosition();
        int end = layoutManager.findLastCompletelyVisibleItemPosition();
        if (start < 0 && end < 0) {
            return -1;
        }
        if (contentType == FeedContentType.VIDEO) {
            for (int index = start; index <= end; index++) {
                if (((HomeRecommendAdapter)mAdapter).isVideoOrAdVideo(index)) {
                    return index;
                }
            }
        } else if (contentType == FeedContentType.SHORT_CONTENT) {
            for (int index = start; index <= end; index++) {
                if (((HomeRecommendAdapter)mAdapter).isShortContent(index)) {
                    return index;
                }
            }
        } else if (contentType == FeedContentType.SHORT_CONTENT_GIF) {
            for (int index = start; index <= end; index++) {
                if (((HomeRecommendAdapter)mAdapter).isGifShortContent(index)) {
                    return index;
                }
            }
        }
        return -1;
    }

    /**
     * 处理延迟的自动播放检查；仅在可自动播放且非移动网络、网络可用时执行
     */
    private static class CheckHandler extends Handler {
        /**
         * Held weakly so delayed messages do not keep a destroyed fragment alive; a cleared
         * reference drops the message.
         */
        private final WeakReference<HomeRecommendFragment> fragmentRef;

        CheckHandler(HomeRecommendFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            HomeRecommendFragment fragment = fragmentRef.get();
            if (fragment == null) {
                return;
            }
            // Messages whose what is not MSG_CHECK pass through without action here.
            if (message.what == MSG_CHECK) {
                if (!fragment.canAutoPlay()) {
                    return;
                }
                if (!NetworkUtils.isMobile() && NetworkUtils.isAvailable()) {
                    int arg1 = message.arg1;
                    if (arg1 != MSG_PLAY_VIDEO) {
                        if (arg1 == MSG_PIP_CHECK) {
                            fragment.playVideoIfNeeded();
                        }
                    } else {
                        // Plays the video at the position in arg2 muted, with scroll as the
                        // source.
                        fragment.setMuteState(true);
                        fragment.playVideoAt(message.arg2, "scroll");
                    }
                }
            }
        }
    }
}
