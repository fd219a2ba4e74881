/*
 * Dialog fragment, shown for a screenshot path, that either opens a feedback screen or uploads a
 * typed message tied to that path. newDialog puts the path in the arguments. onCreateView reads it
 * back and shows the text input only to logged-out users. onActivityCreated sizes and centres the
 * window. onClick runs the chosen action and dismisses. The last four overrides only report
 * lifecycle events to the analytics helper after calling super.
 */
package com.ixratia.app.utils.feedback;

import android.Manifest;
import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.widget.Space;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.sdk.android.feedback.impl.FeedbackAPI;
import com.ixratia.app.R;
import com.ixratia.app.app.UserManager;
import com.ixratia.app.utils.CollectionUtils;
import com.ixratia.app.utils.EncryptUtils;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.ScreenUtils;
import com.ixratia.app.utils.ToastUtils;
import com.ixratia.lib.permissionhelper.PermissionHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class FeedbackDescribeDialog extends DialogFragment implements View.OnClickListener {
    private EditText inputEditText;
    private String path;

    /**
     * Keeping the path in the arguments Bundle lets it survive when the fragment is re-created.
     */
    public static final FeedbackDescribeDialog newDialog(String path) {
        FeedbackDescribeDialog dialog = new FeedbackDescribeDialog();
        Bundle bundle = new Bundle();
        bundle.putString("path", path);
        dialog.setArguments(bundle);
        return dialog;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // The window feature has to be requested before content is set, so it is done here, before
        // the fragment view is attached.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_feedback, container, false);
        TextView tvContent = view.findViewById(R.id.tv_content);
        inputEditText = view.findViewById(R.id.feedback_input);
        Space feedbackSpace = view.findViewById(R.id.feedback_space);
        Space feedbackSpaceTitle = view.findViewById(R.id.feedback_space_title);
        view.findViewById(R.id.bt_cancel).setOnClickListener(this);
        view.findViewById(R.id.bt_known).setOnClickListener(this);
        // Logged-in users get the spacer views and a different message in place of the text input.
        boolean isLogin = UserManager.getInstance().isLogin();
        if (isLogin) {
            feedbackSpace.setVisibility(View.VISIBLE);
            feedbackSpaceTitle.setVisibility(View.VISIBLE);
            inputEditText.setVisibility(View.GONE);
            tvContent.setText(R.string.feedback_content_login);
        } else {
            feedbackSpace.setVisibility(View.GONE);
            feedbackSpaceTitle.setVisibility(View.GONE);
            inputEditText.setVisibility(View.VISIBLE);
            tvContent.setText(R.string.feedback_content_logout);
        }
        if (getArguments() != null) {
            // path stays null when there are no arguments and becomes an empty string when the key
            // is absent.
            path = getArguments().getString("path", "");
        }
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Window window = getDialog().getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.CENTER;
            // Example: a 1080px screen at density 3 gives 1080 − 240 = 840px, a 40dp margin on
            // each side once centred.
            params.width = ScreenUtils.getScreenWidth(getContext()) - ResourceUtils.dp(80);
            window.setAttributes(params);
            window.setBackgroundDrawableResource(R.drawable.bg_dialog_kr);
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // bt_cancel also starts the permission flow. Both buttons then go on to the upload and
        // dismiss steps below.
        if (v.getId() == R.id.bt_cancel) {
            openFeedback();
        }
        if (CollectionUtils.notEmpty(path)) {
            // For logged-in users the input is hidden, so the message is whatever the EditText
            // already holds, normally empty.
            String message = inputEditText.getText().toString().trim();
            // The trimmed message is encrypted with the embedded public key before it is uploaded
            // together with the path.
            String encrypt = EncryptUtils.encryptByPublicKey(message,
                    "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCeiLxP4ZavN8qhI+x+whAiFpGWpY9y1AHSQC86qEMBVnmqC8vdZAfxxuQWeQaeMWG07lXhXegTjZ5wn9pHnjg15wbjRGSTfwuZxSFW6sS3GYlrg40ckqAagzIjkE+5OLPsdjVYQyhLfKxj/79oOfjl/lV3rQnk/SSczHW0PEyUbQIDAQAB");
            FeedbackUploader.getInstance().upload(path, encrypt);
        }
        // Allowing state loss means a click that arrives after the host has saved its state
        // dismisses without throwing.
        dismissAllowingStateLoss();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void openFeedback() {
        // The permission result comes back asynchronously; both branches call dismiss.
        PermissionHelper.with(this).permission(Manifest.permission.RECORD_AUDIO).permissionCallback(new PermissionHelper.PermissionCallback() {
            @Override
            public void callback(boolean granted, @Nullable List<String> grantedPermission, @Nullable List<String> deniedPermission) {
                if (granted) {
                    FeedbackAPI.setBackIcon(R.drawable.c_ic_nav_back_light);
                    FeedbackAPI.setTranslucent(false);
                    FeedbackAPI.openFeedbackActivity();
                    dismiss();
                } else {
                    ToastUtils.showMessage(R.string.system_feedback_user_camera_audio_denied);
                    dismiss();
                }
            }
        }).start();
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
