/*
 * Runs background downloads on a JobIntentService: static enqueue methods put an action plus a URL
 * or id string into an Intent under one job id, and onHandleWork dispatches on that action. Logo
 * ad packages are downloaded with FileDownloader, unzipped into cache folders and recorded in
 * SharedPrefs or AppSettings only after extraction succeeds, and isH5ResourceExist and
 * isHitPreCache read those records back. With no action it fetches the version JSON and downloads
 * newer H5 page zips per type, unpacks each into a type_version folder and stores the found html
 * file URI under KEY_USING plus the type. getArticleUri, getNewsArticleUri and getLatestUri read
 * that stored URI, with bundled asset pages as fallback, and deleteOldDir removes unpacked folders
 * other than the one in use. Article detail prefetch caches each returned item as JSON in
 * ArticleContentCache.
 */
package com.ixratia.app.service;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import androidx.core.app.JobIntentService;

import com.ixratia.data.cache.ArticleContentCache;
import com.ixratia.app.config.ApiUrls;
import com.ixratia.api.ApiFactory;
import com.ixratia.app.cache.AppSettings;
import com.ixratia.app.cache.SharedPrefs;
import com.ixratia.app.R;
import com.ixratia.app.app.KrApplication;
import com.ixratia.app.entity.WebApp;
import com.ixratia.app.entity.WebAppWrapper;
import com.ixratia.app.ui.LogoActivity;
import com.ixratia.app.utils.AssetUtils;
import com.ixratia.app.utils.StringUtils;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.ToastUtils;
import com.ixratia.app.utils.FileCacheUtils;
import com.ixratia.app.utils.ScreenUtils;
import com.ixratia.app.utils.ZipUtils;
import com.ixratia.app.widget.Logger;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadList;
import com.liulishuo.filedownloader.FileDownloadQueueSet;
import com.liulishuo.filedownloader.FileDownloadSampleListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.model.FileDownloadStatus;
import com.liulishuo.filedownloader.util.FileDownloadUtils;

import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;
import java.net.URI;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Stack;

import okhttp3.ResponseBody;

import rx.Subscriber;
import rx.schedulers.Schedulers;

/**
 * Enqueued Intents are handled one at a time on the service's worker thread; the static helpers
 * take the application context from ResourceUtils, so callers pass no Context.
 */
public class WebAppJobService extends JobIntentService {

    /**
     * Bundled fallback for the article8 page, stored under KEY_USING plus ARTICLE8_TYPE when the
     * asset timemark is newer, and returned by getNewsArticleUri when no valid unpacked page
     * exists.
     */
    private static final String ARTICLE8_DEFAULT_URI = "file:///android_asset/h5_new/article8.html";
    /*** 广告资源解压后放到这个文件夹下面 ***/
    public static final String AD_FOLDER = "assetsAd";
    /*** 预缓存广告资源解压后放到这个目录下面 ***/
    public static final String PRE_AD_FOLDER = "assetsPreAd";
    /**
     * Fixed name of the downloaded logo ad zip; the zip is deleted after the unzip attempts
     * whether or not they succeeded.
     */
    public static final String AD_RESOURCE_ZIP_NAME = "adResource.zip";
    /**
     * Used both as the unzip folder name and as the SharedPrefs key holding the URL of the last
     * fully unpacked ad package.
     */
    public static final String AD_RESOURCE_FOLDER = "adResource";
    /**
     * Cache folder holding H5 zips and their unpacked type_version folders; addDownloadTask
     * refuses any path that resolves outside it.
     */
    public static final String H5_FOLDER = "assetsH5";
    /**
     * Type names double as file name prefixes (type_version folder, type.html entry page) and as
     * suffixes of the KEY_USING and version preference keys.
     */
    public static final String ARTICLE_TYPE = "article";
    public static final String MONOGRAPHIC_TYPE = "monographic";
    public static final String CLASS_TYPE = "class";
    public static final String ARTICLE8_TYPE = "article8";
    /**
     * isArticle maps kaike and report to ARTICLE_TYPE, so they share the article page and its
     * preference key.
     */
    public static final String KAIKE_TYPE = "kaike";
    public static final String REPORT_TYPE = "report";
    public static final String CLOCK_TYPE = "clock";


    /**
     * Prefix of the preference key holding the in-use page URI per type, e.g. KEY_USING +
     * "article" gives "key_usingarticle".
     */
    public static final String KEY_USING = "key_using";
    /**
     * Actions are matched in onHandleWork; an Intent with none of them, or with any other action,
     * runs the H5 update checks.
     */
    private static final String ACTION_LOGO_AD = "com.ixratia.app.service.logo.ad";
    private static final String ACTION_LOGO_PRE_AD = "com.ixratia.app.service.logo.ad.pre";
    private static final String ACTION_LOAD_ARTICLE = "com.ixratia.app.service.load.article";
    private static final String EXTRA_DOWNLOAD_URL_AD = "download_url_ad";
    private static final String EXTRA_ARTICLE_IDS = "article_ids";
    /**
     * Used as the download retry count, the RxJava retry count and the bound on unzip attempts.
     */
    private static final int AUTO_RETRY_TIMES = 5;
    private static final int LARGE_RETRY_TIMES = 15;

    /**
     * Both formats take type then version, e.g. ("article", "1.0") gives article_1.0.zip and
     * article_1.0.
     */
    private static final String ZIP_FILE_NAME_FORMAT = "%s_%s.zip";
    private static final String DIR_NAME_FORMAT = "%s_%s";

    private static final String ARTICLE_DEFAULT_URI_H5 = "file:///android_asset/h5/article.html";

    /**
     * Types scanned by deleteOldDir; kaike and report are absent because they reuse the article
     * page.
     */
    private static final String[] WEB_APP_TYPES = new String[]{ARTICLE_TYPE, MONOGRAPHIC_TYPE, CLASS_TYPE, ARTICLE8_TYPE};

    /** 上次构建的时间线 */
    private static long LAST_TIMEMARK_H5 = 0;
    /**
     * Same as LAST_TIMEMARK_H5 for the h5_new assets; 0 means the timemark could not be read.
     */
    private static long LAST_TIMEMARK_H5_NEW = 0;

    static {
        // A missing or non-numeric timemark.txt leaves the value at 0, which the check methods
        // read again and otherwise treat as having no built-in baseline.
        try {
            LAST_TIMEMARK_H5 = Long.parseLong(AssetUtils.readAssets("h5/timemark.txt"));
        } catch (Exception e) {
            Logger.e(e.toString());
        }
        try {
            LAST_TIMEMARK_H5_NEW = Long.parseLong(AssetUtils.readAssets("h5_new/timemark.txt"));
        } catch (Exception e) {
            Logger.e(e.toString());
        }
    }


    public @interface WorkHint {
    }

    /**
     * 下载广告logo
     */
    public static void downLoadLogoAd(String downLoadUrl) {
        // Empty URLs are dropped before queueing, so no work item is created for them.
        if (TextUtils.isEmpty(downLoadUrl)) return;
        Intent intent = new Intent(ResourceUtils.getApplicationContext(), WebAppJobService.class);
        intent.setAction(ACTION_LOGO_AD);
        intent.putExtra(EXTRA_DOWNLOAD_URL_AD, downLoadUrl);
        // Every action shares JOB_ID_WEB_APP because JobIntentService expects one job id per
        // service class.
        enqueueWork(ResourceUtils.getApplicationContext(), WebAppJobService.class, JobIds.JOB_ID_WEB_APP, intent);
    }

    /**
     * Queues a pre-cache download stored under the MD5 of the URL in PRE_AD_FOLDER, separate from
     * the current logo ad folder.
     */
    public static void downLoadLogoPreAd(String downUrl) {
        if (StringUtils.isEmpty(downUrl)) return;
        Intent intent = new Intent(ResourceUtils.getApplicationContext(), WebAppJobService.class);
        intent.setAction(ACTION_LOGO_PRE_AD);
        intent.putExtra(EXTRA_DOWNLOAD_URL_AD, downUrl);
        enqueueWork(ResourceUtils.getApplicationContext(), WebAppJobService.class, JobIds.JOB_ID_WEB_APP, intent);
    }

    /**
     * 预先拉取文章的详情
     */
    public static void preLoadArticleDetail(String articleIds) {
        if (StringUtils.isEmpty(articleIds)) return;
        Intent intent = new Intent(ResourceUtils.getApplicationContext(), WebAppJobService.class);
        intent.setAction(ACTION_LOAD_ARTICLE);
        // The id string is passed unchanged to getArticleDetailList in requestLoadArticleDetails.
        intent.putExtra(EXTRA_ARTICLE_IDS, articleIds);
        enqueueWork(ResourceUtils.getApplicationContext(), WebAppJobService.class, JobIds.JOB_ID_WEB_APP, intent);
    }

    /**
     * 开启更新H5文件服务
     */
    public static void start() {
        // An Intent with no action makes onHandleWork run both H5 update checks.
        Intent intent = new Intent(ResourceUtils.getApplicationContext(), WebAppJobService.class);
        enqueueWork(ResourceUtils.getApplicationContext(), WebAppJobService.class, JobIds.JOB_ID_WEB_APP, intent);
    }

    @Override
    protected void onHandleWork(Intent intent) {
        String action = intent.getAction();
        if (ACTION_LOGO_AD.equals(action)) {                        // 下载闪屏广告资源
            downloadLogoAd(intent.getStringExtra(EXTRA_DOWNLOAD_URL_AD));
        } else if (ACTION_LOGO_PRE_AD.equals(action)) {             // 下载闪屏预缓存广告
            downloadPreAd(intent.getStringExtra(EXTRA_DOWNLOAD_URL_AD));
        } else if (ACTION_LOAD_ARTICLE.equals(action)) {            // 预先拉取文章详情
            requestLoadArticleDetails(intent.getStringExtra(EXTRA_ARTICLE_IDS));
        } else {
            // 检测资讯详情页的静态资源文件更新
            checkArticleUpdate();
            // 检测新版资讯详情页的静态资源文件更新
            checkArticle8Update();
        }
    }


    /**
     * 获取解压后的广告资源目录uri
     */
    public static synchronized String getAdResourceUri(String dir, String filter, boolean isNew) {
        // isNew is forwarded to FileCacheUtils.getFile; the result is an empty string only when
        // the root is missing, otherwise the file URI of the first <videoType>.mp4 found, or null
        // when the tree holds none.
        File rootFile = FileCacheUtils.getFile(dir, filter, isNew);
        if (!rootFile.exists()) {
            return "";
        } else {
            String[] adResourceUri = new String[1];
            // A one-element array serves as an out-parameter for the recursive search, which stops
            // descending once it is filled.
            findVideoFile(rootFile, LogoActivity.videoType, adResourceUri);
            Logger.d("mobile width : height==" + ScreenUtils.getWidthHeightRatio() + "-" + "-" + LogoActivity.videoType);
            return adResourceUri[0];
        }
    }

    /**
     * 检查广告资源是否存在
     *
     * @param downLoadUrl 广告资源下载链接
     */
    public static boolean isH5ResourceExist(String downLoadUrl) {
        // The stored URL is written only after a successful unzip, so a match means extraction
        // finished; downLoadUrl must be non-null because equals is called on it.
        String usingAdResource = SharedPrefs.get("webapp").get(AD_RESOURCE_FOLDER, "");
        File dir = FileCacheUtils.getFile(AD_FOLDER, AD_RESOURCE_FOLDER, false);

        return downLoadUrl.equals(usingAdResource) && dir.exists() && dir.canRead();
    }

    /**
     * Pre-cached ads live in a folder named by the MD5 of the URL; the AppSettings flag is set
     * only after download and unzip both finish.
     */
    public static boolean isHitPreCache(String downUrl) {
        String md5Url = StringUtils.getMD5(downUrl);
        File preAdDir = FileCacheUtils.getFile(PRE_AD_FOLDER, md5Url, true);
        File[] files = preAdDir.listFiles();
        // A missing or empty folder counts as a miss.
        if (files == null || files.length == 0) {
            return false;
        }
        if (AppSettings.hasDownloadPreAd(StringUtils.getMD5(downUrl))) {
            return preAdDir.exists() && preAdDir.canRead();
        } else {
            // Files without the completion flag are leftovers of an interrupted download or unzip,
            // so they are removed and the caller downloads again.
            FileCacheUtils.deleteFile(preAdDir);
            return false;
        }
    }


    private void downloadLogoAd(final String downLoadUrl) {
        // Skips when the same URL is already unpacked and readable.
        if (TextUtils.isEmpty(downLoadUrl) || isH5ResourceExist(downLoadUrl)) return;

        // 清除已下载的文件
        File rootFile = FileCacheUtils.getFile(AD_FOLDER, AD_RESOURCE_FOLDER, false);
        // Removes the previously unpacked package before the new download starts.
        FileCacheUtils.deleteFile(rootFile);

        // setSyncCallback(true) makes FileDownloader call the listeners on its own thread instead
        // of posting them to the main thread, so the unzip in over() runs off the UI thread.
        FileDownloader.getImpl()
         .create(downLoadUrl)
         .setPath(FileCacheUtils.getFile(AD_FOLDER, AD_RESOURCE_ZIP_NAME, false).getAbsolutePath(), false)
         .setSyncCallback(true)
         .setAutoRetryTimes(AUTO_RETRY_TIMES)
         .setListener(new FileDownloadSampleListener() {

             @Override
             protected void error(BaseDownloadTask task, Throwable ex) {
                 Logger.e(ex.toString());
             }

         })
         .addFinishListener(new BaseDownloadTask.FinishListener() {

             @Override
             public void over(final BaseDownloadTask task) {
                 // Only a completed download is unpacked; any other final status leaves the folder
                 // and the stored URL untouched.
                 if (task.getStatus() != FileDownloadStatus.completed) return;
                 String adZipFilePath = task.getPath();
                 File outDir = FileCacheUtils.getFile(AD_FOLDER, AD_RESOURCE_FOLDER, false);
                 if (!outDir.exists()) outDir.mkdir();
                 String dir = outDir.getAbsolutePath();
                 boolean unzipSuccess = false;
                 boolean unzipped = false;
                 int tryTimes = 0;

                 // Allows up to six unzip attempts: tryTimes is checked before the finally
                 // increment, so failures at 0 through 4 retry and a failure at 5 sets
                 // unzipSuccess only to leave the loop while unzipped stays false.
                 while (!unzipSuccess) {
                     try {
                         ZipUtils.unzipFile(adZipFilePath, dir);
                         unzipSuccess = true;
                         unzipped = true;
                     } catch (Exception e) {
                         Logger.e(e.toString());
                         if (tryTimes == AUTO_RETRY_TIMES) {
                             unzipSuccess = true;
                         }
                     } finally {
                         tryTimes++;
                     }
                 }
                 // The zip is removed in every case; on failure the partial output folder is
                 // removed as well and no URL is recorded.
                 FileCacheUtils.deleteFile(new File(adZipFilePath));
                 if (!unzipped) {
                     FileCacheUtils.deleteFile(outDir);
                     return;
                 }
                 // 解压结束后记录下载地址
                 SharedPrefs.get("webapp").put(AD_RESOURCE_FOLDER, downLoadUrl).commit();
             }

         })
         .start();

    }


    /**
     * Expects the downloaded file at zipPath/md5Url; only a file whose detected type is zip is
     * unpacked into the md5Url folder under PRE_AD_FOLDER and then deleted, any other file is kept
     * as it is and counts as success.
     */
    private boolean unzipPreAd(String zipPath, String md5Url) {
        String adZipFilePath = zipPath + File.separator + md5Url;
        String type = FileCacheUtils.getFileType(adZipFilePath);
        boolean unzipped = true;
        if (TextUtils.equals("zip", type)) {
            File rootFile = FileCacheUtils.getFile(PRE_AD_FOLDER, md5Url, true);
            if (!rootFile.exists()) rootFile.mkdir();
            String outFilePath = rootFile.getAbsolutePath();
            unzipped = ZipUtils.unzipFileWithRetry(adZipFilePath, outFilePath);
            FileCacheUtils.deleteFile(new File(adZipFilePath));
        }
        return unzipped;
    }

    /*** 下载预缓存的闪屏广告 ***/
    private void downloadPreAd(final String downLoadUrl) {
        // Complete caches are skipped; isHitPreCache also deletes incomplete ones, so the download
        // starts from an empty folder.
        if (StringUtils.isEmpty(downLoadUrl) || isHitPreCache(downLoadUrl)) return;
        final String md5 = StringUtils.getMD5(downLoadUrl);
        File file = FileCacheUtils.getFile(PRE_AD_FOLDER, md5, true);
        // Order matters: the flag isHitPreCache relies on is set last, after unzip and
        // savePreAdCache, so an interruption leaves a folder that the next check deletes.
        FileDownloadSampleListener listener = new FileDownloadSampleListener() {
            @Override
            protected void completed(BaseDownloadTask task) {
                if (!unzipPreAd(task.getPath(), md5)) return;
                savePreAdCache(md5);
                AppSettings.setPreAdHasDownload(md5, true);
            }

            @Override
            protected void error(BaseDownloadTask task, Throwable ex) {
                // Failures only show a debug toast; nothing is recorded, so the next request for
                // the URL tries again.
                ToastUtils.showDebugMessage("下载出错,url:" + task.getUrl());
            }
        };

        // setPath with true treats the MD5 folder as a directory, and setCallbackProgressTimes(0)
        // turns off progress callbacks.
        FileDownloader.getImpl()
         .create(downLoadUrl)
         .setPath(file.getAbsolutePath(), true)
         .setAutoRetryTimes(AUTO_RETRY_TIMES)
         .setCallbackProgressTimes(0)
         .setSyncCallback(true)
         .setListener(listener)
         .start();
    }


    /**
     * Keeps a comma-joined list of cached MD5s plus a per-MD5 expiry time in the ad_pre_cache
     * prefs.
     */
    private void savePreAdCache(String md5Url) {
        if (StringUtils.isEmpty(md5Url)) return;
        String md5 = SharedPrefs.get("ad_pre_cache").get("ad_pre_cache_md5_urls", "");
        String[] split = md5.split(",");
        // Appends only when absent; starting from an empty string the split yields one empty
        // element, so the first save for MD5 abc stores ",abc" with a leading comma.
        if (split == null || !Arrays.asList(split).contains(md5Url)) {
            md5 = md5 + "," + md5Url;
        }
        SharedPrefs.get("ad_pre_cache").put("ad_pre_cache_md5_urls", md5).commit(true);

        // Expiry is now plus 15 days: 15*24*60*60 = 1,296,000 is multiplied by 1000L, giving
        // 1,296,000,000 ms computed as long.
        long expir = System.currentTimeMillis() + 15 * 24 * 60 * 60 * 1000L;
        SharedPrefs.get("ad_pre_cache").put(md5Url, expir).commit(true);
    }

    /**
     * 更新h5资讯详情页
     */
    private void checkArticleUpdate() {
        // Reads the timemark again when the static initializer left it at 0.
        if (LAST_TIMEMARK_H5 == 0) {
            try {
                LAST_TIMEMARK_H5 = Long.parseLong(AssetUtils.readAssets("h5/timemark.txt"));
            } catch (Exception e) {
                Logger.e(e.toString());
            }
        }
        long lastModified = 0;
        try {
            // Modification time of the in-use page; an empty stored URI makes new URI("")
            // relative, which File(URI) rejects, so the value stays 0.
            lastModified = new File(new URI(getLatestUri(ARTICLE_TYPE))).lastModified();
        } catch (Exception e) {
            Logger.e(e.toString());
        }

        // Example: timemark 500 and an unpacked page modified at 400 switch back to the bundled
        // page; with no page at all lastModified is 0, so the bundled page is chosen whenever a
        // timemark is known.
        if (LAST_TIMEMARK_H5 != 0 && lastModified < LAST_TIMEMARK_H5) {
            // 内置资源较新时改用内置页面
            SharedPrefs.get("webapp").put(KEY_USING + ARTICLE_TYPE, ARTICLE_DEFAULT_URI_H5).commit(true);
        }

        // The version JSON is requested even after switching to the bundled page, so a newer
        // remote version can still replace it; retry resubscribes up to five more times on error.
        ApiFactory.newsApi()
                       .webApp(ApiUrls.VERSION_JSON_URL)
                       .retry(AUTO_RETRY_TIMES)
                       .subscribe(new Subscriber<WebAppWrapper>() {

                           @Override
                           public void onCompleted() {

                           }

                           @Override
                           public void onError(Throwable e) {
                               Logger.e(e.toString());
                           }

                           @Override
                           public void onNext(WebAppWrapper webAppWrapper) {
                               // The column entry is downloaded under CLASS_TYPE, so its folders
                               // and keys use class, not monographic.
                               WebApp article = webAppWrapper.article;
                               WebApp monographic = webAppWrapper.column;

                               List<BaseDownloadTask> tasks = new ArrayList<>();

                               addDownloadTask(article.version, ARTICLE_TYPE, article.url, tasks);
                               addDownloadTask(monographic.version, CLASS_TYPE, monographic.url, tasks);

                               // StringUtils.isEmpty receives the list; no tasks means every type
                               // is current, refused or still downloading.
                               if (StringUtils.isEmpty(tasks)) {
                                   return;
                               }
                               downloadTasks(tasks);
                           }
                       });
    }

    /**
     * 更新新版h5文章页
     */
    private void checkArticle8Update() {
        // Same flow as checkArticleUpdate, for the article8 page against the h5_new timemark.
        if (LAST_TIMEMARK_H5_NEW == 0) {
            try {
                LAST_TIMEMARK_H5_NEW = Long.parseLong(AssetUtils.readAssets("h5_new/timemark.txt"));
            } catch (Exception e) {
                Logger.e(e.toString());
            }
        }
        long lastModified = 0;
        try {
            lastModified = new File(new URI(getLatestUri(ARTICLE8_TYPE))).lastModified();
        } catch (Exception e) {
            Logger.e(e.toString());
        }

        // As in checkArticleUpdate, a missing page gives lastModified 0 and selects
        // ARTICLE8_DEFAULT_URI whenever a timemark is known.
        if (LAST_TIMEMARK_H5_NEW != 0 && lastModified < LAST_TIMEMARK_H5_NEW) {
            // 内置资源较新时改用内置页面
            SharedPrefs.get("webapp").put(KEY_USING + ARTICLE8_TYPE, ARTICLE8_DEFAULT_URI).commit(true);
        }

        ApiFactory.newsApi()
                       .webApp(ApiUrls.VERSION_JSON_URL)
                       .retry(AUTO_RETRY_TIMES)
                       .subscribe(new Subscriber<WebAppWrapper>() {

                           @Override
                           public void onCompleted() {

                           }

                           @Override
                           public void onError(Throwable e) {
                               Logger.e(e.toString());
                           }

                           @Override
                           public void onNext(WebAppWrapper webAppWrapper) {
                               // Only the article8 entry of the shared version JSON is used here.
                               WebApp article = webAppWrapper.article8;

                               List<BaseDownloadTask> tasks = new ArrayList<>();

                               addDownloadTask(article.version, ARTICLE8_TYPE, article.url, tasks);

                               if (StringUtils.isEmpty(tasks)) {
                                   return;
                               }
                               downloadTasks(tasks);
                           }
                       });
    }


    /**
     * Adds a task for type only when needed; it returns without adding when a target path escapes
     * H5_FOLDER, when the version is current and unpacked, or when the same task is still running.
     */
    private static void addDownloadTask(String nextVersion,
                                        final String type,
                                        String downUrl,
                                        List<BaseDownloadTask> downloadTasks) {
        // Version last fully unpacked for this type; empty when nothing was unpacked yet.
        String currVersion = SharedPrefs.get("webapp").get(getKeyVersionWebApp(type), "");

        final File storageDir = FileCacheUtils.getFile(H5_FOLDER, getZipDirName(type, nextVersion), false);
        final File h5Dir = FileCacheUtils.getStorageDirectory(H5_FOLDER, false);
        // The version comes from the server and is part of the folder name, so a value such as
        // ../x could resolve outside H5_FOLDER; such paths are refused.
        if (!isInsideDir(h5Dir, storageDir)) {
            return;
        }

        final String nowUse = SharedPrefs.get("webapp").get(KEY_USING + type, "");

        // All three must hold to skip: equal version, a readable folder containing html, and a
        // non-empty in-use URI; after the bundled page was chosen the in-use URI is non-empty, so
        // an unchanged version is not downloaded again.
        if (currVersion.equals(nextVersion) && isValidFile(storageDir) && !TextUtils.isEmpty(nowUse)) {
            return;
        }

        String zipFileName = getZipFileName(type, nextVersion);
        File zipFile = FileCacheUtils.getFile(H5_FOLDER, zipFileName, false);
        if (!isInsideDir(h5Dir, zipFile)) {
            return;
        }
        String filePath = zipFile.getAbsolutePath();
        // FileDownloadUtils derives the id from URL and path, so the same type and version map to
        // the same id on every call.
        final int taskId = FileDownloadUtils.generateId(downUrl, filePath);
        Logger.d("taskId: " + taskId);

        BaseDownloadTask.IRunningTask task = FileDownloadList.getImpl().get(taskId);

        // 同一任务仍在下载中则不再重复添加
        if (task != null && !task.isOver()) {
            Logger.d("taskId: " + taskId + ", 还未结束");
            return;
        }

        // The plain tag carries the type and the R.id.downloadId tag the version; downloadTasks
        // reads both back to name the unzip folder and the preference keys.
        downloadTasks.add(FileDownloader.getImpl()
                                 .create(downUrl)
                                 .setPath(filePath, false)
                                 .setTag(type)
                                 .setTag(R.id.downloadId, nextVersion));
    }

    /**
     * Starts all tasks in parallel with one shared listener; the per-task finish listener unpacks
     * each zip and publishes the new page.
     */
    private void downloadTasks(final List<BaseDownloadTask> downloadTasks) {
        new FileDownloadQueueSet(new FileDownloadSampleListener() {
            @Override
            protected void error(BaseDownloadTask task, Throwable ex) {
                Logger.d("zip download fail: " + ex.toString());
            }

            @Override
            protected void completed(BaseDownloadTask task) {

            }

        })
                .downloadTogether(downloadTasks)
                .setSyncCallback(true)
                .setAutoRetryTimes(AUTO_RETRY_TIMES)
                .addTaskFinishListener(new BaseDownloadTask.FinishListener() {
                    @Override
                    public void over(final BaseDownloadTask task) {
                        String type = (String) task.getTag();
                        String version = (String) task.getTag(R.id.downloadId);

                        String path = task.getPath();
                        // Rebuilds the same type_version folder that addDownloadTask checked.
                        File storageDir = FileCacheUtils.getFile(H5_FOLDER, getZipDirName(type, version), false);

                        if (!storageDir.exists()) storageDir.mkdir();

                        String dir = storageDir.getAbsolutePath();

                        boolean unzipSuccess = false;

                        // Up to five attempts over the same folder; an unzip that throws or leaves
                        // no readable html file counts as a failure and is repeated.
                        for (int i = 0; i < AUTO_RETRY_TIMES; i++) {
                            try {
                                ZipUtils.unzipFile(path, dir);
                                if (isValidFile(storageDir)) {
                                    unzipSuccess = true;
                                    break;
                                }
                            } catch (Exception e) {
                                Logger.e(e.toString());
                            }
                        }

                        // On failure the zip and any partial folder stay on disk and neither
                        // preference changes, so the previous page stays in use.
                        if (unzipSuccess) {
                            FileCacheUtils.deleteFile(new File(path));
                            // 解压完成后就记录路径，保证文件不彻底解压完成，不去记录文件路径
                            SharedPrefs.get("webapp").put(getKeyVersionWebApp(type), version).commit();
                            String[] apps = new String[1];
                            findHtmlFile(storageDir, type, apps);
                            SharedPrefs.get("webapp").put(KEY_USING + type, apps[0]).commit(true); // 已经下载完成立马使用最新的下载
                        }
                    }
                }).start();
    }

    /**
     * e.g. "article" gives "key_version_web_app_article".
     */
    private static String getKeyVersionWebApp(String type) {
        return "key_version_web_app_" + type; // 查询 type 的 版本
    }

    /**
     * Compares canonical paths, so .. segments and symlinks are resolved; the appended separator
     * keeps /x/assetsH5other from counting as inside /x/assetsH5, base itself is not inside, and
     * an IOException counts as outside.
     */
    private static boolean isInsideDir(File base, File file) {
        if (base == null || file == null) return false;
        try {
            String basePath = base.getCanonicalPath();
            String filePath = file.getCanonicalPath();
            return filePath.startsWith(basePath.endsWith(File.separator) ? basePath : basePath + File.separator);
        } catch (IOException e) {
            Logger.e(e.toString());
            return false;
        }
    }

    public static boolean isArticle(String type) {
        return ARTICLE_TYPE.equals(type) || KAIKE_TYPE.equals(type) || REPORT_TYPE.equals(type);
    }

    public static boolean onlyArticle(String type) {
        return ARTICLE_TYPE.equals(type);
    }

    /**
     * For each type with an in-use page, deletes unpacked entries of that type except the folder
     * holding the in-use html file and its ancestors; names containing zip are never matched.
     */
    public static void deleteOldDir() {
        final File storageDir = FileCacheUtils.getStorageDirectory(H5_FOLDER, false);

        if (!storageDir.exists()) return;

        if (!storageDir.isDirectory()) return;
        for (final String type : WEB_APP_TYPES) {
            final String nowUse = SharedPrefs.get("webapp").get(KEY_USING + type, "");
            if (TextUtils.isEmpty(nowUse)) continue;

            File[] files = storageDir.listFiles(new FilenameFilter() {
                @Override
                public boolean accept(File dir, String name) {

                    if (TextUtils.isEmpty(name)) return false;

                    // Names with an underscore match when the part before the first underscore
                    // equals type, so article_1.0 matches article but article8_2 does not; other
                    // names match by prefix, so a bare article8 entry would match article.
                    if (name.contains("_")) {
                        String[] split_name = name.split("_");
                        return !TextUtils.isEmpty(split_name[0])
                                && split_name[0].equals(type)
                                && !name.contains("zip");
                    } else {
                        return !TextUtils.isEmpty(name)
                                && name.startsWith(type)
                                && !name.contains("zip");
                    }
                }
            });
            // Zero or one match leaves no older folder to remove.
            if (files == null || files.length == 0 || files.length == 1) continue;
            String excludePath = null;
            try {
                // The parent of the in-use html file is the folder to keep, e.g.
                // .../assetsH5/article_2.0 for .../assetsH5/article_2.0/article.html.
                excludePath = new File(Uri.parse(nowUse).getPath()).getParent();
            } catch (Exception e) {
                Logger.e(e.toString());
            }

            if (TextUtils.isEmpty(excludePath)) continue;
            Logger.d("excludePath: " + excludePath);

            for (File file : files) {
                // Keeps the entry equal to excludePath and any entry that contains it, since the
                // html may sit in a subfolder of the unzipped tree.
                if (!excludePath.equals(file.getAbsolutePath())
                        && !excludePath.startsWith(file.getAbsolutePath() + File.separator)) {
                    Logger.d("deletedPath: " + file.getAbsolutePath());
                    FileCacheUtils.deleteFile(file);
                }
            }
        }
    }

    /**
     * Reads the stored in-use URI without checking the file; empty when nothing was stored.
     */
    public static String getLatestUri(String type) {
        String t = isArticle(type) ? ARTICLE_TYPE : type;
        return SharedPrefs.get("webapp").get(KEY_USING + t, "");
    }

    /**
     * 检测目录下是否已经包含html文件, 有的话断定需要的文件已经解压
     * @param dir 解压html文件的目录
     * @return 只要存在html且文件可读   返回true
     */
    public synchronized static boolean isValidFile(File dir) {
        if (dir == null) {
            return false;
        }
        boolean iswrite = true;//标识是否可读
        boolean htmlExists = false; // 是否存在html文件
        Stack<File> stackcopy = new Stack<File>();//临时数组 来存储文件
        stackcopy.push(dir);//根文件夹 这里就是你选择的文件夹 也就是首文件夹 装入栈
        // Iterative depth-first walk using a stack; any missing or unreadable entry ends it with
        // false, e.g. a folder holding js/app.js and article.html passes while an empty folder
        // fails for lack of html.
        while (!stackcopy.empty()) {
            File getFileCopy = stackcopy.pop();//拿出文件 如果是文件夹
            if (getFileCopy == null) continue;
            if (!getFileCopy.exists() || !getFileCopy.canRead()) {
                iswrite = false;
                break;
            }

            if (getFileCopy.getName().endsWith(".html")) {
                htmlExists = true;
            }
            //列出所有先装入数组
            File[] files1 = getFileCopy.listFiles();
            if (files1 != null) {
                for (File tempFile : files1) {
                    stackcopy.push(tempFile);//把每个文件迭代装入 形成递归
                }
            }
        }
        return iswrite && htmlExists;// 必须可读,且存在html文件
    }

    /**
     * Returns the stored page only when it is the bundled page or an existing file whose sibling
     * js folder lists a file first; otherwise ARTICLE_DEFAULT_URI_H5.
     */
    public static String getArticleUri(String type) {
        String t = isArticle(type) ? ARTICLE_TYPE : type;
        String uri = SharedPrefs.get("webapp").get(KEY_USING + t, "");
        if (ARTICLE_DEFAULT_URI_H5.equals(uri)) {
            return uri;
        }
        File file = new File(uri.replace("file://", ""));
        //防止file为空文件，内部判断一下
        try {
            if (file.exists()) {
                File jsPath = new File(file.getParent().concat("/js"));
                File[] files = jsPath.listFiles();
                // listFiles order is unspecified, so only whichever entry comes first is tested.
                if (jsPath.isDirectory() && files.length > 0 && files[0].isFile() && files[0].exists()) {
                    return uri;
                }
            }
        } catch (Exception e) {
            // Exceptions such as a null parent fall through to the default.
            e.printStackTrace();
        }
        return ARTICLE_DEFAULT_URI_H5;
    }

    /** 获取新版文章页面的uri */
    public static String getNewsArticleUri() {
        // Same checks as getArticleUri, always on the article8 key and with ARTICLE8_DEFAULT_URI
        // as fallback.
        String uri = SharedPrefs.get("webapp").get(KEY_USING + ARTICLE8_TYPE, "");
        if (ARTICLE8_DEFAULT_URI.equals(uri)) {
            return uri;
        }
        File file = new File(uri.replace("file://", ""));
        //防止file为空文件，内部判断一下
        try {
            if (file.exists()) {
                File jsPath = new File(file.getParent().concat("/js"));
                File[] files = jsPath.listFiles();
                if (jsPath.isDirectory() && files.length > 0 && files[0].isFile() && files[0].exists()) {
                    return uri;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ARTICLE8_DEFAULT_URI;
    }

    private static String getZipDirName(String type, String version) {
        return String.format(DIR_NAME_FORMAT, type, version); // monographic|class|article_1.0
    }

    private static String getZipFileName(String type, String version) {
        return String.format(ZIP_FILE_NAME_FORMAT, type, version); // 为下载保存zip临时文件
    }

    /**
     * Depth-first search that stops once result[0] is set; in each directory name.html is checked
     * before its children are searched, and result[0] stays null when nothing matches.
     */
    private synchronized static void findHtmlFile(File file, String name, String[] result) {
        if (file == null
                || !file.exists()
                || file.isFile()
                || !TextUtils.isEmpty(result[0])) {
            return;
        }

        File f = new File(file, name + ".html");
        if (f.exists()) {
            result[0] = Uri.fromFile(f).toString();
        } else {
            File[] files = file.listFiles();
            if (files != null) {
                for (File f2 : files) {
                    findHtmlFile(f2, name, result);
                }
            }
        }
    }

    /**
     * 查询广告资源uri
     */
    private synchronized static void findVideoFile(File file, String name, String[] result) {
        // Same search as findHtmlFile for name.mp4; result[0] stays null when no file matches.
        if (file == null
                || !file.exists()
                || file.isFile()
                || !TextUtils.isEmpty(result[0])) {
            return;
        }

        File f = new File(file, name + ".mp4");
        if (f.exists()) {
            result[0] = Uri.fromFile(f).toString();
        } else {
            File[] files = file.listFiles();
            if (files != null) {
                for (File f2 : files) {
                    findVideoFile(f2, name, result);
                }
            }
        }
    }

    /**
     * 请求文章详情并缓存到本地
     */
    public void requestLoadArticleDetails(String articleIds) {

        if (StringUtils.isEmpty(articleIds)) return;

        ApiFactory.getContentApi()
                                       .getArticleDetailList(1, 1, articleIds)

                                       .subscribeOn(Schedulers.io())
                                       .observeOn(Schedulers.io())
                                       .subscribe(new Subscriber<ResponseBody>() {
                                           @Override
                                           public void onCompleted() {

                                           }

                                           @Override
                                           public void onError(Throwable e) {
                                               Logger.d(e);
                                           }

                                           @Override
                                           public void onNext(ResponseBody responseBody) {
                                               try {
                                                   String json = responseBody.string();
                                                   JsonObject jsonObject = new JsonParser().parse(json)
                                                                                           .getAsJsonObject();
                                                   // Only a response with code 0 is processed; a
                                                   // missing code or data field throws and is logged by
                                                   // the outer catch.
                                                   if (jsonObject.get("code")
                                                                 .getAsInt() == 0) {
                                                       // 数据
                                                       JsonArray itemList = jsonObject.get("data")
                                                                                      .getAsJsonObject()
                                                                                      .getAsJsonArray("itemList");
                                                       // 保存数据
                                                       for (int i = 0; i < itemList.size(); i++) {
                                                           // Each item has its own try, so one malformed item
                                                           // does not stop the rest from being cached.
                                                           try {
                                                           JsonElement itemJson = itemList.get(i);
                                                           long itemId = itemJson.getAsJsonObject()
                                                                                 .get("itemId")
                                                                                 .getAsLong();
                                                           // Each item is stored wrapped as
                                                           // {"code":0,"data":<item>} under its itemId as a
                                                           // string.
                                                           JsonObject saveJson = new JsonObject();
                                                           saveJson.addProperty("code", 0);
                                                           saveJson.add("data", itemJson);
                                                           String saveString = saveJson.toString();
                                                           // 内容有变化时才更新缓存
                                                           String articleContentJson = ArticleContentCache.getInstance(
                                                                   KrApplication.getBaseApplication())
                                                                                          .getArticleContentJson(
                                                                                                  itemId + "");
                                                           // Writes only when nothing is cached or the
                                                           // serialized string differs, so unchanged content is
                                                           // not rewritten.
                                                           if (StringUtils.isEmpty(articleContentJson)
                                                                   || !TextUtils.equals(saveString, articleContentJson)) {
                                                               ArticleContentCache.getInstance(
                                                                       KrApplication.getBaseApplication())
                                                                      .saveArticleContentJson(itemId + "",
                                                                                              saveString);
                                                           }
                                                           } catch (Exception e) {
                                                               Logger.e(e.toString());
                                                           }
                                                       }
                                                   }
                                               } catch (Exception e) {
                                                   Logger.e(e.toString());
                                               }
                                           }
                                       });
    }
}
