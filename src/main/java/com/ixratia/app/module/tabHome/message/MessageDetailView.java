/*
 * Callbacks through which MessageDetailPresenter delivers a loaded message detail or an error
 * text.
 */
package com.ixratia.app.module.tabHome.message;

import com.ixratia.app.base.presenter.AliveView;
import com.ixratia.app.entity.KrMessageDetailInfo;

public interface MessageDetailView extends AliveView {
    void onMessageDetail(KrMessageDetailInfo detailInfo);

    void onError(String msg);
}
