/*
 * Single optional callback reporting a video's new width and height, ignored by default.
 */
package com.ixratia.app.player.view;

public interface VideoResizeListener {
    /**
     * 视频尺寸变动监听
     */
    default void onVideoResize(int width, int height) {

    }
}
