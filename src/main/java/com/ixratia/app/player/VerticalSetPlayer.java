/*
 * Drives one VerticalSetVideoView for a list of items. play attaches it to the chosen item's
 * container and starts the stream, and videoScreenChange moves it between that container and the
 * window's decor view for full screen. As the view's ControlListener and PlayViewClickListener, it
 * forwards progress, loading, end and click events to a VideoEventListener and a
 * PlayViewClickListener set by the caller. Watch time is tracked between onVideoPlay, which opens
 * a session id, and trackTimeEndMediaVideo, reached from onVideoPause and stopPlayback, which
 * closes it. Stop, release and play end also send SensorTracker events keyed by the current item
 * id.
 */
package com.ixratia.app.player;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ixratia.analytics.MediaEventBuilder;
import com.ixratia.analytics.SensorTracker;
import com.ixratia.app.R;
import com.ixratia.app.entity.VideoInfo;
import com.ixratia.app.module.common.share.ShareHandlerActivity;
import com.ixratia.app.module.common.share.bean.ShareEntity;
import com.ixratia.app.module.common.share.factory.ShareUtils;
import com.ixratia.app.player.control.ControlListener;
import com.ixratia.app.player.view.PlayViewClickListener;
import com.ixratia.app.player.view.TouchVideoListener;
import com.ixratia.app.player.view.VerticalSetVideoView;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.StringUtils;

public class VerticalSetPlayer implements ControlListener, PlayViewClickListener {

    private Activity activity;

    private VerticalSetVideoView videoView;

    /**
     * Whether the view was playing at the last onPause; onResume(true) uses it to choose between
     * play and pause.
     */
    private boolean wasPlaying;

    private FrameLayout decorView;

    /**
     * Fills the decor view while the video is in full screen.
     */
    private final FrameLayout.LayoutParams fullScreenLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT);

    private PlayViewClickListener playViewClickListener;

    /**
     * Fills the item container in normal mode and is passed to addView in play.
     */
    private RelativeLayout.LayoutParams smallLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

    private VideoEventListener videoEventListener;

    /**
     * Item id of the video last passed to play; the analytics events here use it, so it must still
     * name the old item when stopPlayback runs.
     */
    private String currentItemId;

    private String currentTitle;

    private VideoInfo videoInfo;

    /**
     * Id from SensorTracker.trackTimeBeginMediaVideo while a timed play session is open; empty or
     * null means no session is open.
     */
    private String playTrackId;

    /**
     * Supplied by the caller; only its mediaEventValue is read, when a timed session is closed.
     */
    private MediaEventBuilder mediaEvent;


    /**
     * The context must be an Activity, or the cast throws ClassCastException. The view is inflated
     * without being attached to frameLayout, so it joins a parent only when play or
     * videoScreenChange adds it.
     */
    public VerticalSetPlayer(Context context, ViewGroup frameLayout, MediaEventBuilder mediaEvent) {
        videoView = (VerticalSetVideoView) ResourceUtils.inflate(context, R.layout.view_verticalset_video, frameLayout, false);
        activity = (Activity) context;
        videoView.setControlListener(this);
        videoView.setPlayViewClickListener(this);
        decorView = (FrameLayout) activity.getWindow().getDecorView();
        this.mediaEvent = mediaEvent;
    }

    public VerticalSetVideoView getVideoView() {
        return videoView;
    }

    public void setPlayViewOnClickListener(PlayViewClickListener playViewClickListener) {
        this.playViewClickListener = playViewClickListener;
    }

    /**
     * Container the view was last added to by play, compared by reference so that play stops
     * playback only when the target container changes.
     */
    private ViewGroup currentContainer;

    /**
     * 竖拉串播放完成后回调
     */
    public void onSwichPortraitVideoEnd() {
        // Notifies the listener 500 ms later through the view's message queue; the listener is
        // read when the task runs, not when it is posted, and nothing is posted once videoView is
        // null.
        if (videoView != null) {
            videoView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (videoEventListener != null) {
                        videoEventListener.onVideoEnd();
                    }
                }
            }, 500);
        }
    }

    public void setVideoEventListener(VideoEventListener videoEventListener) {
        this.videoEventListener = videoEventListener;
    }

    /**
     * Calls without video info or a URL are ignored and leave the current playback untouched.
     */
    public void play(RelativeLayout container, VideoInfo videoInfo) {
        // 如果视频信息为空 或者视频链接为空不处理
        if (videoInfo == null || TextUtils.isEmpty(videoInfo.getVideoUrl())) {
            return;
        }

        videoView.setVideoInfo(videoInfo, (ImageView) container.findViewById(R.id.iv_cover));

        // 不是同一个容器的先stop
        if (currentContainer != container) {
            // Runs before currentItemId is replaced below, so the unfinished-play and watch-time
            // events are filed under the previous item.
            stopPlayback();
        }
        this.videoInfo = videoInfo;
        currentItemId = videoInfo.itemId;
        currentTitle = videoInfo.widgetTitle;
        // A view can have only one parent, so it leaves the old container or the decor view first;
        // index 0 draws it beneath the item's other children, such as its cover.
        detachFromParent();
        container.addView(videoView, 0, smallLayoutParams);
        // The ratio stays 0 when either dimension is missing; a 720 by 1280 video gives 720 / 1280
        // = 0.5625.
        float videoRatio = 0;
        if (videoInfo.videoWidth > 0 && videoInfo.videoHeight > 0) {
            videoRatio = videoInfo.videoWidth / (float) videoInfo.videoHeight;
        }
        videoView.startPlay(currentItemId, videoInfo.getVideoUrl(), videoInfo.isVerticalVideo(), videoRatio);
        currentContainer = container;
    }

    public void rePlay() {
        videoView.rePlay();
    }

    /**
     * Only pauses the player; the item id is checked for emptiness but not otherwise used.
     */
    public void toVideoDetail(String itemId) {
        //视频id为空不处理
        if (TextUtils.isEmpty(itemId)) {
            return;
        }
        onPause();
    }

    public boolean backPress() {
        if (videoView != null && videoView.isFullScreen()) {
            videoView.backFullScreen();
            return true;
        }
        return false;
    }

    public void onPause() {
        if (videoView != null) {
            wasPlaying = videoView.isPlaying();
            videoView.pause();
        }
    }

    /**
     * Does nothing unless isBackForeground is true, and then restores the state saved by onPause.
     */
    public void onResume(boolean isBackForeground) {
        if (isBackForeground) {
            if (wasPlaying) {
                videoView.play();
            } else {
                videoView.pause();
            }
        }
    }

    /**
     * Starts playback if it is not already running; unlike the other lifecycle methods, it does
     * not check videoView for null.
     */
    public void onResume() {

        if (!videoView.isPlaying()) {
            videoView.play();
        }
    }

    /**
     * Releases the view, then sends a return event and, when playback stopped short of the end, an
     * unfinished event.
     */
    public void release() {
        videoView.release();
        SensorTracker.backVideoPage(MediaEventBuilder.ofBean()
                .setMedia_content_type("video")
                .setMedia_source("page_chainbroadcast")
                .setMedia_event_value("videopage_return")
                .setMedia_content_id(currentItemId));
        // Both values are truncated by integer division before comparing: 59800 against 60000
        // gives 59 < 60 and counts as unfinished, while 60400 against 60900 gives 60 = 60 and does
        // not.
        if (videoView.getPosition() / 1000 < videoView.getDuration() / 1000) {
            SensorTracker.mediaPageView(MediaEventBuilder.ofBean()
                    .setMedia_content_id(currentItemId)
                    .setMedia_event_value("page_video_playunfinished")
                    .setMedia_content_type("video")
                    .setMedia_content_playtime(videoView.getPosition())
                    .setMedia_content_totaltime(videoView.getDuration()));
        }
    }

    /**
     * The flag is the state before the switch. false moves the view into the decor view as full
     * screen; true puts it back at index 0 of the container it came from and tells the listener.
     */
    @Override
    public void videoScreenChange(boolean isFullScreen) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (!isFullScreen) {
            detachFromParent();
            videoView.swichFullScreenStatus(true);
            decorView.addView(videoView, fullScreenLayoutParams);
        } else {
            detachFromParent();
            videoView.swichFullScreenStatus(false);
            if (currentContainer != null) {
                currentContainer.addView(videoView, 0);
                if (videoEventListener != null) {
                    videoEventListener.onBackFullScreen();
                }
            } else {
                // With no container to return to, playback is stopped instead of the view being
                // left detached.
                stopPlayback();
            }
        }
    }

    /**
     * Reports an unfinished play, closes any open watch-time session, then stops the view.
     */
    private void stopPlayback() {
        if (videoView.getPosition() / 1000 < videoView.getDuration() / 1000) {
            SensorTracker.mediaPageView(MediaEventBuilder.ofBean()
                    .setMedia_content_id(currentItemId)
                    .setMedia_event_value("page_video_playunfinished")
                    .setMedia_content_type("video")
                    .setMedia_content_playtime(videoView.getPosition())
                    .setMedia_content_totaltime(videoView.getDuration()));
        }
        trackTimeEndMediaVideo();
        videoView.stop();
    }

    /**
     * The listener is told first, then a finished event carrying the view's duration is sent.
     */
    @Override
    public void videoPlayEnd() {
        if (videoView == null) {
            return;
        }

        if (videoEventListener != null) {
            videoEventListener.onVideoEnd();
        }
        SensorTracker.pageVideoPlayFinished(MediaEventBuilder.ofBean()
                .setMedia_content_id(currentItemId)
                .setMedia_event_value("page_video_playfinished")
                .setMedia_content_type("video")
                .setMedia_content_totaltime(videoView.getDuration()));
    }

    public void setTouchVideoListener(TouchVideoListener touchVideoListener) {
        if (videoView != null) {
            videoView.setOnTouchVideoListener(touchVideoListener);
        }
    }

    /**
     * The parent is cast to ViewGroup, the only parent type this class adds the view to.
     */
    private void detachFromParent() {
        if (videoView.getParent() != null) {
            ((ViewGroup) videoView.getParent()).removeView(videoView);
        }
    }

    /**
     * Builds a share entity for the current item, reports it under that item id, and opens
     * ShareHandlerActivity from the stored activity.
     */
    @Override
    public void videoShare() {
        SensorTracker.trackMediaShareClick("video", "videofeed", currentItemId);
        ShareEntity shareEntity = ShareUtils.getShareEntity(currentItemId, 14);
        shareEntity.setReportType(60);
        shareEntity.setReportId(currentItemId);
        ShareHandlerActivity.start(activity, shareEntity);

    }

    @Override
    public void videoUpdateProgress(int currentProgress) {
        if (videoEventListener != null) {
            videoEventListener.onUpdateProgress(currentProgress);
        }
    }

    @Override
    public void setVideoProgressVisible(boolean visible) {
        if (videoEventListener != null) {
            videoEventListener.setVideoProgressVisible(visible);
        }
    }

    public void swichPlayPauseState() {
        if (videoView != null) {
            videoView.swichPlayPauseState();
        }
    }

    @Override
    public void fullScreenBtn() {
        SensorTracker.trackClick(MediaEventBuilder.ofBean()
                .setMedia_event_value("page_chainbroadcast")
                .setMedia_value_name("screenspin")
                .setMedia_content_type("video")
                .setMedia_content_id(currentItemId));
    }

    @Override
    public void videoLoadingEnd() {
        if (videoEventListener != null) {
            videoEventListener.onVideoLoadingEnd();
        }
    }

    @Override
    public void videoLoadingStart() {
        if (videoEventListener != null) {
            videoEventListener.onVideoLoadingStart();
        }
    }

    /**
     * Forwards the negation of isShow, so the listener receives true when the view reports the
     * play group hidden.
     */
    @Override
    public void onPlayingGroupShowStateChanged(boolean isShow) {
        if (videoEventListener != null) {
            videoEventListener.onPlayingGroupShowStateChanged(!isShow);
        }
    }

    public void hidePlayGroup(){
        if (videoView != null){
            videoView.hidePlayGroup();
        }
    }

    @Override
    public void onSingleClick(boolean isShowPlayBtn) {
        if (playViewClickListener != null) {
            playViewClickListener.onSingleClick(isShowPlayBtn);
        }
    }

    /**
     * Opens a session only if none is open, so repeated play callbacks keep the first id and its
     * start time.
     */
    @Override
    public void onVideoPlay(){
        if(StringUtils.isEmpty(playTrackId)){
            playTrackId = SensorTracker.trackTimeBeginMediaVideo();
        }
    }

    @Override
    public void onVideoPause(){
        trackTimeEndMediaVideo();
    }

    /**
     * Needs both a video from play and an open session. It reports the duration stored in
     * videoInfo rather than the view's, and it clears the id so a second call sends nothing until
     * onVideoPlay opens a new session.
     */
    public void trackTimeEndMediaVideo(){
        if(videoInfo != null && StringUtils.notEmpty(playTrackId)){
            SensorTracker.trackTimeEndMediaVideo(MediaEventBuilder.ofBean()
                    .setMedia_content_type("video")
                    .setMedia_source("page_chainbroadcast")
                    .setMedia_content_id(videoInfo.itemId)
                    .setMedia_content_totaltime(videoInfo.duration)
                    .setMedia_event_value(mediaEvent!=null?mediaEvent.mediaEventValue:null),playTrackId);
            playTrackId = null;
        }
    }

    /**
     * Overrides the interface default of false.
     */
    @Override
    public boolean isVideoListPlayer() {
        return true;
    }

    public void moveUpVideo(){
        videoView.moveUpVideo();
    }

    public void moveDownVideo(){
        videoView.moveDownVideo();
    }

    public void moveVideoWithSlide(float position){
        videoView.moveVideoWithSlide(position);
    }

    public interface VideoEventListener {

        void onVideoEnd();

        void onUpdateProgress(int currentPrograss);

        void setVideoProgressVisible(boolean isVisible);

        void onVideoLoadingStart();

        void onVideoLoadingEnd();

        /**
         * 播放UI显示 隐藏状态改变
         *
         * @param isVisible 显示/隐藏
         */
        void onPlayingGroupShowStateChanged(boolean isVisible);

        void onBackFullScreen();

        void onVideoPlay();
    }
}
