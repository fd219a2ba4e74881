/*
 * Sets up process-wide services when the app process starts and tracks whether any activity is
 * visible. attachBaseContext runs first: it installs MultiDex, stops the finalizer watchdog on
 * releases before Android 9, and checks WebView data-directory lock files before any WebView
 * exists. onCreate then configures both downloaders in every process. Only the main process, as
 * decided by isMainProcess, gets EventBus, SDK, dark-mode, WebView preloading and refresh-layout
 * defaults. Two lifecycle callbacks share the static state: one counts started activities to post
 * foreground and background events, the other requests an article WebView preload as activities
 * are created and destroyed.
 */
package com.ixratia.app.app;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.animation.LinearInterpolator;
import android.webkit.WebView;

import androidx.multidex.MultiDex;

import com.ixratia.app.AppEventBusIndex;
import com.ixratia.app.base.widget.ArticleWebHelper;
import com.ixratia.app.base.widget.refresh.KrRefreshHeader;
import com.ixratia.app.entity.MessageEvent;
import com.ixratia.app.entity.MessageEventCode;
import com.ixratia.app.module.feedback.ScreenCaptureObserver;
import com.ixratia.app.module.skin2.GraySkinManager;
import com.ixratia.app.module.identity.IdentityLevelHelper;
import com.ixratia.app.player.cache.VideoCacheManager;
import com.ixratia.app.utils.AppInfoUtils;
import com.ixratia.app.cache.AppSettings;
import com.ixratia.app.utils.CommonUtils;
import com.ixratia.app.utils.DarkModeUtils;
import com.ixratia.app.utils.FileCacheUtils;
import com.ixratia.app.utils.ImageLoader;
import com.ixratia.app.utils.PushUtil;
import com.ixratia.app.utils.StringUtils;
import com.aspsine.multithreaddownload.DownloadConfiguration;
import com.aspsine.multithreaddownload.DownloadManager;
import com.ixratia.app.widget.Logger;
import com.cmic.gen.sdk.view.GenLoginAuthActivity;
import com.liulishuo.filedownloader.FileDownloader;
import com.lzf.easyfloat.permission.rom.RomUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.DefaultRefreshInitializer;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.RandomAccessFile;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.channels.FileLock;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

/**
 * 功能描述：Application 单例模式
 */
public class KrApplication extends Application {
	/**
	 * Set in onCreate, so getBaseApplication returns null if called before that point.
	 */
	private static KrApplication mBaseApplication;
	public static Intent pushIntent;
	public static Intent h5Intent;
	public long defaultNavId = -1;
	/**
	 * Starts true so the first activity start of a launch is not treated as a return from
	 * background; only mAppCount reaching zero sets it false.
	 */
	private boolean  isForeground  = true;
	/**
	 * Set true in onCreate and cleared on the first foreground or background transition, so it
	 * stays true only during the launch that created the process.
	 */
	public static boolean isColdLaunch;
	/**
	 * 当前处于底部节点的tabID
	 */

	public static String currentSCButtomNav = "page_home";
	/** 已关闭通栏广告的频道 */
	public static Set<String> adAcrossColumnCloseId = new HashSet<>();
	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		MultiDex.install(base);
		// Runs this early so the watchdog is stopped for the whole process lifetime; it does
		// nothing on Android 9 and later.
		BinderTimeoutCatch();

		// 在webview初始化前先处理目录锁文件
		handleWebViewDir(base);
	}

	@Override
	public void onCreate() {
		super.onCreate();
		mBaseApplication = this;
		isColdLaunch = true;
		// Downloader setup sits outside the main-process check, so every process of the app
		// configures both download libraries.
		FileDownloader.setupOnApplicationOnCreate(this)
				.maxNetworkThreadCount(5)
				.commit();

		//多线程下载配置
		DownloadConfiguration configuration = new DownloadConfiguration();
		// The multithread download library gets a pool of at most 10 threads, with each download
		// split across 3.
		configuration.setMaxThreadNum(10);
		configuration.setThreadNum(3);
		DownloadManager.getInstance().init(this, configuration);

		registerLifeCallback();
		initCrashHandler();

		// isMainProcess also returns true when the name lookup throws, so this setup runs in that
		// case too.
		if (isMainProcess()) {
			/**初始化Event Bus*/
			initEventBus();
			ScreenCaptureObserver.init(this);
			AppSettings.addAColdLaunchCount();
			DarkModeUtils.initAppDarkMode();
			CommonUtils.initAppSdk();

			//预加载webview
			preloadArticleWebview();

			// When FileCacheUtils.getTotalSize reports true, the whole video cache is removed
			// rather than trimmed; this runs once per main-process start.
			clearVideoCacheSize();

			// These defaults apply to every SmartRefreshLayout created afterwards, so they must be
			// set before any such layout is inflated.
			SmartRefreshLayout.setDefaultRefreshHeaderCreator((context, layout) -> new KrRefreshHeader(context));
			SmartRefreshLayout.setDefaultRefreshInitializer(new DefaultRefreshInitializer() {
				@Override
				public void initialize(Context context, RefreshLayout refreshLayout) {
					refreshLayout.setReboundInterpolator(new LinearInterpolator());
					// With height 80 and max drag rate 1.5, the header can be pulled to 1.5 × 80 =
					// 120.
					refreshLayout.setHeaderHeight(80);
					refreshLayout.setHeaderMaxDragRate(1.5f);
					refreshLayout.setEnableOverScrollBounce(false);
					refreshLayout.setEnableOverScrollDrag(false);
					refreshLayout.setDragRate(1);//下拉阻力
				}

			});
		}
	}


	private void clearVideoCacheSize() {
		if (FileCacheUtils.getTotalSize(getBaseApplication())) {
			VideoCacheManager.removeAllCache(getBaseApplication());
		}

	}

	/**
	 * 进行预加载WebView
	 */
	private void preloadArticleWebview() {
		// Requests a preload on every activity creation and destruction; whether a new WebView is
		// actually built is left to ArticleWebHelper.
		registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
			@Override
			public void onActivityCreated(Activity activity, Bundle bundle) {
				ArticleWebHelper.getInstance().preloadArticleWebView();
			}

			@Override
			public void onActivityStarted(Activity activity) {

			}

			@Override
			public void onActivityResumed(Activity activity) {

			}

			@Override
			public void onActivityPaused(Activity activity) {

			}

			@Override
			public void onActivityStopped(Activity activity) {

			}

			@Override
			public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

			}

			@Override
			public void onActivityDestroyed(Activity activity) {
				ArticleWebHelper.getInstance().preloadArticleWebView();
			}
		});
	}

	/** 判断当前App是否运行在主进程 **/
	private boolean isMainProcess() {
		try {
			String packageName = this.getPackageName();
			String processName = null;
			// Application.getProcessName exists only from Android 9; earlier releases fall through
			// to the two fallbacks below.
			if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
				processName = getProcessName();
			}

			if (StringUtils.isEmpty(processName)) {
				//hack 1 方案  读取 /proc/pid/cmdline 文件
				File cmdlineFile = new File("/proc/" + android.os.Process.myPid() + "/" + "cmdline");
				BufferedReader reader = new BufferedReader(new FileReader(cmdlineFile));
				// cmdline holds the name followed by NUL bytes; trim removes them because it
				// strips every character at or below U+0020.
				processName = reader.readLine().trim();
				reader.close();
			}

			if (StringUtils.isEmpty(processName)) {
				//hack 2 方案  读取 ActivityThread 对象的方法 currentProcessName
				Class<?> activityThreadClass = Class.forName("android.app.ActivityThread", false,
						Application.class.getClassLoader());
				Method declaredMethod = activityThreadClass.getDeclaredMethod("currentProcessName", new Class[0]);
				declaredMethod.setAccessible(true);
				// currentProcessName is static, so it is invoked with a null receiver.
				Object invoke = declaredMethod.invoke(null, new Object[0]);
				if (invoke instanceof String) {
					processName = (String) invoke;
				}
			}

			if (StringUtils.notEmpty(processName)) {
				if (TextUtils.equals(processName, packageName)) {
					//存在主进程 且 相等就代表是主进程
					return true;
				}
				// A non-main process gets a WebView data directory suffixed with its own name,
				// since from Android 9 WebView does not let processes share one directory.
				if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
					WebView.setDataDirectorySuffix(processName);
				}
			} else {
				//通过正在运行的进程列表匹配当前pid
				android.app.ActivityManager activityManager = (android.app.ActivityManager) this.getSystemService(ACTIVITY_SERVICE);
				List<android.app.ActivityManager.RunningAppProcessInfo> processInfoList = activityManager.getRunningAppProcesses();
				if (processInfoList == null) {
					//异常情况
					return false;
				}
				int myPid = android.os.Process.myPid();
				// Reached only when every name lookup came back empty: the entry with this pid
				// decides, and a name other than the package name becomes the WebView suffix.
				for (android.app.ActivityManager.RunningAppProcessInfo info : processInfoList) {
					if (info.pid == myPid && packageName.equals(info.processName)) {
						//存在主进程 且 相等就代表是主进程
						return true;
					}
					if (info.pid == myPid && android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
						WebView.setDataDirectorySuffix(info.processName);
					}
				}
			}
			return false;
		} catch (Exception e) {
			e.printStackTrace();
			// Any failure counts as the main process, so main-process setup runs rather than being
			// skipped.
			return true;
		}
	}


	@Override
	public void onTrimMemory(int level) {
		super.onTrimMemory(level);
		// TRIM_MEMORY_RUNNING_LOW is 10 and TRIM_MEMORY_MODERATE is 60, so levels 10, 60 and 80
		// clear the image memory cache while 15, 20 and 40 do not.
		if (level == ComponentCallbacks2.TRIM_MEMORY_RUNNING_LOW ||
				level >= ComponentCallbacks2.TRIM_MEMORY_MODERATE) {
			ImageLoader.instance().clearMemoryCache(this);
		}
	}

	private void initCrashHandler() {
	}

	private void initEventBus() {
		// installDefaultEventBus must run before the first EventBus.getDefault call, or EventBus
		// throws because a default instance already exists; subscribers are found through the
		// generated AppEventBusIndex.
		EventBus.builder()
				.logNoSubscriberMessages(false)
				.sendNoSubscriberEvent(false)
				.throwSubscriberException(false)
				.ignoreGeneratedIndex(false)
				.addIndex(new AppEventBusIndex()).
				installDefaultEventBus();
	}

	/** !!!注意这里的逻辑是根据 Activity的数量在处理。 */
	private int mAppCount;
	/**
	 * mAppCount is started minus stopped activities. Example: A starts (1), B starts over it (2),
	 * A stops (1), B stops (0) and APP_ON_BACKGROUND is posted; the next start finds isForeground
	 * false and posts APP_ON_FOREGROUND.
	 */
	private void registerLifeCallback() {
		registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {

			private void onBackgroundToForeground(Activity activity) {
				Logger.d("onBackgroundToForeground");
				isColdLaunch = false;
				EventBus.getDefault().post(new MessageEvent<>(MessageEventCode.App.APP_ON_FOREGROUND));
				// These refresh calls run on every return to the foreground but not on the initial
				// launch, because isForeground starts true.
				IdentityLevelHelper.getIdentityLevelInfo();
				PushUtil.syncAppPushSwitchStatus();
				AppInfoUtils.uploadAppLive();
				GraySkinManager.getInstance().getGraySkinConfig();
			}

			private void onForegroundToBackground(Activity activity) {
				isColdLaunch = false;
				Logger.d("onForegroundToBackground");
				EventBus.getDefault().post(new MessageEvent<>(MessageEventCode.App.APP_ON_BACKGROUND));
			}

			@Override
			public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
			}

			@Override
			public void onActivityStarted(Activity activity) {
				mAppCount++;
				if (!isForeground) {
					isForeground = true;
					//app推到前台
					onBackgroundToForeground(activity);
				}

				//一键登录
				if (activity instanceof GenLoginAuthActivity){
					// ActivityManager is not imported here, so it resolves to the class of that
					// name in this package, not android.app.ActivityManager.
					ActivityManager.get().addLoginAuthActivity(activity);
				}
			}

			@Override
			public void onActivityResumed(Activity activity) {
			}

			@Override
			public void onActivityPaused(Activity activity) {
			}

			@Override
			public void onActivityStopped(Activity activity) {
				mAppCount--;
				if (mAppCount == 0) {
					isForeground = false;
					onForegroundToBackground(activity);
				}
			}

			@Override
			public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
			}

			@Override
			public void onActivityDestroyed(Activity activity) {
			}
		});
	}

	public static KrApplication getBaseApplication() {
		return mBaseApplication;
	}

	private static void BinderTimeoutCatch() {
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P) {
			return;
		}

		// 停用 FinalizerWatchdogDaemon，避免 finalize 超时导致崩溃
		try {
			Class<?> c = Class.forName("java.lang.Daemons$FinalizerWatchdogDaemon");
			Field field = c.getDeclaredField("INSTANCE");
			field.setAccessible(true);
			Object obj = field.get(null);

			try {
				// First tries to null the thread field declared on the watchdog's superclass; if
				// that fails, calls the superclass stop method instead; each failure is only
				// printed.
				Field field2 = c.getSuperclass().getDeclaredField("thread");
				field2.setAccessible(true);
				field2.set(obj, null);

			} catch (Throwable e) {
				e.printStackTrace();

				try {
					Method method = c.getSuperclass().getDeclaredMethod("stop");
					method.setAccessible(true);
					method.invoke(obj);

				} catch (Throwable e1) {
					e1.printStackTrace();
				}
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	private static void handleWebViewDir(Context context) {
		// 只有 Android 9+ 需要处理
		if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
			return;
		}

		try {
			// 收集所有可能的锁文件路径
			Set<String> lockFiles = new LinkedHashSet<>();
			String dataDir = context.getDataDir().getAbsolutePath();

			// Static Application.getProcessName is reachable here only on Android 9+ because of
			// the check above.
			String currentProcessName = getProcessName();
			if (!TextUtils.equals(context.getPackageName(), currentProcessName)) {
				// 子进程：设置不同的suffix
				String safeSuffix = TextUtils.isEmpty(currentProcessName)
						? context.getPackageName() : currentProcessName;
				// The suffix must be set before any WebView is created in this process; WebView
				// then keeps its data in app_webview_<suffix>, which the paths below mirror.
				WebView.setDataDirectorySuffix(safeSuffix);
				String suffix = "_" + safeSuffix;

				// 构建所有可能的锁文件路径
				lockFiles.add(dataDir + "/app_webview" + suffix + "/webview_data.lock");
				if (RomUtils.INSTANCE.checkIsHuaweiRom()) {
					lockFiles.add(dataDir + "/app_hws_webview" + suffix + "/webview_data.lock");
				}
			} else {
				// 主进程：检查所有可能的锁文件
				String suffix = "_" + currentProcessName;

				// LinkedHashSet keeps insertion order, so the unsuffixed directory is checked
				// before the suffixed one.
				lockFiles.add(dataDir + "/app_webview/webview_data.lock");
				lockFiles.add(dataDir + "/app_webview" + suffix + "/webview_data.lock");
				// 华为设备特殊处理
				if (RomUtils.INSTANCE.checkIsHuaweiRom()) {
					lockFiles.add(dataDir + "/app_hws_webview/webview_data.lock");
					lockFiles.add(dataDir + "/app_hws_webview" + suffix + "/webview_data.lock");
				}

			}

			// 只处理第一个存在的锁文件
			for (String lockPath : lockFiles) {
				File lockFile = new File(lockPath);
				if (lockFile.exists()) {
					tryLockOrRecreateFile(lockFile);
					// Only the first existing path is handled; later candidates are left alone
					// even if they exist.
					break;
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 尝试锁定文件，如果失败则删除并创建新文件
	 */
	private static void tryLockOrRecreateFile(File file) {
		try (RandomAccessFile raf = new RandomAccessFile(file, "rw")) {
			// tryLock returns null when another process holds the lock and throws
			// OverlappingFileLockException when this process already does; both lead to delete and
			// recreate.
			FileLock lock = raf.getChannel().tryLock();

			if (lock != null) {
				// Released at once: the lock only confirms that no other holder exists.
				lock.close();
				// 文件锁定成功，无需处理
			} else {
				// 文件可能被其他进程占用，尝试删除并重新创建
				boolean deleted = file.delete();
				createFile(file, deleted);
			}
		} catch (Exception e) {
			e.printStackTrace();
			// 锁定失败，尝试强制删除
			boolean deleted = file.exists() && file.delete();
			createFile(file, deleted);
		}
	}

	/**
	 * 文件被删除后重新创建
	 */
	private static void createFile(File file, boolean canDeelete) {
		try {
			// Recreates an empty file only after a successful delete and only if nothing has
			// recreated it meanwhile; a failed delete leaves the existing file in place.
			if (canDeelete && !file.exists()) {
				file.createNewFile();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
