/*
 * Keeps one process-wide ExoPlayer SimpleCache for video, capped at 1 GiB with least-recently-used
 * eviction, and offers static helpers around it. Every helper reaches the cache through the
 * synchronized lazy getter, so whichever helper runs first creates it. The URL helpers use
 * KrApplication's base application as their context. preload downloads a URL into the cache
 * through an OkHttp source, and the query helpers look data up with the URL string as the cache
 * key.
 */
package com.ixratia.app.player.cache;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;

import com.ixratia.app.app.KrApplication;
import com.google.android.exoplayer2.ext.okhttp.OkHttpDataSourceFactory;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.cache.Cache;
import com.google.android.exoplayer2.upstream.cache.CacheSpan;
import com.google.android.exoplayer2.upstream.cache.CacheUtil;
import com.google.android.exoplayer2.upstream.cache.LeastRecentlyUsedCacheEvictor;
import com.google.android.exoplayer2.upstream.cache.SimpleCache;
import com.google.android.exoplayer2.util.Util;

import java.io.File;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Protocol;

public class VideoCacheManager {
    /**
     * Created lazily by getInstance and then shared by every helper for the rest of the process.
     */
    private static SimpleCache simpleCache;

    private VideoCacheManager() {
    }

    /**
     * Synchronized so that two first callers cannot both see null and open two caches on the same
     * directory.
     */
    public static synchronized SimpleCache getInstance(Context context) {
        if (simpleCache == null) {
            //一G的空间用来存储视频
            simpleCache = new SimpleCache(resolveCacheDir(context.getApplicationContext()), new LeastRecentlyUsedCacheEvictor(1024 * 1024 * 1024));
        }
        return simpleCache;
    }

    /**
     * Normally returns the external cache root itself, not a video subfolder. The hand-built
     * Android/data/<package>/cache/video path is used only when the platform returns null.
     */
    private static File resolveCacheDir(Context context) {
        File cacheDir = context.getExternalCacheDir();
        if (cacheDir == null) {
            String cacheDirPath = Environment.getExternalStorageDirectory().getPath() + "/Android/data/" + context.getPackageName() + "/cache/video";
            cacheDir = new File(cacheDirPath);
            // Creates the folder and any missing parents before the cache is pointed at it.
            cacheDir.mkdirs();
        }
        return cacheDir;
    }

    /**
     * 清空所有缓存资源
     */
    public static void removeAllCache(Context context) {
        Cache cache = getInstance(context);
        // Removes every span of every key. A span whose removal fails is skipped, and the loop
        // goes on with the rest.
        for (String key : cache.getKeys()) {
            for (CacheSpan cacheSpan : cache.getCachedSpans(key)) {
                try {
                    cache.removeSpan(cacheSpan);
                } catch (Cache.CacheException cacheException) {
                }
            }
        }
    }

    /**
     * 视频是否已被缓存
     */
    public static boolean isCached(String videoUrl) {
        // A null or empty URL counts as not cached and returns before the cache is even created.
        if (TextUtils.isEmpty(videoUrl)) {
            return false;
        }
        // Only the first 1024 bytes from position 0 are checked, so a video with just its start
        // cached already counts as cached.
        return getInstance(KrApplication.getBaseApplication()).isCached(videoUrl, 0, 1024);
    }

    /**
     * 视频是否已被全部缓存
     */
    public static boolean isCacheComplete(String videoUrl) {
        if (TextUtils.isEmpty(videoUrl)) {
            return false;
        }
        Cache cache = getInstance(KrApplication.getBaseApplication());
        long videoSize = cache.getContentLength(videoUrl);
        // A length the cache does not know yet comes back as zero or negative and is reported as
        // incomplete.
        if (videoSize <= 0) {
            return false;
        }
        // getCachedLength counts contiguous cached bytes from 0. A 5,000,000-byte video is
        // therefore complete only at 5,000,000, and a gap anywhere makes this false.
        return cache.getCachedLength(videoUrl, 0, videoSize) == videoSize;
    }

    /**
     * 视频已经缓存的大小
     */
    public static long getCacheTotalSize(Context context) {
        Cache cache = getInstance(context);
        // Total bytes held for all cached keys, not the size of a single video.
        return cache.getCacheSpace();
    }


    /**
     * Blocks while it downloads the whole resource into the shared cache, so it needs a background
     * thread. Any exception is only printed.
     */
    public static void preload(String videoUrl) {
        // A new client is built on each call, with 20-second connect and read timeouts and only
        // HTTP/1.1 allowed.
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .retryOnConnectionFailure(true)
                .readTimeout(20, TimeUnit.SECONDS)
                .connectTimeout(20, TimeUnit.SECONDS)
                .protocols(Collections.singletonList(Protocol.HTTP_1_1)); // 禁用http2;
        String VideoUserAgent = Util.getUserAgent(KrApplication.getBaseApplication(), "36kr");
        OkHttpDataSourceFactory upstreamFactory = new OkHttpDataSourceFactory(builder.build(), VideoUserAgent, null);
        SimpleCache preCacheStore = getInstance(KrApplication.getBaseApplication());
        // Position 0 with length -1 requests the resource to its end. The null key lets the cache
        // key default to the URI.
        DataSpec dataSpec = new DataSpec(Uri.parse(videoUrl), 0, -1, null);
        CacheUtil.CachingCounters progressListener = new CacheUtil.CachingCounters();
        try {
            CacheUtil.cache(dataSpec, preCacheStore, upstreamFactory.createDataSource(), progressListener, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
