/*
 * Decides where TransferActivity goes next by calling the popup API. The timeout is 1.5 s when
 * privacy terms were already agreed and 5 s otherwise. A privacy-terms or forced-update popup
 * sends the user to LogoActivity. Any other response, error or timeout goes to
 * navigateAfterLaunch, which picks LogoActivity or MainActivity from the stored privacy flag.
 */
package com.ixratia.app.module.deskwidget;

import com.ixratia.api.ApiFactory;
import com.ixratia.core.rx.ApiSubscriber;
import com.ixratia.core.rx.ResponseFilters;
import com.ixratia.core.rx.RxSchedulers;
import com.ixratia.app.cache.AppSettings;
import com.ixratia.app.base.presenter.BasePresenter;
import com.ixratia.app.entity.PopupInfo;
import com.ixratia.app.entity.base.ApiResponse;
import com.ixratia.app.utils.StringUtils;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class TransferPresenter extends BasePresenter<TransferActivity> {

    @Override
    public void start() {
        loadPopup();
    }

    private void loadPopup() {
        ApiFactory.homeApi()
                .popup(1, 1)
                .map(ResponseFilters.<ApiResponse<PopupInfo.PopupInfoList>>filterCode())
                .timeout(AppSettings.isAgreePrivacy() ? 1500L : 5000L, TimeUnit.MILLISECONDS)
                .compose(RxSchedulers.<ApiResponse<PopupInfo.PopupInfoList>>switchSchedulers())
                .subscribe(new ApiSubscriber<ApiResponse<PopupInfo.PopupInfoList>>() {
                    @Override
                    protected void onHandleSuccess(ApiResponse<PopupInfo.PopupInfoList> data) {
                        handlePopupResponse(data);
                    }

                    protected void handlePopupResponse(ApiResponse<PopupInfo.PopupInfoList> data) {
                        if (data != null && data.data != null && !StringUtils.isEmpty(data.data.popupList)) {
                            List<PopupInfo> list = data.data.popupList;
                            PopupInfo tipsPopup = null;
                            // Items are scanned in order and the first one whose type is one of
                            // the two is kept. Null items and items without material are skipped,
                            // even when their type matches.
                            for (PopupInfo item : list) {
                                if (item == null || item.popupMaterial == null) {
                                    continue;
                                }
                                if ("privacy_terms".equals(item.popupType)
                                        || "app_update_force".equals(item.popupType)) {
                                    tipsPopup = item;
                                    break;
                                }
                            }
                            if (tipsPopup != null) {
                                if ("privacy_terms".equals(tipsPopup.popupType)) {
                                    // This clears the stored agreement, so navigateAfterLaunch on
                                    // later launches picks LogoActivity while the flag stays
                                    // false.
                                    AppSettings.setUserPrivacyState(false);
                                }
                                // If no view is attached when the response arrives, no navigation
                                // happens.
                                if (getMvpView() != null) {
                                    getMvpView().toLogoActivity();
                                }
                                return;
                            }
                        }
                        navigateAfterLaunch();
                    }

                    @Override
                    protected void onHandleError(Throwable error, boolean netWorkError) {
                        // Errors, including the timeout, fall back to the privacy check, so a
                        // failed or slow request still leads to a next screen.
                        navigateAfterLaunch();
                    }

                    @Override
                    protected boolean isShowToast(Throwable e) {
                        return false;
                    }
                });
    }

    /**
     * Goes to LogoActivity when privacy is not agreed and to MainActivity otherwise, and does
     * nothing when no view is attached.
     */
    private void navigateAfterLaunch() {
        if (getMvpView() != null) {
            if (!AppSettings.isAgreePrivacy()) {
                getMvpView().toLogoActivity();
            } else {
                getMvpView().toMainActivity();
            }
        }
    }
}
