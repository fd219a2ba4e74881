package com.ixratia.app.module.common.share;

/**
 * 图片分享的结果：图片已交给分享（onSave）或没能生成/交出（onError）。
 */
public interface ShareCallback {

    void onSave();

    void onError();
}
