// Stand-in for ExoPlayer 2.8 (com.google.android.exoplayer2; the 2.8-era API the player code calls is not served, only 2.14+):
// reads a key's content from the cache when the cache holds the requested bytes, else from the upstream source, and
// then appends what it reads at the end of the cached bytes to the cache.
package com.google.android.exoplayer2.upstream.cache;

import android.net.Uri;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.FileDataSource;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public final class CacheDataSource implements DataSource {

    private final Cache cache;
    private final DataSource upstream;
    private DataSource current;
    private OutputStream tee;
    private String key;
    private long teePosition;
    private Uri uri;

    public CacheDataSource(Cache cache, DataSource upstream) {
        this.cache = cache;
        this.upstream = upstream;
    }

    static String keyOf(DataSpec dataSpec) {
        return dataSpec.key != null ? dataSpec.key : dataSpec.c.toString();
    }

    @Override
    public long open(DataSpec dataSpec) throws IOException {
        key = keyOf(dataSpec);
        uri = dataSpec.c;
        long contentLength = cache.getContentLength(key);
        long cached = cache.getCachedLength(key, 0, C.LENGTH_UNSET);
        boolean complete = contentLength != C.LENGTH_UNSET && cached >= contentLength;
        // Here a request is served from the cache only when all its bytes are cached; otherwise
        // the whole read goes upstream, whereas ExoPlayer reads the cached part from the cache and
        // switches upstream in the middle of the read.
        if (complete || (dataSpec.length != C.LENGTH_UNSET && cache.isCached(key, dataSpec.position, dataSpec.length))) {
            current = new FileDataSource();
            long end = dataSpec.length != C.LENGTH_UNSET ? dataSpec.length : contentLength - dataSpec.position;
            return current.open(new DataSpec(Uri.fromFile(cache.getContentFile(key)), dataSpec.position, end, null));
        }
        current = upstream;
        long length = upstream.open(dataSpec);
        if (length != C.LENGTH_UNSET && dataSpec.length == C.LENGTH_UNSET) {
            cache.setContentLength(key, dataSpec.position + length);
        }
        // Bytes are written to the cache only when the request starts exactly at the end of the
        // cached bytes, whereas ExoPlayer writes any range that is not cached as its own span.
        if (dataSpec.position == cached) {
            tee = new FileOutputStream(cache.getContentFile(key), true);
            teePosition = cached;
        }
        return length;
    }

    @Override
    public int read(byte[] buffer, int offset, int readLength) throws IOException {
        int read = current.read(buffer, offset, readLength);
        if (read > 0 && tee != null) {
            tee.write(buffer, offset, read);
            teePosition += read;
        }
        return read;
    }

    @Override
    public Uri getUri() {
        return uri;
    }

    /** The response headers of the upstream source while it is open (empty when reading from the cache). */
    public java.util.Map<String, java.util.List<String>> getResponseHeaders() {
        if (current instanceof com.google.android.exoplayer2.upstream.HttpDataSource) {
            return ((com.google.android.exoplayer2.upstream.HttpDataSource) current).getResponseHeaders();
        }
        if (current instanceof com.google.android.exoplayer2.upstream.DefaultDataSource) {
            return ((com.google.android.exoplayer2.upstream.DefaultDataSource) current).getResponseHeaders();
        }
        return java.util.Collections.emptyMap();
    }

    @Override
    public void close() throws IOException {
        try {
            if (current != null) current.close();
        } finally {
            current = null;
            if (tee != null) {
                tee.close();
                tee = null;
                cache.onContentWritten(key);
            }
        }
    }
}
