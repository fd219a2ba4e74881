package com.ixratia.app.base.presenter;

/**
 * Holds the view between attachView and detachView. getMvpView is null before attachView and after
 * detachView, so work that finishes late must check it.
 */
public abstract class BasePresenter<V extends AliveView> implements Presenter<V> {

    private V mvpView;

    @Override
    public void start() {
    }

    @Override
    public void attachView(V view) {
        this.mvpView = view;
    }

    @Override
    public void detachView() {
        this.mvpView = null;
    }

    public V getMvpView() {
        return mvpView;
    }
}
