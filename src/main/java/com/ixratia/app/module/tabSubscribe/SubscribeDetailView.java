/*
 * View contract for subscription details: one callback delivers goods detail data, the other
 * delivers video detail data.
 */
package com.ixratia.app.module.tabSubscribe;

import com.ixratia.app.base.presenter.AliveView;
import com.ixratia.app.entity.SubscribeVideoDetail;
import com.ixratia.app.module.detail.kkcolumn.KKColumnModel;

public interface SubscribeDetailView extends AliveView {
    void onGoodsDetail(KKColumnModel data);

    void onVideoDetail(SubscribeVideoDetail data);
}
