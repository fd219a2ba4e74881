// Stand-in for the Weibo share/sign-in SDK (its native library cannot load on the JVM): the result callback of a share.
package com.sina.weibo.sdk.share;

import com.sina.weibo.sdk.common.UiError;

public interface WbShareCallback {
    void onComplete();

    void onError(UiError error);

    void onCancel();
}
