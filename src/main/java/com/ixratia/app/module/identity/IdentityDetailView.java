/*
 * Callback through which IdentityDetailPresenter delivers a detail, or null on failure.
 */
package com.ixratia.app.module.identity;

import com.ixratia.app.base.presenter.AliveView;
import com.ixratia.app.entity.IdentityLevelDetailInfo;

public interface IdentityDetailView extends AliveView {

    void onDetail(IdentityLevelDetailInfo detail);
}
