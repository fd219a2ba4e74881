/*
 * Contract for a share target: share does the work, while preShare and postShare are empty
 * optional hooks.
 */
package com.ixratia.app.module.common.share.channel;

import com.ixratia.app.module.common.share.bean.ShareEntity;
import com.ixratia.app.module.common.share.ShareResultListener;

public interface ShareChannel {
  default void preShare() {
  }
  void share(ShareEntity shareEntity, ShareResultListener listener);
  default void postShare() {
  }
}
