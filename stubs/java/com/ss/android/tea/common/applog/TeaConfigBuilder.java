// Stand-in for the ByteDance app-log SDK (com.ss.android.tea.common.applog, not served by any registry): builds the app-log configuration.
package com.ss.android.tea.common.applog;

import android.content.Context;

/**
 * Collects fields by chained setters into a TeaConfig; urlConfig defaults to CHINA and aid to zero
 * when unset.
 */
public class TeaConfigBuilder {

    private final Context context;
    private String appName;
    private String channel;
    private int aid;
    private UrlConfig urlConfig = UrlConfig.CHINA;

    private TeaConfigBuilder(Context context) {
        this.context = context;
    }

    public static TeaConfigBuilder create(Context context) {
        return new TeaConfigBuilder(context);
    }

    public TeaConfigBuilder setAppName(String appName) {
        this.appName = appName;
        return this;
    }

    public TeaConfigBuilder setChannel(String channel) {
        this.channel = channel;
        return this;
    }

    public TeaConfigBuilder setAid(int aid) {
        this.aid = aid;
        return this;
    }

    public TeaConfigBuilder setUrlConfig(UrlConfig urlConfig) {
        this.urlConfig = urlConfig;
        return this;
    }

    public TeaConfig createTeaConfig() {
        return new TeaConfig(context, appName, channel, aid, urlConfig);
    }
}
