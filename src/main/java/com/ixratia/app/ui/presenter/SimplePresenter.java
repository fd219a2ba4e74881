/*
 * Presenter for a loading view that only asks the view to set up its widgets and then its data.
 */
package com.ixratia.app.ui.presenter;

import com.ixratia.app.base.presenter.BasePresenter;
import com.ixratia.app.ui.callback.LoadingView;

public class SimplePresenter extends BasePresenter<LoadingView> {
    @Override
    public void start() {
        getMvpView().initView();
        getMvpView().initData();
    }
}
