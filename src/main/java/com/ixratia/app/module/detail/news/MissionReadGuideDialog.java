/*
 * Shows a centered, full-width modal dialog that displays a score string and offers a close button
 * and a link to ClockPatchActivity. instance packs the score into the fragment arguments, and
 * onCreateDialog applies the style. onCreateView reads the score and wires both buttons, and
 * onActivityCreated sizes the window once the dialog exists. A click on either button records a
 * tracking event before the dialog is dismissed.
 */
package com.ixratia.app.module.detail.news;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import app.shared.core.config.PatchConstants;
import com.ixratia.analytics.SensorTracker;

import com.ixratia.app.R;
import com.ixratia.app.module.detail.patchClock.ClockPatchActivity;

/**
 * desc  : 阅读奖励积分提示
 */
public class MissionReadGuideDialog extends DialogFragment implements View.OnClickListener {

    /**
     * The score travels in the arguments Bundle under "key_string", so the framework can restore
     * it when it recreates the fragment; onCreateView reads the same key.
     */
    public static MissionReadGuideDialog instance(String score) {
        MissionReadGuideDialog dialog = new MissionReadGuideDialog();
        Bundle bundle = new Bundle();
        bundle.putString("key_string", score);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, so these window attributes override the size the content alone
        // would give.
        Window window = getDialog().getWindow();
        if (null != window) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.CENTER;
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
        }
    }

    /**
     * Every id, including unmatched ones, reaches the dismiss below; only tv_integral_others also
     * opens ClockPatchActivity.
     */
    @Override public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                SensorTracker.clickPopuoBox("click_popupbox_close", "readreward");
                break;
            case R.id.tv_integral_others:
                SensorTracker.clickPopuoBox("click_popupbox_cointask", "readreward");
                ClockPatchActivity.toHere(getContext(), PatchConstants.G);
                break;
            default:
                break;
        }
        // Allowing state loss avoids the exception a plain dismiss throws after the host has saved
        // its state.
        dismissAllowingStateLoss();
    }


    @NonNull
    @Override public Dialog onCreateDialog(Bundle savedInstanceState) {
        // 无标题风格
        setStyle(STYLE_NO_TITLE, R.style.AlertDialogStyle);
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Touching outside does not close the dialog; the back key still can, because cancelable
        // is left unchanged.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_guide_mission, container, false);
        TextView tvScore=view.findViewById(R.id.tv_score);
        // Without arguments, as when the fragment is created without instance, tv_score keeps its
        // layout text.
        if (getArguments() != null) {
            tvScore.setText(getArguments().getString("key_string"));
        }
        view.findViewById(R.id.tv_integral_others).setOnClickListener(this);
        view.findViewById(R.id.iv_close).setOnClickListener(this);
        // Logged each time the view is created, so a recreated dialog records another display.
        SensorTracker.pagePopuoBox("page_popupbox", "readreward");
        return view;
    }
}
