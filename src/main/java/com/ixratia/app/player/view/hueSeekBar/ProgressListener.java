package com.ixratia.app.player.view.hueSeekBar;

/**
 * Receives drag progress from HueSeekBar, then one call when the drag ends.
 */
public interface ProgressListener {
    /**
     * 进度发生变化
     *
     * @param progress 新的进度
     */
    void onProgressChange(int progress);

    /**
     * 停止拖动
     */
    void onProgressStop();
}
