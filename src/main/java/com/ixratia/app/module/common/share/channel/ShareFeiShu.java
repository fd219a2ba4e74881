/*
 * Shares the entity to Lark through its share SDK. It sends either a local image file compressed
 * under THUMB_MAX_BYTES, or a web page with URL, title, description and an icon from the entity's
 * image URL, falling back to the bundled logo. doShare checks installation and API support on the
 * calling thread, showing a toast and reporting status 2 on failure. It then builds and sends on a
 * new thread, with errors reported as status 2. shareFeiShuImage sends a caller-supplied bitmap
 * the same way, but its work is observed on the main thread, and it reports status 1 after
 * sendReq.
 */
package com.ixratia.app.module.common.share.channel;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.ixratia.app.R;
import com.ixratia.app.module.common.share.ShareResultListener;
import com.ixratia.app.module.common.share.factory.BitmapUtils;
import com.ixratia.app.utils.ImageLoader;
import com.ixratia.app.utils.ImageUtils;
import com.ixratia.app.utils.ToastUtils;
import com.ss.android.lark.share.message.c_2;
import com.ss.android.lark.share.message.ShareMessage;
import com.ss.android.lark.share.message.ShareMessages;
import com.ss.android.lark.share.message.WebpageMessage;

import java.io.File;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeoutException;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * description: 分享到飞书
 */
public class ShareFeiShu extends BaseShareChannel {

    // 分享图片压缩后的最大字节数
    private final static int THUMB_MAX_BYTES = 10 * 1024;    // 10k

    /**
     * Created in the constructor; shareFeiShuImage recreates it only when it is null.
     */
    private com.ss.android.lark.share.b_2 larkApi;

    public ShareFeiShu(Context context) {
        super(context);
        larkApi = com.ss.android.lark.share.d_2.createLarkShareApi(context);
    }

    @Override
    void doShare() {
        if (!larkApi.isLarkAppInstalled()) {
            ToastUtils.showMessage(R.string.sdk_app_not_install_feishu);
            listener.onShare(18, 2);
            return;
        }
        if (!larkApi.isLarkSupportAPI()) {
            ToastUtils.showMessage(R.string.sdk_app_version_not_supported_feishu);
            listener.onShare(18, 2);
            return;
        }
        // The emitted 0 only triggers the work on a new thread; thrown errors go to onLarkError,
        // reporting status 2.
        Observable.just(0).subscribeOn(Schedulers.newThread()).subscribe(this::sendLarkMessage, this::onLarkError);
    }

    private void sendLarkMessage(Integer type) {
        // With no listener the background work stops before anything is built; a missing entity
        // reports status 4 and a null message status 2.
        if (listener == null) {
            return;
        }
        if (shareEntity == null) {
            listener.onShare(18, 4);
            return;
        }
        ShareMessage shareMessage = buildLarkMessage(shareEntity.isImg());
        if (shareMessage == null) {
            listener.onShare(18, 2);
            return;
        }
        // 构造一个Req
        ShareMessages.SendMessageReq req = new ShareMessages.SendMessageReq();
        req.message = shareMessage;
        // 调用api接口，发送数据到飞书
        larkApi.sendReq(req);
    }

    private void onLarkError(Throwable throwable) {
        if (listener == null) {
            return;
        }
        listener.onShare(18, 2);
    }

    private ShareMessage buildLarkMessage(boolean isImg) {
        ShareMessage shareMessage = new ShareMessage();
        if (isImg) {
            String imgUrl = shareEntity.getImgPath();
            File imgFile = new File(imgUrl);
            // 判断图片是否存在,不存在直接返回null
            if (!imgFile.exists()) {
                return null;
            }
            // The file is decoded and passed to bitmap2Bytes with a cap of 10 * 1024 = 10240
            // bytes; how the cap is met lies in ImageUtils.
            byte[] bImg = ImageUtils.bitmap2Bytes(ImageUtils.getBitmap(imgUrl), THUMB_MAX_BYTES);
            c_2 imgObj = new c_2();
            imgObj.b = bImg;
            shareMessage.g = imgObj;
        } else {
            Bitmap bitmap = null;
            boolean isLogo = false;
            // Asks for a 120x120 bitmap from the entity's image URL; timeout, execution and
            // interrupt failures are only printed and leave bitmap null, so the logo is used
            // instead.
            try {
                bitmap = ImageLoader.instance().disImagePicUtilGet(context, shareEntity.getImgUrl(), 120, 120);
            } catch (TimeoutException e) {
                e.printStackTrace();
            } catch (ExecutionException e) {
                e.printStackTrace();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            if (bitmap == null) {
                bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.logo_240);
                // isLogo records that the bundled resource is in use and is passed on to
                // bmpToByteArray.
                isLogo = true;
            }
            // null is returned only when both the download and the logo decode fail, and this is
            // reported as status 2.
            if (bitmap == null) {
                return null;
            }
            WebpageMessage webpageMessage = new WebpageMessage();
            webpageMessage.url = shareEntity.getUrl();
            webpageMessage.title = shareEntity.getTitle();
            webpageMessage.content = shareEntity.getDescription();
            webpageMessage.icon = BitmapUtils.bmpToByteArray(bitmap, 30, isLogo);
            shareMessage.g = webpageMessage;
        }
        return shareMessage;
    }

    /**
     * 分享一个图片到飞书
     * <p>
     * bitmap bitmap对象
     */
    public void shareFeiShuImage(Bitmap bitmap) {
        if (larkApi == null) {
            larkApi = com.ss.android.lark.share.d_2.createLarkShareApi(context);
        }
        if (!larkApi.isLarkAppInstalled()) {
            ToastUtils.showMessage(R.string.sdk_app_not_install_feishu);
            listener.onShare(18, 2);
            return;
        }
        if (!larkApi.isLarkSupportAPI()) {
            ToastUtils.showMessage(R.string.sdk_app_version_not_supported_feishu);
            listener.onShare(18, 2);
            return;
        }
        // Subscribed on a new thread but observed on the main thread, so sendLarkImage, including
        // compression and sendReq, runs on the main thread; errors there report status 2.
        Observable.just(0).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(type -> sendLarkImage(bitmap, type), this::onLarkImageError);
    }

    private void sendLarkImage(Bitmap bitmap, Integer type) {
        // A null bitmap ends silently with no listener call.
        if (bitmap == null) {
            return;
        }
        byte[] bImg = ImageUtils.bitmap2Bytes(bitmap, THUMB_MAX_BYTES);
        c_2 imgObj = new c_2();
        imgObj.b = bImg;

        ShareMessage shareMessage = new ShareMessage();
        shareMessage.g = imgObj;

        // 构造一个Req
        ShareMessages.SendMessageReq req = new ShareMessages.SendMessageReq();
        req.message = shareMessage;

        // 调用api接口，发送数据到飞书
        larkApi.sendReq(req);
        // Status 1 is reported only after sendReq returns and only when a listener is set.
        if (listener == null) {
            return;
        }
        listener.onShare(18, 1);
    }

    private void onLarkImageError(Throwable throwable) {
        if (listener == null) {
            return;
        }
        listener.onShare(18, 2);
    }

    /**
     * Chainable setter; a listener must be set before either entry point, because the install
     * checks call it without a null check.
     */
    public ShareFeiShu setListener(ShareResultListener listener) {
        this.listener = listener;
        return this;
    }
}
