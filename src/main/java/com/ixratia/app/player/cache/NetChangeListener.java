package com.ixratia.app.player.cache;

/**
 * 网络状态变化回调
 */

public interface NetChangeListener {

    /**
     * 网络状况发生变化的时候回调
     */
    void netChange(int netKey);
}
