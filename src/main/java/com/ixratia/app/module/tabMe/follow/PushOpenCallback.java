/*
 * Callback that reports a successful push-opening action with a message.
 */
package com.ixratia.app.module.tabMe.follow;

public interface PushOpenCallback {
    void onOpenPushSuccess(String msg);
}
