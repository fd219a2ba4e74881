/*
 * Puts a plain-text clip labelled "text" on the system clipboard, and reports false when the
 * context, the text or the clipboard service is missing.
 */
package com.ixratia.app.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

/**
 * Copies a text to the system clipboard.
 */
public class ClipboardUtils {

    private ClipboardUtils() {
    }

    /** True when the text was copied. */
    public static boolean copyToClipBoard(Context context, String text) {
        // Only null is refused; an empty string is still copied.
        if (context == null || text == null) {
            return false;
        }
        ClipboardManager manager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (manager == null) {
            return false;
        }
        manager.setPrimaryClip(ClipData.newPlainText("text", text));
        return true;
    }
}
