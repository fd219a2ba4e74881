package com.ixratia.app.player.view.hueSeekBar;

/**
 * Receives the strip height mapped onto 0..maxProgress whenever setCurrentHeight runs.
 */
public interface VerticalAnimationListener {

    /**
     * 变化值
     *
     * @param progress int
     */
    void onAnimProgressChanged(int progress);
}
