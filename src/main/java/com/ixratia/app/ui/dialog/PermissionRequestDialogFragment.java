/*
 * Shows a modal, centred dialog that explains the runtime permissions listed in its arguments.
 * newInstance stores the permission names as an argument array. onCreateView turns each name into
 * a text row and wires the cancel and agree buttons to pass that same array to the host activity
 * through PermissionDesCallback before dismissing. If the activity does not implement that
 * callback, either button only closes the dialog.
 */
package com.ixratia.app.ui.dialog;

import android.Manifest;
import android.app.Dialog;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StyleSpan;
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
import com.ixratia.app.ui.callback.PermissionDesCallback;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.ScreenUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public class PermissionRequestDialogFragment extends BaseDialogFragment {

    private static final String PARAMS_KEY_PERMISSION_DES = "PARAMS_PERMISSION_DES";

    /**
     * The varargs may be empty; onCreateView then adds no rows but still wires both buttons.
     */
    public static PermissionRequestDialogFragment newInstance(String... permissionDes) {
        Bundle bundle = new Bundle();
        bundle.putStringArray(PARAMS_KEY_PERMISSION_DES, permissionDes);
        PermissionRequestDialogFragment dialogFragment = new PermissionRequestDialogFragment();
        dialogFragment.setArguments(bundle);
        return dialogFragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // setStyle must run before super.onCreateDialog, which builds the dialog from the theme
        // set here.
        setStyle(STYLE_NO_TITLE, R.style.AlertDialogStyle);
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        // DialogFragment reapplies its own cancelable flag to the dialog, so the fragment flag is
        // needed as well as the dialog's for the back press to stay blocked.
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
            attributes.width = ScreenUtils.getScreenWidth() - ResourceUtils.dp(45);
            attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setAttributes(attributes);
            window.setBackgroundDrawableResource(R.color.C_60000000);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.fragment_permission_request_dialog, container, false);
        TextView settingTipView = inflate.findViewById(R.id.permission_dialog_setting_tip_tv);
        SpannableString spannableString = new SpannableString(getString(R.string.permission_request_setting_tip));
        StyleSpan styleSpan = new StyleSpan(Typeface.BOLD);
        // Bolds characters 5 through 23 of the tip string; the string resource must be at least 24
        // characters long, or setSpan throws.
        spannableString.setSpan(styleSpan, 5, 24, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        settingTipView.setText(spannableString);

        LinearLayout linearLayout = inflate.findViewById(R.id.permission_dialog_content_layout);
        // Without the argument array, the layout's own children stay in place and neither button
        // gets a click listener.
        if (getArguments() != null && getArguments().getStringArray(PARAMS_KEY_PERMISSION_DES) != null) {
            String[] permissionDes = getArguments().getStringArray(PARAMS_KEY_PERMISSION_DES);
            linearLayout.removeAllViews();
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            if (permissionDes.length > 0) {
                for (int i = 0; i < permissionDes.length; i++) {
                    TextView textView = createPermissionDesView(permissionDes[i]);
                    // Each row gets its own copy of the template params, so a top margin on one
                    // row does not move the others; for example, three permissions give a first
                    // row with no margin and 12 dp above each of the other two.
                    LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(layoutParams);
                    if (i != 0) {
                        rowParams.topMargin = ResourceUtils.dp(12);
                    }
                    linearLayout.addView(textView, rowParams);
                }
            }
            TextView cancelTextView = inflate.findViewById(R.id.permission_dialog_cancel_tv);
            cancelTextView.setOnClickListener(v -> onCancelClick(permissionDes, v));
            TextView agreeTextView = inflate.findViewById(R.id.permission_dialog_agree_tv);
            agreeTextView.setOnClickListener(v -> onAgreeClick(permissionDes, v));
        }
        return inflate;
    }

    private void onCancelClick(String[] des, View v) {
        // Checked at click time because the host may not implement the callback; the dialog is
        // dismissed in either case.
        if (getActivity() instanceof PermissionDesCallback) {
            ((PermissionDesCallback) getActivity()).cancelPermissionDes(des);
        }
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void onAgreeClick(String[] des, View v) {
        if (getActivity() instanceof PermissionDesCallback) {
            ((PermissionDesCallback) getActivity()).agreePermissionDes(des);
        }
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Only CAMERA and WRITE_EXTERNAL_STORAGE get text; any other permission yields a row with no
     * text that is still added to the list.
     */
    private TextView createPermissionDesView(String permission) {
        TextView textView = new TextView(getContext());
        textView.setTextSize(15);
        textView.setTextColor(ResourceUtils.getColor(getContext(), R.color.C_60262626_60FFFFFF));
        switch (permission) {
            case Manifest.permission.CAMERA:
                textView.setText(R.string.permission_request_camera_tip);
                break;
            case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                textView.setText(R.string.permission_request_external_storage_tip);
                break;
            default:
                break;
        }
        return textView;
    }
}
