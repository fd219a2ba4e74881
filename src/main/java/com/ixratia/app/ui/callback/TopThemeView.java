/*
 * Declares view callbacks to initialize, toggle loading, and apply a top color given as a string.
 */
package com.ixratia.app.ui.callback;

import com.ixratia.app.base.presenter.AliveView;

public interface TopThemeView extends AliveView {
    void initData();

    void initView();

    void loading(boolean isLoading);

    void showTopThemeColor(String topColor);
}
