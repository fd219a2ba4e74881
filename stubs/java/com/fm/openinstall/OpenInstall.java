// Stand-in for the OpenInstall SDK (com.fm.openinstall, not served by any registry). Its attribution server is not here,
// so a wake-up carries only what the launching link itself holds: the "channel" query parameter as the channel and
// the other query parameters as a JSON object for the bound data. A launch without a link reports nothing.
package com.fm.openinstall;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.fm.openinstall.listener.AppWakeUpAdapter;
import com.fm.openinstall.model.AppData;

import org.json.JSONObject;

public class OpenInstall {

    private static Context appContext;

    public static void init(Context context) {
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static boolean isInitialized() {
        return appContext != null;
    }

    public static boolean getWakeUp(Intent intent, AppWakeUpAdapter adapter) {
        if (intent == null || adapter == null) return false;
        Uri uri = intent.getData();
        if (uri == null || uri.isOpaque()) return false;
        JSONObject data = new JSONObject();
        String channel = null;
        try {
            for (String name : uri.getQueryParameterNames()) {
                if ("channel".equals(name)) {
                    channel = uri.getQueryParameter(name);
                } else {
                    data.put(name, uri.getQueryParameter(name));
                }
            }
        } catch (Exception e) {
            return false;
        }
        adapter.onWakeUp(new AppData(channel, data.length() == 0 ? null : data.toString()));
        return true;
    }
}
