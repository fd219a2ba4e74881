/*
 * Shares to QQ through the Tencent SDK, either the stored ShareEntity or a caller-supplied bitmap.
 * Each path checks that QQ is installed and builds the request Bundle on a new thread, writing any
 * image to a local file. It then returns to the main thread to call shareToQQ, which needs an
 * Activity context. Results reach the ShareResultListener as status codes: 1 on completion, 2 on
 * failure, 3 on cancel. The SDK result only arrives if the host forwards onActivityResult here.
 */
package com.ixratia.app.module.common.share.channel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import com.ixratia.app.R;
import com.ixratia.app.module.common.share.factory.BitmapUtils;
import com.ixratia.app.module.common.share.ShareResultListener;
import com.ixratia.app.utils.ToastUtils;
import com.ixratia.app.utils.ImageLoader;
import com.ixratia.app.utils.ImageUtils;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.ShareAppChecker;
import com.ixratia.app.widget.Logger;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.io.File;
import java.util.concurrent.ExecutionException;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ShareQQ extends BaseShareChannel {
  /**
   * 5 * 1024 = 5120, handed to compressImage as the limit for bitmap shares.
   */
  private final static int MAX_IMAGE_KB = 5 * 1024;
  private static final String APP_ID = "YOUR_QQ_APP_ID";
  private int shareType;
  private Tencent tencent;

  public ShareQQ(Context context, int shareType) {
    super(context);
    this.shareType = shareType;
    // The client is built once per instance from the application context and a provider authority
    // string.
    tencent = Tencent.createInstance(APP_ID, context.getApplicationContext(), "com.ixratia.app.provider");
  }
  @Override void doShare() {
    // If QQ is missing, failure (2) is reported at once. The base class has already checked that
    // listener is non-null before doShare runs.
    if (!ShareAppChecker.isQQInstall(context)) {
      ToastUtils.showMessage(R.string.sdk_app_not_install_qq);
      listener.onShare(shareType, 2);
      return;
    }
    // 发送QQ。
    Observable.just(0)
        .subscribeOn(Schedulers.newThread())
        .map(this::prepareBundle)
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(this::sendToQQ, this::onShareError);
  }
  /**
   * 准备qq分享的必要参数。
   */
  private Bundle prepareBundle(Integer integer) {
    // Runs on the worker thread. A null result, from here or from checkAndShare, makes sendToQQ
    // report failure instead of opening QQ.
    if (shareEntity == null) return null;
    return checkAndShare();
  }
  /**
   * Main-thread consumer. It does not report success itself, because the outcome comes later
   * through uiListener.
   */
  private void sendToQQ(Bundle params) {
    if (listener == null) return;
    if (params == null) {
      listener.onShare(shareType, 2);
      return;
    }

    if (context instanceof Activity) {
      tencent.shareToQQ((Activity) context, params, uiListener);
    } else {
      // A non-Activity context throws inside the subscriber rather than reporting through the
      // listener.
      throw new IllegalArgumentException("Context must be Activity");
    }
  }
  private void onShareError(Throwable throwable) {
    if (listener == null) return;
    listener.onShare(shareType, 2);
  }
  /**
   * Image shares need the file at getImgPath to exist. Link shares load a 120x120 thumbnail, fall
   * back to the bundled logo, and save it to storage so the SDK gets a local path. Either branch
   * returns null when no usable file results.
   */
  private Bundle checkAndShare() {
    Bundle bundle = new Bundle();
    if (shareEntity.isImg()) {
      String path = shareEntity.getImgPath();
      File file = new File(path);
      if (!file.exists()) return null;
      bundle.putInt("req_type", 5);
      bundle.putString("appName", context.getString(R.string.app_name));
      bundle.putString("imageLocalUrl", path);
      int flag = getShareFlag();
      bundle.putInt("cflag", flag);
    } else {
      bundle.putInt("req_type", 1);
      bundle.putString("title", shareEntity.getTitle());
      bundle.putString("summary", shareEntity.getDescription());
      bundle.putString("targetUrl", shareEntity.getUrl());
      // 创建图片
      Bitmap shareBitmap = loadThumbnail();
      if (shareBitmap == null) {
        shareBitmap = BitmapFactory.decodeResource(ResourceUtils.getResources(), R.drawable.logo_240);
      }
      String path = BitmapUtils.saveBitmapToSDCard(context, shareBitmap);
      if (path == null || !new File(path).exists()) return null;
      bundle.putString("imageLocalUrl", path);
      int flag = getShareFlag();
      bundle.putInt("cflag", flag);
    }
    return bundle;
  }
  /**
   * cflag is 2 only when shareType is 4; for example, shareType 1 gives 1.
   */
  private int getShareFlag() {
    if (4 == shareType) {
      return 2;
    } else {
      return 1;
    }
  }
  /**
   * Blocks on the image load. Interruption or load failure yields null, which the caller replaces
   * with the logo.
   */
  private Bitmap loadThumbnail() {
    Bitmap shareBitmap = null;
    try {
      shareBitmap = ImageLoader.instance().disImageToShare(context.getApplicationContext(),
          shareEntity.getImgUrl(), DEFAULT_IMAGE_SIZE, DEFAULT_IMAGE_SIZE);
    } catch (InterruptedException | ExecutionException e) {
    }
    return shareBitmap;
  }
  /**
   * The host Activity's onActivityResult must call this for uiListener to receive QQ's outcome.
   */
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    Tencent.onActivityResultData(requestCode, resultCode, data, uiListener);
  }
  /**
   * Bypasses share, so the listener must be set beforehand through setListener. The not-installed
   * branch calls it directly.
   */
  public void shareQQImageWithBitmap(Bitmap bitmap) {
    if (!ShareAppChecker.isQQInstall(context)) {
      ToastUtils.showMessage(R.string.sdk_app_not_install_qq);
      listener.onShare(shareType, 2);
      return;
    }
    Observable.just(0).subscribeOn(Schedulers.newThread())
        .map(integer -> buildImageBundle(bitmap, integer))
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(this::sendImageToQQ, this::onImageShareError);
  }
  /**
   * Compresses against MAX_IMAGE_KB and writes to the QQ share path. cflag is fixed at 2 here
   * whatever shareType is.
   */
  private Bundle buildImageBundle(Bitmap bitmap, Integer integer) {
    if (bitmap == null) return null;
    // 创建图片
    Bitmap compressBitmap = ImageUtils.compressImage(bitmap, MAX_IMAGE_KB);
    String path = BitmapUtils.saveBitmapToQQSharePath(ResourceUtils.getApplicationContext(), compressBitmap, true);
    Bundle bundle = new Bundle();
    bundle.putInt("req_type", 5);
    bundle.putString("appName", context.getString(R.string.app_name));
    bundle.putString("imageLocalUrl", path);
    int flag = 2;
    bundle.putInt("cflag", flag);
    return bundle;
  }
  private void sendImageToQQ(Bundle bundle) {
    if (listener == null) return;
    if (bundle == null) {
      listener.onShare(shareType, 2);
      return;
    }
    if (context instanceof Activity) {
      tencent.shareToQQ((Activity) context, bundle, uiListener);
      // Success is reported as soon as the request is handed to QQ. uiListener may report again
      // once QQ returns.
      listener.onShare(shareType, 1);
    } else {
      throw new IllegalArgumentException("Context must be Activity");
    }
  }
  private void onImageShareError(Throwable throwable) {
    if (listener == null) return;
    listener.onShare(shareType, 2);
  }
  public ShareQQ setListener(ShareResultListener listener) {
    this.listener = listener;
    return this;
  }
  /**
   * Both paths share this listener. It reads listener at callback time, so a later setListener
   * still receives results. Warnings are only logged.
   */
  private IUiListener uiListener = new IUiListener() {
    @Override public void onComplete(Object o) {
      if (listener != null) {
        listener.onShare(shareType, 1);
      }
    }
    @Override public void onError(UiError uiError) {
      if (listener != null) {
        listener.onShare(shareType, 2);
      }
      if (uiError != null) {
        Logger.e("QQ callback error: " + uiError.errorMessage);
      }
    }
    @Override public void onCancel() {
      if (listener != null) {
        listener.onShare(shareType, 3);
      }
    }
    @Override public void onWarning(int i) {
      Logger.e(Integer.valueOf(i));
    }
  };
}
