/*
 * Opens the entity's URL in whatever activity handles a view intent. It reports status 4 when
 * there is no entity or when parsing or starting throws, and status 1 once the activity is
 * started.
 */
package com.ixratia.app.module.common.share.channel;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * description: 调用系统浏览器打开
 */
public class ShareBrowser extends BaseShareChannel {

    public ShareBrowser(Context context) {
        super(context);
    }

    @Override
    void doShare() {
        if (shareEntity == null) {
            listener.onShare(8, 4);
            return;
        }
        try {
            Uri uri = Uri.parse(shareEntity.getUrl());
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            context.startActivity(intent);
        } catch (Exception e) {
            listener.onShare(8, 4);
            return;
        }
        listener.onShare(8, 1);
    }
}
