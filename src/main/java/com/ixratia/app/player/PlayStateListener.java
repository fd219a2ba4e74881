/*
 * Optional play-button and play-state callbacks; both default to no-ops.
 */
package com.ixratia.app.player;

public interface PlayStateListener {
    /**
     * 更新播放按钮状态
     */
    default void updatePlayPauseButton() {
    }

    /**
     * 同步播放状态
     */
    default void syncPlayState() {
    }
}
