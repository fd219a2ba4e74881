/*
 * Receives share-card data from IdentitySharePresenter. flag is true when data is present, and
 * false with null on failure.
 */
package com.ixratia.app.module.identity;

import com.ixratia.app.base.presenter.AliveView;
import com.ixratia.app.entity.IdentityShareInfo;

public interface IdentityShareView extends AliveView {

    public void showIdentityShareInfo(IdentityShareInfo shareInfo, boolean flag);
}
