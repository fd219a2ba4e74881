/*
 * Detail-screen contract: showContent gets the loaded feed, or null after a failed request.
 */
package com.ixratia.app.module.tabInvest;

import com.ixratia.app.base.presenter.AliveView;
import com.ixratia.app.entity.InvestFeedInfo;

public interface InvestDetailView extends AliveView {

    void showContent(InvestFeedInfo info);
}
