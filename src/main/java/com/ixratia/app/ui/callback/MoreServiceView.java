/*
 * Declares one callback that delivers a MoreServiceBean to the implementing view.
 */
package com.ixratia.app.ui.callback;

import com.ixratia.app.entity.MoreServiceBean;
import com.ixratia.app.base.presenter.AliveView;

public interface MoreServiceView extends AliveView {
    void onGetMoreService(MoreServiceBean moreServiceBean);
}
