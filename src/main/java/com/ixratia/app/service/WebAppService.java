/*
 * Keeps locally cached HTML5 bundles for article-style detail pages, and one ad bundle, up to
 * date, and says which local HTML file each page type should load. The IntentService fetches a
 * version list and queues a zip download for each type whose recorded version, extracted directory
 * or stored URI is out of date. Each finished zip is unzipped and checked with isValidFile, and
 * its version and HTML URI are recorded in the "webapp" CacheStore. Those "key_using" URIs are the
 * shared state read by getLatestUri, getArticleUri, getNewsArticleUri and deleteOldDir. The
 * bundled assets serve as fallback.
 */
package com.ixratia.app.service;

import android.app.IntentService;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.ixratia.api.ApiClient;
import com.ixratia.app.config.ApiUrls;
import com.ixratia.app.R;
import com.ixratia.app.entity.WebApp;
import com.ixratia.app.entity.WebAppWrapper;
import com.ixratia.app.utils.AssetUtils;
import com.ixratia.app.utils.CollectionUtils;
import com.ixratia.app.utils.FileCacheUtils;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.ZipUtils;
import com.ixratia.app.module.notification.NotificationHelper;
import com.ixratia.app.widget.Logger;
import com.ixratia.core.storage.prefs.CacheStore;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadList;
import com.liulishuo.filedownloader.FileDownloadQueueSet;
import com.liulishuo.filedownloader.FileDownloadSampleListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.util.FileDownloadUtils;

import java.io.File;
import java.io.FilenameFilter;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

import rx.Subscriber;

public class WebAppService extends IntentService {

    /**
     * Prefix that, followed by a type, forms the CacheStore key holding the HTML URI in use for
     * that type, e.g. "key_usingarticle".
     */
    public static final String KEY_USING = "key_using";

    /**
     * Formatted with type and version, e.g. "article" and "3" give "article_3.zip", which is
     * extracted into the directory "article_3" built from DIR_NAME_FORMAT.
     */
    private static final String ZIP_NAME_FORMAT = "%s_%s.zip";
    private static final String DIR_NAME_FORMAT = "%s_%s";
    /**
     * Used as the network retry count, the download auto-retry count and the unzip attempt bound.
     */
    private static final int MAX_RETRIES = 5;
    private static final String ASSETS_H5_DIR = "assetsH5";
    private static final String ASSETS_AD_DIR = "assetsAd";
    private static final String AD_ZIP_NAME = "adResource.zip";
    private static final String AD_RESOURCE_DIR = "adResource";
    private static final String AD_ACTION = "com.ixratia.app.service.logo.ad";

    private static final String AD_URL_EXTRA = "download_url_ad";

    private static final String ARTICLE_H5_URI = "file:///android_asset/h5/article.html";

    public static final String ARTICLE_TYPE = "article";

    public static final String ARTICLE8_TYPE ="article8";
    private static final String ARTICLE8_H5_URI = "file:///android_asset/h5_new/article8.html";

    public static final String MONOGRAPHIC_TYPE = "monographic";
    public static final String CLASS_TYPE = "class";
    public static final String PROJECT_TYPE = "project";
    public static final String KAIKE_TYPE = "kaike";
    public static final String REFERENCE_TYPE = "reference";
    public static final String REPORT_TYPE = "report";
    public static final String CLOCK_TYPE = "clock";

    /**
     * The types deleteOldDir cleans up; kaike, reference, report and clock are not listed.
     */
    private static final String[] ALL_TYPES = {ARTICLE_TYPE, MONOGRAPHIC_TYPE, CLASS_TYPE,PROJECT_TYPE,ARTICLE8_TYPE};

    // web app的类型
    public @interface WebAppType {
    }

    // 详情页的页面类型（取值同 web app 类型）
    public @interface PageType {
    }

    // 本地h5文件的时间戳，通过一个文本文件保存到assets中
    private static long ARTICLE_TIMEMARK;

    /**
     * Stays 0 when its timemark asset can't be read or parsed; the update methods treat 0 as "not
     * loaded" and read it again.
     */
    private static long ARTICLE8_TIMEMARK;

    static {
        // Runs once at class load, so a failure here only leaves the field at 0 until an update
        // method reads it again.
        try {
            ARTICLE_TIMEMARK = Long.parseLong(AssetUtils.readAssets("h5/timemark.txt"));
        } catch (Exception e) {
            Logger.e(e.toString());
        }
        try {
            ARTICLE8_TIMEMARK = Long.parseLong(AssetUtils.readAssets("h5_new/timemark.txt"));
        } catch (Exception e) {
            Logger.e(e.toString());
        }
    }

    public static void start() {
        try {
            Intent intent = new Intent(ResourceUtils.getContext(), WebAppService.class);
            // From Android O onward a background app must use startForegroundService, which
            // obliges the service to call startForeground soon after starting.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                ResourceUtils.getContext().startForegroundService(intent);
            } else {
                ResourceUtils.getContext().startService(intent);
            }
        } catch (SecurityException e) {
            // Starting the service can be refused, for example under background limits; the
            // failure is only logged and the caller continues.
            Logger.e("Start Service Error because of SecurityException");
        }
    }

    public static void start(String uri) {
        // An empty URL is dropped here, so the ad branch never runs without a URL.
        if (TextUtils.isEmpty(uri)) return;
        try {
            Intent intent = new Intent(ResourceUtils.getContext(), WebAppService.class)
                    .setAction(AD_ACTION)
                    .putExtra(AD_URL_EXTRA, uri);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                ResourceUtils.getContext().startForegroundService(intent);
            } else {
                ResourceUtils.getContext().startService(intent);
            }
        } catch (SecurityException e) {
            Logger.e("Start Service Error because of SecurityException");
        }
    }

    public WebAppService() {
        super("WebAppService");
    }

    @Override
    public int onStartCommand(@Nullable Intent intent, int flags, int startId) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Meets the startForegroundService obligation with a fixed notification id, then
            // removes the notification at once, since the work runs on the IntentService worker
            // thread.
            startForeground(2000003, NotificationHelper.getNotification(this));
            stopForeground(true);
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        // A null intent or any other action falls through to the HTML5 update, so start() with no
        // action refreshes both bundle sets.
        if (AD_ACTION.equals(intent != null ? intent.getAction() : "")) {
            downloadAdFromIntent(intent);
        } else {
            // Both updates request the same version list separately; each reads only its own
            // entries.
            updateArticleWebApp();
            updateArticle8WebApp();
        }
    }

    private void downloadAdFromIntent(Intent intent) {
        String uri = intent != null ? intent.getStringExtra(AD_URL_EXTRA) : "";
        if (!TextUtils.isEmpty(uri)) {
            downloadAdResource(uri);
        }
    }

    private void updateArticleWebApp() {
        // Retries the asset read when the static initializer failed, so a missing timemark is not
        // permanent.
        if (ARTICLE_TIMEMARK == 0) {
            try {
                ARTICLE_TIMEMARK = Long.parseLong(AssetUtils.readAssets("h5/timemark.txt"));
            } catch (Exception e) {
                Logger.e(e.toString());
            }
        }
        // 如果本地assets中的timemark比较新，那优先使用assets中的
        long currentTimemark = 0;
        try {
            // The stored URI names the HTML file in use. If it can't be turned into a file, or the
            // file doesn't exist, currentTimemark stays 0 and any nonzero asset timemark wins.
            File currentDir = new File(new URI(getLatestUri(ARTICLE_TYPE)));
            currentTimemark=currentDir.lastModified();
        } catch (Exception e) {
            Logger.e(e.toString());
        }
        // Compares the asset timemark with the stored file's modification time, both as long
        // numbers. With asset 500 and file 300, the bundled asset URI is stored; with file 700,
        // the downloaded copy stays in use.
        if (ARTICLE_TIMEMARK != 0 && currentTimemark < ARTICLE_TIMEMARK) {//assets更新
            CacheStore.get("webapp").put("key_usingarticle", "file:///android_asset/h5/article.html").commit(true);
        }
        ApiClient.newsApi().webApp(ApiUrls.VERSION_JSON_URL).retry(MAX_RETRIES).subscribe(new Subscriber<WebAppWrapper>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                Logger.e(e.toString());
            }

            @Override
            public void onNext(WebAppWrapper wrapper) {
                WebApp webApp;
                webApp = wrapper.article;
                String articleVersion = webApp.version;
                String articleUrl = webApp.url;
                webApp = wrapper.monographic;
                String monographicVersion = webApp.version;
                String monographicUrl = webApp.url;
                webApp = wrapper.column;
                String classVersion = webApp.version;
                String classUrl = webApp.url;
                webApp=wrapper.project;
                String projectVersion=webApp.version;
                String projectUrl=webApp.url;
                // The four entries (article, monographic, column stored as class, project) share
                // one list, so they download together in a single queue.
                List<BaseDownloadTask> tasks = new ArrayList<>();
                queueWebAppDownload(articleVersion, ARTICLE_TYPE, articleUrl, tasks);
                queueWebAppDownload(monographicVersion, MONOGRAPHIC_TYPE, monographicUrl, tasks);
                queueWebAppDownload(classVersion, CLASS_TYPE, classUrl, tasks);
                queueWebAppDownload(projectVersion,PROJECT_TYPE,projectUrl,tasks);
                // Nothing is queued when every type is current or already downloading.
                if (CollectionUtils.isEmpty(tasks)) return;
                downloadAll(tasks);
            }
        });

    }


    private void updateArticle8WebApp() {
        if (ARTICLE8_TIMEMARK == 0) {
            try {
                ARTICLE8_TIMEMARK = Long.parseLong(AssetUtils.readAssets("h5_new/timemark.txt"));
            } catch (Exception e) {
                Logger.e(e.toString());
            }
        }
        long currentTimemark = 0;
        try {
            File currentDir = new File(new URI(getLatestUri(ARTICLE8_TYPE)));
            currentTimemark=currentDir.lastModified();
        } catch (Exception e) {
            Logger.e(e.toString());
        }
        // Same freshness rule as the article path, but against the article8 asset and its key.
        if (ARTICLE8_TIMEMARK != 0 && currentTimemark < ARTICLE8_TIMEMARK) {//assets更新
            CacheStore.get("webapp").put("key_usingarticle8", ARTICLE8_H5_URI).commit(true);
        }
        ApiClient.newsApi().webApp(ApiUrls.VERSION_JSON_URL).retry(MAX_RETRIES).subscribe(new Subscriber<WebAppWrapper>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                Logger.e(e.toString());
            }

            @Override
            public void onNext(WebAppWrapper wrapper) {
                WebApp webApp;
                webApp = wrapper.article8;
                String articleVersion = webApp.version;
                String articleUrl = webApp.url;
                List<BaseDownloadTask> tasks = new ArrayList<>();
                queueWebAppDownload(articleVersion, ARTICLE8_TYPE, articleUrl, tasks);
                if (CollectionUtils.isEmpty(tasks)) return;
                downloadAll(tasks);
            }
        });

    }

    private static void queueWebAppDownload(String version, @WebAppType String type, String url, List<BaseDownloadTask> tasks) {
        // The download is skipped only when all three hold: the recorded version equals the server
        // version, the versioned directory passes isValidFile, and a URI is stored. Any one
        // failing, such as a deleted directory, forces a fresh download.
        String currentVersion = CacheStore.get("webapp").get("key_version_web_app_" + type, "");
        File dir = FileCacheUtils.getFile(ASSETS_H5_DIR, String.format(DIR_NAME_FORMAT, type, version), false);
        String currentUri = CacheStore.get("webapp").get("key_using" + type, "");
        if (currentVersion.equals(version) && isValidFile(dir) && !TextUtils.isEmpty(currentUri)) return;
        File file = FileCacheUtils.getFile(ASSETS_H5_DIR, String.format(ZIP_NAME_FORMAT, type, version), false);
        String path = file.getAbsolutePath();
        // The id is derived from URL and target path, so the same bundle version maps to the same
        // id and can be found in the running-task list.
        int taskId = FileDownloadUtils.generateId(url, path);
        Logger.d("taskId: " + taskId);
        BaseDownloadTask.IRunningTask task = FileDownloadList.getImpl().get(taskId);
        // 不能重复下载
        if (task != null && !task.isOver()) {
            Logger.d("taskId: " + taskId + ", 还未结束");
            return;
        }
        // The plain tag carries the type and the R.id.downloadId tag carries the version; the
        // finish listener reads both back to name the target directory and the cache keys.
        tasks.add(FileDownloader.getImpl().create(url).setPath(path, false).setTag(type).setTag(R.id.downloadId, version));
    }

    private void downloadAll(List<BaseDownloadTask> tasks) {
        // The error callback only logs. Unzipping happens in the finish listener, which also runs
        // for failed tasks.
        new FileDownloadQueueSet(new FileDownloadSampleListener() {
            @Override
            protected void error(BaseDownloadTask task, Throwable e) {
                Logger.d("zip download fail: " + e.toString());
            }

            @Override
            protected void completed(BaseDownloadTask task) {
            }
        }).downloadTogether(tasks).setSyncCallback(true).setAutoRetryTimes(MAX_RETRIES).addTaskFinishListener(new BaseDownloadTask.FinishListener() {
            @Override
            public void over(BaseDownloadTask task) {
                @WebAppType
                String current = (String) task.getTag();
                String version = (String) task.getTag(R.id.downloadId);
                String zipFilePath = task.getPath();
                // The directory name matches the one queueWebAppDownload checks, e.g. "article_3"
                // for type article and version 3.
                File dir = FileCacheUtils.getFile(ASSETS_H5_DIR, String.format(DIR_NAME_FORMAT, current, version), false);
                if (!dir.exists()) {
                    dir.mkdir();
                }
                String decompressPath = dir.getAbsolutePath();

                boolean successful = false;
                // Up to MAX_RETRIES attempts; the loop stops at the first extraction that passes
                // isValidFile. After a failed download the unzip throws or leaves the directory
                // without an HTML file, so successful stays false.
                for (int i = 0; i < MAX_RETRIES; i++) {
                    try {
                        ZipUtils.unzipFile(zipFilePath, decompressPath);
                        // 解压完毕后校验
                        successful = isValidFile(dir);
                        if (successful) {
                            break;
                        }
                    } catch (Exception e) {
                        Logger.e(e.toString());
                    }
                }

                // 解压失败不删除zip文件
                if (successful) {
                    // 解压完成后就删掉zip文件
                    FileCacheUtils.deleteFile(new File(zipFilePath));
                    // Recording the version only after a valid extraction keeps
                    // queueWebAppDownload from skipping a type whose bundle never unpacked.
                    CacheStore.get("webapp").put("key_version_web_app_" + current, version).commit();
                    String[] uri = new String[1];
                    // Looks for "<type>.html", e.g. "article.html", anywhere under the extracted
                    // directory.
                    findHtmlUri(dir, current, uri);
                    String m = "";
                    if (current.equals(ARTICLE8_TYPE)){
                        m = "key_using" + "article8";
                    }else {
                        m = "key_using" + current;
                    }
                    // From here on, getLatestUri and the article URI getters return the new
                    // bundle.
                    CacheStore.get("webapp").put(m, uri[0]).commit(true);
                }
            }
        }).start();
    }

    public static boolean isArticle(@WebAppType String type) {
        // kaike, reference and report pages share the article bundle and its stored URI; article8
        // is not included.
        return ARTICLE_TYPE.equals(type) || KAIKE_TYPE.equals(type) || REFERENCE_TYPE.equals(type) || REPORT_TYPE.equals(type);
    }

    public static boolean onlyArticle(@WebAppType String type) {
        return ARTICLE_TYPE.equals(type);
    }

    // 把当前正在使用的h5所在目录之外的相同type的目录删除
    public static void deleteOldDir() {
        // Deletion needs a stored URI for the type and at least two matching directories, so the
        // bundle in use is never the only one removed.
        File assetsDir = FileCacheUtils.getStorageDirectory(ASSETS_H5_DIR, false);
        if (!assetsDir.exists()) return;
        if (!assetsDir.isDirectory()) return;
        for (String type : ALL_TYPES) {
            String current = CacheStore.get("webapp").get("key_using" + type, "");
            if (TextUtils.isEmpty(current)) continue;
            File dirs[] = assetsDir.listFiles(new FilenameFilter() {
                @Override
                public boolean accept(File dir, String filename) {
                    // Accepts names starting with the type and without "zip". When a name contains
                    // "_", the part before the first "_" must equal the type: for type "article",
                    // "article8_2" gives "article8" and is rejected, while "article_3" is
                    // accepted.
                    boolean match = true;
                    if (!TextUtils.isEmpty(filename) && filename.contains("_")) {
                        String[] names = filename.split("_");
                        if (!TextUtils.isEmpty(names[0])) {
                            match = names[0].equals(type) && !filename.contains("zip");
                        }
                    }
                    return TextUtils.isEmpty(filename) || !filename.startsWith(type) || filename.contains("zip") ? false : match;
                }
            });
            if (dirs == null || dirs.length == 0 || dirs.length == 1) continue;
            String excludePath = null;
            try {
                // The parent of the stored HTML path is kept. For
                // ".../assetsH5/article_3/dist/article.html" it is ".../article_3/dist", which
                // lies inside "article_3", so that directory survives.
                excludePath = new File(Uri.parse(current).getPath()).getParent();
            } catch (Exception e) {
                Logger.e(e.toString());
            }
            if (TextUtils.isEmpty(excludePath)) continue;
            Logger.d("excludePath: " + excludePath);
            for (File file : dirs) {
                // The second test keeps a directory when the HTML sits in a subfolder of it;
                // appending the separator stops "article_3" from matching "article_30".
                if (!excludePath.equals(file.getAbsolutePath())
                        && !excludePath.startsWith(file.getAbsolutePath() + File.separator)) {
                    Logger.d("deletedPath: " + file.getAbsolutePath());
                    FileCacheUtils.deleteFile(file);
                }
            }
        }
    }

    public static String getLatestUri(@WebAppType String type) {
        String current = "";
        // Article-like types map to the single "key_usingarticle" entry; other types use their own
        // key.
        if (!isArticle(type)) {
            current = type;
        } else {
            current = ARTICLE_TYPE;
        }
        return CacheStore.get("webapp").get("key_using" + current, "");
    }

    // 一个正常的h5目录中的文件都可读，且至少有一个html
    public static synchronized boolean isValidFile(File file) {
        boolean h = false;
        boolean success = true;
        if (file == null) return false;
        // 用栈代替递归遍历
        Stack<File> stack = new Stack<>();
        stack.push(file);
        // Walks the tree depth-first. Any entry that is missing or unreadable fails the whole
        // check at once, and the result also needs at least one name ending in ".html", so an
        // empty extracted directory fails.
        while (!stack.empty()) {
            File temp = stack.pop();
            if (temp == null) continue;
            if (temp.exists() && temp.canRead()) {
                if (temp.getName().endsWith(".html")) h = true;
                File[] array = temp.listFiles();
                if (array != null) {
                    for (File item : array) {
                        stack.push(item);
                    }
                }
            } else {
                success = false;
                break;
            }
        }
        // 至少有一个html
        return success && h;
    }

    private static synchronized void findHtmlUri(File dir, String fileName, String[] uri) {
        // uri is an out parameter; once uri[0] is set, every remaining call returns at once, which
        // ends the search at the first match.
        if (dir == null || !dir.exists() || dir.isFile() || !TextUtils.isEmpty(uri[0])) return;
        // The direct child is checked before descending. For "article_3" holding
        // "dist/article.html", "article_3/article.html" is missing, so the search recurses into
        // "dist" and stores that file's URI.
        File html = new File(dir, fileName + ".html");
        if (html.exists()) {
            uri[0] = Uri.fromFile(html).toString();
            return;
        }
        File[] array = dir.listFiles();
        if (array != null && array.length != 0) {
            for (File temp : array) {
                findHtmlUri(temp, fileName, uri);
            }
        }
    }

    /**
     * Returns an empty string when the ad directory is missing, and null when it exists without an
     * "index.html".
     */
    public static synchronized String getAdResourceUri() {
        File dir = FileCacheUtils.getFile(ASSETS_AD_DIR, AD_RESOURCE_DIR, false);
        if (!dir.exists()) return "";
        String[] uri = new String[1];
        findHtmlUri(dir, "index", uri);
        return uri[0];
    }

    // 检查该地址的广告资源是否已经下载并解压
    public static boolean isH5ResourceExist(String uri) {
        // The key "adResource" holds the URL of the last ad zip that extracted successfully.
        String current = CacheStore.get("webapp").get(AD_RESOURCE_DIR, "");
        File dir = FileCacheUtils.getFile(ASSETS_AD_DIR, AD_RESOURCE_DIR, false);
        boolean same = uri.equals(current);
        boolean exist = dir.exists() && dir.canRead();
        return same && exist;
    }

    private void downloadAdResource(String url) {
        if (TextUtils.isEmpty(url)) return;
        if (isH5ResourceExist(url)) {
            return;
        }

        // 先删掉旧的解压目录
        FileCacheUtils.deleteFile(FileCacheUtils.getFile(ASSETS_AD_DIR, AD_RESOURCE_DIR, false));

        // 开始下载zip
        File file = FileCacheUtils.getFile(ASSETS_AD_DIR, AD_ZIP_NAME, false);
        String path = file.getAbsolutePath();
        FileDownloader.getImpl()
                .create(url)
                .setPath(path, false)
                .setSyncCallback(true)
                .setAutoRetryTimes(MAX_RETRIES)
                .setListener(new FileDownloadSampleListener() {
                    @Override
                    protected void error(BaseDownloadTask task, Throwable e) {
                        Logger.e(e.toString());
                    }
                }).addFinishListener(new BaseDownloadTask.FinishListener() {
            @Override
            public void over(BaseDownloadTask task) {
                String zipFilePath = task.getPath();
                File dir = FileCacheUtils.getFile(ASSETS_AD_DIR, AD_RESOURCE_DIR, false);
                if (!dir.exists()) {
                    dir.mkdir();
                }
                String decompressPath = dir.getAbsolutePath();

                boolean unzipError = true;
                boolean unzipped = false;
                // i counts failed attempts; the loop ends on success or after the failure with i
                // equal to MAX_RETRIES, so up to six attempts.
                for (int i = 0; unzipError; i++) {
                    try {
                        ZipUtils.unzipFile(zipFilePath, decompressPath);
                        unzipError = false;
                        unzipped = true;
                    } catch (Exception e) {
                        Logger.e(e.toString());
                        // 统计
                        Logger.log("文件" + zipFilePath + "解压失败！msg：" + e.getMessage());
                        if (i == MAX_RETRIES) {
                            unzipError = false;
                        }
                    }
                }

                // 解压完成后就删掉zip文件
                FileCacheUtils.deleteFile(new File(zipFilePath));
                if (unzipped) {
                    // Recording the URL makes isH5ResourceExist skip the next request for the same
                    // ad.
                    CacheStore.get("webapp").put(AD_RESOURCE_DIR, url).commit();
                } else {
                    // A partial extraction is removed, so getAdResourceUri returns an empty string
                    // instead of pointing at incomplete files.
                    FileCacheUtils.deleteFile(dir);
                }
            }
        }).start();
    }

    public static String getArticleUri(@WebAppType String type) {
        String current;
        if (!isArticle(type)) {
            current = type;
        } else {
            current = ARTICLE_TYPE;
        }
        String uri = CacheStore.get("webapp").get("key_using" + current, "");
        // The bundled asset URI is returned as is; only downloaded copies are checked on disk.
        if (ARTICLE_H5_URI.equals(uri)) return uri;
        File indexFile = new File(uri.replace("file://", ""));
        //检测是否包含js文件夹
        try {
            if (indexFile.exists()) {
                File jsFile = new File(indexFile.getParent().concat("/js"));
                File[] array = jsFile.listFiles();
                // isDirectory is tested first, so the null array that listFiles returns for a
                // non-directory is never read.
                if (!jsFile.isDirectory() || array.length <= 0) {
                    Logger.log("文件" + uri + "对应的js文件不存在！");
                } else if (array[0].isFile() && array[0].exists()) {
                    return uri;
                } else {
                    Logger.log("文件" + uri + "对应的js文件异常！");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Any failed check, an empty stored URI or an exception falls back to the bundled article
        // page.
        return ARTICLE_H5_URI;
    }

    /**
     * Applies the same on-disk check as getArticleUri to the article8 bundle, with the article8
     * asset page as fallback.
     */
    public static String getNewsArticleUri() {
        String type = ARTICLE8_TYPE;
        String uri = CacheStore.get("webapp").get("key_using" + type, "");
        if (ARTICLE8_H5_URI.equals(uri)) return uri;
        File indexFile = new File(uri.replace("file://", ""));
        //检测是否包含js文件夹
        try {
            if (indexFile.exists()) {
                File jsFile = new File(indexFile.getParent().concat("/js"));
                File[] array = jsFile.listFiles();
                if (!jsFile.isDirectory() || array.length <= 0) {
                    Logger.log("文件" + uri + "对应的js文件不存在！");
                } else if (array[0].isFile() && array[0].exists()) {
                    return uri;
                } else {
                    Logger.log("文件" + uri + "对应的js文件异常！");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return ARTICLE8_H5_URI;
    }

}
