package com.ixratia.app.player.videopip;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * @describe 小窗口播放视频的验检查类型
 */
@Retention(RetentionPolicy.SOURCE)
public @interface PipCheckType {
    /**
     * 检查网络连接
     */
    int CHECK_NETWORK_ERROR = 1;
    /**
     * 检查网络移动网络切换
     */
    int CHECK_NETWORK_SWITCH = 2;
}
