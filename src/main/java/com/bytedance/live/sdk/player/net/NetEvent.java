/*
 * Callback through which the receiver reports each newly detected network type.
 */
package com.bytedance.live.sdk.player.net;

/**
 * 网络类型变化回调。
 */
public interface NetEvent {
    void onNetChange(NetUtil.NetType netType);
}
