/*
 * Paired start and finish callbacks around one scroll of a wheel.
 */
package com.ixratia.app.login.ui.wheel;

/**
 * 滚轮滚动开始/结束监听
 */
public interface OnWheelScrollListener {
    void onScrollingStarted(WheelViewDate wheel);

    void onScrollingFinished(WheelViewDate wheel);
}
