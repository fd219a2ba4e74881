/*
 * View contract, on top of AliveView, for receiving a fresh list of CommonItem to redisplay.
 */
package com.ixratia.app.module.tabLive;

import com.ixratia.app.base.presenter.AliveView;
import com.ixratia.app.entity.base.CommonItem;

import java.util.List;

public interface LiveRefreshView extends AliveView {
    void liveRefresh(List<CommonItem> data);
}
