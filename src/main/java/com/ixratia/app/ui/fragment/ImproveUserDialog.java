/*
 * Shows a centred dialog, closed by touching outside, that prompts the user to complete their
 * profile. Once the dialog's window exists it records under the current user's id in the
 * "SHOW_IMPROVE_DATA" preferences that the prompt was shown. Tapping the update text dismisses the
 * dialog and opens the profile editor, tagged with a "popupbox" media source.
 */
package com.ixratia.app.ui.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.ixratia.analytics.MediaEventBuilder;
import com.ixratia.app.R;
import com.ixratia.app.app.UserManager;
import com.ixratia.app.base.fragment.BaseDialogFragment;
import com.ixratia.app.cache.SharedPrefs;
import com.ixratia.app.module.tabMe.UserInfoEditActivity;
import com.ixratia.app.utils.ResourceUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public class ImproveUserDialog extends BaseDialogFragment implements View.OnClickListener {


    /**
     * No arguments are set, so every instance is identical.
     */
    public static BaseDialogFragment buildDialog() {
        ImproveUserDialog dialog = new ImproveUserDialog();

        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // 无标题样式
        setStyle(1, R.style.AlertDialogStyle);
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
        Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_improve_user_data, container, false);
        TextView tv_update = view.findViewById(R.id.tv_update);
        tv_update.setOnClickListener(this);

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
        // 设置居中
        params.gravity = Gravity.CENTER;
        getDialog().getWindow().setAttributes(params);

        // The flag is stored when the dialog is shown, not on tap, so a prompt closed without
        // tapping update also counts as shown.
        SharedPrefs.get("SHOW_IMPROVE_DATA").put(UserManager.getInstance().getUserId(), true).commit(true);

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_update) {
            // Dismissal allows state loss, so it does not fail after the host has saved its state;
            // the editor is then launched from the application context rather than the activity.
            dismissAllowingStateLoss();

            UserInfoEditActivity.startNewTask(ResourceUtils.getApplicationContext(), MediaEventBuilder.ofBean().setMedia_source("popupbox"));
        }

        // Click tracking runs for every click, including views other than tv_update.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected boolean isDismissIntercepted() {
        return true;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // After the base handling, resets the inherited showing flag and notifies any dismiss
        // listener.
        showing = false;
        if (dismissListener != null) {
            dismissListener.onDismiss();
        }
    }

}
