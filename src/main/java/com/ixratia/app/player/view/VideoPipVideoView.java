/*
 * Runs a KRVideoView as a small picture-in-picture window with width 230dp. The minimum and
 * maximum heights are both 230dp because both ratios are 1, and the vertical height is 130dp. The
 * content area is forced to full width and 130dp high. The window drops its touch listener, lets
 * touches pass through the loading group and skips the button background work. Pausing saves the
 * position only during playback, and a set audio focus listener replaces the base handling.
 */
package com.ixratia.app.player.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.ixratia.app.utils.ResourceUtils;

/**
 * description:画中画模式使用的布局
 */
public class VideoPipVideoView extends KRVideoView {
    // 视频1:1的比例
    private static final float ratioMin = 16f / 16f;
    // 视频1:1的比例
    private static final float ratioMax = 16f / 16f;

    // 视频宽度
    private static final int videoWidth = ResourceUtils.dp(230);
    // 1:1最小高度
    private static final int minVideoHeight = (int) (videoWidth / ratioMin);
    // 1:1最大高度
    private static final int maxVideoHeight = (int) (videoWidth / ratioMax);
    // 竖屏视频高度
    private static final int verticalVideoHeight = ResourceUtils.dp(130);

    public VideoPipVideoView(Context context) {
        this(context, null);
    }

    public VideoPipVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override protected void initView(Context context, AttributeSet attrs) {
        super.initView(context, attrs);
        // Removing the touch listener and making the loading group neither clickable nor focusable
        // stops either of them from taking taps on this small window.
        setOnTouchListener(null);
        loadingGroup.setClickable(false);
        loadingGroup.setFocusable(false);
    }

    @Override protected void setButtonBackgrounds() {
        //不做背景图片处理
    }

    @Override protected void updateViewSize() {
        ViewGroup.LayoutParams vp = contentGroup.getLayoutParams();
        // The content size ignores the width and height getters and is fixed to the parent's width
        // and 130dp.
        vp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        vp.height = ResourceUtils.dp(130);
        contentGroup.setLayoutParams(vp);
    }

    @Override public void onlyPause() {
        // The position is saved only when the video is ready and playing; otherwise the pause
        // happens without saving.
        if (player.isVideoReady() && player.isPlaying()) {
            player.pause();
            recodeVideoPosition();
        } else {
            //只暂停，不记录播放位置
            player.pause();
        }
    }

    @Override public void updateStatus(int state) {
        super.updateStatus(state);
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
        // The null check lets this method be called before the play button exists, with no effect
        // in that case.
        if (playButton != null) {
            playButton.setVisibility(VISIBLE);
        }
    }

    @Override public void audioFocusChangePause() {
        if (audioFocusChangePauseListener != null) {
            audioFocusChangePauseListener.onAudioFocusChangePause();
        } else {
            super.audioFocusChangePause();
        }
    }
}
