/*
 * Shows a centered dialog that lists the permissions the app still lacks, with one row for phone
 * state and one for storage, each revealed only when PermissionHelper reports that permission
 * missing. onCreateDialog fixes how the dialog can be cancelled, onActivityCreated sizes the
 * window and makes it transparent, and the single next button closes it and records the click.
 */
package com.ixratia.app.ui.dialog;

import android.Manifest;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixratia.app.R;
import com.ixratia.app.base.fragment.BaseDialogFragment;
import com.ixratia.app.utils.ResUtils;
import com.ixratia.app.utils.ScreenUtils;
import com.ixratia.lib.permissionhelper.PermissionHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class PermissionTipsDialog extends BaseDialogFragment {

    public static PermissionTipsDialog instance() {
        return new PermissionTipsDialog();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Both calls are needed. The first stops outside taps from closing the dialog, and
        // setCancelable(false) on the fragment also keeps the back key from cancelling it, so only
        // the next button dismisses it.
        dialog.setCanceledOnTouchOutside(false);
        setCancelable(false);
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
            // Width is the screen width less ResUtils.dp(75). If that gives 225 on a 1080-pixel
            // screen, the dialog is 855 wide and is centered with equal margins.
            wlp.width = ScreenUtils.getScreenWidth() - ResUtils.dp(75);
            window.setAttributes(wlp);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_permission_tips, container, false);
        LinearLayout pPhoneState = view.findViewById(R.id.phone_state);
        LinearLayout pPhoneStorage = view.findViewById(R.id.phone_storage);
        TextView tvNext = view.findViewById(R.id.permission_next);

        // Rows are only switched to visible here and never hidden. A row whose permission is held
        // keeps whatever visibility its layout gives it.
        if(PermissionHelper.noPermission(context, Manifest.permission.READ_PHONE_STATE)) {
            pPhoneState.setVisibility(View.VISIBLE);
        }
        if(PermissionHelper.noPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            pPhoneStorage.setVisibility(View.VISIBLE);
        }
        tvNext.setOnClickListener(v -> {
            dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        return view;
    }
}
