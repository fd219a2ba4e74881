// Stand-in for ExoPlayer 2.8 (com.google.android.exoplayer2; the 2.8-era API the player code calls is not served, only 2.14+):
// a cache of media content by key.
package com.google.android.exoplayer2.upstream.cache;

import java.io.IOException;
import java.util.NavigableSet;
import java.util.Set;

public interface Cache {

    class CacheException extends IOException {
        public CacheException(String message) {
            super(message);
        }

        public CacheException(Throwable cause) {
            super(cause);
        }
    }

    Set<String> getKeys();

    NavigableSet<CacheSpan> getCachedSpans(String key);

    long getCacheSpace();

    void removeSpan(CacheSpan span) throws CacheException;

    boolean isCached(String key, long position, long length);

    long getCachedLength(String key, long position, long length);

    long getContentLength(String key);

    void setContentLength(String key, long length) throws CacheException;

    /** The file that holds (and to which one appends) the cached bytes of key, from position 0. */
    java.io.File getContentFile(String key);

    /** Called after bytes were appended to a content file, so the evictor can keep the cache in size. */
    void onContentWritten(String key);
}
