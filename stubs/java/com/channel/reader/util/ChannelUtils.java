// Stand-in for the channel reader's helper (com.channel.reader.util, not served by any registry): the channel written
// into the installed APK, read by com.e.a.b.b_2; null when the APK carries none.
package com.channel.reader.util;

import android.content.Context;

import com.e.a.b.b_2;

public final class ChannelUtils {

    private ChannelUtils() {
    }

    public static String getChannel(Context context) {
        return b_2.getChannel(context);
    }
}
