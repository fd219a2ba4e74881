/*
 * Presenter lifecycle: attach a live view, start, then detach.
 */
package com.ixratia.app.base.presenter;

public interface Presenter<V extends AliveView> {

    void start();

    void attachView(V view);

    void detachView();
}
