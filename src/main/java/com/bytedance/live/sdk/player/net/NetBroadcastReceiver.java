/*
 * Forwards connectivity-change broadcasts to the registered NetEvent, with the network type
 * NetUtil reads at delivery.
 */
package com.bytedance.live.sdk.player.net;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

/**
 * 监听连接变化广播，把当前网络类型交给 NetEvent。
 */
public class NetBroadcastReceiver extends BroadcastReceiver {

    private NetEvent netEvent;

    public void setNetEvent(NetEvent netEvent) {
        this.netEvent = netEvent;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Other actions, and any broadcast that arrives before setNetEvent, are dropped.
        if (intent != null && ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction()) && netEvent != null) {
            netEvent.onNetChange(NetUtil.getNetWorkState(context));
        }
    }
}
