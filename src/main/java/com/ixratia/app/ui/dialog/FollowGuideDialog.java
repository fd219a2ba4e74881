/*
 * Shows a one-time follow guide as a centered dialog whose only button closes it. showDialog
 * checks a stored flag through AppConfigHelper, shows the dialog, and then records that it was
 * shown. show adds the fragment through a transaction that tolerates state loss, and it skips
 * finishing or paused activities and dialogs that are already added. The window width is set to
 * the screen width minus ResourceUtils.dp(80) once the dialog exists. Every click and lifecycle
 * callback here is also reported to the Sensors analytics helper.
 */
package com.ixratia.app.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.appcompat.app.AppCompatActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.ixratia.core.storage.prefs.AppConfigHelper;
import com.ixratia.app.R;
import com.ixratia.app.base.BaseActivity;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.ScreenUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class FollowGuideDialog extends DialogFragment implements View.OnClickListener {
    /**
     * Activities that are not AppCompatActivity are ignored. setFollowDialogShow is called right
     * after show() returns, whether or not show actually added the fragment.
     */
    public static void showDialog(Activity activity) {
        if (activity instanceof AppCompatActivity) {
            if (AppConfigHelper.checkFirstFollowDialog()) {
                FollowGuideDialog dialog = new FollowGuideDialog();
                dialog.show((AppCompatActivity) activity);
                AppConfigHelper.setFollowDialogShow();
            }
        }
    }

    public void show(AppCompatActivity activity) {
        // Does nothing for a null or finishing activity, or when this fragment is already added.
        if (activity != null && !activity.isFinishing() && !isAdded()) {
            // A BaseActivity whose isPaused flag is set gets no dialog.
            if ((activity instanceof BaseActivity) && ((BaseActivity) activity).isPaused) {
                return;
            }
            FragmentManager manager = activity.getSupportFragmentManager();
            if (manager == null) {
                return;
            }
            if (isAdded()) {
                return;
            }
            // The tag is the class name. commitAllowingStateLoss lets the add go through even
            // after the activity has saved its state, at the cost of losing it on restore.
            manager.beginTransaction()
                    .add(this, getClass().getName())
                    .commitAllowingStateLoss();
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Style set before super.onCreateDialog so the dialog built by the superclass uses
        // AlertDialogStyle.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.AlertDialogStyle);
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Outside touches no longer close the dialog. setCancelable is not changed here, so the
        // back key still can.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Window window = getDialog().getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.gravity = Gravity.CENTER;
            // The width is the screen width minus ResourceUtils.dp(80), and that margin is split
            // on both sides because gravity is CENTER. The height keeps whatever the window
            // already had.
            lp.width = ScreenUtils.getScreenWidth(getContext()) - ResourceUtils.dp(80);
            window.setAttributes(lp);
            // Makes the window background transparent, so only the inflated layout's own
            // background is visible.
            window.setBackgroundDrawableResource(R.color.transparent);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.dialog_guide_follow, container, false);
        root.findViewById(R.id.sure).setOnClickListener(this);
        return root;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            // default falls through to the sure case, so a click from any view dismisses the
            // dialog.
            default:
            case R.id.sure:
                dismissAllowingStateLoss();
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        SensorsDataAutoTrackHelper.trackFragmentResume(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}
