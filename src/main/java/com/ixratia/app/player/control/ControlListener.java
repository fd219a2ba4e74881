/*
 * Callbacks a video view sends to whatever controls it. Every method has a default body, empty
 * except isVideoListPlayer which returns false, so an implementer overrides only the events it
 * handles.
 */
package com.ixratia.app.player.control;

public interface ControlListener {

    default void videoReplay(){};
    default void videoPlayEnd() {
    }

    default void videoShare() {
    }

    default void videoUpdateProgress(int currentTime){};

    default void setVideoProgressVisible(boolean isVisible){}

    default void fullScreenBtn(){}

    default void videoLoadingStart(){}

    default void videoLoadingEnd(){}

    default void onPlayingGroupShowStateChanged(boolean isVisible){}

    default void videoScreenChange(boolean isFullScreen){}

    default void onVideoPlay(){};

    default void onVideoPause(){}

    default boolean isVideoListPlayer(){return false;}
}
