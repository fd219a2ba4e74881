// Stand-in for ExoPlayer 2.8 (com.google.android.exoplayer2; the 2.8-era API the player code calls is not served, only 2.14+):
// fills the cache with a content: the bytes not yet cached are read from upstream and appended.
package com.google.android.exoplayer2.upstream.cache;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSpec;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.concurrent.atomic.AtomicBoolean;

public final class CacheUtil {

    public static class CachingCounters {
        public volatile long alreadyCachedBytes;
        public volatile long newlyCachedBytes;
        public volatile long contentLength = C.LENGTH_UNSET;

        public long totalCachedBytes() {
            return alreadyCachedBytes + newlyCachedBytes;
        }
    }

    private CacheUtil() {
    }

    public static String getKey(DataSpec dataSpec) {
        return CacheDataSource.keyOf(dataSpec);
    }

    public static void cache(DataSpec dataSpec, Cache cache, DataSource upstream, CachingCounters counters,
                             AtomicBoolean isCanceled) throws IOException, InterruptedException {
        String key = getKey(dataSpec);
        CachingCounters c = counters != null ? counters : new CachingCounters();
        long cached = cache.getCachedLength(key, 0, C.LENGTH_UNSET);
        long contentLength = cache.getContentLength(key);
        c.alreadyCachedBytes = cached;
        c.contentLength = contentLength;
        if (contentLength != C.LENGTH_UNSET && cached >= contentLength) return;
        // Here the position and length of dataSpec are ignored and the content is always read from
        // the end of the cached bytes to the end of the stream, whereas ExoPlayer's CacheUtil
        // caches only the requested range.
        long length = upstream.open(new DataSpec(dataSpec.c, cached, C.LENGTH_UNSET, key));
        try (OutputStream out = new FileOutputStream(cache.getContentFile(key), true)) {
            if (length != C.LENGTH_UNSET) {
                c.contentLength = cached + length;
                cache.setContentLength(key, c.contentLength);
            }
            byte[] buffer = new byte[64 * 1024];
            int read;
            while ((read = upstream.read(buffer, 0, buffer.length)) != -1) {
                if (isCanceled != null && isCanceled.get()) throw new InterruptedException();
                out.write(buffer, 0, read);
                c.newlyCachedBytes += read;
            }
            if (length == C.LENGTH_UNSET) {
                c.contentLength = c.totalCachedBytes();
                cache.setContentLength(key, c.contentLength);
            }
        } finally {
            upstream.close();
            cache.onContentWritten(key);
        }
    }
}
