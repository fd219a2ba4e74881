/*
 * Receives screenshot capture events: a preparation hook, each captured bitmap with a flag marking
 * the last one, or a failure code and message.
 */
package com.ixratia.app.utils.viewscreenshot.capture;

import android.graphics.Bitmap;

public interface CaptureCallback {

    /**
     * 在截图开始前准备
     */
    void onPreStart();

    /**
     * 截图成功
     */
    void onSuccess(Bitmap bitmap, boolean isLast);

    /**
     * 截图失败
     */
    void onFail(int errorCode, String message);

}
