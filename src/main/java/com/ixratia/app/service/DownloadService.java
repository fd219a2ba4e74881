/*
 * Runs audio downloads as a started service. The static helpers pack an action with a url (plus an
 * id and info for downloads) and start the service, and onStartCommand dispatches the action to
 * DownloadManager. Each download registers a DownloadCallBack, which turns library events into
 * statuses, copies status, progress and path into the AudioInfo stored under the same id, and
 * posts a local broadcast. A cancellation only broadcasts and leaves the stored record untouched.
 */
package com.ixratia.app.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.ixratia.app.db.LiteOrmManager;
import com.ixratia.app.entity.AudioInfo;
import com.ixratia.app.utils.CacheDirectoryUtils;
import com.ixratia.app.utils.JsonUtils;
import com.aspsine.multithreaddownload.CallBack;
import com.aspsine.multithreaddownload.DownloadException;
import com.aspsine.multithreaddownload.DownloadManager;
import com.aspsine.multithreaddownload.DownloadRequest;
import com.aspsine.multithreaddownload.f;

import java.io.File;

/**
 * 音频下载服务：按 URL 开始、暂停、取消下载；每次状态变化都更新数据库里的 AudioInfo，
 * 并以本地广播 "com.ixratia.app:action_download_broad_cast"（extra "extra_download_info" 为 f 的 JSON）
 * 通知正在缓存列表。状态码：102 连接中、104 下载中、105 完成、106 暂停、108 失败。
 */
public class DownloadService extends Service {

    public static final String ACTION_DOWNLOAD_BROAD_CAST = "com.ixratia.app:action_download_broad_cast";
    public static final String EXTRA_DOWNLOAD_INFO = "extra_download_info";

    /**
     * The action strings are private, so callers must use the intent helpers above.
     */
    private static final String ACTION_DOWNLOAD = "com.ixratia.app:action_download";
    private static final String ACTION_PAUSE = "com.ixratia.app:action_pause";
    private static final String ACTION_CANCEL = "com.ixratia.app:action_cancel";
    private static final String ACTION_PAUSE_ALL = "com.ixratia.app:action_pause_all";
    private static final String ACTION_CANCEL_ALL = "com.ixratia.app:action_cancel_all";

    private static final String EXTRA_ID = "extra_id";
    private static final String EXTRA_URL = "extra_url";
    private static final String EXTRA_INFO = "extra_info";

    /** 下载文件存放的缓存子目录 */
    private static final String AUDIO_DIR = "audio";

    public static void intentDownload(Context context, long id, String url, f info) {
        Intent intent = new Intent(context, DownloadService.class);
        intent.setAction(ACTION_DOWNLOAD);
        intent.putExtra(EXTRA_ID, id);
        intent.putExtra(EXTRA_URL, url);
        // info travels as a Serializable extra and is read back with getSerializableExtra.
        intent.putExtra(EXTRA_INFO, info);
        context.startService(intent);
    }

    public static void intentPause(Context context, String url) {
        Intent intent = new Intent(context, DownloadService.class);
        intent.setAction(ACTION_PAUSE);
        intent.putExtra(EXTRA_URL, url);
        context.startService(intent);
    }

    public static void intentPauseAll(Context context) {
        Intent intent = new Intent(context, DownloadService.class);
        intent.setAction(ACTION_PAUSE_ALL);
        context.startService(intent);
    }

    public static void intentCancel(Context context, String url) {
        Intent intent = new Intent(context, DownloadService.class);
        intent.setAction(ACTION_CANCEL);
        intent.putExtra(EXTRA_URL, url);
        context.startService(intent);
    }

    public static void intentCancelAll(Context context) {
        Intent intent = new Intent(context, DownloadService.class);
        intent.setAction(ACTION_CANCEL_ALL);
        context.startService(intent);
    }

    /**
     * Obtained once in onCreate. pause, cancel and getDownloadInfo all look up tasks by url.
     */
    private DownloadManager downloadManager;

    @Override
    public void onCreate() {
        super.onCreate();
        downloadManager = DownloadManager.getInstance();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A redelivered null intent, or an intent with no action, does nothing.
        if (intent != null && intent.getAction() != null) {
            // Read for every action; the pause-all and cancel-all actions ignore it.
            String url = intent.getStringExtra(EXTRA_URL);
            switch (intent.getAction()) {
                case ACTION_DOWNLOAD:
                    f info = (f) intent.getSerializableExtra(EXTRA_INFO);
                    // When no info was sent, a minimal one is built from the id extra (default 0)
                    // and the url.
                    if (info == null) {
                        info = new f(intent.getLongExtra(EXTRA_ID, 0), url, null, 0);
                    }
                    download(url, info);
                    break;
                case ACTION_PAUSE:
                    // A pause or cancel with an empty url is ignored rather than passed on.
                    if (!TextUtils.isEmpty(url)) {
                        downloadManager.pause(url);
                    }
                    break;
                case ACTION_CANCEL:
                    if (!TextUtils.isEmpty(url)) {
                        downloadManager.cancel(url);
                    }
                    break;
                case ACTION_PAUSE_ALL:
                    downloadManager.pauseAll();
                    break;
                case ACTION_CANCEL_ALL:
                    downloadManager.cancelAll();
                    break;
                default:
                    break;
            }
        }
        // The base class result is returned unchanged; no restart behavior is chosen here.
        return super.onStartCommand(intent, flags, startId);
    }

    private void download(String url, f info) {
        // An empty or null url builds no request and registers no callback, so no broadcast
        // follows.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        File folder = CacheDirectoryUtils.getUnderCacheDirectory(AUDIO_DIR, true);
        // For example, id 42 and a url whose hashCode is -1234 give the file name "42_1234.mp3". A
        // hash of Integer.MIN_VALUE stays negative after Math.abs.
        DownloadRequest request = new DownloadRequest.Builder()
                .setUri(url)
                .setFolder(folder)
                .setName(info.getId() + "_" + Math.abs(url.hashCode()) + ".mp3")
                .setTitle(info.getTitle())
                .build();
        // The url is also the task key here, which is what pause and cancel pass later.
        downloadManager.download(request, url, new DownloadCallBack(info, url));
    }

    @Override
    public IBinder onBind(Intent intent) {
        // The service cannot be bound; all control goes through start intents.
        return null;
    }

    /**
     * 把一次下载的事件写回 f 与数据库，并广播给界面。
     */
    private class DownloadCallBack implements CallBack {
        /**
         * One info instance is mutated across every event of a single download, so later events
         * see earlier updates.
         */
        private final f info;
        private final String url;

        DownloadCallBack(f info, String url) {
            this.info = info;
            this.url = url;
        }

        @Override
        public void onStarted() {
            // Start and connecting report the same status.
            update(f.STATUS_CONNECTING);
        }

        @Override
        public void onConnecting() {
            update(f.STATUS_CONNECTING);
        }

        @Override
        public void onConnected(long total, boolean isRangeSupport) {
            // Keeps the finished amount already recorded and takes only the new total.
            info.updateProgress(info.getFinished(), total);
            update(f.STATUS_PROGRESS);
        }

        @Override
        public void onProgress(long finished, long total, int progress) {
            info.updateProgress(finished, total);
            update(f.STATUS_PROGRESS);
        }

        @Override
        public void onCompleted() {
            // Path and final sizes come from the manager while it still holds the task. Progress
            // is forced to 100 either way.
            f managed = downloadManager.getDownloadInfo(url);
            if (managed != null) {
                info.setFilePath(managed.getFilePath());
                info.updateProgress(managed.getFinished(), managed.getLength());
            }
            info.setProgress(100);
            update(f.STATUS_COMPLETED);
        }

        @Override
        public void onDownloadPaused() {
            update(f.STATUS_PAUSED);
        }

        @Override
        public void onDownloadCanceled() {
            // Cancellation skips update, so the database row keeps its last status and no path
            // lookup happens.
            info.setStatus(f.STATUS_CANCELED);
            sendBroadcast(info);
        }

        @Override
        public void onFailed(DownloadException e) {
            update(f.STATUS_FAILED);
        }

        private void update(int status) {
            info.setStatus(status);
            // The path is looked up only until it is found, then reused for later events.
            if (info.getFilePath() == null) {
                f managed = downloadManager.getDownloadInfo(url);
                if (managed != null) {
                    info.setFilePath(managed.getFilePath());
                }
            }
            // The row is found by info.getId(). If no AudioInfo exists, only the broadcast goes
            // out.
            AudioInfo audioInfo = LiteOrmManager.INSTANCE.getQueryById(AudioInfo.class, info.getId());
            if (audioInfo != null) {
                audioInfo.setStatus(status);
                audioInfo.setProgress(info.getProgress());
                audioInfo.setDownloadPerSize(info.getDownloadPerSize());
                // Path and capacity are saved only on completion; earlier saves update only
                // status, progress and per-size.
                if (status == f.STATUS_COMPLETED) {
                    audioInfo.setFilePath(info.getFilePath());
                    audioInfo.setCapacity(info.getLength());
                }
                LiteOrmManager.INSTANCE.save(audioInfo);
            }
            sendBroadcast(info);
        }

        private void sendBroadcast(f info) {
            Intent intent = new Intent(ACTION_DOWNLOAD_BROAD_CAST);
            // The extra is sent as a JSON string, so receivers must parse it rather than read an
            // object extra.
            intent.putExtra(EXTRA_DOWNLOAD_INFO, JsonUtils.toJson(info));
            LocalBroadcastManager.getInstance(DownloadService.this).sendBroadcast(intent);
        }
    }
}
