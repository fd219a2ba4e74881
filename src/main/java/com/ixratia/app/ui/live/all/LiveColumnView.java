/*
 * Callback through which a presenter passes loaded column data to its screen.
 */
package com.ixratia.app.ui.live.all;

import com.ixratia.app.base.presenter.AliveView;

public interface LiveColumnView<T> extends AliveView {
    void showLoadLiveColumnList(T data);
}
