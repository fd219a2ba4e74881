/*
 * Sends the share entity to DingTalk through its share SDK, either as a local image file or as a
 * web page card with title, description and thumbnail. doShare checks on the calling thread that
 * the app is installed and supports the API, showing a toast and reporting status 2 if not. It
 * then builds and sends the message on a new thread. shareDingImage does the same for an in-memory
 * bitmap on an io thread and reports status 1 after the request is handed to the SDK. The SDK
 * handle is static, so all instances share the one made by the latest constructor.
 */
package com.ixratia.app.module.common.share.channel;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.android.dingtalk.share.ddsharemodule.DDShareApiFactory;
import com.android.dingtalk.share.ddsharemodule.IDDShareApi;
import com.android.dingtalk.share.ddsharemodule.message.DDImageMessage;
import com.android.dingtalk.share.ddsharemodule.message.DDMediaMessage;
import com.android.dingtalk.share.ddsharemodule.message.DDWebpageMessage;
import com.android.dingtalk.share.ddsharemodule.message.SendMessageToDD;
import com.ixratia.app.R;
import com.ixratia.app.module.common.share.ShareResultListener;
import com.ixratia.app.utils.ToastUtils;

import java.io.File;

import rx.Observable;
import rx.schedulers.Schedulers;

/**
 * description: 分享到钉钉
 */
public class ShareDing extends BaseShareChannel {

    // 支持钉钉分享SDK功能
    private static IDDShareApi ddShareApi;

    /**
     * Public and non-final, and read at each createDDShareApi call, so the value in place when a
     * handle is created is the one that handle uses.
     */
    public static String APP_KEY = "YOUR_DING_APP_KEY";

    public ShareDing(Context context) {
        super(context);
        // Every construction replaces the static handle with one bound to this instance's context.
        ddShareApi = DDShareApiFactory.createDDShareApi(context, APP_KEY, true);
    }

    @Override
    void doShare() {
        if (!ddShareApi.isDDAppInstalled()) {
            ToastUtils.showMessage(R.string.sdk_app_not_install_ding);
            listener.onShare(19, 2);
            return;
        }
        if (!ddShareApi.isDDSupportAPI()) {
            ToastUtils.showMessage(R.string.sdk_app_version_not_supported_ding);
            listener.onShare(19, 2);
            return;
        }
        // The emitted 0 only triggers the work on a fresh thread; anything thrown while building
        // or sending goes to onDingError and is reported as status 2.
        Observable.just(0).subscribeOn(Schedulers.newThread()).subscribe(this::sendDingMessage, this::onDingError);
    }

    private void sendDingMessage(Integer type) {
        // Runs on the background thread; with no listener, nothing is built or sent.
        if (listener == null) {
            return;
        }
        if (shareEntity == null) {
            listener.onShare(19, 4);
            return;
        }
        // A null message, from a missing image file or an undecodable logo, is reported as status
        // 2.
        DDMediaMessage mediaMessage = buildDingMessage(shareEntity.isImg());
        if (mediaMessage == null) {
            listener.onShare(19, 2);
            return;
        }
        // 构造一个Req
        SendMessageToDD.Req req = new SendMessageToDD.Req();
        req.mMediaMessage = mediaMessage;
        // 调用api接口，发送数据到钉钉
        ddShareApi.sendReq(req);
    }

    private void onDingError(Throwable throwable) {
        if (listener == null) {
            return;
        }
        listener.onShare(19, 2);
    }

    /**
     * For an image entity, wraps the local file path and returns null if the file does not exist.
     * Otherwise it builds a web page message with URL, title and description. The thumbnail is the
     * entity's remote image URL if one is set, or else the bundled logo bitmap; it returns null
     * only when that logo fails to decode.
     */
    private DDMediaMessage buildDingMessage(boolean isImg) {
        DDMediaMessage mediaMessage = new DDMediaMessage();
        if (isImg) {
            String imgUrl = shareEntity.getImgPath();
            // A null image path makes new File throw NullPointerException, which the subscriber
            // routes to onDingError.
            File imgFile = new File(imgUrl);
            // 判断图片是否存在,不存在直接返回null
            if (!imgFile.exists()) {
                return null;
            }
            // 构造一个DDImageMessage
            DDImageMessage imgObj = new DDImageMessage();
            imgObj.mImagePath = imgUrl;
            mediaMessage.mMediaObject = imgObj;
        } else {
            DDWebpageMessage mediaObject = new DDWebpageMessage();
            mediaObject.mUrl = shareEntity.getUrl();
            mediaMessage.mTitle = shareEntity.getTitle();
            mediaMessage.mContent = shareEntity.getDescription();
            // A null or empty image URL selects the bundled logo as the thumbnail.
            if (!TextUtils.isEmpty(shareEntity.getImgUrl())) {
                mediaMessage.mThumbUrl = shareEntity.getImgUrl();
            } else {
                Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.logo_240);
                if (bitmap == null) {
                    return null;
                }
                mediaMessage.setThumbImage(bitmap);
            }
            mediaMessage.mMediaObject = mediaObject;
        }
        return mediaMessage;
    }

    /**
     * 分享一个图片到钉钉
     * <p>
     * bitmap bitmap对象
     */
    public void shareDingImage(Bitmap bitmap) {
        // 支持钉钉分享SDK功能
        if (ddShareApi == null) {
            ddShareApi = DDShareApiFactory.createDDShareApi(context, APP_KEY, true);
        }
        if (!ddShareApi.isDDAppInstalled()) {
            ToastUtils.showMessage(R.string.sdk_app_not_install_ding);
            listener.onShare(19, 2);
            return;
        }
        if (!ddShareApi.isDDSupportAPI()) {
            ToastUtils.showMessage(R.string.sdk_app_version_not_supported_ding);
            listener.onShare(19, 2);
            return;
        }
        // Same trigger pattern as doShare but on the io scheduler; errors report status 2 through
        // onDingImageError.
        Observable.just(0).subscribeOn(Schedulers.io()).subscribe(type -> sendDingImage(bitmap, type), this::onDingImageError);
    }

    private void sendDingImage(Bitmap bitmap, Integer type) {
        // A null bitmap ends the work without any listener call.
        if (bitmap == null) {
            return;
        }
        DDImageMessage mediaObject = new DDImageMessage(bitmap);
        // The caller's bitmap is recycled here, so it must not be drawn or reused after
        // shareDingImage.
        if (null != bitmap) {
            bitmap.recycle();
        }
        DDMediaMessage mediaMessage = new DDMediaMessage();
        mediaMessage.mMediaObject = mediaObject;

        // 构造一个Req
        SendMessageToDD.Req req = new SendMessageToDD.Req();
        req.mMediaMessage = mediaMessage;

        // 调用api接口，发送数据到钉钉
        ddShareApi.sendReq(req);
        // Status 1 is reported only after sendReq returns.
        if (listener == null) {
            return;
        }
        listener.onShare(19, 1);
    }

    private void onDingImageError(Throwable throwable) {
        if (listener == null) {
            return;
        }
        listener.onShare(19, 2);
    }

    /**
     * Chainable setter; a listener must be set before doShare or shareDingImage, because their
     * install checks call it without a null check.
     */
    public ShareDing setListener(ShareResultListener listener) {
        this.listener = listener;
        return this;
    }
}
