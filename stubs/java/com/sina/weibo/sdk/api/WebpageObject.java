// Stand-in for the Weibo share/sign-in SDK (its native library cannot load on the JVM): a web page (title, link, thumbnail) in a share message.
package com.sina.weibo.sdk.api;

public class WebpageObject extends MediaObject {
}
