package com.ixratia.app.module.common.share;

/**
 * ShareHandlerActivity treats channelType NO_VALUE as nothing chosen and closes.
 */
public interface ShareClickListener {
    /**
     * 选项点击
     *
     * @param channelType 渠道
     */
    void onClick(int channelType);
}
