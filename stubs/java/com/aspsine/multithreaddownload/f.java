// Stand-in for MultiThreadDownload (com.aspsine.multithreaddownload, customised, never published): the state of one download (DownloadInfo)
// under the minified name com.aspsine.multithreaddownload.f: id, url, title, status (101 started, 102 connecting,
// 103 connected, 104 in progress, 105 completed, 106 paused, 107 cancelled, 108 failed), bytes done and total,
// percent, the "done/total" size text and the file. Plain fields, so it travels as JSON.
package com.aspsine.multithreaddownload;

import java.io.File;
import java.io.Serializable;
import java.util.Locale;

public class f implements Serializable {
    private static final long serialVersionUID = 1L;

    public static final int STATUS_NOT_DOWNLOAD = 0;
    public static final int STATUS_STARTED = 101;
    public static final int STATUS_CONNECTING = 102;
    public static final int STATUS_CONNECTED = 103;
    public static final int STATUS_PROGRESS = 104;
    public static final int STATUS_COMPLETED = 105;
    public static final int STATUS_PAUSED = 106;
    public static final int STATUS_CANCELED = 107;
    public static final int STATUS_FAILED = 108;

    private long id;
    private String url;
    private String title;
    private int status;
    private int progress;
    private long length;
    private long finished;
    private String downloadPerSize;
    private String filePath;

    public f() {
    }

    public f(long id, String url, String title, int status) {
        this.id = id;
        this.url = url;
        this.title = title;
        this.status = status;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public long getLength() {
        return length;
    }

    public void setLength(long length) {
        this.length = length;
    }

    public long getFinished() {
        return finished;
    }

    public void setFinished(long finished) {
        this.finished = finished;
    }

    public String getDownloadPerSize() {
        return downloadPerSize;
    }

    public void setDownloadPerSize(String downloadPerSize) {
        this.downloadPerSize = downloadPerSize;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    /** True when the downloaded file is on disk. */
    public boolean exists() {
        return filePath != null && new File(filePath).exists();
    }

    /** Sets bytes done and total, the percent and the "done/total" text (in MB). */
    public void updateProgress(long finished, long length) {
        this.finished = finished;
        this.length = length;
        this.progress = length > 0 ? (int) (finished * 100 / length) : 0;
        this.downloadPerSize = String.format(Locale.US, "%.2fM/%.2fM", finished / 1048576f, length / 1048576f);
    }
}
