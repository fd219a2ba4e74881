/*
 * Declares view callbacks to initialize, toggle loading, and refresh a download bar for an id and
 * cache flag.
 */
package com.ixratia.app.ui.callback;

import com.ixratia.app.base.presenter.AliveView;

public interface DownloadBarView extends AliveView {
    void initData();

    void initView();

    void loading(boolean isLoading);

    void updateDownLoadBar(String currentId, boolean isCache);
}
