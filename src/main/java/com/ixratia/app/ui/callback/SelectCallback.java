/*
 * Declares one callback carrying a selected position and its title.
 */
package com.ixratia.app.ui.callback;

import com.ixratia.app.base.presenter.AliveView;

public interface SelectCallback extends AliveView {
    /**
     * 选中事件回调
     */
    void onSelected(int pos, String title);
}
