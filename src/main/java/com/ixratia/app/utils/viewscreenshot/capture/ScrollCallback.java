/*
 * Declares scroll events for preparation, success and failure; the nested adapter leaves
 * onPreScroll and onFail empty, so implementers supply only onSuccess.
 */
package com.ixratia.app.utils.viewscreenshot.capture;

public interface ScrollCallback {

    /**
     * 在滚动前准备
     */
    void onPreScroll();

    /**
     * 滚动成功
     */
    void onSuccess();

    /**
     * 滚动失败
     */
    void onFail();

    abstract class ScrollCallbackAdapter implements ScrollCallback {

        @Override
        public void onPreScroll() {

        }

        @Override
        public void onFail() {

        }

    }

}
