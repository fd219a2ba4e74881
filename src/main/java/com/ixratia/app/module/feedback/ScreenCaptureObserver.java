/*
 * Watches the external images media store while the app is in the foreground and passes a freshly
 * added image whose path looks like a screenshot to ScreenCapture. init creates an instance,
 * subscribes it to EventBus and registers it with the content resolver. Foreground and background
 * events then register or unregister it, and a dismiss event closes the ScreenCapture dialog. Each
 * change notification triggers a query for the newest image, which is filtered by age and by path
 * keywords, and lastPath suppresses repeats of the same file.
 */
package com.ixratia.app.module.feedback;

import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

import com.ixratia.app.entity.MessageEvent;
import com.ixratia.app.entity.MessageEventCode;

import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 截屏监听：App 在前台时监听媒体库新增的图片，路径像截屏的就用 {@link ScreenCapture} 弹出反馈/分享入口；
 * 反馈编辑页 onResume 发出的 DISMISS_SCREEN_CAPTURE_DIALOG 关闭它。
 */
public class ScreenCaptureObserver extends ContentObserver {

    private static final Uri IMAGES_URI = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;

    private static final String[] PROJECTION = {MediaStore.Images.ImageColumns.DATA, MediaStore.Images.ImageColumns.DATE_ADDED};

    /**
     * Each keyword is matched as a substring of the lower-cased full path, so a directory name or
     * a file name containing it qualifies.
     */
    private static final String[] KEYWORDS = {"screenshot", "screen_shot", "screen-shot", "screen shot",
            "screencapture", "screen_capture", "screen-capture", "screen capture", "screencap", "截屏"};

    // 只认刚写入的图片（秒）
    private static final long maxAge = 10;

    private final Context context;

    /**
     * Tracks whether the observer is currently registered with the content resolver, so repeated
     * foreground or background events neither register it twice nor unregister it while it is
     * unregistered.
     */
    private boolean registered;

    /**
     * Path of the last screenshot shown. It survives unregistering, so the same file is not shown
     * again after the app returns to the foreground.
     */
    private String lastPath;

    private ScreenCaptureObserver(Context context) {
        // With a main-looper Handler, onChange runs on the main thread, which is where
        // ScreenCapture.show is called.
        super(new Handler(Looper.getMainLooper()));
        // Keeps the application context, so this long-lived observer holds no Activity.
        this.context = context.getApplicationContext();
    }

    /**
     * 主进程启动时调用一次（此时 App 在前台），之后随前后台事件注册、注销
     */
    public static void init(Context context) {
        ScreenCaptureObserver observer = new ScreenCaptureObserver(context);
        // The EventBus subscription is never removed; only the content-resolver registration
        // follows the foreground state.
        EventBus.getDefault().register(observer);
        observer.register(true);
    }

    private void register(boolean register) {
        if (register == registered) {
            return;
        }
        registered = register;
        if (register) {
            // notifyForDescendants is true, so changes to individual image rows under this URI
            // also trigger onChange.
            context.getContentResolver().registerContentObserver(IMAGES_URI, true, this);
        } else {
            context.getContentResolver().unregisterContentObserver(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent event) {
        switch (event.MessageEventCode) {
            case MessageEventCode.App.APP_ON_FOREGROUND:
                register(true);
                break;
            case MessageEventCode.App.APP_ON_BACKGROUND:
                register(false);
                break;
            case MessageEventCode.DISMISS_SCREEN_CAPTURE_DIALOG:
                ScreenCapture.getInstance().dismiss();
                break;
            default:
                break;
        }
    }

    @Override
    public void onChange(boolean selfChange, Uri uri) {
        // The notified uri is ignored; each notification re-queries for the newest image instead.
        String path = latestScreenshot();
        // 一次截屏媒体库会通知多次，同一张只弹一次
        if (path == null || path.equals(lastPath)) {
            return;
        }
        lastPath = path;
        ScreenCapture.getInstance().show(path);
    }

    private String latestScreenshot() {
        try (Cursor cursor = context.getContentResolver().query(IMAGES_URI, PROJECTION, null, null,
                MediaStore.Images.ImageColumns.DATE_ADDED + " DESC")) {
            // A null cursor or an empty media table yields null.
            if (cursor == null || !cursor.moveToFirst()) {
                return null;
            }
            String path = cursor.getString(0);
            // DATE_ADDED is in seconds, hence the division of current milliseconds by 1000. For
            // example, an image added 12 s ago gives 12 > 10 and returns null; abs also rejects
            // timestamps more than 10 s in the future.
            if (path == null || Math.abs(System.currentTimeMillis() / 1000 - cursor.getLong(1)) > maxAge) {
                return null;
            }
            // Locale.ROOT keeps the lower-casing independent of the device language.
            String lower = path.toLowerCase(Locale.ROOT);
            for (String keyword : KEYWORDS) {
                if (lower.contains(keyword)) {
                    return path;
                }
            }
        } catch (Exception e) {
            // 没有读取相册的权限
        }
        // Reached when no keyword matched or when the query threw.
        return null;
    }
}
