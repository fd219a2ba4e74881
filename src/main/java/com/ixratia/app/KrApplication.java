/*
 * Sets up process-wide services when the app process starts, in this order: image loading, crash
 * reporting, configuration, key-value preferences, the user manager, HTTP helpers, statistics and
 * an activity lifecycle listener. It also stores static references to itself and to the main
 * thread's handler, thread, thread id and looper. The static getters return those references, so
 * they return null until onCreate has run. showStatus is reset to 0 at start, and hasMsgRoot is a
 * plain flag with a getter and setter.
 */
package com.ixratia.app;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.multidex.MultiDexApplication;

import com.ixratia.app.config.ConfigManager;
import com.ixratia.app.net.HttpUtils;
import com.ixratia.app.util.ImageOptions;
import com.ixratia.app.util.PrefsStore;
import com.ixratia.app.app.UserManager;
import com.nostra13.universalimageloader.cache.disc.impl.ext.LruDiscCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.utils.StorageUtils;
import com.tencent.bugly.crashreport.CrashReport;

public class KrApplication extends MultiDexApplication {

    private static KrApplication instance;

    private static Handler mainHandler;
    private static Thread mainThread;
    private static int mainThreadId;
    private static Looper mainLooper;

    private static Context context;

    private boolean hasMsgRoot = false;

    int showStatus;

    @Override
    public void onCreate() {
        super.onCreate();
        showStatus = 0;
        context = this;
        initImageLoader(context);
        instance = this;

        // A Handler built without a Looper binds to the current thread's looper, and
        // Application.onCreate runs on the main thread, so this handler posts work to the main
        // thread.
        mainHandler = new Handler();
        // This is the kernel thread id from Process.myTid, not Thread.getId, so compare it only
        // against other Process.myTid values.
        mainThreadId = android.os.Process.myTid();
        mainThread = Thread.currentThread();
        mainLooper = getMainLooper();

        //bugly
        CrashReport.initCrashReport(context, "YOUR_BUGLY_APP_ID", false);

        ConfigManager.getInstance().config.configAllowTransaction(true);
        //初始化键值对储存器
        PrefsStore.initialize(this);

        // The returned instance is discarded; the call is made only for the setup that getInstance
        // performs.
        UserManager.getInstance();

        HttpUtils.init(this);

        //statis
        StatisticsManager.getInstance().init(getApplicationContext());
        // Registered last, after every service above has been initialized.
        registerActivityLifecycleCallbacks(new ActivityLifecycleListener(this));
    }


    public boolean getShowStatus() {
        // Any nonzero value counts as true; onCreate sets it to 0, so this returns false unless
        // other code in the package changes the field.
        return showStatus != 0;
    }

    public boolean isHasMsgRoot() {
        return hasMsgRoot;
    }

    public void setHasMsgRoot(boolean hasMsgRoot) {
        this.hasMsgRoot = hasMsgRoot;
    }

    /**
     * 或者直接单例Application，用于获取Context或者用Context转换的单例模式对象，比如DB
     */
    public static KrApplication getBaseApplication() {
        return instance;
    }

    public static Handler getMainThreadHandler() {
        return mainHandler;
    }

    /**
     * 获取主线程
     */
    public static Thread getMainThread() {
        return mainThread;
    }

    /**
     * 获取主线程id
     */
    public static int getMainThreadId() {
        return mainThreadId;
    }

    /**
     * 获取主线程Looper
     */
    public static Looper getMainThreadLooper() {
        return mainLooper;
    }

    /**
     * Builds an image loader configuration with a memory LRU cache, a disk LRU cache in the app
     * cache directory with MD5-hashed file names, and LIFO queueing, so the most recently
     * requested images load first. If building or init throws, it falls back to the library's
     * default configuration. A failure of that fallback is swallowed silently, and only the first
     * exception's stack trace is printed.
     */
    private void initImageLoader(Context context) {
        try {
            ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
                    .threadPriority(Thread.NORM_PRIORITY)
                    .denyCacheImageMultipleSizesInMemory()
                    .defaultDisplayImageOptions(ImageOptions.defaultOptions)
                    .memoryCache(new LruMemoryCache(2 * 1024 * 1024))
                    .memoryCacheExtraOptions(1024, 2048)
                    .diskCache(new LruDiscCache(StorageUtils.getCacheDirectory(this), new Md5FileNameGenerator(), (long) (100 * 1024 * 1024)))
                    .tasksProcessingOrder(QueueProcessingType.LIFO)
                    .build();
            ImageLoader.getInstance().init(config);
        } catch (Exception e) {
            try {
                ImageLoaderConfiguration config = ImageLoaderConfiguration.createDefault(context);
                ImageLoader.getInstance().init(config);
            } catch (Exception e1) {
            }
            e.printStackTrace();
        }
    }
}
