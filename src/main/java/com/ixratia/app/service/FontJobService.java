/*
 * Downloads a zipped font bundle from the typeface URL in the stored resource config. It unpacks
 * the bundle into a Fonts folder under the assetsH5 storage directory and records, per URL, that
 * this succeeded. downloadFont is the entry point: it checks the URL and isDownloadFont, then
 * enqueues work that reaches onHandleWork and startDownload. startDownload clears and recreates
 * the folder before fetching the zip. Its finish listener hands the task to unzipFont, which sets
 * the flag that isDownloadFont later reads.
 */
package com.ixratia.app.service;

import android.content.Intent;
import android.text.TextUtils;

import androidx.core.app.JobIntentService;

import com.ixratia.app.cache.AppSettings;
import com.ixratia.app.entity.AppConfig;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.ZipUtils;
import com.ixratia.app.utils.FileCacheUtils;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.FileDownloadSampleListener;

import java.io.File;

public class FontJobService extends JobIntentService {

    private static final String ACTION_DOWNLOAD_FONT = "com.ixratia.app.service.action.font";
    private static final String FONT_DIR_NAME = "Fonts";
    private static final String FONT_ZIP_NAME = "fonts.zip";
    /**
     * Serves both as the downloader's automatic retry count and as the cap on unzip retries.
     */
    private static final int MAX_RETRY_TIMES = 5;

    // 获取加载H5字体资源地址
    public static String getDownloadUrl() {
        AppConfig.ResourcesConfig resourcesConfig = AppSettings.getSysResourceConfig();
        // Returns null when no resource config has been saved, which downloadFont and
        // startDownload treat as nothing to fetch.
        return resourcesConfig != null ? resourcesConfig.typeface : null;
    }

    public static void downloadFont() {
        if (!TextUtils.isEmpty(getDownloadUrl()) && !isDownloadFont()) {
            Intent intent = new Intent(ResourceUtils.getApplicationContext(), FontJobService.class);
            intent.setAction(ACTION_DOWNLOAD_FONT);
            // Every enqueue of this service uses job id 10003.
            JobIntentService.enqueueWork(ResourceUtils.getApplicationContext(), FontJobService.class, 10003, intent);
        }
    }

    /**
     * 字体目录存在且已标记下载完成时视为已下载
     */
    public static boolean isDownloadFont() {
        boolean isDownloadedFont = true;
        File fontParent = new File(FileCacheUtils.getStorageDirectory("assetsH5", false).getPath() + File.separator + FONT_DIR_NAME);
        if (!fontParent.exists()) {
            // Clearing the flag when the folder is gone keeps a deleted cache from being reported
            // as downloaded, so the next downloadFont call fetches the fonts again.
            AppSettings.setTypefaceHasDownload(getDownloadUrl(), false);
        }
        if (!AppSettings.hasDownloadTypeface(getDownloadUrl()) || !fontParent.exists()) {
            isDownloadedFont = false;
        }
        return isDownloadedFont;
    }

    @Override
    protected void onHandleWork(Intent intent) {
        if (ACTION_DOWNLOAD_FONT.equals(intent.getAction())) {
            startDownload();
        }
    }

    private void startDownload() {
        if (TextUtils.isEmpty(getDownloadUrl())) return;
        File fontParent = new File(FileCacheUtils.getStorageDirectory("assetsH5", false).getPath() + File.separator + FONT_DIR_NAME);
        // Earlier contents are wiped first. If deleting or creating the folder fails, the download
        // is skipped rather than mixing old and new files.
        if (fontParent.exists() && !FileCacheUtils.deleteFile(fontParent)) return;
        if (!fontParent.mkdirs()) return;
        File file = new File(fontParent.getPath() + File.separator + FONT_ZIP_NAME);
        FileDownloader.getImpl()
                .create(getDownloadUrl())
                .setPath(file.getPath())
                .setSyncCallback(true)
                .setAutoRetryTimes(MAX_RETRY_TIMES)
                .setListener(new FileDownloadSampleListener() {
                    @Override
                    protected void error(BaseDownloadTask task, Throwable ex) {
                        // 下载出错时不做处理
                    }
                })
                .addFinishListener(task -> unzipFont(fontParent, task))
                .start();
    }

    private static void unzipFont(File fontParent, BaseDownloadTask task) {
        boolean flag = true;
        int retryTimes = 0;
        String fontZipSavePath = task.getPath();

        // The counter starts at 0 and the test is <=, so unzipping is tried at most six times.
        while (flag && retryTimes <= MAX_RETRY_TIMES) {
            try {
                ZipUtils.unzipFile(fontZipSavePath, fontParent.getPath());
                flag = false;
            } catch (Exception e) {
                retryTimes++;
            }
        }
        // The zip is removed whether or not unzipping worked, but only success sets the downloaded
        // flag.
        FileCacheUtils.deleteFile(new File(fontZipSavePath));
        // 标记字体已下载
        if (!flag) {
            AppSettings.setTypefaceHasDownload(getDownloadUrl(), true);
        }
    }
}
