/*
 * Shows a user's videos in a lazily loaded list and plays them inline through one shared player.
 * UserHomeVideoPresenter loads the pages. Praise and comment-count changes posted on EventBus are
 * stored in that presenter, and onResume applies them to the adapter's list. The fragment also
 * follows the player's play, pause and stop callbacks to time each viewing session for tracking,
 * and it logs watch time when its view is destroyed. Lifecycle order matters here. initView2
 * creates the player and registers for events. onDestroyView unregisters. onDestroy releases the
 * player and sets it to null, and every later use checks for null.
 */
package com.ixratia.app.module.userBusiness.user;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.ixratia.analytics.MediaEventBuilder;
import com.ixratia.analytics.SensorTracker;
import com.ixratia.app.R;
import com.ixratia.app.base.list.fragment.BaseLazyListFragment;
import com.ixratia.app.base.list.fragment.BaseRefreshLoadMoreAdapter;
import com.ixratia.app.entity.FeedVideoInfo;
import com.ixratia.app.entity.KVEntity;
import com.ixratia.app.entity.MessageEvent;
import com.ixratia.app.entity.MessageEventCode;
import com.ixratia.app.entity.VideoInfo;
import com.ixratia.app.module.common.PraisePresenter;
import com.ixratia.app.module.common.PraiseView2;
import com.ixratia.app.module.common.share.ShareHandlerActivity;
import com.ixratia.app.module.common.share.bean.ShareEntity;
import com.ixratia.app.module.common.share.factory.ShareUtils;
import com.ixratia.app.module.common.templateholder.CommonVideoChannelHolder;
import com.ixratia.app.module.common.templateholder.UserHomeVideoHolder;
import com.ixratia.app.module.common.templateholder.recom.CommonVideoBaseHolder;
import com.ixratia.app.module.immersive.StatusBarUtils;
import com.ixratia.app.module.skin.SkinHelper;
import com.ixratia.app.module.userBusiness.UserHomeVideoAdapter;
import com.ixratia.app.player.VideoDetailActivity;
import com.ixratia.app.player.cache.OrientationMonitor;
import com.ixratia.app.player.control.VideoPlayerManager;
import com.ixratia.app.player.videopip.VideoPipManager;
import com.ixratia.app.player.view.NewVideoChannelVideoView;
import com.ixratia.app.ui.report.ReportPopupWindow;
import com.ixratia.app.utils.DarkModeUtils;
import com.ixratia.app.utils.StringUtils;
import com.github.ikidou.fragmentBackHandler.FragmentBackHandler;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UserHomeVideoFragment extends BaseLazyListFragment<FeedVideoInfo, UserHomeVideoPresenter>
        implements View.OnClickListener, RecyclerView.OnChildAttachStateChangeListener, PraiseView2, VideoPlayerManager.VideoStatusListener, FragmentBackHandler {
    /**
     * Read from the arguments in providePresenter, so each instance has its own role. It feeds
     * the tracking source values.
     */
    private int userRole;

    public PraisePresenter praisePresenter; //点赞
    public VideoPlayerManager<NewVideoChannelVideoView> videoPlayer; // 视频播放控制类
    /**
     * The one view that the player reuses for whichever item is playing.
     */
    private NewVideoChannelVideoView videoView;
    /**
     * The video most recently started in onVideoPlayClick. Both the page-time event and the
     * play-time event read it.
     */
    private VideoInfo videoInfo;
    /**
     * Token returned when a play-time measurement starts. A non-empty value means a measurement is
     * open.
     */
    private String trackingId;

    public static UserHomeVideoFragment newInstance(String userId, int role) {
        // The role goes into the arguments, so each instance keeps its own.
        Bundle bundle = new Bundle();
        // providePresenter reads these same two keys back, so the names must match there.
        bundle.putString("extra_user_id", userId);
        bundle.putInt("extra_user_role", role);
        UserHomeVideoFragment fragment = new UserHomeVideoFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initView2() {
        super.initView2();
        // Turns off mPtr for this list.
        mPtr.setEnabled(false);
        // The guard keeps a second initView2 call from registering twice, which EventBus rejects
        // with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        //初始化点赞工具类
        praisePresenter = new PraisePresenter(60, MediaEventBuilder.onlySource("videofeed"));
        praisePresenter.attachView(this);

        //添加子view滑出父view后状态监听
        mRecyclerView.addOnChildAttachStateChangeListener(this);

        // The player is created only once. It outlives view recreation until onDestroy releases
        // it.
        if (videoPlayer == null) {
            videoView = new NewVideoChannelVideoView(context);
            videoPlayer = new VideoPlayerManager<>(context, videoView);
            videoPlayer.setOnVideoStatusChangedListener(this);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        praisePresenter.detachView();
        if (videoView != null && videoInfo != null) {
            long currentPosition = videoView.getPosition(); // 播放器已播时长，单位毫秒
            long duration = videoView.getDuration(); // 视频总时长，单位毫秒

            // Converts milliseconds to whole seconds and reports anything under one second as 1.
            // For example, 45300 ms becomes 45 and 800 ms becomes 1.
            currentPosition = currentPosition < 1000 ? 1 : currentPosition / 1000;
            duration = duration < 1000 ? 1 : duration / 1000;
            // 页面播放时长埋点
            SensorTracker.mediaPageView(
                    MediaEventBuilder.ofBean().setMedia_event_value("page_video")
                            .setMedia_content_id(videoInfo.itemId).setMedia_content_type("video")
                            .setMedia_content_playtime(currentPosition)
                            .setMedia_content_totaltime(duration)
            );
        }
        // Pairs with the register call in initView2.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent<KVEntity> messageEvent) {
        // Both cases only store the change in the presenter. The list changes on the next
        // onResume.
        switch (messageEvent.MessageEventCode) {
            case MessageEventCode.PRAISE_CHANGED:
                presenter3.updatePraiseCount(messageEvent.values);
                break;
            case MessageEventCode.COMMENT_COUNT_CHANGED:
                presenter3.updateCommentCount(messageEvent.values);
                break;
        }
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (OrientationMonitor.isPortrait()) {
            if (!DarkModeUtils.isAppDarkMode() && SkinHelper.isCanUseSkin()) {}
            //竖屏时，设置状态栏
            StatusBarUtils.setStatusBar(getActivity(), true);
        }
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Pauses playback when the fragment stops being the visible page. Becoming visible does
        // not resume playback here.
        if (videoPlayer != null && !isVisibleToUser) {
            videoPlayer.onPause();
        }
    }


    @Override
    public void onChildViewDetachedFromWindow(View view) {
        super.onChildViewDetachedFromWindow(view);
        // When a video item's view leaves the window, the player is given that item's container.
        // Other holder types and holders without a container are ignored.
        RecyclerView.ViewHolder viewHolder = mRecyclerView.getChildViewHolder(view);
        // 对应视频主动从父view中移除
        if (null != videoPlayer && viewHolder instanceof CommonVideoBaseHolder) {
            CommonVideoBaseHolder holder = (CommonVideoBaseHolder) viewHolder;
            if (holder.getVideoContainer() != null) {
                videoPlayer.detachedFromWindow(holder.getVideoContainer());
            }
        }
    }


    /***
     * 切后台时候，所以播放器播放暂停
     */
    @Override
    public void onPause() {
        super.onPause();
        if (videoPlayer != null) {
            videoPlayer.onPause();
        }
    }

    /***
     * 来到前台时候，所以播放器播放
     */
    @Override
    public void onResume() {
        super.onResume();
        if (videoPlayer != null) {
            // Passes the current visibility hint to the player when resuming.
            videoPlayer.onResume(getUserVisibleHint());
        }

        // Applies praise and comment changes collected while the page was away.
        if (adapter != null && !StringUtils.isEmpty(adapter.getList())) {
            presenter3.notifyChangedPraiseAndCommentList(adapter, adapter.getList());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (videoPlayer != null) {
            // Setting the field to null makes the null checks in the other callbacks skip the
            // player after release.
            videoPlayer.release();
            videoPlayer = null;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden && videoPlayer != null) {
            videoPlayer.onPause();
        }
    }


    @Override
    public UserHomeVideoPresenter providePresenter() {
        // With no arguments, userId stays empty and userRole stays 0.
        String userId = "";
        Bundle args = getArguments();
        if (args != null) {
            userId = args.getString("extra_user_id");
            userRole = args.getInt("extra_user_role");
        }
        return new UserHomeVideoPresenter(userId);
    }

    @Override
    public boolean onBackPressed() {
        // The back press counts as handled only when a player exists and backPress returns true.
        return videoPlayer != null && videoPlayer.backPress();
    }

    @Override
    protected BaseRefreshLoadMoreAdapter<FeedVideoInfo> provideAdapter() {
        return new UserHomeVideoAdapter(context, new CommonVideoChannelHolder.VideoChannelListener() {
            @Override
            public void onVideoDetailClick(FeedVideoInfo data, int pos) {
                // The tracking source comes from the role given at creation. The detail screen is
                // started first, then the inline player is paused for that video.
                MediaEventBuilder builder = MediaEventBuilder.ofBean().setMedia_content_id(data.itemId)
                        .setMedia_source(UserRoleUtils.writerOrUser(userRole))
                        .setMedia_event_value("作者主页").setMedia_content_type("video");
                VideoDetailActivity.start(getActivity(), data.itemId, builder, data.templateMaterial.isVerticalVideo());
                videoPlayer.toVideoDetailWithOnlyPause(data.templateMaterial.itemId);
            }

            @Override
            public void onVideoAuthorClick(FeedVideoInfo data, int pos) {

            }

            @Override
            public void onVideoPlayClick(FeedVideoInfo data, int pos) {
                // Closes the floating window before inline playback starts.
                if (VideoPipManager.INSTANCE.isShow()) {
                    VideoPipManager.INSTANCE.dismiss();
                }

                // The holder is looked up by adapter position. If the item is not laid out or is
                // not a UserHomeVideoHolder, nothing plays and videoInfo keeps its old value.
                RecyclerView.ViewHolder itemViewHolder = mRecyclerView.findViewHolderForAdapterPosition(pos);
                if (itemViewHolder instanceof UserHomeVideoHolder && data != null && data.templateMaterial != null) {
                    UserHomeVideoHolder holder = (UserHomeVideoHolder) itemViewHolder;
                    // 设置视频容器
                    videoPlayer.play(holder.getVideoContainer(), data.templateMaterial);
                    videoInfo = data.templateMaterial;
                }
            }

            @Override
            public void onVideoShareClick(FeedVideoInfo data, int pos) {
                // Builds the share entity with value 34, and uses 60 as both the report type and
                // the entity type.
                ShareEntity shareEntity = ShareUtils.getShareEntity(data.itemId, 34);
                shareEntity.setReportId(data.itemId);
                shareEntity.setReportType(60);
                shareEntity.setEntityType(60);
                ShareHandlerActivity.start(getActivity(), shareEntity);
                SensorTracker.trackMediaShareClick("video", "user_homepage", data.itemId);
            }

            @Override
            public void onVideoPraiseClick(FeedVideoInfo data, int pos) {
                if (data != null && data.templateMaterial != null) {
                    VideoInfo videoInfo = data.templateMaterial;
                    // Updates the list before the request finishes. For example, if hasPraise is
                    // 0, the request is sent with true and the adapter is set to 1 at once.
                    praisePresenter.praise(data.itemId, videoInfo.hasPraise == 0);
                    ((UserHomeVideoAdapter) adapter).updatePraise(data.itemId, videoInfo.hasPraise != 0 ? 0 : 1);
                }
            }

            @Override
            public void onVideoMoreClick(FeedVideoInfo data, int pos) {

            }

            @Override
            public void onVideoAuthorFollowClick(FeedVideoInfo data, CommonVideoBaseHolder holder, int position) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_more:
                // The clicked view's tag is passed as the report target id.
                ReportPopupWindow.instance((AppCompatActivity) getActivity(), (String) v.getTag(), 60).showWindow(v);
                break;

            default:
                break;
        }
        // Runs after the switch for every click, whichever view was clicked.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onPraiseStatus(boolean hasPraise, boolean isPraiseFail, String itemId) {
        // On success, writes 1 when hasPraise is false and 0 when it is true. On failure, the list
        // is left unchanged.
        if (!isPraiseFail) {
            ((UserHomeVideoAdapter) adapter).updatePraise(itemId, !hasPraise ? 1 : 0);
        }
    }

    @Override
    public void onVideoPlay() {
        // Starts a measurement only when none is open, so repeated play callbacks keep the first
        // token.
        if (StringUtils.isEmpty(trackingId)) {
            trackingId = SensorTracker.trackTimeBeginMediaVideo();
        }
    }

    @Override
    public void onVideoPause() {
        trackTimeEndMediaVideo();
    }

    @Override
    public void onVideoStop() {
        trackTimeEndMediaVideo();
    }

    public void trackTimeEndMediaVideo() {
        // Ends a measurement only when a video is known and a token is open. The source is
        // "enterprise" for a company role and "writer" otherwise. Clearing the token lets the next
        // play start a new measurement.
        if (videoInfo != null && StringUtils.notEmpty(trackingId)) {
            SensorTracker.trackTimeEndMediaVideo(
                    MediaEventBuilder.ofBean()
                            .setMedia_content_type("video")
                            .setMedia_source(UserRoleUtils.isCompany(userRole) ? "enterprise" : "writer")
                            .setMedia_content_id(videoInfo.itemId)
                            .setMedia_content_totaltime(videoInfo.duration)
                            .setMedia_event_value("作者主页")
                    , trackingId);
            trackingId = null;
        }
    }

    @Override
    public void onChildViewAttachedToWindow(View view) {}
}
