/*
 * Lets a list item show whether it holds the player; VideoPlayerManager finds it through the
 * container's tag.
 */
package com.ixratia.app.player.control;

public interface PlayUiListener {
    void changePlayUI(boolean isPlay);

    /** 封面图；没有封面的实现返回 null */
    default android.widget.ImageView getVideoCover() {
        return null;
    }

    /** 播放前的封面层是否可见 */
    default boolean isPrePlayViewVisible() {
        return false;
    }
}
