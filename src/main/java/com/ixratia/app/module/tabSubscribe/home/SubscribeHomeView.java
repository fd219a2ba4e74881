/*
 * Callback through which the presenter delivers the column model and share card to the screen;
 * both are null when loading fails.
 */
package com.ixratia.app.module.tabSubscribe.home;

import com.ixratia.app.base.presenter.AliveView;
import com.ixratia.app.module.common.view.sh.ShareCardInfo;
import com.ixratia.app.module.detail.kkcolumn.KKColumnModel;

public interface SubscribeHomeView extends AliveView {

    void setHeaderView(ShareCardInfo shareCardInfo, KKColumnModel info);

}
