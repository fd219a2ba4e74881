package com.ixratia.app.module.common.share.helper;

import android.app.Activity;
import android.graphics.Bitmap;

import com.ixratia.app.module.common.share.ShareCallback;
import com.ixratia.app.module.common.share.bean.ShareEntity;
import com.ixratia.app.module.common.share.channel.ShareSystem;

/**
 * 把一张生成好的图片（如每日一句卡片）交给系统分享。
 */
public class ShareImageHelper {

    public static void shareImg(Activity activity, Bitmap bitmap, ShareEntity shareEntity, final ShareCallback callback) {
        if (activity == null || bitmap == null) {
            if (callback != null) callback.onError();
            return;
        }
        new ShareSystem(activity).setListener((channelType, status) -> {
            if (callback != null) callback.onSave();
        }).shareSystemImage(bitmap);
    }
}
