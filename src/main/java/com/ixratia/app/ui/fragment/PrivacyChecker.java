/*
 * Decides at startup whether the privacy agreement must be shown, and reports the outcome through
 * PrivacyAgreeCallback. checkPrivacy creates a fresh instance for each call, and start stores the
 * activity and callback before fetchPopups loads the popup list from the home API.
 * handlePopupResponse keeps the privacy entry and the forced-update entry in fields, then either
 * shows PrivacyDialog or reports agreement at once. Dismissing the dialog reports the stored
 * agreement flag. A refusal opens PrivacyRemindDialog, whose choice leads either to the intro page
 * or to requestUserProtocol, which reports again once the server replies.
 */
package com.ixratia.app.ui.fragment;

import android.os.Process;

import androidx.appcompat.app.AppCompatActivity;

import com.ixratia.core.rx.ApiSubscriber;
import com.ixratia.core.rx.ResponseFilters;
import com.ixratia.core.rx.RxSchedulers;
import com.ixratia.analytics.SensorTracker;
import com.ixratia.api.ApiFactory;
import com.ixratia.app.app.UserManager;
import com.ixratia.app.cache.AppSettings;
import com.ixratia.app.cache.SharedPrefs;
import com.ixratia.app.entity.PopupInfo;
import com.ixratia.app.entity.base.ApiResponse;
import com.ixratia.app.module.baseFunction.BaseFunctionIntroActivity;
import com.ixratia.app.storage.pref.keys.AppPrefKeys;
import com.ixratia.app.ui.OffLineTipActivity;
import com.ixratia.app.ui.dialog.KrDialog;
import com.ixratia.app.ui.dialog.PrivacyDialog;
import com.ixratia.app.ui.dialog.PrivacyRemindDialog;
import com.ixratia.app.utils.StringUtils;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class PrivacyChecker {

    /** 隐私协议确认的回调 */
    public interface PrivacyAgreeCallback {
        /**
         * Called once agreement is settled; versionPopup is the forced-update entry from the same
         * response, or null when none arrived.
         */
        void privacyAgree(PopupInfo versionPopup);
    }

    /**
     * Host for every dialog and page opened here; start sets it before any request is sent.
     */
    private AppCompatActivity activity;

    /**
     * Set from the 'privacy_terms' entry; when several entries match, the last one in the list
     * wins. A non-null value also allows the remind dialog after a refusal.
     */
    private PopupInfo privacyPopup;
    private PopupInfo versionPopup;

    private PrivacyAgreeCallback callback;

    /**
     * Private, so instances exist only through checkPrivacy.
     */
    private PrivacyChecker() {}

    public static void checkPrivacy(AppCompatActivity activity, PrivacyAgreeCallback callback) {
        new PrivacyChecker().start(activity, callback);
    }

    private void start(AppCompatActivity activity, PrivacyAgreeCallback callback) {
        this.activity = activity;
        this.callback = callback;

        fetchPopups();
    }

    private void fetchPopups() {
        // The timeout is 1500 ms when agreement is already stored and 5000 ms otherwise. A timeout
        // reaches onHandleError, which lets a user with stored agreement through at once, so a
        // short wait suffices there.
        ApiFactory.homeApi()
                .popup(1, 1)
                .map(ResponseFilters.filterCode())
                .timeout(AppSettings.isAgreePrivacy() ? 1500 : 5000, TimeUnit.MILLISECONDS)
                .compose(RxSchedulers.switchSchedulers())
                .subscribe(new ApiSubscriber() {
                    @Override
                    protected void onHandleSuccess(Object data) {
                        // The cast assumes the item is an ApiResponse of a popup list; any other
                        // type fails here with ClassCastException.
                        ApiResponse<PopupInfo.PopupInfoList> response = (ApiResponse<PopupInfo.PopupInfoList>) data;
                        handlePopupResponse(response);
                    }

                    @Override
                    protected void onHandleError(Throwable e, boolean isServerError) {
                        // 有缓存状态，可放行
                        if (AppSettings.isAgreePrivacy()) {
                            notifyPrivacyResult(true);
                            return;
                        }
                        // 非服务端错误且主页数据未加载，打开断网页面
                        if (!isServerError && !SharedPrefs.get().get(AppPrefKeys.mainActivityLoaded, false)) {
                            OffLineTipActivity.start(activity);
                            return;
                        }
                        // 其余情况给出错误提示，关闭后退出应用
                        new KrDialog.Builder().content("当前网络信号弱，请检查后重试")
                                .singleText("退出")
                                .singleShow()
                                .build()
                                .setIDismiss(this::exitAppOnDismiss)
                                .showDialog(activity.getSupportFragmentManager());
                    }

                    @Override
                    protected boolean isShowToast(Throwable e) {
                        // Returns false for every error, leaving all feedback to onHandleError's
                        // page or dialog.
                        return false;
                    }

                    private void exitAppOnDismiss() {
                        exitApp();
                    }

                    // The loop skips null entries, entries without popupMaterial and unknown
                    // popupType values. For example, a list [app_update_force, privacy_terms]
                    // fills both fields, shows the privacy dialog, and hands the update popup to
                    // the callback later.
                    protected void handlePopupResponse(ApiResponse<PopupInfo.PopupInfoList> response) {
                        // 有异常出现时，当做不需要隐私协议弹框处理
                        if (response == null || response.data == null || StringUtils.isEmpty(response.data.popupList)) {
                            // The flag is saved before notifying, so the next fetch uses the 1500
                            // ms timeout.
                            if (!AppSettings.isAgreePrivacy()) {
                                AppSettings.setUserPrivacyState(true);
                            }
                            notifyPrivacyResult(true);
                            return;
                        }
                        List<PopupInfo> popups = response.data.popupList;
                        int size = popups.size();
                        for (int i = 0; i < size; i++) {
                            PopupInfo popup = popups.get(i);
                            if (popup == null) {
                                continue;
                            }
                            // popupMaterial is required because showPrivacyDialog and the remind
                            // dialog both read it.
                            if (popup.popupMaterial != null) {
                                if ("privacy_terms".equals(popup.popupType)) {
                                    // 系统隐私协议令弹
                                    PrivacyChecker.this.privacyPopup = popup;
                                } else if ("app_update_force".equals(popup.popupType)) {
                                    // 应用版本强制更新
                                    PrivacyChecker.this.versionPopup = popup;
                                }
                            }
                        }
                        // 隐私协议优先级高于应用强制更新版本
                        if (PrivacyChecker.this.privacyPopup != null) {
                            showPrivacyDialog();
                        } else {
                            if (!AppSettings.isAgreePrivacy()) {
                                AppSettings.setUserPrivacyState(true);
                            }
                            notifyPrivacyResult(true);
                        }
                    }
                });
    }

    private void showPrivacyDialog() {
        if (privacyPopup == null) {
            return;
        }
        // The agreement URL is written synchronously with commit before the dialog opens. The
        // dismiss listener is set right after show and routes the dialog's close back into
        // notifyPrivacyResult.
        SharedPrefs.get().put("user_agreement_link", privacyPopup.popupMaterial.url).commit();
        PrivacyDialog dialog = PrivacyDialog.buildDialog(privacyPopup.popupMaterial);
        dialog.show(activity.getSupportFragmentManager());
        dialog.setDismissDialog(this::onPrivacyDialogDismiss);
    }

    private void onPrivacyDialogDismiss() {
        // The outcome comes from the stored flag at dismissal time, not from a value returned by
        // the dialog.
        notifyPrivacyResult(AppSettings.isAgreePrivacy());
    }

    /**
     * On agreement only the callback runs. On refusal the remind dialog is shown only if a privacy
     * popup exists; otherwise nothing further happens.
     */
    private void notifyPrivacyResult(boolean agree) {
        if (agree) {
            if (callback != null) {
                callback.privacyAgree(versionPopup);
            }
        } else {
            if (privacyPopup != null) {
                PrivacyRemindDialog privacyRemindDialog = PrivacyRemindDialog.instance(privacyPopup.popupMaterial);
                privacyRemindDialog.show(activity);
                privacyRemindDialog.setScanListener(this::handleRemindChoice);
            }
        }
    }

    /**
     * true opens the intro page; false goes to onUserDisagree, which sends the protocol request.
     */
    private void handleRemindChoice(boolean openIntro) {
        if (openIntro) {
            openIntroPage();
        } else {
            onUserDisagree();
        }
    }

    private void onUserDisagree() {
        // The request is subscribed before the click event is tracked; both run on every call.
        requestUserProtocol();
        SensorTracker.trackClick("click_userprotocol_agree");
    }

    private void openIntroPage() {
        BaseFunctionIntroActivity.start(activity, false);
    }

    /**
     * The flag is set to true before the request is sent. On failure it is reset to false and
     * the refusal is reported, so the remind dialog appears again. On success the stored flag is
     * passed to notifyPrivacyResult.
     */
    private void requestUserProtocol() {
        AppSettings.setUserPrivacyState(true);
        ApiFactory.getPersonalJavaApi()
                .userProtcol(1L, 1L,UserManager.getInstance().getUserId())
                .map(ResponseFilters.filterCode())
                .compose(RxSchedulers.switchSchedulers())
                .subscribe(new ApiSubscriber() {
                    @Override
                    protected void onHandleSuccess(Object o) {
                        handleProtocolResponse((ApiResponse<Object>) o);
                    }

                    protected void handleProtocolResponse(ApiResponse<Object> response) {
                        // The response body is ignored; the result is the flag that
                        // requestUserProtocol set to true before sending.
                        notifyPrivacyResult(AppSettings.isAgreePrivacy());
                    }

                    @Override
                    protected void onHandleError(Throwable e, boolean isServerError) {
                        AppSettings.setUserPrivacyState(false);
                        notifyPrivacyResult(false);
                    }
                });
    }

    private void exitApp() {
        // Kills the current process immediately; no code after this call runs.
        int pid = Process.myPid();
        Process.killProcess(pid);
    }
}
