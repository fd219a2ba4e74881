/*
 * Sizes a KRVideoView for a channel page. All four size getters return static values computed
 * once, at class initialization, from the screen width less 24dp, so they do not follow later
 * width changes. On Lollipop and above the view is clipped to a 4dp rounded rectangle unless it is
 * built with roundCorners false. Pausing records the playback position only when the player is
 * ready and playing. An audio focus loss goes to a listener when one is set, instead of to the
 * base behavior.
 */
package com.ixratia.app.player.view;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;

import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.ScreenUtils;

/**
 * description:频道页用的视频播放view
 */
public class VideoChannelVideoView extends KRVideoView {
    // 最大高度对应的宽高比
    private static final float aspectRatio = 1.7853658f;
    // 视频宽度
    private static final int videoWidth = ScreenUtils.getScreenWidth() - ResourceUtils.dp(24);
    // 约16:9的最小高度
    private static final int minVideoHeight = (int) (videoWidth / 1.778f);
    // 最大高度
    private static final int maxVideoHeight = (int) (videoWidth / aspectRatio);
    // 竖屏视频高度
    private static final int verticalVideoHeight = (int) (videoWidth / 1.135f);

    private boolean roundCorners = true;


    public VideoChannelVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VideoChannelVideoView(Context context) {
        this(context, null);
    }

    public VideoChannelVideoView(Context context, boolean roundCorners) {
        this(context, null);
        this.roundCorners = roundCorners;
    }

    @Override protected void initView(Context context, AttributeSet attrs) {
        super.initView(context, attrs);
        if (roundCorners && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ResourceUtils.setRoundRectShape(VideoChannelVideoView.this, ResourceUtils.dp(4));
        }
    }

    @Override public void onlyPause() {
        // The position is saved only for a ready, playing video. In every other state the pause
        // still goes through, but the saved position stays as it was.
        if (player.isVideoReady() && player.isPlaying()) {
            player.pause();
            recodeVideoPosition();
        } else {
            //只暂停，不记录播放位置
            player.pause();
        }
    }

    @Override public int getVideoViewWidth() {
        return videoWidth;
    }

    @Override public int getVideoViewMinHeight() {
        return minVideoHeight;
    }

    @Override public int getVerticalVideoViewHeight() {
        return verticalVideoHeight;
    }

    @Override public int getVideoViewMaxHeight() {
        return maxVideoHeight;
    }

    public void showCenterPlayBtn() {
        if (playButton != null) {
            playButton.setVisibility(VISIBLE);
        }
    }

    @Override public void audioFocusChangePause() {
        // A set listener takes the place of the base handling rather than running alongside it.
        if (audioFocusChangePauseListener != null) {
            audioFocusChangePauseListener.onAudioFocusChangePause();
        } else {
            super.audioFocusChangePause();
        }
    }
}
