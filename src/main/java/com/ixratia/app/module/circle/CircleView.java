/*
 * Callbacks for a circle screen: forbid-info lookup results, a loading indicator, follow status,
 * and a share-card hook whose default does nothing.
 */
package com.ixratia.app.module.circle;

import com.ixratia.app.base.presenter.AliveView;
import com.ixratia.app.entity.user.UserForbid;
import com.ixratia.app.module.common.view.sh.ShareCardInfo;

public interface CircleView extends AliveView {
    void getForbidInfoSuccess(String tabName, UserForbid userForbid);

    void getForbidInfoError(String code, String msg);

    void showLoadingIndicator(boolean active);

    void setCircleStatus(int followStatus);

    default void showCircleInfo(ShareCardInfo shareCardInfo) {
        
    }
}
