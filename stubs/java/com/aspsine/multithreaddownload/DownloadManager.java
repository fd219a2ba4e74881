// Stand-in for MultiThreadDownload (com.aspsine.multithreaddownload, customised, never published): the download manager. Each
// download (keyed by a tag, usually its URL) runs on a pool of maxThreadNum threads over HttpURLConnection; it
// resumes a paused download with an HTTP Range request from the bytes already in the file, reports its state in an
// f (DownloadInfo) and its events to a CallBack on the main thread.
package com.aspsine.multithreaddownload;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Each key's Task and f live only in memory, so a paused download resumes just from the file's
 * current length. The configuration's threadNum is never read, so each download uses a single
 * connection. This is unlike MultiThreadDownload, which splits a download across threads and
 * stores its progress in a database. The pool is sized by maxThreadNum at init or on first use.
 */
public class DownloadManager {

    private static final DownloadManager INSTANCE = new DownloadManager();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Map<String, Task> tasks = new LinkedHashMap<>();
    private final Map<String, f> infos = new LinkedHashMap<>();
    private DownloadConfiguration configuration = new DownloadConfiguration();
    private ExecutorService executor;
    private Context context;

    public static DownloadManager getInstance() {
        return INSTANCE;
    }

    public synchronized void init(Context context, DownloadConfiguration configuration) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.configuration = configuration;
        if (executor != null) executor.shutdown();
        executor = Executors.newFixedThreadPool(configuration.getMaxThreadNum());
    }

    public DownloadConfiguration getConfiguration() {
        return configuration;
    }

    private synchronized ExecutorService executor() {
        if (executor == null) executor = Executors.newFixedThreadPool(configuration.getMaxThreadNum());
        return executor;
    }

    /** Starts (or resumes) the download of request under tag; a running one with the same tag is left alone. */
    public synchronized void download(DownloadRequest request, String tag, CallBack callBack) {
        String key = tag != null ? tag : request.getUri();
        Task running = tasks.get(key);
        if (running != null && running.isActive()) return;
        f info = infos.get(key);
        if (info == null) {
            info = new f(0, request.getUri(), request.getTitle() == null ? null : request.getTitle().toString(),
                    f.STATUS_NOT_DOWNLOAD);
            infos.put(key, info);
        }
        File folder = request.getFolder() != null ? request.getFolder()
                : context != null ? context.getExternalFilesDir(null) : null;
        if (folder == null && context != null) folder = context.getFilesDir();
        String name = request.getName() != null ? request.getName().toString()
                : fileNameOf(request.getUri());
        info.setFilePath(new File(folder, name).getAbsolutePath());
        Task task = new Task(key, request.getUri(), info, callBack);
        tasks.put(key, task);
        executor().execute(task);
    }

    private static String fileNameOf(String url) {
        String path = android.net.Uri.parse(url).getLastPathSegment();
        return path == null || path.isEmpty() ? String.valueOf(url.hashCode()) : path;
    }

    public synchronized void pause(String tag) {
        Task task = tasks.get(tag);
        if (task != null) task.stop(false);
    }

    public synchronized void cancel(String tag) {
        Task task = tasks.get(tag);
        if (task != null) {
            task.stop(true);
        } else {
            f info = infos.remove(tag);
            if (info != null && info.getFilePath() != null) new File(info.getFilePath()).delete();
        }
    }

    public synchronized void pauseAll() {
        for (Task task : new ArrayList<>(tasks.values())) task.stop(false);
    }

    public synchronized void cancelAll() {
        for (Task task : new ArrayList<>(tasks.values())) task.stop(true);
    }

    public synchronized boolean isRunning(String tag) {
        Task task = tasks.get(tag);
        return task != null && task.isActive();
    }

    /** The state of the download with this tag (its URL), or null when there is none. */
    public synchronized f getDownloadInfo(String tag) {
        return infos.get(tag);
    }

    public synchronized List<f> getDownloadInfos() {
        return new ArrayList<>(infos.values());
    }

    private synchronized void finished(Task task, boolean forget) {
        if (tasks.get(task.key) == task) tasks.remove(task.key);
        if (forget) infos.remove(task.key);
    }

    private void post(Runnable r) {
        mainHandler.post(r);
    }

    private final class Task implements Runnable {
        final String key;
        final String url;
        final f info;
        final CallBack callBack;
        volatile boolean paused;
        volatile boolean canceled;
        volatile boolean done;

        Task(String key, String url, f info, CallBack callBack) {
            this.key = key;
            this.url = url;
            this.info = info;
            this.callBack = callBack;
            info.setStatus(f.STATUS_STARTED);
            if (callBack != null) post(callBack::onStarted);
        }

        boolean isActive() {
            return !done && !paused && !canceled;
        }

        void stop(boolean cancel) {
            if (cancel) canceled = true; else paused = true;
        }

        @Override
        public void run() {
            HttpURLConnection connection = null;
            File file = new File(info.getFilePath());
            try {
                info.setStatus(f.STATUS_CONNECTING);
                if (callBack != null) post(callBack::onConnecting);
                File parent = file.getParentFile();
                if (parent != null && !parent.exists()) parent.mkdirs();
                long start = file.exists() ? file.length() : 0;
                connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setConnectTimeout(15000);
                connection.setReadTimeout(15000);
                if (start > 0) connection.setRequestProperty("Range", "bytes=" + start + "-");
                int code = connection.getResponseCode();
                final boolean rangeSupported = code == HttpURLConnection.HTTP_PARTIAL;
                if (code != HttpURLConnection.HTTP_OK && !rangeSupported) {
                    // A 416 reply while bytes are already on disk is treated as a finished file.
                    // It completes with the file's current length and never checks the expected
                    // size.
                    if (code == 416 && start > 0) {
                        // The file is already whole.
                        complete(start, start);
                        return;
                    }
                    throw new DownloadException(code, "HTTP " + code);
                }
                // A 200 reply to a Range request means the server is sending the whole file again.
                // start drops to 0, and the setLength(0) below then truncates the file. For
                // example, with 500 kB on disk and a 200 reply, the download restarts from byte 0.
                if (!rangeSupported) start = 0;
                long contentLength = connection.getContentLength();
                final long total = contentLength < 0 ? -1 : start + contentLength;
                info.setStatus(f.STATUS_CONNECTED);
                if (callBack != null) post(() -> callBack.onConnected(total, rangeSupported));
                long finished = start;
                try (InputStream in = connection.getInputStream();
                     RandomAccessFile out = new RandomAccessFile(file, "rw")) {
                    out.setLength(start);
                    out.seek(start);
                    byte[] buffer = new byte[8192];
                    int read;
                    long lastReport = 0;
                    while ((read = in.read(buffer)) != -1) {
                        if (paused || canceled) break;
                        out.write(buffer, 0, read);
                        finished += read;
                        long now = System.currentTimeMillis();
                        if (now - lastReport > 300) {
                            lastReport = now;
                            progress(finished, total);
                        }
                    }
                }
                if (canceled) {
                    file.delete();
                    info.setStatus(f.STATUS_CANCELED);
                    finished(this, true);
                    if (callBack != null) post(callBack::onDownloadCanceled);
                } else if (paused) {
                    progress(finished, total);
                    info.setStatus(f.STATUS_PAUSED);
                    finished(this, false);
                    if (callBack != null) post(callBack::onDownloadPaused);
                } else {
                    complete(finished, total < 0 ? finished : total);
                }
            } catch (final Exception e) {
                info.setStatus(f.STATUS_FAILED);
                finished(this, false);
                final DownloadException error = e instanceof DownloadException ? (DownloadException) e
                        : new DownloadException(e instanceof IOException ? 1 : 0, String.valueOf(e.getMessage()), e);
                if (callBack != null) post(() -> callBack.onFailed(error));
            } finally {
                done = true;
                if (connection != null) connection.disconnect();
            }
        }

        private void progress(final long finished, final long total) {
            info.updateProgress(finished, total < 0 ? finished : total);
            info.setStatus(f.STATUS_PROGRESS);
            final int percent = info.getProgress();
            if (callBack != null) post(() -> callBack.onProgress(finished, total, percent));
        }

        private void complete(long finished, long total) {
            info.updateProgress(finished, total);
            info.setStatus(f.STATUS_COMPLETED);
            finished(this, false);
            if (callBack != null) post(callBack::onCompleted);
        }
    }
}
