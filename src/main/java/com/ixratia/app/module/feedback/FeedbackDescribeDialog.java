/*
 * Shows a centred feedback dialog for a screenshot whose file path comes in through the fragment
 * arguments. The login state picks the layout: logged-in users see two spacers and a login message
 * with the text box hidden, while logged-out users get the text box and a different message. The
 * confirm button sends the path and the encrypted, trimmed text to FeedbackManager when the path
 * is not empty, and both buttons dismiss the dialog. The other lifecycle overrides pass each event
 * to the SensorsData tracker after the superclass handles it.
 */
package com.ixratia.app.module.feedback;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.legacy.widget.Space;

import com.ixratia.app.R;
import com.ixratia.app.app.UserManager;
import com.ixratia.app.utils.EmptyUtils;
import com.ixratia.app.utils.EncryptUtils;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.ScreenUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class FeedbackDescribeDialog extends DialogFragment implements View.OnClickListener {

    private String path;
    private EditText feedbackInput;

    /**
     * Puts the path in the arguments Bundle under "path" so it survives the fragment being
     * recreated, which a constructor argument or setter would not.
     */
    public static FeedbackDescribeDialog newDialog(String path) {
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
        // Removes the title area, which has to happen before the dialog's content view is set, so
        // it is done here and not in onCreateView.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Touches outside the dialog no longer close it; the back key is not changed by this call.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_feedback, container, false);
        TextView tvContent = view.findViewById(R.id.tv_content);
        feedbackInput = view.findViewById(R.id.feedback_input);
        Space feedbackSpace = view.findViewById(R.id.feedback_space);
        Space feedbackSpaceTitle = view.findViewById(R.id.feedback_space_title);
        view.findViewById(R.id.bt_cancel).setOnClickListener(this);
        view.findViewById(R.id.bt_known).setOnClickListener(this);
        // Logged-in users are not asked to type: the input is GONE and the spacers fill the layout
        // in its place.
        if (UserManager.getInstance().isLogin()) {
            feedbackSpace.setVisibility(View.VISIBLE);
            feedbackSpaceTitle.setVisibility(View.VISIBLE);
            feedbackInput.setVisibility(View.GONE);
            tvContent.setText(R.string.feedback_content_login);
        } else {
            feedbackSpace.setVisibility(View.GONE);
            feedbackSpaceTitle.setVisibility(View.GONE);
            feedbackInput.setVisibility(View.VISIBLE);
            tvContent.setText(R.string.feedback_content_logout);
        }
        // path stays null when there are no arguments, and a missing key falls back to an empty
        // string.
        if (getArguments() != null) {
            path = getArguments().getString("path", "");
        }
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The window exists by this point, so it can be resized. The width is the screen width
        // minus 80dp, which leaves 40dp on each side of the centred dialog. For example, a 1080px
        // screen at density 3 gives 1080 - 240 = 840px.
        Window window = getDialog().getWindow();
        if (null != window) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.CENTER;
            params.width = ScreenUtils.getScreenWidth(getContext()) - ResourceUtils.dp(80);
            window.setAttributes(params);
            window.setBackgroundDrawableResource(R.drawable.bg_dialog_kr);
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Cancel restarts FeedbackTimer and dismisses without submitting.
        if (v.getId() == R.id.bt_cancel) {
            // The click is reported before returning because the tracking call at the end of the
            // method is skipped on this path.
            cancel();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        // The feedback text is RSA-encrypted before it is submitted with the screenshot path
        if (EmptyUtils.notEmpty(path)) {
            FeedbackManager.getInstance().submitFeedback(path, EncryptUtils.encryptByPublicKey(feedbackInput.getText().toString().trim(), "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCeiLxP4ZavN8qhI+x+whAiFpGWpY9y1AHSQC86qEMBVnmqC8vdZAfxxuQWeQaeMWG07lXhXegTjZ5wn9pHnjg15wbjRGSTfwuZxSFW6sS3GYlrg40ckqAagzIjkE+5OLPsdjVYQyhLfKxj/79oOfjl/lV3rQnk/SSczHW0PEyUbQIDAQAB"));
        }
        // Dismissing with state loss allowed keeps a click that arrives after the host saved its
        // state from throwing.
        dismissAllowingStateLoss();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


    /**
     * Plain dismiss() commits normally, so unlike the confirm path it throws if the host has
     * already saved its state.
     */
    private void cancel() {
        FeedbackTimer.start();
        dismiss();
    }

    /**
     * Each of these overrides keeps the superclass behaviour and then reports the event to
     * SensorsData for page tracking.
     */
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
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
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
