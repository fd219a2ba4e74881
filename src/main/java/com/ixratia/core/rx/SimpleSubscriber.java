package com.ixratia.core.rx;

import com.ixratia.app.base.presenter.AliveView;

/**
 * {@link ApiSubscriber} under the name its callers use; with a view, results for a view that is
 * no longer alive are dropped.
 */
public abstract class SimpleSubscriber<T> extends ApiSubscriber<T> {

    public SimpleSubscriber() {
    }

    public SimpleSubscriber(Object view) {
        super(view instanceof AliveView ? (AliveView) view : null);
    }
}
