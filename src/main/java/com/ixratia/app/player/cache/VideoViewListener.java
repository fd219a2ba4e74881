/*
 * Callbacks a video view sends to its host UI: start and end of loading, progress as preformatted
 * time strings plus integer play and cache progress, network and playback-check changes, errors,
 * and the end or stop of playback.
 */
package com.ixratia.app.player.cache;

import android.view.View;

public interface VideoViewListener {

    /**
     * 隐藏视频UI
     */
    void hideVideoUI();

    /**
     * 加载开始
     */
    void loadingStart();

    /**
     * 加载结束
     */
    void loadingEnd();

    /**
     * 播放错误
     */
    void playError(boolean dataSourceError);

    /**
     * 播放完成
     */
    void playEnd();

    /**
     * 播放终止
     */
    void playStop();

    /**
     * 暂停播放
     */
    void pauseVideo();

    /**
     * 时间监听
     */
    void timeProgress(String currentProgress, String totalProgress, int playProgress, int cacheProgress);

    void seekChange(boolean now);

    /**
     * 网络监听
     */
    void netChange(boolean httpCode, boolean isLinked, boolean isGPRS);

    /**
     * 播放监测失败
     *
     * @param failType 错误类型
     */
    void playCheckFailure(int failType);

    /**
     * 设置播放页UI
     */
    void initVideoPlayView(View view);

    /**
     * This hook and the five after it have empty default bodies, so an implementation overrides
     * only the ones it needs.
     */
    default void onVideoPause() {

    }

    default void onVideoPlay() {

    }

    default void onVideoResize(int width, int height) {

    }

    default void hideGuideGesturesView() {

    }

    default void hideVolumeAndBrightnessBar() {

    }

    default void hideSpeedToastView() {

    }

}
