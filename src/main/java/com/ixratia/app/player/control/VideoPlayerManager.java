/*
 * Shares one video view of type T across the containers of a list. play moves the view into the
 * chosen container and starts the stream, while pause, resume, stop, end and release calls keep
 * playerState and paused in step. A container whose tag is a PlayUiListener is told when it gains
 * or loses the player, and losing it stops playback and reports the watch. The view reports back
 * through ControlListener and AudioFocusChangePauseListener. Stops and pauses go to an optional
 * VideoStopListener and VideoStatusListener, and SensorTracker is used when no stop listener is
 * set.
 */
package com.ixratia.app.player.control;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.ixratia.analytics.MediaEventBuilder;
import com.ixratia.analytics.SensorTracker;
import com.ixratia.app.R;
import com.ixratia.app.entity.VideoInfo;
import com.ixratia.app.module.common.share.ShareHandlerActivity;
import com.ixratia.app.module.common.share.bean.ShareEntity;
import com.ixratia.app.module.common.share.factory.ShareUtils;
import com.ixratia.app.player.videopip.KrVideoPipFloatLayout;
import com.ixratia.app.player.videopip.VideoPipManager;
import com.ixratia.app.player.view.AudioFocusChangePauseListener;
import com.ixratia.app.player.view.CommonVideoView;
import com.ixratia.app.player.view.KRVideoView;
import com.ixratia.app.player.view.PlayViewClickListener;
import com.ixratia.app.player.view.TouchVideoListener;
import com.ixratia.app.player.view.VideoChannelVideoView;
import com.ixratia.app.player.view.VideoViewFrameLayout;
import com.ixratia.app.utils.ResourceUtils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class VideoPlayerManager<T extends VideoViewFrameLayout> implements ControlListener, AudioFocusChangePauseListener {

    /**
     * Int constants for playerState, retained only in source; the field itself is a plain int.
     */
    @Retention(RetentionPolicy.SOURCE) public @interface PlayerState {
        int INITIAL = 0;

        int PLAYING = 1;

        int PAUSED = 2;

        int ENDED = 3;

        int STOPPED = 4;

        int RELEASED = 5;
    }

    private T videoView;

    /**
     * One match-parent params object, reused for both the item container and the decor view.
     */
    private final FrameLayout.LayoutParams layoutParams;

    private Activity activity;

    private FrameLayout decorView;

    private ViewGroup currentContainer;

    private boolean wasPlaying;

    /**
     * Set to PLAYING by play and the resume methods, to PAUSED when a playing view is paused and
     * unconditionally in the toVideoDetail methods, to STOPPED only from PLAYING, to ENDED at play
     * end and to RELEASED on release.
     */
    private int playerState;

    private VideoInfo lastVideoInfo;

    /**
     * Tracked apart from playerState: onResume(true) after a paused background sets it to true
     * without touching playerState.
     */
    private boolean paused;

    private int currPlayPosition;

    private String currentItemId;

    private String currentTitle;

    private VideoStatusListener statusListener;

    private VideoStopListener stopListener;

    /**
     * When set, it replaces the SensorTracker exit event that stopPlayback otherwise sends.
     */
    public interface VideoStopListener {
        /**
         * 视频页关闭
         *
         * @param mediaContentId    哪个视频退出
         * @param title             标题
         * @param playtime          播放时长
         * @param totalTime         总时长
         */
        void onVideoStop(String mediaContentId, String title, long playtime, long totalTime);
    }

    public void setOnVideoStopListener(VideoStopListener stopListener) {
        this.stopListener = stopListener;
    }

    public interface VideoStatusListener {
        default void onVideoPlay(){}
        default void onVideoPause(){}
        default void onVideoStop() {}

        /**
         * 视频播放暂停
         *
         * @param mediaContentId    哪个视频
         * @param title             标题
         * @param playTime          总播放时长
         * @param totalTime         总时长
         */
        default void onVideoPauseWithParams(String mediaContentId, String title, long playTime, long totalTime) {}

        /**
         * 视频页关闭
         *
         * @param mediaContentId    哪个视频退出
         * @param title             标题
         * @param playtime          播放时长
         * @param totalTime         总时长
         */
        default void onVideoStopWithParams(String mediaContentId, String title, long playtime, long totalTime) {}
    }

    public void setOnVideoStatusChangedListener(VideoStatusListener statusListener) {
        this.statusListener = statusListener;
    }

    /**
     * The context must be an Activity for the cast to succeed. The manager registers itself on the
     * view for control and audio-focus callbacks and starts in INITIAL.
     */
    public VideoPlayerManager(Context context, T videoView) {
        this.videoView = videoView;
        layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        activity = (Activity)context;
        this.videoView.setControlListener(this);
        this.videoView.setAudioFocusChangePauseListener(this);
        decorView = (FrameLayout)activity.getWindow().getDecorView();
        playerState = PlayerState.INITIAL;
    }

    public void play(ViewGroup container, VideoInfo videoInfo) {
        play(container, videoInfo, false, null);
    }

    /**
     * A null imageView means the container's iv_cover view is used as the cover.
     */
    public void play(ViewGroup container, VideoInfo videoInfo, boolean hasCover, ImageView imageView) {
        //如果视频信息为空或者视频链接为空 或者容器为空 不处理
        if (videoInfo == null || TextUtils.isEmpty(videoInfo.getVideoUrl()) || container == null) {
            return;
        }
        // 如果列表处于小窗口浮层呈现状态，不允许切换播放器
        if(VideoPipManager.INSTANCE.isShow() && !KrVideoPipFloatLayout.class.getSimpleName().equals(container.getTag(R.id.video_content))){
            // Reached while the floating window is shown and the container is not the one tagged
            // under R.id.video_content with the simple name of KrVideoPipFloatLayout, so the
            // player stays where it is.
            return;
        }
        lastVideoInfo = videoInfo;
        //  通知上一个容器外部状态已经不是播放状态了
        if (currentContainer != container) {
            // The old container is released before the item id and title are replaced, so the stop
            // report it triggers names the previous video; if its tag is not a PlayUiListener,
            // nothing is stopped here.
            updateContainerPlayUi(currentContainer, false);
        }
        // Passing true only updates the new container's UI and does not stop playback.
        updateContainerPlayUi(container, true);
        currentItemId = videoInfo.itemId;
        currentTitle = videoInfo.widgetTitle;
        detachFromParent();
        // The head area is switched for vertical video only when the video is vertical and shown
        // without a cover.
        videoView.changeHeadViewHeight(!hasCover && videoInfo.isVerticalVideo());
        // Detaching first avoids adding a view that already has a parent; index 0 keeps it below
        // the container's other children.
        container.addView(videoView, 0, layoutParams);
        if(imageView!=null){
            videoView.setVideoInfo(videoInfo, imageView);
        }else{
            videoView.setVideoInfo(videoInfo, container.findViewById(R.id.iv_cover));
        }
        // Ads show the mute button and call setMuteView(true); other items only hide the button.
        if (videoInfo.isAd) {
            videoView.setMuteBtnVisible(true);
            videoView.setMuteView(true);
        } else {
            videoView.setMuteBtnVisible(false);
        }
        videoView.startPlay(currentItemId, videoInfo.getVideoUrl(), videoInfo.isVerticalVideo());
        currentContainer = container;
        playerState = PlayerState.PLAYING;
        paused = false;
    }

    /**
     * Opening the detail of the playing item releases its container, which stops playback; any
     * other item only pauses the player. In both cases playerState becomes PAUSED, even if it was
     * ENDED or INITIAL.
     */
    public void toVideoDetail(String itemId) {
        //视频id为空不处理
        if (TextUtils.isEmpty(itemId)) {
            return;
        }
        // 到详情视频暂停
        if (itemId.equals(currentItemId)) {
            updateContainerPlayUi(currentContainer, false);
        }else {
            onPause();
        }
        playerState = PlayerState.PAUSED;
    }

    /**
     * Like toVideoDetail, but for another item it shows the centre play button on the two view
     * types that have one, unless playback had ended, and it pauses through onlyPause.
     */
    public void toVideoDetailWithOnlyPause(String itemId) {
        //视频id为空不处理
        if (TextUtils.isEmpty(itemId)) {
            return;
        }
        // 到详情视频暂停
        if (itemId.equals(currentItemId)) {
            updateContainerPlayUi(currentContainer, false);
        }else {
            if(videoView instanceof VideoChannelVideoView && playerState != PlayerState.ENDED){
                ((VideoChannelVideoView) videoView).showCenterPlayBtn();
            } else if(videoView instanceof CommonVideoView && playerState != PlayerState.ENDED){
                ((CommonVideoView)videoView).showCenterPlayBtn();
            }
            onlyPause();
        }
        playerState = PlayerState.PAUSED;
    }

    /**
     * Does nothing for a null view or one whose tag is not a PlayUiListener; otherwise it sets the
     * view's play UI and, when boo is false, stops playback.
     */
    private void updateContainerPlayUi(View view, boolean boo) {
        if (view == null){
            return;
        }
        Object tempObject = view.getTag();
        if (!(tempObject instanceof PlayUiListener)) {
            return;
        }
        PlayUiListener playUiListener = (PlayUiListener)tempObject;
        if (playUiListener != null){
            playUiListener.changePlayUI(boo);
        }
        if (!boo) {
            stopPlayback();
        }
    }

    public void releaseCurrVideo() {
        updateContainerPlayUi(currentContainer, false);
    }

    public boolean backPress() {
        if (videoView != null && videoView.isFullScreen()) {
            videoView.backFullScreen();
            return true;
        }
        return false;
    }

    /**
     * Acts only when the view is a direct child of videoContent and not in full screen. It removes
     * the view before notifying, and currentContainer keeps pointing at videoContent.
     */
    public void detachedFromWindow(ViewGroup videoContent) {
        if (videoContent != null && !videoView.isFullScreen() && videoContent.indexOfChild(videoView) != -1) {
            videoContent.removeView(videoView);
            updateContainerPlayUi(videoContent, false);
        }
    }

    /**
     * Records whether the view was playing for onResume(true); playerState and paused change only
     * if the state was PLAYING.
     */
    public void onPause() {
        if (videoView != null) {
            wasPlaying = videoView.isPlaying();
            videoView.pause();
            if (playerState == PlayerState.PLAYING) {
                playerState = PlayerState.PAUSED;
                paused = true;
            }
        }
    }

    public void onlyPause() {
        if (videoView != null) {
            wasPlaying = videoView.isPlaying();
            videoView.onlyPause();
            if (playerState == PlayerState.PLAYING) {
                playerState = PlayerState.PAUSED;
                paused = true;
            }
        }
    }

    /**
     * Acts only when isBackForeground is true; the else branch pauses and sets paused but leaves
     * playerState as it was.
     */
    public void onResume(boolean isBackForeground) {
        if (isBackForeground) {
            if (wasPlaying) {
                videoView.play();
                playerState = PlayerState.PLAYING;
                paused = false;
            } else {
                videoView.pause();
                paused = true;
            }
        }
    }

    /**
     * Sets PLAYING whatever the earlier state, including ENDED or STOPPED.
     */
    public void resumePlay() {
        if (videoView != null) {
            videoView.play();
            playerState = PlayerState.PLAYING;
            paused = false;
        }
    }

    public void resumePlayOnly() {
        if (videoView != null) {
            videoView.playOnly();
            playerState = PlayerState.PLAYING;
            paused = false;
        }
    }

    public void release() {
        videoView.release();
        playerState = PlayerState.RELEASED;
    }

    /**
     * The flag is the state before the switch. false moves the view into the decor view; true
     * returns it to index 0 of the current container, or stops playback when there is none.
     */
    @Override
    public void videoScreenChange(boolean isFullScreen) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (!isFullScreen) {
            detachFromParent();
            decorView.addView(videoView, layoutParams);
        } else {
            detachFromParent();
            if (currentContainer != null) {
                currentContainer.addView(videoView, 0);
            } else {
                stopPlayback();
            }
        }
    }

    /**
     * Sends the stop to the stop listener or, without one, to SensorTracker, and then to the
     * status listener. onVideoStopWithParams gets the raw position but the duration divided by
     * 1000, so 60500 goes out as 60.
     */
    private void stopPlayback() {
        if (videoView != null) {
            if (stopListener != null){
                stopListener.onVideoStop(currentItemId, currentTitle, videoView.getPosition(), videoView.getDuration());
            } else {
                SensorTracker.pageVideoExit("page_video", currentItemId, currentTitle, videoView.getPosition(), videoView.getDuration());
            }
            if (statusListener != null){
                statusListener.onVideoStop();
                statusListener.onVideoStopWithParams(currentItemId, currentTitle, videoView.getPosition(), videoView.getDuration() / 1000);
            }
            videoView.stop();
            // A paused, ended or initial player keeps its state after stop.
            if (playerState == PlayerState.PLAYING) {
                playerState = PlayerState.STOPPED;
            }
        }
    }

    /**
     * ENDED keeps toVideoDetailWithOnlyPause from showing the centre play button for a finished
     * video.
     */
    @Override
    public void videoPlayEnd() {
        SensorTracker.pageVideoPlayFinished(currentItemId, currentTitle, videoView.getDuration());
        playerState = PlayerState.ENDED;
    }

    /**
     * Reports a replay only when the current container has an iv_video_play view, with the list
     * index read from that view's tag.
     */
    @Override public void videoReplay() {
        if (currentContainer != null){
            View view = currentContainer.findViewById(R.id.iv_video_play);
            if (view != null) {
                SensorTracker.trackMediaRead(MediaEventBuilder.ofBean()
                        .setMedia_content_id(currentItemId)
                        .setMedia_event_value("click_channel_video_play")
                        .setMedia_content_type("video")
                        .setMedia_source("channel")
                        .setMedia_index_number(ResourceUtils.getPositionByTag(view)));
            }
        }
    }

    private void detachFromParent() {
        if (videoView.getParent() != null) {
            ((ViewGroup)videoView.getParent()).removeView(videoView);
        }
    }

    /**
     * Same share flow as the vertical player, but it also sets the entity type; the report id is
     * the current item id.
     */
    @Override
    public void videoShare() {
        SensorTracker.trackMediaShareClick("video", "videofeed", currentItemId);
        ShareEntity shareEntity = ShareUtils.getShareEntity(currentItemId, 14);
        shareEntity.setReportType(60);
        shareEntity.setEntityType(60);
        shareEntity.setReportId(currentItemId);
        ShareHandlerActivity.start(activity, shareEntity);
    }

    public void seek(int mPlayPosition) {
    }

    public int getPlayerState() {
        return playerState;
    }

    public VideoInfo getLastVideoInfo() {
        return lastVideoInfo;
    }

    public ViewGroup getLastVideoContainer() {
        return currentContainer;
    }

    public boolean isPaused() {
        return paused;
    }

    public int getCurrPlayPosition() {
        return currPlayPosition;
    }

    public void setCurrPlayPosition(int pos) {
        this.currPlayPosition = pos;
    }

    public void setPlayViewClickListener(PlayViewClickListener playViewClickListener){
        if(videoView != null){
            videoView.setPlayViewClickListener(playViewClickListener);
        }
    }

    public boolean isFullScreen(){
        if(videoView != null){
            return videoView.isFullScreen();
        }
        return false;
    }

    public void setTouchVideoListener(TouchVideoListener touchVideoListener){
        if(videoView != null){
            videoView.setOnTouchVideoListener(touchVideoListener);
        }
    }

    @Override
    public void fullScreenBtn(){
        SensorTracker.trackClick(MediaEventBuilder.ofBean()
                .setMedia_event_value("click_video_fullscreen"));
    }

    public void setMuteState(boolean isMute){
        if(videoView != null){
            videoView.setMuteState(isMute);
        }
    }

    public boolean isMute(){
        if(videoView != null){
            return videoView.isMute();
        }
        return false;
    }

    public void setNoGestureModel(boolean isNoGestrue, boolean isNotVoiceAndBrightness){
        if(videoView != null){
            videoView.setNoGestureModel(isNoGestrue,  isNotVoiceAndBrightness);
        }
    }

    public void setVolume(float volume){
        if(videoView != null){
            videoView.setVolume(volume);
        }
    }

    public void setBottomProgressBarVisible(boolean isDetailView){
        if(videoView instanceof KRVideoView){
            ((KRVideoView)videoView).setBottomPrgressBarVisible(isDetailView);
        }
    }

    public T getmVideoView() {
        return videoView;
    }

    /**
     * Calls swichMuteStatus on the two view types that have it; any other view type ignores the
     * event.
     */
    @Override
    public void onAudioFocusChangePause() {
        if(videoView instanceof VideoChannelVideoView) {
            ((VideoChannelVideoView)videoView).swichMuteStatus();
        } else if (videoView instanceof CommonVideoView) {
            ((CommonVideoView)videoView).swichMuteStatus();
        }
    }

    @Override
    public void onVideoPlay() {
        if (statusListener != null){
            statusListener.onVideoPlay();
        }
    }

    /**
     * As in stopPlayback, the params callback gets the raw position and the duration divided by
     * 1000.
     */
    @Override
    public void onVideoPause() {
        if (statusListener != null){
            statusListener.onVideoPause();
            statusListener.onVideoPauseWithParams(currentItemId, currentTitle, videoView.getPosition(), videoView.getDuration() / 1000);
        }
    }

    /**
     * Marks this as a list player, overriding the interface default of false.
     */
    @Override
    public boolean isVideoListPlayer() {
        return true;
    }
}
