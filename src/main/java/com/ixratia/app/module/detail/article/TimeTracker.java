/*
 * A single shared instance is reached through getInstance. The JVM builds it the first time the
 * nested holder class is used. The one-argument track passes needClear as false. The start and end
 * times are static and both begin at -1.
 */
package com.ixratia.app.module.detail.article;

/**
 * 文章页时间追踪器
 */
public final class TimeTracker {

    private static final String TAG = "TimeTracker";

    private static long startTime = -1;
    private static long endTime = -1;


    private TimeTracker() {
    }

    public static TimeTracker getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public void track(final String keyText) {
        track(keyText, false);
    }

    public void track(final String keyText, boolean needClear) {
    }

    private static final class SingletonHolder {
        private static final TimeTracker INSTANCE = new TimeTracker();
    }
}
