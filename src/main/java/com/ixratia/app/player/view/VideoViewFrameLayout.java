/*
 * Abstract FrameLayout base for the video views. It stores one listener of each of four kinds for
 * subclasses to call, and supplies mute, gesture and volume hooks that do nothing here, so
 * subclasses override only what they need. Each setter replaces the previous listener.
 */
package com.ixratia.app.player.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixratia.app.player.control.VideoControl;

public abstract class VideoViewFrameLayout extends FrameLayout implements VideoControl {

    protected PlayViewClickListener playViewClickListener;
    protected VideoResizeListener videoResizeListener;
    protected TouchVideoListener touchVideoListener;
    protected AudioFocusChangePauseListener audioFocusChangePauseListener;

    public void setAudioFocusChangePauseListener(AudioFocusChangePauseListener audioFocusChangePauseListener) {
        this.audioFocusChangePauseListener = audioFocusChangePauseListener;
    }

    public VideoViewFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 设置单击回调
     */
    public void setPlayViewClickListener(PlayViewClickListener playViewClickListener) {
        this.playViewClickListener = playViewClickListener;
    }

    /**
     * 设置双击、长按等回调
     */
    public void setOnTouchVideoListener(TouchVideoListener touchVideoListener) {
        this.touchVideoListener = touchVideoListener;
    }

    public void setVideoResizeListener(VideoResizeListener videoResizeListener) {
        this.videoResizeListener = videoResizeListener;
    }

    /**
     * 以下方法均与Mute事件相关，可根据业分需对个别模块方法做回传，不影响静音正常逻辑流
     */

    public void setMuteBtnVisible(boolean visibility) {

    }

    public void setMuteState(boolean isMute) {

    }

    /**
     * Reports unmuted unless a subclass overrides it.
     */
    public boolean isMute() {
        return false;
    }

    /**
     * A no-op here; VideoSetVideoView calls it with (false, true) outside full screen and (false,
     * false) in it.
     */
    public void setNoGestureModel(boolean isNoGesture, boolean needMute) {

    }

    public void setVolume(float volume) {

    }

    public void setMuteView(boolean isGone) {

    }
}
