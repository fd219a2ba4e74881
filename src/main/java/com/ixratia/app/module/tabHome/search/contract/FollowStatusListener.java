/*
 * Declares one callback, onFollowStatus, that takes no arguments and returns nothing.
 */
package com.ixratia.app.module.tabHome.search.contract;

/**
 * 关注状态监听
 */
public interface FollowStatusListener {
    void onFollowStatus();
}
