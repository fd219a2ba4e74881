/*
 * Shares content to the target app through an SDK handle built from an API key, registering it in
 * the constructor when not yet registered. share reports each outcome to eventTracker with 32 and
 * a status: 2 when the app is missing, 4 when there is no share data, 1 after sending.
 */
package com.ixratia.app.module.common.share.channel;

import android.content.Context;

import com.ixratia.app.R;
import com.ixratia.app.utils.ToastUtils;
import com.d.a.a.a.d;
import com.d.a.a.a.h;
import com.d.a.a.a.k;
import com.d.a.a.a.n;
import com.d.a.a.a.p;
import com.d.a.a.a.r;

public class ShareYD extends ShareChannel {
    private final static String apiKey = "YOUR_YNOTE_API_KEY";
    /**
     * Field initializers run after super(...) returns and before the constructor body, so the
     * handle exists when isRegistered is checked.
     */
    private d yNoteApi = k.getYNoteAPI(context, apiKey);

    public ShareYD(Context context) {
        super(context.getApplicationContext());
        // 注册api
        if (!yNoteApi.isRegistered()) {
            yNoteApi.registerApp();
        }
    }

    @Override
    void share() {
        // 判断是否安装了云笔记app
        if (!yNoteApi.isYNoteAppInstalled()) {
            ToastUtils.showMessage(R.string.sdk_app_not_install_youdao);
            eventTracker.onShare(32, 2);
            return;
        }
        if (shareData == null) {
            eventTracker.onShare(32, 4);
            return;
        }

        n message = new n();
        message.setTitle(shareData.getRawTitle());
        // The URL is appended to shareData's own content, so sharing the same data again finds it
        // present and does not add it twice.
        if (!shareData.getContent().contains(shareData.getUrl())) {
            shareData.setContent(shareData.getContent() + " " + shareData.getUrl());
        }

        if (shareData.isImg()) {
            message.addObject(new r(shareData.getContent()));
        } else {
            message.addObject(new p(shareData.getContent()));
        }
        h request = new h();
        request.setYNoteContent(message);
        // 分享到有道云笔记
        yNoteApi.sendRequest(request);

        eventTracker.onShare(32, 1);
    }
}
