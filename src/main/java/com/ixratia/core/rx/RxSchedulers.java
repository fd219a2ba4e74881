/*
 * Provides RxJava 1 transformers that callers attach with compose. They move work to the io
 * scheduler and results to the Android main thread, and can drop results once a presenter's view
 * is gone. Others show and hide a page's loading indicator or dialog around a request, or turn
 * errors into a null item. Each method builds a fresh transformer and keeps no state of its own.
 */
package com.ixratia.core.rx;

import com.ixratia.app.base.presenter.AliveView;
import com.ixratia.app.base.presenter.BasePresenter;
import com.ixratia.app.base.presenter.Presenter;
import com.ixratia.core.rx.exception.LoginRequiredException;
import com.ixratia.core.rx.view.ApiView;
import com.ixratia.core.rx.view.LoadingView;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 线程切换及加载状态的 Transformer。
 */
public class RxSchedulers {

    /**
     * 在 io 线程订阅，主线程接收结果
     */
    public static <T> Observable.Transformer<T, T> switchSchedulers() {
        return observable -> observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 同 {@link #switchSchedulers()}，但 presenter 的 view 已解绑或不再存活时丢弃结果
     */
    public static <T> Observable.Transformer<T, T> switchSchedulers(Presenter<?> presenter) {
        return observable -> observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .filter(t -> isViewAlive(presenter));
    }

    /**
     * A BasePresenter passes only while its MvpView is non-null and isAlive() is true; any other
     * non-null presenter always passes, and a null presenter drops every item.
     */
    private static boolean isViewAlive(Presenter<?> presenter) {
        if (presenter instanceof BasePresenter) {
            AliveView view = ((BasePresenter<?>) presenter).getMvpView();
            return view != null && view.isAlive();
        }
        return presenter != null;
    }

    /**
     * 请求结束（成功、失败或取消）时隐藏页面的加载指示
     */
    public static <T> Observable.Transformer<T, T> dismissLoadingIndicator(ApiView view) {
        return observable -> observable
                .doOnTerminate(() -> hideIndicator(view))
                .doOnUnsubscribe(() -> hideIndicator(view));
    }

    private static void hideIndicator(ApiView view) {
        if (view != null) {
            view.showLoadingIndicator(false);
        }
    }

    /**
     * 订阅时显示加载对话框，结束时关闭
     */
    public static <T> Observable.Transformer<T, T> showAndDismissLoadingDialog(LoadingView view) {
        return observable -> observable
                .doOnSubscribe(() -> {
                    if (view != null) {
                        view.showLoadingDialog(true);
                    }
                })
                .doOnTerminate(() -> hideDialog(view))
                .doOnUnsubscribe(() -> hideDialog(view));
    }

    private static void hideDialog(LoadingView view) {
        if (view != null) {
            view.showLoadingDialog(false);
        }
    }

    /**
     * 出错时发出 null 代替错误（用于 zip 中可缺省的请求）；需要登录的错误照常传下去
     */
    public static <T> Observable.Transformer<T, T> catchExceptionToNull() {
        return observable -> observable.onErrorResumeNext(throwable -> {
            if (throwable instanceof LoginRequiredException) {
                return Observable.error(throwable);
            }
            // Observable.just(null) emits one null and then completes, so a zip partner still
            // receives a value; downstream code has to accept null.
            return Observable.just(null);
        });
    }

    /**
     * 出错时发出 null 代替错误，未登录（需要登录）也按 null 处理
     */
    public static <T> Observable.Transformer<T, T> catchExceptionToNullAllowLogin() {
        return observable -> observable.onErrorResumeNext(throwable -> Observable.just(null));
    }
}
