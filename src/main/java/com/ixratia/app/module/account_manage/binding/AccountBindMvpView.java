/*
 * View callbacks for social account binding: AccountBindPresenter reports bind and unbind
 * outcomes, toggles loading, and delivers fetched binding info.
 */
package com.ixratia.app.module.account_manage.binding;

import com.ixratia.app.base.presenter.AliveView;
import com.ixratia.app.entity.UserBindInfo;

public interface AccountBindMvpView extends AliveView {
    void bindFailure(int type, boolean isBind);

    void bindSuccess(int type, boolean isBind);

    void updateAccountInfo(UserBindInfo info);

    void showLoadingDialog(boolean show);

    default void loginXiaoETAfterBindWeChat() {
    }
}
