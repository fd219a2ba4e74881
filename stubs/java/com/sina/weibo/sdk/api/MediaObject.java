// Stand-in for the Weibo share/sign-in SDK (its native library cannot load on the JVM): base of the media objects a share message carries.
package com.sina.weibo.sdk.api;

import java.io.Serializable;

public class MediaObject implements Serializable {
    public String actionUrl;
    public String identify;
    public String title;
    public byte[] thumbData;
}
