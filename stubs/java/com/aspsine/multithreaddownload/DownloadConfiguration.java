// Stand-in for MultiThreadDownload (com.aspsine.multithreaddownload, customised, never published): how many downloads run at
// once (maxThreadNum) and how many connections one download may use (threadNum).
package com.aspsine.multithreaddownload;

public class DownloadConfiguration {
    public static final int DEFAULT_MAX_THREAD_NUMBER = 10;
    public static final int DEFAULT_THREAD_NUMBER = 1;

    private int maxThreadNum = DEFAULT_MAX_THREAD_NUMBER;
    private int threadNum = DEFAULT_THREAD_NUMBER;

    public int getMaxThreadNum() {
        return maxThreadNum;
    }

    public void setMaxThreadNum(int maxThreadNum) {
        this.maxThreadNum = Math.max(1, maxThreadNum);
    }

    public int getThreadNum() {
        return threadNum;
    }

    public void setThreadNum(int threadNum) {
        this.threadNum = Math.max(1, threadNum);
    }
}
