/*
 * Copies the entity's URL to the clipboard using the application context. It reports status 4 when
 * there is no entity, and status 1 after copying.
 */
package com.ixratia.app.module.common.share.channel;

import android.content.Context;

import com.ixratia.app.utils.ClickUtils;

/**
 * description: 分享到复制链接
 */
public class ShareLink extends BaseShareChannel {

    public ShareLink(Context context) {
        super(context.getApplicationContext());
    }

    @Override
    void doShare() {
        if (shareEntity == null) {
            listener.onShare(6, 4);
            return;
        }
        ClickUtils.copyToClipBoard(context, shareEntity.getUrl());
        listener.onShare(6, 1);
    }
}
