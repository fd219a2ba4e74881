/*
 * Extends ExoPlayer's DefaultLoadControl so that a callback can veto further buffering. A false
 * from isContinueLoadVideo stops loading whatever the buffer level; otherwise the default decision
 * applies unchanged.
 */
package com.ixratia.app.player.cache;

import com.google.android.exoplayer2.DefaultLoadControl;

/**
 * 视频缓冲控制：在默认策略之上，由 ContinueLoadCallback 决定是否继续从网络加载视频数据
 * （例如列表里的视频滑出屏幕、或移动网络下不再预加载时返回 false）。callback 为 null 时按默认策略。
 */
public class BufferLoadControl extends DefaultLoadControl {

    private final ContinueLoadCallback callback;

    public BufferLoadControl(ContinueLoadCallback callback) {
        this.callback = callback;
    }

    @Override
    public boolean shouldContinueLoading(long bufferedDurationUs, float playbackSpeed) {
        // The callback is consulted on every shouldContinueLoading call, so it should return
        // quickly.
        if (callback != null && !callback.isContinueLoadVideo()) {
            return false;
        }
        return super.shouldContinueLoading(bufferedDurationUs, playbackSpeed);
    }
}
