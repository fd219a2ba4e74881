/*
 * Shares to WeChat through the open SDK: links, audio, video and mini-program cards from the
 * stored ShareEntity, plus two image paths fed by a file path or a bitmap. A background thread
 * builds a WXMediaMessage, wraps it in a SendMessageToWX request with a timestamped transaction
 * and a scene from ShareUtils, and calls sendReq. The outcome comes back later as a MessageEvent
 * on EventBus. preShare registers this instance before doShare, and onEvent turns the error code
 * into the listener's status codes 1, 2 or 3. The two image methods instead report success right
 * after sending.
 */
package com.ixratia.app.module.common.share.channel;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;

import com.ixratia.app.R;
import com.ixratia.app.entity.MessageEvent;
import com.ixratia.app.entity.MessageEventCode;
import com.ixratia.app.module.common.share.bean.MiniProgramEntity;
import com.ixratia.app.module.common.share.factory.BitmapUtils;
import com.ixratia.app.module.common.share.factory.ShareUtils;
import com.ixratia.app.module.common.share.ShareResultListener;
import com.ixratia.app.utils.ToastUtils;
import com.ixratia.app.utils.ImageLoader;
import com.ixratia.app.utils.ImageUtils;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.StringUtils;
import com.ixratia.app.widget.Logger;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXMusicObject;
import com.tencent.mm.opensdk.modelmsg.WXVideoObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.File;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeoutException;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.schedulers.Schedulers;

public class ShareWX extends BaseShareChannel {
  public static final String APP_ID = "YOUR_WECHAT_APP_ID";
  /**
   * Threshold on the bitmap's size in whole KB (row bytes times height, divided by 1024). Larger
   * images get a scaled thumbnail.
   */
  private static final int MAX_IMAGE_KB = 32;
  /**
   * Encoded thumbnail size above which buildThumbData shrinks the bitmap.
   */
  private static final int MAX_THUMB_KB = 125;

  private static final int MAX_COMPRESS_SIZE = 1024 * 10;
  /**
   * Mini-program thumbnail request size in dp, converted to pixels through ResourceUtils.dp.
   */
  private static final int THUMB_WIDTH_DP = 220;
  private static final int THUMB_HEIGHT_DP = 176;
  private IWXAPI wxApi;

  private int shareType;
  public ShareWX(Context context) {
    // Stores the application context, so nothing here depends on an Activity. With this
    // constructor, shareType stays 0.
    super(context.getApplicationContext());
    wxApi = WXAPIFactory.createWXAPI(this.context, APP_ID);
  }
  public ShareWX(Context context, int shareType) {
    super(context.getApplicationContext());
    this.shareType = shareType;
    wxApi = WXAPIFactory.createWXAPI(this.context, APP_ID);
  }
  /**
   * Runs before doShare, so the subscriber is in place before any request reaches WeChat. The
   * isRegistered check keeps repeated shares from registering twice.
   */
  @Override public void preShare() {
    registerEventBus();
  }
  /**
   * Removes the EventBus subscription. Any exception from unregister is swallowed.
   */
  @Override public void postShare() {
    unregisterEventBus();
  }

  @Override void doShare() {
    // If WeChat is missing, failure (2) is reported on the caller's thread. Otherwise the message
    // is built and sent on a new thread.
    if (!wxApi.isWXAppInstalled()) {
      ToastUtils.showMessage(R.string.sdk_app_not_install_wx);
      listener.onShare(shareType, 2);
      return;
    }
    try {
      // Errors thrown inside sendShare reach onShareError. The catch only covers exceptions thrown
      // while subscribing.
      Observable.just(0).subscribeOn(Schedulers.newThread()).subscribe(this::sendShare, this::onShareError);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
  /**
   * A missing entity reports status 4, and a message that cannot be built reports 2. Success is
   * left to onEvent.
   */
  private void sendShare(Integer integer) {
    if (listener == null) return;
    if (shareEntity == null) {
      listener.onShare(shareType, 4);
      return;
    }
    WXMediaMessage message = buildMessage(shareEntity.isImg());
    if (message == null) {
      listener.onShare(shareType, 2);
      return;
    }
    SendMessageToWX.Req request = new SendMessageToWX.Req();
    // The transaction tag is ShareUtils' type string with the current milliseconds appended.
    request.transaction = withTimestamp(ShareUtils.getShareType(shareEntity));
    request.message = message;
    request.scene = ShareUtils.getWeChatType(shareType);
    wxApi.sendReq(request);
  }
  private void onShareError(Throwable throwable) {
    if (listener == null) return;
    listener.onShare(shareType, 2);
  }
  /**
   * Prefers the mini-program image for the thumbnail and falls back to imgUrl when it is empty.
   * thumbData is null only if even the logo fails to decode.
   */
  private WXMediaMessage buildMiniProgramMessage(WXMiniProgramObject object, String title, String description,
                                                 String miniProgramImgUrl, String imgUrl) {
    byte[] thumbData = buildThumbData(StringUtils.notEmpty(miniProgramImgUrl) ? miniProgramImgUrl : imgUrl);
    WXMediaMessage message = new WXMediaMessage(object);
    message.title = title;
    message.description = description;
    message.thumbData = thumbData;
    return message;
  }
  /**
   * Image shares send the full file as a WXImageObject, with a possibly scaled copy as thumbnail.
   * Other shares pick by type: audio and audio_kaike become music and video becomes video. The
   * rest become a mini-program card when shouldShareMiniProgram holds, otherwise a webpage.
   * Returns null for a missing image file, a missing thumbnail or a missing mini-program entity.
   */
  private WXMediaMessage buildMessage(boolean isImg) {
    WXMediaMessage message;
    if (isImg) {
      String path = shareEntity.getImgPath();
      File file = new File(path);
      if (!file.exists()) return null;
      Bitmap bigImg = null;
      try {
        // A failed or interrupted load leaves bigImg null.
        bigImg = ImageLoader.instance().disImageToShare(context, shareEntity.getImgPath(), Integer.MIN_VALUE, Integer.MIN_VALUE);
      } catch (InterruptedException | ExecutionException e) {
      }
      WXImageObject wxImageObject = new WXImageObject(ImageUtils.byteData(bigImg));
      // Size in whole KB. For example, 400 row bytes by 100 rows gives 40000 / 1024 = 39, which is
      // above 32, so the thumbnail gets scaled.
      int imgSize = bigImg.getRowBytes() * bigImg.getHeight() / 1024;
      if (imgSize > MAX_IMAGE_KB) {
        Logger.w("Bitmap size: " + imgSize);
        // wxImageObject was built before this point, so only the thumbnail uses the smaller
        // bitmap.
        bigImg = ImageUtils.scaleBitmap(bigImg, DEFAULT_SCALE_SIZE, DEFAULT_SCALE_SIZE);
      }
      message = new WXMediaMessage();
      message.mediaObject = wxImageObject;
      byte[] imgByte = BitmapUtils.bmpToByteArray(bigImg, true);
      message.thumbData = imgByte;
    } else {
      WXMediaMessage.IMediaObject mediaObject = null;
      boolean isTempBitmap = false;
      // 缩略图
      Bitmap thumb = getWXBitmap();
      // A failed download falls back to the bundled logo. isTempBitmap marks that case and is
      // passed on to bmpToByteArray.
      if (thumb == null) {
        thumb = BitmapFactory.decodeResource(context.getResources(), R.drawable.logo_240);
        isTempBitmap = true;
      }
      if (thumb == null) return null;
      String type = shareEntity.getType();
      if ("audio".equals(type) || "audio_kaike".equals(type)) {
        mediaObject = new WXMusicObject();
        ((WXMusicObject) mediaObject).musicUrl = shareEntity.getUrl();
        ((WXMusicObject) mediaObject).musicDataUrl = shareEntity.getMediaUrl();
      } else if ("video".equals(type)) {
        mediaObject = new WXVideoObject();
        ((WXVideoObject) mediaObject).videoUrl = shareEntity.getUrl();
      } else {
        // The mini-program card returns its own message here and skips the shared title,
        // description and thumbnail steps below.
        boolean shouldShareMiniProgram = shouldShareMiniProgram();
        if (shouldShareMiniProgram) {
          MiniProgramEntity miniProgram = shareEntity.getMiniProgram();
          if (miniProgram == null) return null;
          String title = miniProgram.getMiniprogramTitle();
          String description = shareEntity.getDescription();
          WXMiniProgramObject wxMiniProgramObject = buildMiniProgramObject(miniProgram);
          String miniProgramImage = miniProgram.getMiniProgramImage();
          String imgUrl = shareEntity.getImgUrl();
          return buildMiniProgramMessage(wxMiniProgramObject, title, description, miniProgramImage, imgUrl);
        } else {
          mediaObject = new WXWebpageObject();
          ((WXWebpageObject) mediaObject).webpageUrl = shareEntity.getUrl();
        }
      }
      message = new WXMediaMessage(mediaObject);
      message.title = shareEntity.getTitle();
      message.description = shareEntity.getDescription();
      message.thumbData = BitmapUtils.bmpToByteArray(thumb, isTempBitmap);
    }
    return message;
  }
  /**
   * Maps the entity's type string: preview gives 2, test gives 1, and any other string gives 0.
   * The entity URL is kept as webpageUrl.
   */
  private WXMiniProgramObject buildMiniProgramObject(MiniProgramEntity miniProgram) {
    WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
    // 小程序原始ID
    miniProgramObj.userName = miniProgram.getMiniprogramName();
    // 小程序页面路径
    miniProgramObj.path = miniProgram.getMiniprogramPath();
    // 是否使用带shareTicket的分享
    miniProgramObj.withShareTicket = miniProgram.isMiniprogramShareTicket();
    // 兼容低版本的网页链接
    miniProgramObj.webpageUrl = shareEntity.getUrl();
    switch (miniProgram.getMiniprogramType()) {
      case "preview":
        //// 小程序预览版本
        miniProgramObj.miniprogramType = 2;
        break;
      case "test":
        //// 小程序测试版本
        miniProgramObj.miniprogramType = 1;
        break;
      default:
        //// 小程序正式版本
        miniProgramObj.miniprogramType = 0;
        break;
    }
    return miniProgramObj;
  }
  /**
   * True only when shareType is 1. shouldShareMiniProgram requires this together with the
   * miniprogram message type.
   */
  private boolean checkAndShare() {
    return shareType == 1;
  }
  private boolean isMiniProgramType() {
    return "miniprogram".equals(this.shareEntity.getShareWXMessageType());
  }
  private boolean shouldShareMiniProgram() {
    return checkAndShare() && isMiniProgramType();
  }
  /**
   * Loads the image at 220x176 dp and falls back to the logo. If the encoding exceeds 125 KB, both
   * sides are divided by the ratio: 250 KB gives scale 2.0, so a 440x352 bitmap is re-encoded at
   * 220x176. The result is not checked again.
   */
  private byte[] buildThumbData(String imgUrl) {
    boolean isTempBitmap = false;
    Bitmap thumb;
    try {
      thumb = ImageLoader.instance().disImagePicUtilGet(context, imgUrl, ResourceUtils.dp(THUMB_WIDTH_DP), ResourceUtils.dp(THUMB_HEIGHT_DP));
    } catch (InterruptedException | ExecutionException | TimeoutException e) {
      thumb = null;
    }
    if (thumb == null) {
      thumb = BitmapFactory.decodeResource(context.getResources(), R.drawable.logo_240);
      isTempBitmap = true;
    }
    if (thumb == null) return null;
    int originWidth = thumb.getWidth();
    int originHeight = thumb.getHeight();
    byte[] thumbData = BitmapUtils.bmpToByteArray(thumb, isTempBitmap);
    int thumbKb = thumbData.length / 1024;
    if (thumbKb > MAX_THUMB_KB) {
      float scale = (float) thumbKb / MAX_THUMB_KB;
      Bitmap bitmap = ImageUtils.scaleBitmapWithConfig(thumb, (int) (originWidth / scale), (int) (originHeight / scale),
          Bitmap.Config.ARGB_8888, true);
      thumbData = BitmapUtils.bmpToByteArray(bitmap, isTempBitmap);
    }
    return thumbData;
  }
  /**
   * Blocking load of the entity's image at 120x120. Interruption, load failure or timeout yields
   * null, which buildMessage replaces with the logo.
   */
  public Bitmap getWXBitmap() {
    Bitmap wxBitmap = null;
    try {
      wxBitmap = ImageLoader.instance().disImagePicUtilGet(context, shareEntity.getImgUrl(), DEFAULT_IMAGE_SIZE,
          DEFAULT_IMAGE_SIZE);
    } catch (InterruptedException | ExecutionException | TimeoutException e) {
    }
    if (wxBitmap != null) {
      int rowBytes = wxBitmap.getRowBytes();
      int bytesSize = rowBytes * wxBitmap.getHeight();
      int bitmapSize = bytesSize / 1024;
    }
    return wxBitmap;
  }
  private void registerEventBus() {
    try {
      if (!EventBus.getDefault().isRegistered(this)) {
        EventBus.getDefault().register(this);
      }
    } catch (Exception e) {
    }
  }
  private void unregisterEventBus() {
    try {
      EventBus.getDefault().unregister(this);
    } catch (Exception e) {
    }
  }
  /**
   * Runs on the main thread and only acts on events with the WXENTRYACTIVITY_LISTENER code and an
   * Integer value. Error code 0 becomes 1, -2 becomes 3, and any other code, such as -1, becomes
   * 2.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEvent(MessageEvent event) {
    if (event == null || !(event.values instanceof Integer) || event.MessageEventCode != MessageEventCode.WXENTRYACTIVITY_LISTENER) return;
    int errorCode = (int) event.values;
    if (listener != null) {
      int shareNewsSuccessTypeStatus;
      switch (errorCode) {
        case 0: // 分享成功
          shareNewsSuccessTypeStatus = 1;
          break;
        case -2: // 取消分享
          shareNewsSuccessTypeStatus = 3;
          break;
        default:
          shareNewsSuccessTypeStatus = 2;
          break;
      }
      listener.onShare(shareType, shareNewsSuccessTypeStatus);
    }
  }
  /**
   * Used by the image methods, which do not pass through share and so need the listener set here
   * first.
   */
  public ShareWX setListener(ShareResultListener listener) {
    this.listener = listener;
    return this;
  }
  /**
   * Loads the file at filePath and sends it as an image, with a scaled copy as thumbnail when it
   * is over 32 KB. A failed load returns without any report.
   */
  public void shareWXImage(String filePath) {
    Observable.just(0).subscribeOn(Schedulers.newThread()).subscribe(integer -> sendImage(filePath, integer), e -> onImageError
        (e));
  }
  private void sendImage(String filePath, Integer integer) {
    if (this.listener == null) return;
    Bitmap bigImg = null;
    try {
      bigImg = ImageLoader.instance().disImageToShare(context, filePath, Integer.MIN_VALUE, Integer.MIN_VALUE);
    } catch (InterruptedException | ExecutionException e) {
    }
    if (bigImg == null) return;
    // This WXImageObject takes the bitmap itself, while buildMessage passes a byte array.
    WXImageObject wxImageObject = new WXImageObject(bigImg);
    int imgSize = bigImg.getRowBytes() * bigImg.getHeight() / 1024;
    if (imgSize > MAX_IMAGE_KB) {
      Logger.w("Bitmap size: " + imgSize);
      bigImg = ImageUtils.scaleBitmap(bigImg, DEFAULT_SCALE_SIZE, DEFAULT_SCALE_SIZE);
    }

    WXMediaMessage msg = new WXMediaMessage();
    msg.mediaObject = wxImageObject;

    byte[] imgByte = BitmapUtils.bmpToByteArray(bigImg, true);
    msg.thumbData = imgByte;

    SendMessageToWX.Req req = new SendMessageToWX.Req();
    req.transaction = withTimestamp("img");
    req.message = msg;
    req.scene = ShareUtils.getWeChatType(shareType);
    wxApi.sendReq(req);
    if (this.listener == null) return;
    // Success is reported once sendReq returns, without waiting for WeChat's event.
    this.listener.onShare(shareType, 1);
  }
  private void onImageError(Throwable throwable) {
    if (this.listener == null) return;
    this.listener.onShare(shareType, 2);
  }
  /**
   * Compresses the bitmap, saves it, and sends its path. On Android 24 or later with a supporting
   * WeChat version, the file goes to the WeChat share path and is passed as a content URI;
   * otherwise it is passed as a plain storage path.
   */
  public void shareWXImageWithFilePath(Bitmap bitmap) {
    Observable.just(0).subscribeOn(Schedulers.io()).subscribe(integer -> sendImageFile(bitmap, integer), e -> onFileError(e));
  }
  private void sendImageFile(Bitmap bitmap, Integer integer) {
    if (bitmap == null) return;
    Bitmap compressBitmap = ImageUtils.compressImage(bitmap, MAX_COMPRESS_SIZE);
    String path;
    if (checkVersionValid() && checkAndroidNotBelowN()) {
      path = BitmapUtils.saveBitmapToWXSharePath(ResourceUtils.getApplicationContext(), compressBitmap, true);
      File file = new File(path);
      // path is replaced by the content URI string for the saved file.
      path = ResourceUtils.getContentFileUri(ResourceUtils.getApplicationContext(), file);
    } else {
      path = BitmapUtils.saveBitmapToSDCard(ResourceUtils.getApplicationContext(), compressBitmap);
    }
    WXImageObject imageObject = new WXImageObject();
    imageObject.imagePath = path;

    WXMediaMessage msg = new WXMediaMessage();
    msg.mediaObject = imageObject;
    SendMessageToWX.Req req = new SendMessageToWX.Req();
    req.transaction = withTimestamp("img");
    req.message = msg;
    req.scene = ShareUtils.getWeChatType(shareType);
    wxApi.sendReq(req);
    if (listener == null) return;
    listener.onShare(shareType, 1);
  }
  private void onFileError(Throwable throwable) {
    if (this.listener == null) return;
    this.listener.onShare(shareType, 2);
  }
  /**
   * 判断当前微信版本是否支持FileProvider
   *
   * @return true, 当前微信版本支持FileProvider
   */
  public boolean checkVersionValid() {
    //获取微信当前支持SDK的功能
    return (wxApi != null && wxApi.getWXAppSupportAPI() >= 0x27000D00);
  }
  /**
   * 判断当前Android版本是:
   * true：Android版本 >= 24
   * false：Android版本 小于24
   */
  public boolean checkAndroidNotBelowN() {
    return Build.VERSION.SDK_INT >= 24;
  }
}
