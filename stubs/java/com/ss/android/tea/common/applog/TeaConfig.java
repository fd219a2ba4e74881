// Stand-in for the ByteDance app-log SDK (com.ss.android.tea.common.applog, not served by any registry): the app-log configuration.
package com.ss.android.tea.common.applog;

import android.content.Context;

public class TeaConfig {

    public final Context context;
    public final String appName;
    public final String channel;
    public final int aid;
    public final UrlConfig urlConfig;

    TeaConfig(Context context, String appName, String channel, int aid, UrlConfig urlConfig) {
        this.context = context;
        this.appName = appName;
        this.channel = channel;
        this.aid = aid;
        this.urlConfig = urlConfig;
    }
}
