/*
 * Tinker application delegate that sets up hot patching and crash reporting. onBaseContextAttached
 * runs first and installs MultiDex, then Tinker through Bugly's Beta module. After that, onCreate
 * configures Bugly with the app channel and initializes it.
 */
package com.ixratia.tinker;

import android.annotation.TargetApi;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.multidex.MultiDex;

import com.ixratia.app.utils.CommonUtils;
import com.tencent.bugly.Bugly;
import com.tencent.bugly.beta.Beta;
import com.tencent.tinker.loader.app.DefaultApplicationLike;

public class KrApplicationLike extends DefaultApplicationLike {
    private static final String TAG = "Tinker.KrApplicationLike";

    public KrApplicationLike(Application application,
                             int tinkerFlags,
                             boolean tinkerLoadVerifyFlag,
                             long applicationStartElapsedTime,
                             long applicationStartMillisTime,
                             Intent tinkerResultIntent) {
        super(application, tinkerFlags, tinkerLoadVerifyFlag, applicationStartElapsedTime,
                applicationStartMillisTime, tinkerResultIntent);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // 这里实现SDK初始化，appId替换成你的在Bugly平台申请的appId
        // debug开关，调试阶段建议设置成true，发布阶段设置成false
        Bugly.setIsDevelopmentDevice(getApplication(), false);
        // The development flag and channel are set before Bugly.init, and the final false argument
        // turns Bugly's debug mode off.
        Bugly.setAppChannel(getApplication(), CommonUtils.getAppChannel(getApplication()));
        Bugly.init(getApplication(), "YOUR_BUGLY_APP_ID", false);
    }

    /**
     * 安装MultiDex，初始化Beta
     */
    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    @Override
    public void onBaseContextAttached(Context base) {
        // Runs before onCreate, so MultiDex and Tinker are in place before any Bugly setup.
        super.onBaseContextAttached(base);
        // you must install multiDex whatever tinker is installed!
        MultiDex.install(base);

        // 安装tinker
        Beta.installTinker(this);
    }

    /**
     * This delegate is not itself an Application, so callbacks are registered on the real
     * Application it wraps.
     */
    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    public void registerActivityLifecycleCallbacks(Application.ActivityLifecycleCallbacks callback) {
        getApplication().registerActivityLifecycleCallbacks(callback);
    }


}
