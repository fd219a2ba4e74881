// Stand-in for ExoPlayer 2.8 (com.google.android.exoplayer2; the 2.8-era API the player code calls is not served, only 2.14+):
// a progressive media file (mp4, mp3, ...) at a URI.
package com.google.android.exoplayer2.source;

import android.net.Uri;
import android.os.Handler;

import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.upstream.DataSource;

import java.io.IOException;

public final class ExtractorMediaSource implements MediaSource {

    public interface EventListener {
        void onLoadError(IOException error);
    }

    public static final class Factory {
        private final DataSource.Factory dataSourceFactory;
        private ExtractorsFactory extractorsFactory;

        public Factory(DataSource.Factory dataSourceFactory) {
            this.dataSourceFactory = dataSourceFactory;
        }

        public Factory setExtractorsFactory(ExtractorsFactory extractorsFactory) {
            this.extractorsFactory = extractorsFactory;
            return this;
        }

        /**
         * When no extractors factory was set, this passes null, where ExoPlayer falls back to a
         * DefaultExtractorsFactory.
         */
        public ExtractorMediaSource createMediaSource(Uri uri) {
            return new ExtractorMediaSource(uri, dataSourceFactory, extractorsFactory, null, null);
        }

        public ExtractorMediaSource createMediaSource(Uri uri, Handler eventHandler, EventListener eventListener) {
            return new ExtractorMediaSource(uri, dataSourceFactory, extractorsFactory, eventHandler, eventListener);
        }
    }

    private final Uri uri;
    private final DataSource.Factory dataSourceFactory;
    private final EventListener eventListener;
    private final Handler eventHandler;

    /**
     * The extractors factory is accepted but not kept, so no container is ever parsed.
     */
    public ExtractorMediaSource(Uri uri, DataSource.Factory dataSourceFactory, ExtractorsFactory extractorsFactory,
                                Handler eventHandler, EventListener eventListener) {
        this.uri = uri;
        this.dataSourceFactory = dataSourceFactory;
        this.eventHandler = eventHandler;
        this.eventListener = eventListener;
    }

    @Override
    public Uri getUri() {
        return uri;
    }

    @Override
    public DataSource.Factory getDataSourceFactory() {
        return dataSourceFactory;
    }

    @Override
    public boolean isLooping() {
        return false;
    }

    /** Tells the source's event listener about a load error. */
    public void notifyLoadError(final IOException error) {
        if (eventListener == null) return;
        if (eventHandler != null) {
            eventHandler.post(new Runnable() {
                @Override
                public void run() {
                    eventListener.onLoadError(error);
                }
            });
        } else {
            eventListener.onLoadError(error);
        }
    }
}
