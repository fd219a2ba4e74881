/*
 * Declares playback callbacks for the UI. Each has an empty default body, so an implementer
 * overrides only the events it needs: control, progress, info, loading and countdown refreshes,
 * and the start, pause, end, error and all-ended points of playback.
 */
package com.ixratia.app.player;

import com.ixratia.app.player.model.Audio;

/**
 * None of these methods throws RemoteException, so callers need no try/catch around them.
 */
public interface AudioPlayListener {
    /**
     * 刷新暂停/播放按钮
     */
    default void refreshPlayPauseButton() {
    }

    /**
     * 刷新导航界面
     */
    default void refreshNavigation() {
    }

    /**
     * 刷新进度条
     */
    default void refreshProgress() {
    }

    /**
     * 刷新当前音频信息
     */
    default void refreshAudioInfo(Audio audio) {
    }

    /**
     * 刷新其他控制器
     */
    default void refreshControllerButton() {
    }

    /**
     * 刷新缓冲状态
     */
    default void refreshLoading(boolean isLoading) {
    }

    /**
     * 刷新定时模式
     */
    default void refreshCountDown(long millis) {
    }

    /**
     * 开始播放，准备资源
     */
    default void startPlayAudio(Audio audio) {
    }

    /**
     * 播放或继续播放
     */
    default void onPlayOrResume(Audio audio) {
    }

    /**
     * 暂停回调
     */
    default void onPause(Audio audio) {
    }

    /**
     * 播放完毕
     */
    default void onPlayEnd() {
    }

    /**
     * 播放错误
     */
    default void onPlayError() {
    }

    /**
     * 全部播放完毕
     */
    default void onAllPlayEnd() {
    }
}
