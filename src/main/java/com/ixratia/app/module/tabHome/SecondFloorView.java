/*
 * View callback, extending AliveView, that is handed a HmSecondFloorBean to show the second floor.
 */
package com.ixratia.app.module.tabHome;

import com.ixratia.app.base.presenter.AliveView;
import com.ixratia.app.entity.HmSecondFloorBean;

public interface SecondFloorView extends AliveView {
    void showSecondFloor(HmSecondFloorBean secondFloorBean);
}
