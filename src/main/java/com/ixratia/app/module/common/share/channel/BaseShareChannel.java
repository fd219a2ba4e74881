/*
 * Template for share channels: share stores the entity and listener, runs the preShare hook, then
 * checkAndShare rejects a missing listener before handing off to the subclass's doShare.
 * Subclasses read the stored shareEntity and listener from there.
 */
package com.ixratia.app.module.common.share.channel;

import android.content.Context;

import com.ixratia.app.module.common.share.bean.ShareEntity;
import com.ixratia.app.module.common.share.ShareResultListener;

public abstract class BaseShareChannel implements ShareChannel {

  static final int DEFAULT_IMAGE_SIZE = 120;
  static final int DEFAULT_SCALE_SIZE = 100;
  protected Context context;
  protected ShareResultListener listener;
  ShareEntity shareEntity;

  BaseShareChannel(Context context) {
    this.context = context;
  }

  @Override public void share(ShareEntity shareEntity, ShareResultListener listener) {
    this.shareEntity = shareEntity;
    this.listener = listener;
    preShare();
    checkAndShare();
  }
  private void checkAndShare() {
    if (listener == null) {
      throw new IllegalArgumentException("Listener can't null");
    }
    doShare();
  }
  abstract void doShare();
  /**
   * Appends the current millisecond time to prefix. A null prefix yields just the digits, which
   * gives each call its own transaction string.
   */
  String withTimestamp(String prefix) {
    if (prefix == null) {
      return String.valueOf(System.currentTimeMillis());
    }
    return prefix + System.currentTimeMillis();
  }
}
