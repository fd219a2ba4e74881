/*
 * A callback pair that reports whether saving a shared image succeeded or failed.
 */
package com.ixratia.app.module.common.share;

/**
 * 图片分享的保存结果：图片保存（并打开分享面板）后回调 onSave，保存过程出错回调 onError。
 */
public interface OnShareImageListener {

    void onSave();

    void onError();
}
