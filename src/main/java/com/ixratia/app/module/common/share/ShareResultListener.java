package com.ixratia.app.module.common.share;

/**
 * Status values used by ShareHandlerActivity include 1, 2 and 3 from the Weibo callbacks, and 4.
 */
public interface ShareResultListener {

    /**
     * 分享结果回调
     *
     * @param channelType 渠道
     * @param status      状态
     */
    void onShare(int channelType, int status);

}
