/*
 * Shares the entity to Weibo in one of three forms. An image entity sends the image file plus
 * optional title-and-URL text; a link sends a web page card with a 100x100 JPEG thumbnail and the
 * downloaded image; without an image it sends plain title-and-URL text. doShare checks
 * installation on the calling thread, then builds and sends on a new thread. shareWBImage sends a
 * caller bitmap on an io thread after shrinking it to at most MAX_IMAGE_KB of pixel data. Both
 * background paths need the context to be an Activity; otherwise they throw
 * IllegalArgumentException, which is reported as status 2.
 */
package com.ixratia.app.module.common.share.channel;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.ixratia.app.R;
import com.ixratia.app.login.thirdparty.WeiboSdkManager;
import com.ixratia.app.module.common.share.ShareResultListener;
import com.ixratia.app.utils.ImageLoader;
import com.ixratia.app.utils.ImageUtils;
import com.ixratia.app.utils.ToastUtils;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.openapi.IWBAPI;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.UUID;
import java.util.concurrent.ExecutionException;

import rx.Observable;
import rx.schedulers.Schedulers;

/**
 * description: 分享到微博
 */
public class ShareWB extends BaseShareChannel {

    // 默认图片清晰度
    private static final int DEFAULT_QUALITY = 32;
    // 微博最大分享图片值
    private static final int MAX_IMAGE_KB = 2048;
    // 微博分享
    private static final String APP_KEY = "YOUR_WEIBO_APP_KEY";

    private IWBAPI wbApi;

    public ShareWB(Context context) {
        super(context);
        boolean isActivity = context instanceof Activity;
        wbApi = WeiboSdkManager.init(this.context);
    }

    @Override
    void doShare() {
        // This installation check calls WeiboSdkManager.init again, while the send itself uses
        // wbApi.
        if (!WeiboSdkManager.init(context).isWBAppInstalled()) {
            ToastUtils.showMessage(R.string.sdk_app_not_install_weibo);
            listener.onShare(3, 2);
            return;
        }
        Observable.just(0).subscribeOn(Schedulers.newThread()).subscribe(this::sendWeiboMessage, this::onWeiboError);
    }

    private void sendWeiboMessage(Integer type) {
        // With no listener nothing is sent; a missing entity reports status 4 before the Activity
        // check runs.
        if (listener == null) {
            return;
        }
        if (shareEntity == null) {
            listener.onShare(3, 4);
            return;
        }
        if (!(context instanceof Activity)) {
            throw new IllegalArgumentException("Context must be Activity");
        }
        WeiboMultiMessage multiMessage = buildWeiboMessage(shareEntity.isImg());
        if (multiMessage == null) {
            listener.onShare(3, 2);
            return;
        }
        wbApi.shareMessage((Activity)context, multiMessage, false);
    }

    private void onWeiboError(Throwable throwable) {
        if (listener == null) {
            return;
        }
        listener.onShare(3, 2);
    }

    /**
     * Returns null only in the image branch, when the file is missing or cannot be decoded. The
     * web branch always returns a message, falling back to text-only when there is no image.
     */
    private WeiboMultiMessage buildWeiboMessage(boolean isImg) {
        WeiboMultiMessage weiboMessage;
        if (isImg) {
            String imgUrl = shareEntity.getImgPath();
            File imgFile = new File(imgUrl);
            if (!imgFile.exists()) {
                return null;
            }
            Bitmap imageObj = decodeBitmapFile(shareEntity.getImgPath());
            if (imageObj == null) {
                return null;
            }
            weiboMessage = new WeiboMultiMessage();// 初始化微博的分享消息
            String title = shareEntity.getRawTitle();
            String url = shareEntity.getUrl();
            // Text is attached only when the title or URL is non-empty; the image is attached
            // either way.
            if (!TextUtils.isEmpty(title) || !TextUtils.isEmpty(url)) {
                TextObject textObject = buildTextObject(title, url);
                weiboMessage.mediaObject = textObject;
            }
            ImageObject imageMessage = new ImageObject();// 初始化从本地读取的图片
            imageMessage.setImageData(imageObj);
            weiboMessage.imageObject = imageMessage;
            imageObj.recycle();
        } else {
            weiboMessage = new WeiboMultiMessage();
            // A text-only message is sent when there is no image URL or when getFrom() returns 20.
            if (TextUtils.isEmpty(shareEntity.getImgUrl()) || shareEntity.getFrom() == 20) {
                TextObject textObject = buildTextObject(shareEntity.getRawTitle(), shareEntity.getUrl());
                weiboMessage.mediaObject = textObject;
                return weiboMessage;
            }
            WebpageObject mediaObject = new WebpageObject();
            // Each web page object gets a fresh random UUID as its identify value.
            mediaObject.identify = UUID.randomUUID().toString();
            mediaObject.title = shareEntity.getRawTitle();
            mediaObject.actionUrl = shareEntity.getUrl();
            weiboMessage.mediaObject = mediaObject;
            Bitmap bitmap = checkAndShare();
            // If the download fails, the web page object set above is replaced by text, so the
            // share still goes out.
            if (bitmap == null) {
                TextObject textObject = buildTextObject(shareEntity.getRawTitle(), shareEntity.getUrl());
                weiboMessage.mediaObject = textObject;
                return weiboMessage;
            }
            // 设置缩略图
            Bitmap thumb = ImageUtils.scaleBitmap(bitmap, 100, 100, false);
            ByteArrayOutputStream bao = null;
            try {
                bao = new ByteArrayOutputStream();
                thumb.compress(Bitmap.CompressFormat.JPEG, 85, bao);
                byte[] bytes = bao.toByteArray();
                mediaObject.thumbData = bytes;
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                try {
                    if (bao != null) {
                        bao.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // The downloaded bitmap itself is also attached as the message image.
            ImageObject imageMessage = new ImageObject();
            imageMessage.setImageData(bitmap);
            weiboMessage.imageObject = imageMessage;
        }
        return weiboMessage;
    }

    /**
     * Joins title and URL with one space, for example "A" and "B" give "A B"; a null part becomes
     * the text "null".
     */
    private TextObject buildTextObject(String shareTitle, String url) {
        TextObject textObject = new TextObject();
        textObject.text = shareTitle + " " + url;
        return textObject;
    }

    /*
     * 从绝对路径文件解析获得Bitmap对象，内存不足时返回null
     *
     * @param imagePath 文件绝对路径
     * @return Bitmap 对象
     */
    private Bitmap decodeBitmapFile(String imagePath) {
        Bitmap bitmap = null;
        try {
            bitmap = BitmapFactory.decodeFile(imagePath);
        } catch (OutOfMemoryError e) {
        }
        return bitmap;
    }

    /**
     * Requests a 120x120 bitmap for the entity's image URL with the application context;
     * interrupted or execution failures return null, which leads buildWeiboMessage to fall back to
     * text.
     */
    private Bitmap checkAndShare() {
        Bitmap bitmap = null;
        try {
            bitmap = ImageLoader.instance().disImageToShare(context.getApplicationContext(), shareEntity.getImgUrl(), 120, 120);
        } catch (InterruptedException | ExecutionException e) {
        }
        return bitmap;
    }

    /**
     * 分享一个图片到微博
     * <p>
     * bitmap bitmap对象
     */
    public void shareWBImage(Bitmap bitmap) {
        // Uses wbApi for the check; a listener must already be set, because this path calls it
        // without a null check.
        if (!wbApi.isWBAppInstalled()) {
            ToastUtils.showMessage(R.string.sdk_app_not_install_weibo);
            listener.onShare(3, 2);
            return;
        }
        Observable.just(0).subscribeOn(Schedulers.io()).subscribe(type -> sendWeiboImage(bitmap, type), this::onWeiboImageError);
    }

    private void sendWeiboImage(Bitmap bitmap, Integer type) {
        // With no listener, the bitmap is neither scaled nor sent.
        if (listener == null) {
            return;
        }
        Bitmap shareBitmap;
        // Scales both sides by the square root of the excess so the pixel bytes land just under
        // 2048 * 1024 = 2097152. For example, a 2000x2000 bitmap at 4 bytes per pixel is 16000000
        // bytes, giving a ratio of about 2.762. Both sides become 724, which is 2096704 bytes. A
        // null bitmap throws here and is reported as status 2.
        if (bitmap.getByteCount() > MAX_IMAGE_KB * 1024) {
            double ratio = Math.sqrt((double)bitmap.getByteCount() * 1.0 / (MAX_IMAGE_KB * 1024));
            shareBitmap = Bitmap.createScaledBitmap(bitmap, (int)(bitmap.getWidth() / ratio), (int)(bitmap.getHeight() / ratio), true);
        } else {
            shareBitmap = bitmap;
        }
        if (!(context instanceof Activity)) {
            throw new IllegalArgumentException("Context must be Activity");
        }
        WeiboMultiMessage multiMessage = new WeiboMultiMessage();
        ImageObject imageMessage = new ImageObject();
        imageMessage.setImageData(shareBitmap);
        multiMessage.imageObject = imageMessage;
        // The caller's bitmap is recycled here, so it must not be used after shareWBImage.
        bitmap.recycle();
        shareBitmap.recycle();
        wbApi.shareMessage((Activity)context, multiMessage, false);
        // Status 1 is reported after shareMessage returns.
        listener.onShare(3, 1);
    }

    private void onWeiboImageError(Throwable throwable) {
        if (listener == null) {
            return;
        }
        listener.onShare(3, 2);
    }

    /**
     * Chainable setter, used to attach the listener before calling shareWBImage.
     */
    public ShareWB setListener(ShareResultListener listener) {
        this.listener = listener;
        return this;
    }

    public IWBAPI getWBApi() {
        return wbApi;
    }
}
