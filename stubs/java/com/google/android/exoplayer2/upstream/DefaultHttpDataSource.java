// Stand-in for ExoPlayer 2.8 (com.google.android.exoplayer2; the 2.8-era API the player code calls is not served, only 2.14+):
// an HTTP source over HttpURLConnection (byte ranges with the Range header).
package com.google.android.exoplayer2.upstream;

import android.net.Uri;

import com.google.android.exoplayer2.C;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class DefaultHttpDataSource implements HttpDataSource {

    private final String userAgent;
    private final TransferListener<? super DefaultHttpDataSource> listener;
    private HttpURLConnection connection;
    private InputStream stream;
    private DataSpec dataSpec;
    private long bytesRemaining;

    public DefaultHttpDataSource(String userAgent, TransferListener<? super DefaultHttpDataSource> listener) {
        this.userAgent = userAgent;
        this.listener = listener;
    }

    @Override
    public long open(DataSpec dataSpec) throws HttpDataSourceException {
        this.dataSpec = dataSpec;
        int code;
        try {
            connection = (HttpURLConnection) new URL(dataSpec.c.toString()).openConnection();
            connection.setConnectTimeout(8000);
            connection.setReadTimeout(8000);
            if (userAgent != null) connection.setRequestProperty("User-Agent", userAgent);
            // The flags of the DataSpec are ignored here, so FLAG_ALLOW_GZIP has no effect;
            // ExoPlayer's DefaultHttpDataSource asks for identity encoding unless that flag is
            // set.
            if (dataSpec.position != 0 || dataSpec.length != C.LENGTH_UNSET) {
                String range = "bytes=" + dataSpec.position + "-"
                        + (dataSpec.length == C.LENGTH_UNSET ? "" : String.valueOf(dataSpec.position + dataSpec.length - 1));
                connection.setRequestProperty("Range", range);
            }
            code = connection.getResponseCode();
        } catch (IOException e) {
            throw new HttpDataSource.e(e, dataSpec);
        }
        // A 200 answer to a request that asked for a Range is read from byte 0 here, whereas
        // ExoPlayer skips the first position bytes in that case.
        if (code < 200 || code > 299) {
            Map<String, List<String>> headers = connection.getHeaderFields();
            connection.disconnect();
            throw new HttpDataSource.d_2(code, headers, dataSpec);
        }
        long contentLength = connection.getContentLengthLong();
        bytesRemaining = dataSpec.length != C.LENGTH_UNSET ? dataSpec.length : contentLength;
        try {
            stream = connection.getInputStream();
        } catch (IOException e) {
            throw new HttpDataSource.e(e, dataSpec);
        }
        if (listener != null) listener.onTransferStart(this, dataSpec);
        return bytesRemaining;
    }

    @Override
    public int read(byte[] buffer, int offset, int readLength) throws HttpDataSourceException {
        try {
            // The read is not capped to bytesRemaining and an early end of stream is returned as
            // -1, whereas ExoPlayer caps it, returns end of input at zero remaining and throws
            // EOFException on a short stream.
            int read = stream.read(buffer, offset, readLength);
            if (read > 0) {
                if (bytesRemaining != C.LENGTH_UNSET) bytesRemaining -= read;
                if (listener != null) listener.onBytesTransferred(this, read);
            }
            return read;
        } catch (IOException e) {
            throw new HttpDataSourceException(e, dataSpec, HttpDataSourceException.TYPE_READ);
        }
    }

    @Override
    public Uri getUri() {
        return connection == null ? null : Uri.parse(connection.getURL().toString());
    }

    @Override
    public Map<String, List<String>> getResponseHeaders() {
        return connection == null ? Collections.<String, List<String>>emptyMap() : connection.getHeaderFields();
    }

    @Override
    public void close() {
        try {
            if (stream != null) stream.close();
        } catch (IOException ignored) {
            // closing anyway
        }
        if (connection != null) {
            connection.disconnect();
            if (listener != null) listener.onTransferEnd(this);
        }
        stream = null;
        connection = null;
    }
}
