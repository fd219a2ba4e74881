/*
 * Shows a privacy agreement dialog that can be left only through its buttons, with its message and
 * two protocol URLs carried in the fragment arguments. buildDialog packs the arguments, and
 * onCreateView reads them back into the URL fields, stores the privacy flag as false and wires the
 * four buttons to onClick. Agreeing sets the flag to true and sends the agreement to the server.
 * The dialog closes only when that request succeeds; a failed request sets the flag back to false
 * and leaves the dialog open. Disagreeing clears the flag, calls UserManager exit unless the host
 * is LogoActivity, and dismisses.
 */
package com.ixratia.app.ui.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.ixratia.api.ApiFactory;
import com.ixratia.core.rx.ApiSubscriber;
import com.ixratia.core.rx.ResponseFilters;
import com.ixratia.core.rx.RxSchedulers;
import com.ixratia.app.cache.AppSettings;
import com.ixratia.analytics.SensorTracker;
import com.ixratia.app.R;
import com.ixratia.app.app.UserManager;
import com.ixratia.app.base.fragment.BaseDialogFragment;
import com.ixratia.app.entity.PopupDetailInfo;
import com.ixratia.app.entity.base.ApiResponse;
import com.ixratia.app.module.baseFunction.BaseFunctionWebViewActivity;
import com.ixratia.app.ui.LogoActivity;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.ScreenUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public class PrivacyDialog extends BaseDialogFragment implements View.OnClickListener {

    /**
     * Copied from argument protocol1 in onCreateView and opened when tv_user_serve is clicked;
     * null until onCreateView runs.
     */
    private String mUserServiceUrl;
    /**
     * Copied from argument protocol2 and opened when tv_user_privacy is clicked.
     */
    private String mPrivacyPolicyUrl;

    /**
     * The values go into the Bundle so they survive fragment recreation; the keys must match the
     * ones onCreateView reads, and popupDetailInfo must be non-null.
     */
    public static PrivacyDialog buildDialog(PopupDetailInfo popupDetailInfo) {
        PrivacyDialog dialog = new PrivacyDialog();
        Bundle bundle = new Bundle();
        bundle.putString("_MSG", popupDetailInfo.content);
        bundle.putString("protocol1", popupDetailInfo.protocol1);
        bundle.putString("protocol2", popupDetailInfo.protocol2);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // setStyle only affects a Dialog built after it, so it has to come before
        // super.onCreateDialog.
        setStyle(STYLE_NO_TITLE, R.style.AlertDialogStyle);

        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Outside touches and cancel are both off; the back key is also swallowed by the key
        // listener set in onCreateView.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);

        return dialog;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Window dialogWindow = getDialog().getWindow();
        if (dialogWindow != null) {
            // Centres the window and makes it ResourceUtils.dp(68) narrower than the screen; the
            // transparent window background lets the layout's own background show.
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.gravity = Gravity.CENTER;
            lp.width = ScreenUtils.getScreenWidth() - ResourceUtils.dp(68);
            dialogWindow.setAttributes(lp);
            dialogWindow.setBackgroundDrawableResource(R.color.transparent);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @android.support.annotation.Nullable ViewGroup container,
                             @android.support.annotation.Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.dialog_privacy, container, false);
        rootView.findViewById(R.id.tv_cancel).setOnClickListener(this);
        rootView.findViewById(R.id.tv_ok).setOnClickListener(this);
        rootView.findViewById(R.id.tv_user_privacy).setOnClickListener(this);
        rootView.findViewById(R.id.tv_user_serve).setOnClickListener(this);

        TextView contentTV = rootView.findViewById(R.id.tv_content);
        contentTV.setText(getArguments().getString("_MSG"));

        mUserServiceUrl = getArguments().getString("protocol1");
        mPrivacyPolicyUrl = getArguments().getString("protocol2");
        // 弹框展示，那么更新隐私弹窗点击状态：false
        AppSettings.setUserPrivacyState(false);

        // 埋点
        SensorTracker.pageHomePopup("userprotocol");
        // getDialog() is null when the fragment is not shown as a dialog, so the listener is
        // attached only when one exists.
        if (getDialog() != null) {
            // Returning true from isBackKey consumes the event, so the back key never closes the
            // dialog.
            getDialog().setOnKeyListener((dialogInterface, keyCode, keyEvent) -> {
                return isBackKey(dialogInterface, keyCode, keyEvent);
            });
        }

        // Outside LogoActivity each showing is recorded under privacy_terms.
        if (!(getActivity() instanceof LogoActivity)) {
            HomePopupManager.getInstance().record("privacy_terms");
        }
        return rootView;
    }

    @Override public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel:
                // 隐私拒绝，那么更新隐私弹窗点击状态：false
                AppSettings.setUserPrivacyState(false);
                // Only outside LogoActivity does a refusal also call UserManager exit.
                if (!(getActivity() instanceof LogoActivity)) {
                    UserManager.getInstance().exit();
                }
                // dismissAllowingStateLoss does not throw if the host state has already been
                // saved.
                dismissAllowingStateLoss();
                SensorTracker.trackClick("click_userprotocol_disagree");
                break;
            case R.id.tv_ok:
                // The dialog is not dismissed here; submitPrivacyAgreement dismisses it after the
                // server accepts.
                submitPrivacyAgreement();
                SensorTracker.trackClick("click_userprotocol_agree");
                break;
            case R.id.tv_user_privacy:
                // Both link buttons log the same click event and differ only in URL and page
                // title.
                BaseFunctionWebViewActivity.start(getActivity(), mPrivacyPolicyUrl,
                        ResourceUtils.getString(R.string.kr_privacy_protocol));
                SensorTracker.trackClick("click_userprotocol_all");

                break;
            case R.id.tv_user_serve:
                BaseFunctionWebViewActivity.start(getActivity(), mUserServiceUrl,
                        ResourceUtils.getString(R.string.privacy_protocol_title));
                SensorTracker.trackClick("click_userprotocol_all");
                break;
        }
        // Runs after every branch, so every click on these views is auto-tracked.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void submitPrivacyAgreement() {
        // 隐私同意，那么更新隐私弹窗点击状态：true
        AppSettings.setUserPrivacyState(true);
        ApiFactory.getPersonalJavaApi()
                .userProtcol(1L, 1L, UserManager.getInstance().getUserId())
                .map(ResponseFilters.filterCode())
                .compose(RxSchedulers.switchSchedulers())
                .subscribe(new ApiSubscriber<ApiResponse>() {
                    @Override protected void onHandleSuccess(ApiResponse apiResponse) {
                        onAgreeResponse(apiResponse);
                    }

                    // Helper inside the subscriber, reached only through onHandleSuccess.
                    protected void onAgreeResponse(ApiResponse apiResponse) {
                        dismissAllowingStateLoss();
                    }


                    // On failure the dialog stays open, so the user can press agree again.
                    @Override protected void onHandleError(Throwable throwable, boolean isNetwork) {
                        // 隐私同意接口失败，则隐私弹窗点击状态更新
                        AppSettings.setUserPrivacyState(false);
                    }
                });
    }

    /**
     * Returns true for KEYCODE_BACK on both key-down and key-up, so back is fully consumed; any
     * other key returns false and gets default handling.
     */
    private static boolean isBackKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return false;
    }

}
