/*
 * Playback and full-screen operations a video view offers its controller. The defaulted methods
 * startPlay, playOnly, onlyPause and changeHeadViewHeight do nothing unless a view overrides them.
 */
package com.ixratia.app.player.control;

import android.widget.ImageView;

import com.ixratia.app.entity.VideoInfo;

public interface VideoControl {

    void setControlListener(ControlListener controlListener);

    void setVideoInfo(VideoInfo videoInfo, ImageView coverImage);

    default void startPlay(String itemId, String videoUrl, boolean hasCover){}

    void release();

    void pause();

    void play();

    boolean isPlaying();

    long getPosition();

    long getDuration();

    void backFullScreen();

    boolean isFullScreen();

    void stop();

    default void playOnly(){}

    default void onlyPause(){}

    default void changeHeadViewHeight(boolean isVerticalVideo){};
}
