/*
 * Declares callbacks delivering a BannerInfo, a UserSignInfo, three count and id strings, and a
 * no-argument signal to show user info.
 */
package com.ixratia.app.ui.callback;

import com.ixratia.app.entity.BannerInfo;
import com.ixratia.app.entity.UserSignInfo;
import com.ixratia.app.base.presenter.AliveView;

public interface UserInfoView extends AliveView {
    void onShowOperBanner(BannerInfo bannerInfo);

    void onShowSignInfo(UserSignInfo userSignInfo);

    void onShowUserInfo();

    void onShowCount(String collCounted, String feedBackResult, String packageId);
}
