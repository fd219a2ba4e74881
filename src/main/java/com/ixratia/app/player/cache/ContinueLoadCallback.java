/*
 * Lets the player ask whether it should keep requesting network video data.
 */
package com.ixratia.app.player.cache;

/**
 * 用于告知播放器是否继续请求网络视频资源
 */

public interface ContinueLoadCallback {
    boolean isContinueLoadVideo();
}
