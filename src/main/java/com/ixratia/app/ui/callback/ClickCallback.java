/*
 * Declares one click callback that reports the clicked view's id.
 */
package com.ixratia.app.ui.callback;

public interface ClickCallback {
    /**
     * 点击事件回调
     */
    void onClick(int viewId);
}
