// Stand-in for MultiThreadDownload (com.aspsine.multithreaddownload, customised, never published): its download registry under the minified
// name com.aspsine.multithreaddownload.g: whether a URL is in the manager's download map.
package com.aspsine.multithreaddownload;

public class g {

    private static final g INSTANCE = new g();

    public static g getInstance() {
        return INSTANCE;
    }

    /** True while a download for this URL is known to the manager and not finished. */
    public boolean isPutDownloadMap(String url) {
        f info = DownloadManager.getInstance().getDownloadInfo(url);
        return info != null && info.getStatus() != f.STATUS_COMPLETED && info.getStatus() != f.STATUS_CANCELED
                && info.getStatus() != f.STATUS_FAILED;
    }
}
