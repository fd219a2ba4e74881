/*
 * A link-card share payload with URL, title, optional description, optional icon bytes and a style
 * flag. serialize writes all five fields only when url is set, unserialize reads them back, and
 * checkArgs enforces the length and size limits.
 */
package com.ss.android.lark.share.message;

import android.os.Bundle;
import android.util.Log;

public class WebpageMessage implements ShareMessage.MessageObject {
    private static final String TAG = "LarkWebpageMessage";
    private static final int maxUrlLength = 10 * 1024;
    private static final int maxTitleLength = 512;
    private static final int maxContentLength = 512;
    /**
     * The icon limit is in bytes of the raw array (32 * 1024 = 32768), while the other limits
     * count string characters.
     */
    private static final int maxIconSize = 32 * 1024;//byte

    public String url;
    public String title;
    public String content;
    public byte[] icon;
    //是否使用新样式，默认为true
    public boolean newStyle = true;

    @Override
    public void serialize(Bundle data) {
        // A null url skips every field, including title, icon and newStyle.
        if (url != null) {
            data.putString("android.intent.lark.EXTRA_WEB_PAGE_OBJECT_URL", url);
            data.putString("android.intent.lark.EXTRA_WEB_PAGE_OBJECT_TITLE", title);
            data.putString("android.intent.lark.EXTRA_WEB_PAGE_OBJECT_CONTENT", content);
            data.putByteArray("android.intent.lark.EXTRA_WEB_PAGE_OBJECT_ICON", icon);
            data.putBoolean("android.intent.lark.EXTRA_WEB_PAGE_NEW_STYLE", newStyle);
        }
    }

    @Override
    public void unserialize(Bundle data) {
        if (data != null) {
            url = data.getString("android.intent.lark.EXTRA_WEB_PAGE_OBJECT_URL");
            title = data.getString("android.intent.lark.EXTRA_WEB_PAGE_OBJECT_TITLE");
            content = data.getString("android.intent.lark.EXTRA_WEB_PAGE_OBJECT_CONTENT");
            icon = data.getByteArray("android.intent.lark.EXTRA_WEB_PAGE_OBJECT_ICON");
            // getBoolean defaults to false when the key is absent, so a Bundle written with a null
            // url reads back newStyle as false, not the field default true.
            newStyle = data.getBoolean("android.intent.lark.EXTRA_WEB_PAGE_NEW_STYLE");
        }

    }

    @Override
    public boolean checkArgs() {
        if (url == null || url.length() == 0 || url.length() > maxUrlLength) {
            Log.e(TAG, "check fail ,url is invalid");
            return false;
        }

        // Unlike content, title is required: null or empty fails, as does anything over 512 chars.
        if (title == null || title.length() == 0 || title.length() > maxTitleLength) {
            Log.e(TAG, "check fail,title is too large");
            return false;
        }
        // icon and content may be null; only their sizes are limited.
        if (icon != null && icon.length > maxIconSize) {
            Log.e(TAG, "checkArgs fail, iconData is too large");
            return false;
        }

        if (content != null && content.length() > maxContentLength) {
            Log.e(TAG, "checkArgs fail, content is too large");
            return false;
        }
        return true;
    }

    @Override
    public int getSupportVersion() {
        return 685;
    }

    @Override
    public int type() {
        return 1;
    }
}
