// Stand-in for ExoPlayer 2.8 (com.google.android.exoplayer2; the 2.8-era API the player code calls is not served, only 2.14+):
// an HTTP source over OkHttp (byte ranges with the Range header).
package com.google.android.exoplayer2.ext.okhttp;

import android.net.Uri;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.android.exoplayer2.upstream.TransferListener;

import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public class OkHttpDataSource implements HttpDataSource {

    private final Call.Factory callFactory;
    private final String userAgent;
    private final TransferListener<? super DataSource> listener;
    private Response response;
    private InputStream stream;
    private DataSpec dataSpec;

    public OkHttpDataSource(Call.Factory callFactory, String userAgent, TransferListener<? super DataSource> listener) {
        this.callFactory = callFactory;
        this.userAgent = userAgent;
        this.listener = listener;
    }

    @Override
    public long open(DataSpec dataSpec) throws HttpDataSourceException {
        this.dataSpec = dataSpec;
        Request.Builder builder = new Request.Builder().url(dataSpec.c.toString());
        if (userAgent != null) builder.header("User-Agent", userAgent);
        if (dataSpec.position != 0 || dataSpec.length != C.LENGTH_UNSET) {
            builder.header("Range", "bytes=" + dataSpec.position + "-"
                    + (dataSpec.length == C.LENGTH_UNSET ? "" : String.valueOf(dataSpec.position + dataSpec.length - 1)));
        }
        try {
            response = callFactory.newCall(builder.build()).execute();
        } catch (IOException e) {
            throw new HttpDataSource.e(e, dataSpec);
        }
        // ExoPlayer also checks the response content type here, and this stub does not.
        if (!response.isSuccessful()) {
            int code = response.code();
            Map<String, List<String>> headers = response.headers().toMultimap();
            response.close();
            response = null;
            throw new HttpDataSource.d_2(code, headers, dataSpec);
        }
        stream = response.body().byteStream();
        long contentLength = response.body().contentLength();
        if (listener != null) listener.onTransferStart(this, dataSpec);
        // Unlike ExoPlayer, this source does not skip leading bytes when a server answers a ranged
        // request with 200, and it does not cap reads at the requested length.
        return dataSpec.length != C.LENGTH_UNSET ? dataSpec.length : (contentLength < 0 ? C.LENGTH_UNSET : contentLength);
    }

    @Override
    public int read(byte[] buffer, int offset, int readLength) throws HttpDataSourceException {
        try {
            int read = stream.read(buffer, offset, readLength);
            if (read > 0 && listener != null) listener.onBytesTransferred(this, read);
            return read;
        } catch (IOException e) {
            throw new HttpDataSourceException(e, dataSpec, HttpDataSourceException.TYPE_READ);
        }
    }

    @Override
    public Uri getUri() {
        return response == null ? null : Uri.parse(response.request().url().toString());
    }

    @Override
    public Map<String, List<String>> getResponseHeaders() {
        return response == null ? Collections.<String, List<String>>emptyMap() : response.headers().toMultimap();
    }

    @Override
    public void close() {
        if (response != null) {
            response.close();
            response = null;
            stream = null;
            if (listener != null) listener.onTransferEnd(this);
        }
    }
}
