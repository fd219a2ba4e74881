// Stand-in for xUtils 2 (com.lidroid.xutils, not served by any registry): the handle of a running HTTP request;
// cancel() stops it (the code that runs the request registers what stopping means with setOnCancel).
package com.lidroid.xutils.http;

public class HttpHandler<T> {

    private volatile boolean cancelled;
    private Runnable onCancel;

    public void setOnCancel(Runnable onCancel) {
        this.onCancel = onCancel;
        if (cancelled && onCancel != null) onCancel.run();
    }

    public void cancel() {
        if (cancelled) return;
        cancelled = true;
        if (onCancel != null) onCancel.run();
    }

    public boolean isCancelled() {
        return cancelled;
    }
}
