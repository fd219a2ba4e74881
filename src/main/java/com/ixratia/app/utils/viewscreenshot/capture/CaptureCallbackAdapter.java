/*
 * Gives empty onPreStart and onFail bodies, so subclasses only have to implement onSuccess.
 */
package com.ixratia.app.utils.viewscreenshot.capture;

/**
 * 调用方只需重写本类中需要的方法
 */
public abstract class CaptureCallbackAdapter implements CaptureCallback {

    @Override
    public void onPreStart() {

    }

    @Override
    public void onFail(int errorCode, String message) {

    }

}
