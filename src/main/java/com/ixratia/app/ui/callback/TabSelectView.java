/*
 * Declares callbacks for view setup and for a tab's position, type and selection state.
 */
package com.ixratia.app.ui.callback;

import com.ixratia.app.base.presenter.AliveView;

public interface TabSelectView extends AliveView {

    void selectTab(int position, int type, boolean isSelected);

    void initView();
}
