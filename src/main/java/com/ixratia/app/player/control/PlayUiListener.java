package com.ixratia.app.player.control;

/**
 * Stored as a container's tag. changePlayUI(true) means the video enters that container, and false
 * means it leaves.
 */
public interface PlayUiListener {
    void changePlayUI(boolean isPlay);
}
