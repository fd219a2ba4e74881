/*
 * Posts a SHARE_REFRESH MessageEvent on the default EventBus so its registered subscribers receive
 * it, then reports status 1; the share entity is not read.
 */
package com.ixratia.app.module.common.share.channel;

import android.content.Context;

import com.ixratia.app.entity.MessageEvent;
import com.ixratia.app.entity.MessageEventCode;

import org.greenrobot.eventbus.EventBus;

/**
 * description: 发出刷新页面事件
 */
public class ShareRefresh extends BaseShareChannel {

    public ShareRefresh(Context context) {
        super(context);
    }

    @Override
    void doShare() {
        EventBus.getDefault().post(new MessageEvent<>(MessageEventCode.SHARE_REFRESH));
        listener.onShare(7, 1);
    }
}
