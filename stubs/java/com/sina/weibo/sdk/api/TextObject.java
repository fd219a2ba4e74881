// Stand-in for the Weibo share/sign-in SDK (its native library cannot load on the JVM): the text part of a share message.
package com.sina.weibo.sdk.api;

public class TextObject extends MediaObject {
    public String text;
}
