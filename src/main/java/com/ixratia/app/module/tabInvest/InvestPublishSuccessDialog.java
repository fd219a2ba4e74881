/*
 * Full-width, centred dialog that shows a publish-success layout and then closes itself.
 * showDialog creates and shows a new instance. The dialog is dismissed by a tap on its view, by a
 * touch outside, or by a task posted 2000 ms after the view is built. onDismiss removes that task,
 * so it does not fire after the dialog has already closed another way. Window gravity and size are
 * applied in onActivityCreated, once the dialog window exists.
 */
package com.ixratia.app.module.tabInvest;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.ixratia.app.R;
import com.ixratia.app.base.fragment.BaseDialogFragment;
import com.ixratia.app.utils.ResourceUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * @usecase 投资人动态
 */

public class InvestPublishSuccessDialog extends BaseDialogFragment {

    /**
     * Holds the delayed dismiss so onDismiss can remove that same runnable.
     */
    private Runnable hideTask;

    public static void showDialog(FragmentManager fragmentManager) {
        InvestPublishSuccessDialog publishSuccessDialog = new InvestPublishSuccessDialog();
        publishSuccessDialog.show(fragmentManager);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The style is set before super.onCreateDialog so the dialog is built with it.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.AlertDialogStyle);
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.view_invest_publish_success, container, false);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // A new runnable is made each time the view is created, and the field always points to the
        // latest one.
        hideTask = new Runnable() {
            @Override
            public void run() {
                dismiss();
            }
        };
        // With no tap, the dialog closes two seconds after its view is inflated.
        ResourceUtils.postDelayed(hideTask, 2000L);
        return view;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        ResourceUtils.removeCallbacks(hideTask);
        super.onDismiss(dialog);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams windowParams = window.getAttributes();
        // The dialog is centred, spans the full width and is only as tall as its content.
        windowParams.gravity = Gravity.CENTER;
        windowParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        windowParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getDialog().getWindow().setAttributes(windowParams);
    }

}
