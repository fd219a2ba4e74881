/*
 * Shows a centred dialog fragment, which cannot be cancelled, asking the user to open the system
 * notification settings. Once its window is set up, it sets the static pushTipShown flag and
 * stores a preference recording that it was displayed. Either button clears the flag, stores a
 * second preference recording that the prompt was acted on, and dismisses. The next button then
 * opens the notification settings through RomUtils.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixratia.app.R;
import com.ixratia.app.base.fragment.BaseDialogFragment;
import com.ixratia.app.cache.SharedPrefs;
import com.ixratia.app.utils.RomUtils;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.ScreenUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public class PermissPushTipsDialog extends BaseDialogFragment {

    /**
     * Shared across instances: set to true once the window is configured and set back to false by
     * either button.
     */
    public static boolean pushTipShown = false;

    public static BaseDialogFragment buildDialog() {
        return new PermissPushTipsDialog();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Outside touches are blocked here and the back press by setCancelable, so only the two
        // buttons close the dialog.
        dialog.setCanceledOnTouchOutside(false);
        setCancelable(false);
        return dialog;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Window window = getDialog().getWindow();
        if (window != null) {
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.gravity = Gravity.CENTER;
            // Example: on a screen 360 dp wide the dialog is 286 dp wide, leaving 37 dp on each
            // side when centred.
            attributes.width = ScreenUtils.getScreenWidth() - ResourceUtils.dp(74);
            window.setAttributes(attributes);
            window.setBackgroundDrawableResource(R.color.transparent);
            // Set only when the window exists, so the flag and the preference mark a dialog whose
            // window was configured.
            pushTipShown = true;
            //记住弹出过
            SharedPrefs.get().put("open_push_dialog_has_showed", true).commit();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_to_open_push, container, false);
        view.findViewById(R.id.permission_next).setOnClickListener(view1 -> onNextClick(view1));
        view.findViewById(R.id.close).setOnClickListener(view1 -> onCloseClick(view1));
        return view;
    }

    private void onNextClick(View view) {
        pushTipShown = false;
        // 标识这次引导被点过了
        SharedPrefs.get().put("PUSH_TO_OPEN_FOR_OPPOVIVO_CLICKED", true).commit();
        // Dismisses first, then leaves for the system notification settings screen.
        dismiss();
        RomUtils.openSystemNotificationSetting(context);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private void onCloseClick(View view) {
        pushTipShown = false;
        // 标识这次引导被点过了
        SharedPrefs.get().put("PUSH_TO_OPEN_FOR_OPPOVIVO_CLICKED", true).commit();
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

}
