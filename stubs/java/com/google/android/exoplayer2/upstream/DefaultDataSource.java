// Stand-in for ExoPlayer 2.8 (com.google.android.exoplayer2; the 2.8-era API the player code calls is not served, only 2.14+):
// reads file URIs from disk and everything else through the given base (HTTP) source.
package com.google.android.exoplayer2.upstream;

import android.content.Context;
import android.net.Uri;

import java.io.IOException;

public final class DefaultDataSource implements DataSource {

    private final DataSource baseDataSource;
    private final TransferListener<? super DataSource> listener;
    private DataSource current;

    public DefaultDataSource(Context context, TransferListener<? super DataSource> listener, DataSource baseDataSource) {
        this.listener = listener;
        this.baseDataSource = baseDataSource;
    }

    @Override
    public long open(DataSpec dataSpec) throws IOException {
        String scheme = dataSpec.c.getScheme();
        if (scheme == null || "file".equals(scheme)) {
            current = new FileDataSource(listener);
        } else {
            current = baseDataSource;
        }
        return current.open(dataSpec);
    }

    @Override
    public int read(byte[] buffer, int offset, int readLength) throws IOException {
        return current.read(buffer, offset, readLength);
    }

    /** The response headers of the HTTP source while it is open (empty for files). */
    public java.util.Map<String, java.util.List<String>> getResponseHeaders() {
        if (current instanceof HttpDataSource) return ((HttpDataSource) current).getResponseHeaders();
        return java.util.Collections.emptyMap();
    }

    @Override
    public Uri getUri() {
        return current == null ? null : current.getUri();
    }

    @Override
    public void close() throws IOException {
        if (current != null) {
            try {
                current.close();
            } finally {
                current = null;
            }
        }
    }
}
