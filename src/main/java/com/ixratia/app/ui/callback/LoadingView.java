/*
 * Declares view callbacks for initializing data and views and toggling a loading state.
 */
package com.ixratia.app.ui.callback;

import com.ixratia.app.base.presenter.AliveView;

public interface LoadingView extends AliveView {
    void initData();

    void initView();

    void loading(boolean isLoading);
}
