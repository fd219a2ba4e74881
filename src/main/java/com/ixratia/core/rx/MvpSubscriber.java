package com.ixratia.core.rx;

import com.ixratia.app.base.presenter.AliveView;

/**
 * ApiSubscriber bound to a view: results are delivered to handleOnNext and errors to
 * onError(Throwable, boolean) only while the view (when it is an AliveView) is alive.
 */
public abstract class MvpSubscriber<T> extends ApiSubscriber<T> {

    public MvpSubscriber(Object view) {
        super(view instanceof AliveView ? (AliveView) view : null);
    }

    @Override
    protected void onHandleSuccess(T t) {
        handleOnNext(t);
    }

    @Override
    protected void onHandleError(Throwable t, boolean isNetWork) {
        onError(t, isNetWork);
    }

    protected void handleOnNext(T t) {
    }

    protected void onError(Throwable e, boolean isNetWorkError) {
    }
}
