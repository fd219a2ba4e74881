/*
 * Integer constants naming the player's four playback states, from idle through paused.
 */
package com.ixratia.app.player.cache;

public interface PlayerCodes {
    /**
     * 播放器没有播放任何资源
     */
    int STATE_IDLE = 0;
    /**
     * 播放器正在加载资源
     */
    int STATE_PREPARING = 1;

    /**
     * 播放器正在播放
     */
    int STATE_PLAYING = 2;

    /**
     * 播放器暂停
     */
    int STATE_PAUSED = 3;

}
