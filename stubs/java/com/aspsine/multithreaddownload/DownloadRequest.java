// Stand-in for MultiThreadDownload (com.aspsine.multithreaddownload, customised, never published): what to download and where to put it.
package com.aspsine.multithreaddownload;

import java.io.File;

/**
 * Immutable request whose Builder copies its four values straight in; in this stub setScannable
 * keeps nothing, so no request carries that flag.
 */
public class DownloadRequest {

    private final String uri;
    private final File folder;
    private final CharSequence name;
    private final CharSequence title;

    private DownloadRequest(String uri, File folder, CharSequence name, CharSequence title) {
        this.uri = uri;
        this.folder = folder;
        this.name = name;
        this.title = title;
    }

    public String getUri() {
        return uri;
    }

    public File getFolder() {
        return folder;
    }

    public CharSequence getName() {
        return name;
    }

    public CharSequence getTitle() {
        return title;
    }

    public static class Builder {
        private String uri;
        private File folder;
        private CharSequence name;
        private CharSequence title;

        public Builder setUri(String uri) {
            this.uri = uri;
            return this;
        }

        public Builder setFolder(File folder) {
            this.folder = folder;
            return this;
        }

        public Builder setName(CharSequence name) {
            this.name = name;
            return this;
        }

        public Builder setTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder setScannable(boolean scannable) {
            return this;
        }

        public DownloadRequest build() {
            return new DownloadRequest(uri, folder, name, title);
        }
    }
}
