/*
 * Flips the app between dark and light mode by inverting the current setting, then reports status
 * 1; it does not read the share entity.
 */
package com.ixratia.app.module.common.share.channel;

import android.content.Context;

import com.ixratia.app.utils.DarkModeUtils;

/**
 * description: 白天/夜间模式切换
 */
public class ShareDarkMode extends BaseShareChannel {

    public ShareDarkMode(Context context) {
        super(context.getApplicationContext());
    }

    @Override
    void doShare() {
        DarkModeUtils.setDarkMode(!DarkModeUtils.isAppDarkMode());
        listener.onShare(6, 1);
    }
}
