/*
 * Moves one shared video view between list item containers and the window's decor view, so a
 * single player serves a scrolling list. play() detaches the view, puts it into the chosen item,
 * resets the previous item's UI and stops that item's playback. videoScreenChange() swaps the view
 * between the item and the full-window decor view. videoPlayEnd() together with
 * onSwichPortraitVideoEnd() delivers the end-of-video callback, deferred when normal fullscreen
 * must be left first. containerView, videoId and videoTitle hold the current item and feed the
 * exit, finish and share analytics calls.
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
import com.ixratia.app.player.VideoSetItemHolder;
import com.ixratia.app.player.view.TouchVideoListener;
import com.ixratia.app.player.view.VideoSetVideoView;
import com.ixratia.app.utils.ResourceUtils;

public class VideoSetPlayer implements ControlListener {

    private VideoSetVideoView videoView;
    private ViewGroup containerView;
    /**
     * Shared match-parent params, used both when inserting the view into an item and when covering
     * the decor view.
     */
    private final FrameLayout.LayoutParams fullScreenParams;
    private FrameLayout decorView;
    private boolean wasPlayingBeforePause;
    private Activity activity;
    private String videoId;
    private String videoTitle;
    private VideoEventListener videoEventListener;
    /**
     * Set when a video ended in normal fullscreen; the listener's onVideoEnd is then held back
     * until onSwichPortraitVideoEnd runs.
     */
    private boolean endPending;

    /**
     * The context must be an Activity, since it is cast and its window's decor view hosts
     * fullscreen playback; the video view is inflated without being attached.
     */
    public VideoSetPlayer(Context context, ViewGroup parentView) {
        videoView = (VideoSetVideoView) ResourceUtils.inflate(context, R.layout.view_videoset_video, parentView, false);
        fullScreenParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        activity = (Activity) context;
        videoView.setControlListener(this);
        decorView = (FrameLayout) activity.getWindow().getDecorView();
    }

    public void play(ViewGroup newContainer, VideoInfo videoInfo) {
        if (videoInfo == null || TextUtils.isEmpty(videoInfo.getVideoUrl())) {
            return;
        }

        // Resetting the previous item also stops playback and logs its exit. It runs before
        // videoId and videoTitle change, so the exit event carries the old video's id. On the
        // first call containerView is null and nothing happens here.
        if (containerView != newContainer) {
            updateItemPlayUi(containerView, false);
        }
        updateItemPlayUi(newContainer, true);
        videoId = videoInfo.itemId;
        videoTitle = videoInfo.widgetTitle;
        // A view can have only one parent, so it must leave its old item or the decor view before
        // being added again.
        detachVideoView();
        if (videoInfo.isVerticalVideo()) {
            videoView.changeHeadViewHeight(videoView.getVerticalVideoViewHeight());
        } else {
            videoView.changeHeadViewHeight(videoView.getVideoViewMinHeight());
        }
        // Index 0 puts the video beneath the item's other children, such as the cover image looked
        // up on the next line.
        newContainer.addView(videoView, 0, fullScreenParams);
        videoView.setVideoInfo(videoInfo, (ImageView) newContainer.findViewById(R.id.iv_cover));
        videoView.startPlay(videoId, videoInfo.getVideoUrl(), videoInfo.isVerticalVideo());
        // Recorded last, so the next play() compares against this container.
        containerView = newContainer;
    }

    /**
     * Pauses only for a non-empty id, and onPause remembers whether playback was running.
     */
    public void toVideoDetail(String widgetId) {
        if (TextUtils.isEmpty(widgetId)) {
            return;
        }
        onPause();
    }

    private void updateItemPlayUi(View itemView, boolean isPlaying) {
        // Items whose tag is not a VideoSetItemHolder are ignored entirely, including the exit
        // step.
        if (itemView == null || !(itemView.getTag() instanceof VideoSetItemHolder)) return;
        VideoSetItemHolder oldVideoHolder = (VideoSetItemHolder) itemView.getTag();
        if (oldVideoHolder != null) {
            oldVideoHolder.changePlayUI(isPlaying);
        }
        if (!isPlaying) {
            exitVideo();
        }
    }

    /**
     * Returns true when the press was consumed by leaving fullscreen.
     */
    public boolean backPress() {
        if (null != videoView && videoView.isFullScreen()) {
            videoView.backFullScreen();
            return true;
        }
        return false;
    }

    public void onPause() {
        if (videoView != null) {
            wasPlayingBeforePause = videoView.isPlaying();
            videoView.pause();
        }
    }

    /**
     * Only list players restore the state saved by onPause; otherwise nothing happens.
     */
    public void onResume(boolean isListPlayer) {
        if (isListPlayer) {
            if (wasPlayingBeforePause) {
                videoView.play();
            } else {
                videoView.pause();
            }
        }
    }

    public void onResume() {
        videoView.play();
    }

    public void release() {
        SensorTracker.pageVideoPlayFinished(videoId, videoTitle, videoView.getDuration());
        videoView.release();
    }

    @Override
    public void videoScreenChange(boolean isOrigin) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // false means entering fullscreen, so the view moves onto the decor view and fills it.
        // true moves it back to the current item, or stops playback when there is no item.
        if (!isOrigin) {
            detachVideoView();
            decorView.addView(videoView, fullScreenParams);
        } else {
            detachVideoView();
            if (containerView != null) {
                containerView.addView(videoView, 0);
                if (videoEventListener != null) {
                    videoEventListener.onBackFullScreen();
                }
            } else {
                exitVideo();
            }
        }
    }

    private void exitVideo() {
        SensorTracker.pageVideoExit("page_video_setout", videoId, videoTitle, videoView.getPosition(), videoView.getDuration());
        videoView.stop();
    }

    @Override
    public void videoPlayEnd() {
        if (videoView == null) {
            return;
        }

        // In normal fullscreen the finish is logged here and onVideoEnd is deferred until
        // fullscreen has been left. In vertical fullscreen the view leaves fullscreen and the
        // listener is told at once. Each path logs the finish once.
        if (videoView.isNormalVideoFullScreen()) {
            endPending = true;
            SensorTracker.pageVideoPlayFinished(videoId, videoTitle, videoView.getDuration());
            videoView.backFullScreen();
            return;
        } else if (videoView.isVerticalVideoFull()) {
            videoView.backFullScreen();
        }

        if (videoEventListener != null) {
            videoEventListener.onVideoEnd();
        }
        SensorTracker.pageVideoPlayFinished(videoId, videoTitle, videoView.getDuration());
    }

    public interface VideoEventListener {
        void onBackFullScreen();

        void onVideoEnd();
    }

    /**
     * Does nothing unless videoPlayEnd deferred an end. In that case it fires onVideoEnd 800 ms
     * later through the view's message queue and clears the flag, so repeat calls are ignored.
     */
    public void onSwichPortraitVideoEnd() {
        if (!endPending) {
            return;
        }

        if (videoView != null) {
            videoView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (videoEventListener != null) {
                        videoEventListener.onVideoEnd();
                    }
                }
            }, 800);
        }

        endPending = false;
    }

    private void detachVideoView() {
        if (videoView.getParent() != null) {
            ((ViewGroup) videoView.getParent()).removeView(videoView);
        }
    }

    public void setVideoEventListener(VideoEventListener videoEventListener) {
        this.videoEventListener = videoEventListener;
    }

    @Override
    public boolean isVideoListPlayer() {
        return true;
    }

    public void setTouchVideoListener(TouchVideoListener touchVideoListener) {
        if (videoView != null) {
            videoView.setOnTouchVideoListener(touchVideoListener);
        }
    }

    /**
     * Reports the current video id for the share and opens the share screen from the hosting
     * activity.
     */
    @Override
    public void videoShare() {
        SensorTracker.trackMediaShareClick("video", "videofeed", videoId);
        ShareEntity entity = ShareUtils.getShareEntity(videoId, 14);
        entity.setReportType(60);
        entity.setReportId(videoId);
        ShareHandlerActivity.start(activity, entity);
    }

    /**
     * Only logs the fullscreen click event; no view state changes here.
     */
    @Override
    public void fullScreenBtn() {
        SensorTracker.trackClick(MediaEventBuilder.ofBean().setMedia_event_value(
            "click_video_fullscreen"));
    }

}
