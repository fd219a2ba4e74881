/*
 * Single callback a video view uses to report a pause caused by an audio focus change.
 */
package com.ixratia.app.player.view;

public interface AudioFocusChangePauseListener {
    /**
     * 暂停拨放
     */
    void onAudioFocusChangePause();
}
