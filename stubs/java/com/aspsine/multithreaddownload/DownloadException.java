// Stand-in for MultiThreadDownload (com.aspsine.multithreaddownload, customised, never published): why a download failed.
package com.aspsine.multithreaddownload;

/**
 * Pairs a failure message with an int code that DownloadManager sets.
 */
public class DownloadException extends Exception {
    private static final long serialVersionUID = 1L;

    private final int errorCode;

    public DownloadException(int errorCode, String detailMessage) {
        super(detailMessage);
        this.errorCode = errorCode;
    }

    public DownloadException(int errorCode, String detailMessage, Throwable cause) {
        super(detailMessage, cause);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
