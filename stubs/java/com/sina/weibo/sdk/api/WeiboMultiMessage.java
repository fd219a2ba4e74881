// Stand-in for the Weibo share/sign-in SDK (its native library cannot load on the JVM): a share message (media part and image part).
package com.sina.weibo.sdk.api;

import java.io.Serializable;

public class WeiboMultiMessage implements Serializable {
    public MediaObject mediaObject;
    public ImageObject imageObject;
}
