package com.ixratia.app.base.mvp;

import com.ixratia.app.base.presenter.AliveView;
import com.ixratia.app.base.presenter.BasePresenter;

/**
 * MVP 的 Presenter 基类：attachView 后通过 getMvpView()（Kotlin 中 mvpView）回调页面，detachView 后为 null
 */
public class MVPPresenter<V extends AliveView> extends BasePresenter<V> {
}
