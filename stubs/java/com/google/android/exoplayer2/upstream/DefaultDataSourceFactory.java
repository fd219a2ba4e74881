// Stand-in for ExoPlayer 2.8 (com.google.android.exoplayer2; the 2.8-era API the player code calls is not served, only 2.14+):
// makes DefaultDataSources (files from disk, the rest over HTTP).
package com.google.android.exoplayer2.upstream;

import android.content.Context;

public final class DefaultDataSourceFactory implements DataSource.Factory {

    private final Context context;
    private final TransferListener<? super DataSource> listener;
    private final DataSource.Factory baseDataSourceFactory;

    public DefaultDataSourceFactory(Context context, String userAgent) {
        this(context, userAgent, null);
    }

    public DefaultDataSourceFactory(Context context, String userAgent, final TransferListener<? super DataSource> listener) {
        this(context, listener, new DataSource.Factory() {
            @Override
            public DataSource createDataSource() {
                return new DefaultHttpDataSource(userAgent, listener);
            }
        });
    }

    public DefaultDataSourceFactory(Context context, TransferListener<? super DataSource> listener,
                                    DataSource.Factory baseDataSourceFactory) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.listener = listener;
        this.baseDataSourceFactory = baseDataSourceFactory;
    }

    @Override
    public DefaultDataSource createDataSource() {
        // The sources made here read only file URIs from disk and pass every other URI to the HTTP
        // source, unlike ExoPlayer's DefaultDataSource, which also reads asset and content URIs.
        return new DefaultDataSource(context, listener, baseDataSourceFactory.createDataSource());
    }
}
