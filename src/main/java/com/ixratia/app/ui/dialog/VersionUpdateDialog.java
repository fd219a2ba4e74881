/*
 * Shows a version-update dialog that back presses and outside touches cannot cancel. It shows the
 * release notes from its arguments and hides its close button in forced mode. It can be built with
 * arguments through buildDialog for queueing, or created and shown at once through showDialog.
 * Each time its view is built it reports a forced or plain update event through
 * HomePopupManager.record. The update button opens the app's market page and falls back to the URL
 * that was passed in.
 */
package com.ixratia.app.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.ixratia.analytics.SensorTracker;
import com.ixratia.app.R;
import com.ixratia.app.base.fragment.BaseDialogFragment;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

/**
 * <b>描述:</b>弹出版本更新对话框
 */
public class VersionUpdateDialog extends BaseDialogFragment implements OnClickListener {


    /**
     * Argument keys shared by both factory methods and onCreateView.
     */
    private static final String msgKey = "key_msg";
    private static final String urlKey = "key_url";
    private static final String forceUpdateKey = "key_is_force_update";

    public VersionUpdateDialog() {
    }

    public static void showDialog(Activity activity, String versionDescription, String updateUrl,
            boolean isForceUpdate) {
        // A non-AppCompat activity gets no dialog, because show takes an AppCompatActivity.
        if (activity instanceof AppCompatActivity) {
            VersionUpdateDialog dialog = new VersionUpdateDialog();
            Bundle bundle = new Bundle();
            bundle.putString(msgKey, versionDescription);
            bundle.putString(urlKey, updateUrl);
            bundle.putBoolean(forceUpdateKey, isForceUpdate);
            dialog.setArguments(bundle);
            dialog.show((AppCompatActivity) activity);
        }
    }

    public static VersionUpdateDialog buildDialog(String versionDescription, String updateUrl,
            boolean isForceUpdate) {
        VersionUpdateDialog dialog = new VersionUpdateDialog();
        Bundle bundle = new Bundle();
        bundle.putString(msgKey, versionDescription);
        bundle.putString(urlKey, updateUrl);
        bundle.putBoolean(forceUpdateKey, isForceUpdate);
        dialog.setArguments(bundle);
        return dialog;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Both calls are needed: setCanceledOnTouchOutside blocks outside taps and
        // setCancelable(false) also blocks the back key, so only the close button or code can
        // dismiss the dialog.
        dialog.setCanceledOnTouchOutside(false);
        setCancelable(false);
        return dialog;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Centers the window once the dialog exists, then sends the page-view tracking event.
        if (getDialog() != null) {
            Window window = getDialog().getWindow();
            if (window != null) {
                WindowManager.LayoutParams layoutParams = window.getAttributes();
                layoutParams.gravity = Gravity.CENTER;
                window.setAttributes(layoutParams);
            }
        }
        // 埋点
        SensorTracker.pageHomePopup("upgrade");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_version_update, container, false);
        Bundle bundle = getArguments();
        // Without arguments the dialog stays in plain mode: no text is set, the close button stays
        // visible and "app_update" is recorded.
        boolean isForceUpdate = false;
        if (bundle != null) {
            String versionDescription = bundle.getString(msgKey);
            TextView tvDescription = view.findViewById(R.id.content);
            tvDescription.setText(versionDescription);
            isForceUpdate = bundle.getBoolean(forceUpdateKey);
            // INVISIBLE instead of GONE hides the button but keeps its space in the layout.
            view.findViewById(R.id.close).setVisibility(isForceUpdate ? View.INVISIBLE : View.VISIBLE);
        }
        view.findViewById(R.id.tv_version_update).setOnClickListener(this);
        view.findViewById(R.id.close).setOnClickListener(this);

        // Recorded in onCreateView, so a view that is built again, for example after a
        // configuration change, is reported again.
        String actionType = isForceUpdate ? "app_update_force" : "app_update";
        HomePopupManager.getInstance().record(actionType);
        return view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.close:
                SensorTracker.clickPopup("upgrade", "close");
                // Allowing state loss means a close after the activity has saved its state does
                // not throw.
                dismissAllowingStateLoss();
                break;
            case R.id.tv_version_update:
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("market://details?id=" + getActivity().getPackageName()));
                if (intent.resolveActivity(getActivity().getPackageManager()) != null) {
                    startActivity(intent);
                } else {
                    Bundle bundle = getArguments();
                    if (bundle != null) {
                        // The fallback URL from the arguments is used only when no app handles the
                        // market URI; if that URL is empty or no app can handle it, nothing is
                        // launched.
                        String vivoUrl = bundle.getString(urlKey);
                        if (!TextUtils.isEmpty(vivoUrl)) {
                            intent.setData(Uri.parse(vivoUrl));
                            if (intent.resolveActivity((getActivity().getPackageManager())) != null) {
                                startActivity(intent);
                            }
                        }
                    }
                }
                // Tracked as "open" whether or not an activity was started, and the dialog stays
                // open after this button.
                SensorTracker.clickPopup("upgrade", "open");
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
