/*
 * Shows a centred permission tip dialog that can be closed only through its two buttons. Outside
 * taps and the back key are blocked. The window is the screen width minus 74dp, on a transparent
 * background. The agreed field records which button closed it, and the close button also saves the
 * denial time in preferences before dismissing.
 */
package com.ixratia.app.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.ixratia.app.R;
import com.ixratia.app.base.fragment.BaseDialogFragment;
import com.ixratia.app.utils.ResUtils;
import com.ixratia.app.utils.ScreenUtils;
import com.ixratia.core.storage.prefs.PreferenceStore;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class PermissDeviceTipsDialog extends BaseDialogFragment {

    /**
     * Set just before dismissal: true after the next button and false after the close button. It
     * stays false if neither button ran.
     */
    public boolean agreed;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.setCanceledOnTouchOutside(false);// 点击外部不消失
        setCancelable(false);// 屏蔽返回键
        return dialog;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The window is sized here because getDialog() is available by this point; a null window
        // skips the sizing.
        Window window = getDialog().getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.CENTER;
            // For example, on a 1080px-wide screen at 3x density, 74dp is 222px, which gives a
            // dialog 858px wide.
            params.width = ScreenUtils.getScreenWidth() - ResUtils.dp(74);
            window.setAttributes(params);
            window.setBackgroundDrawableResource(R.color.transparent);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_request_device_permission, container, false);
        view.findViewById(R.id.permission_next).setOnClickListener(v -> onNextClicked(v));
        view.findViewById(R.id.close).setOnClickListener(v -> onCloseClicked(v));
        return view;
    }

    private void onNextClicked(View v) {
        agreed = true;
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void onCloseClicked(View v) {
        // The denial is saved as epoch milliseconds under "deny_permission_time" and committed
        // before the dialog is dismissed.
        agreed = false;
        // 记录拒绝权限的时间
        PreferenceStore.get()
                .put("deny_permission_time", System.currentTimeMillis())
                .commit();
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

}
