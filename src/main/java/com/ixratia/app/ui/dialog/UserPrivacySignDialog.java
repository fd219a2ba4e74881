/*
 * Asks the user to accept the service and privacy agreements in a dialog that the back key and
 * outside touches cannot dismiss. addDialog copies the message and two agreement URLs into the
 * arguments. onCreateView shows the message, keeps the URLs and resets the saved agreement flags
 * to false. Agreeing sets the privacy state at once and reports it to the server, which closes the
 * dialog only on success. Disagreeing clears both flags and, outside LogoActivity, logs the user
 * out.
 */
package com.ixratia.app.ui.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixratia.core.data.config.AppUrls;
import com.ixratia.api.ApiFactory;
import com.ixratia.core.rx.ApiSubscriber;
import com.ixratia.core.rx.ResponseFilter;
import com.ixratia.core.rx.RxSchedulers;
import com.ixratia.analytics.SensorTracker;
import com.ixratia.app.R;
import com.ixratia.app.app.UserManager;
import com.ixratia.app.base.WebViewToolbarActivity;
import com.ixratia.app.base.fragment.BaseDialogFragment;
import com.ixratia.app.entity.PopupDetailInfo;
import com.ixratia.app.entity.base.ApiResponse;
import com.ixratia.app.ui.LogoActivity;
import com.ixratia.app.ui.widget.UserPrivacyProtocolView;
import com.ixratia.app.utils.ResUtils;
import com.ixratia.app.utils.ScreenUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class UserPrivacySignDialog extends BaseDialogFragment implements View.OnClickListener {

    /**
     * These are filled from the arguments in onCreateView and used by the link clicks. protocol1
     * becomes the service URL and protocol2 the privacy URL.
     */
    private String serveProtocolUrl, privacyProtocolUrl;

    public static UserPrivacySignDialog addDialog(PopupDetailInfo info) {
        UserPrivacySignDialog dialog = new UserPrivacySignDialog();
        Bundle bundle = new Bundle();
        // info is dereferenced, so it must not be null. Its fields are stored as given, nulls
        // included.
        bundle.putString("_MSG", info.content);
        bundle.putString("protocol1", info.protocol1);
        bundle.putString("protocol2", info.protocol2);
        dialog.setArguments(bundle);
        return dialog;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        setStyle(STYLE_NO_TITLE, R.style.AlertDialogStyle);
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.setCanceledOnTouchOutside(false);
        // With both flags off, and the back key swallowed by the key listener set in onCreateView,
        // the user can leave only through the cancel or ok path.
        dialog.setCancelable(false);
        return dialog;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Window window = getDialog().getWindow();
        if (window != null) {
            window.setBackgroundDrawableResource(R.color.transparent);
            WindowManager.LayoutParams wlp = window.getAttributes();
            wlp.gravity = Gravity.CENTER;
            wlp.width = ScreenUtils.getScreenWidth() - ResUtils.dp(80);
            window.setAttributes(wlp);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_user_privacy_sigin, container, false);
        view.findViewById(R.id.tv_cancel).setOnClickListener(this);
        view.findViewById(R.id.tv_ok).setOnClickListener(this);
        view.findViewById(R.id.tv_user_privacy).setOnClickListener(this);
        view.findViewById(R.id.tv_user_serve).setOnClickListener(this);

        ((TextView) view.findViewById(R.id.tv_content)).setText(getArguments().getString("_MSG"));
        serveProtocolUrl = getArguments().getString("protocol1");
        privacyProtocolUrl = getArguments().getString("protocol2");

        // Both flags are reset every time the view is created, so a previous acceptance does not
        // carry over while the dialog is shown. Only tv_ok sets them true again.
        UserPrivacyProtocolView.saveSelectedStatus(false);
        AppUrls.setUserPrivacyState(false);

        SensorTracker.pageHomePopup("userprotocol");
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Returning true consumes both the down and the up event of the back key; other
                // keys fall through.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                }
                return false;
            }
        });
        // The popup is recorded only outside LogoActivity. The cancel branch uses the same check
        // to decide whether to log out.
        if (!(getActivity() instanceof LogoActivity)) {
            PopupRecorder.getInstance().record("privacy_terms");
        }
        return view;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                UserPrivacyProtocolView.saveSelectedStatus(false);
                AppUrls.setUserPrivacyState(false);
                if (!(getActivity() instanceof LogoActivity)) {
                    UserManager.getInstance().exit();
                }
                dismissAllowingStateLoss();
                SensorTracker.trackClick("click_userprotocol_disagree");
                break;
            case R.id.tv_ok:
                UserPrivacyProtocolView.saveSelectedStatus(true);
                // The dialog is not dismissed here; agreeUserPrivacy closes it once the server
                // call succeeds.
                agreeUserPrivacy();
                SensorTracker.trackClick("click_userprotocol_agree");
                break;
            case R.id.tv_user_privacy:
                // Opening an agreement page leaves this dialog open, so the user comes back to the
                // same choice.
                WebViewToolbarActivity.loadUserProtocol(getActivity(), privacyProtocolUrl);
                SensorTracker.trackClick("click_userprotocol_all");
                break;
            case R.id.tv_user_serve:
                WebViewToolbarActivity.loadUserProtocol(getActivity(), serveProtocolUrl);
                SensorTracker.trackClick("click_userprotocol_all");
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private void agreeUserPrivacy() {
        // The state is set true before the request is made. onHandleError puts it back to false
        // and leaves the dialog open for another try.
        AppUrls.setUserPrivacyState(true);
        ApiFactory.getPersonalJavaApi().userProtcol(1L, 1L, UserManager.getInstance().getUserId())
                .map(ResponseFilter.filterCode())
                .compose(RxSchedulers.switchSchedulers())
                .subscribe(new ApiSubscriber<Object>() {
                    @Override
                    protected void onHandleSuccess(Object o) {
                        // The result is cast to ApiResponse and passed to dismissOnSuccess, which
                        // ignores it and only closes the dialog. dismissAllowingStateLoss lets
                        // that happen even after the fragment's state has been saved.
                        dismissOnSuccess((ApiResponse)o);
                    }

                    protected void dismissOnSuccess(ApiResponse o) {
                        dismissAllowingStateLoss();
                    }

                    @Override
                    protected void onHandleError(Throwable throwable, boolean isDisplayError) {
                        AppUrls.setUserPrivacyState(false);
                    }
                });
    }
}
