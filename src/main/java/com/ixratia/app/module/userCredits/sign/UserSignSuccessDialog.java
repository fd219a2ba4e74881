/*
 * A dialog fragment shown after a successful sign. It displays the points earned and offers a
 * close button and a link to the mall. showDialog stores the score as text in the fragment
 * arguments, and onCreateView reads it back and formats it as an integer. onActivityCreated then
 * pins the window to the top centre, 80dp narrower than the screen, on a transparent background.
 */
package com.ixratia.app.module.userCredits.sign;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixratia.analytics.SensorTracker;
import com.ixratia.app.R;
import com.ixratia.app.app.AppConstants;
import com.ixratia.app.base.BaseDialogFragment;
import com.ixratia.app.base.WebViewToolbarActivity;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.ScreenUtils;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class UserSignSuccessDialog extends BaseDialogFragment implements View.OnClickListener {

    private static final String SCORE_KEY = "score";

    /**
     * Only an AppCompatActivity can host the dialog; for any other activity the call does nothing.
     */
    public static void showDialog(Activity activity, String score) {
        if (activity instanceof AppCompatActivity) {
            UserSignSuccessDialog dialog = new UserSignSuccessDialog();
            Bundle bundle = new Bundle();
            bundle.putString(SCORE_KEY, score);
            dialog.setArguments(bundle);
            dialog.show((AppCompatActivity) activity);
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // A tap outside the dialog cancels it.
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The window exists only after onCreateDialog, so sizing happens here rather than at
        // construction.
        Window window = getDialog().getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
            // For example, on a 1080-pixel screen where 80dp comes to 240 pixels, the dialog is
            // 840 pixels wide.
            lp.width = ScreenUtils.getScreenWidth(getContext()) - ResourceUtils.dp(80);
            window.setAttributes(lp);
            window.setBackgroundDrawableResource(R.color.transparent);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.dialog_signed_success, container, false);
        // The root is also routed to onClick, but unless its id matches one of the cases nothing
        // happens.
        inflate.setOnClickListener(this);
        TextView signScore = (TextView) inflate.findViewById(R.id.signSuccessScore);
        ImageView signCancel = (ImageView) inflate.findViewById(R.id.signSuccessExit);
        TextView signGift = (TextView) inflate.findViewById(R.id.signSuccessJumpGift);
        signCancel.setOnClickListener(this);
        signGift.setOnClickListener(this);
        Bundle arguments = getArguments();
        String score = arguments.getString(SCORE_KEY, "");
        // Integer.valueOf throws for an empty or non-numeric score, so for example "20" works but
        // the "" default does not.
        signScore.setText(String.format(ResourceUtils.getString(R.string.user_signed_score), Integer.valueOf(score)));
        return inflate;
    }

    @Override
    public void onClick(View v) {
        // The enter and exit calls bracket the handling so the monitoring agent can time the
        // click.
        NBSEventTraceEngine.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.signSuccessJumpGift:
                SensorTracker.clickPopuoBox("click_popupbox_mall", "signed");
                WebViewToolbarActivity.toHere(getContext(), 4, AppConstants.MALL_URL);
                // Allowing state loss lets the dialog close even if the host activity has already
                // saved its state.
                dismissAllowingStateLoss();
                break;
            case R.id.signSuccessExit:
                dismissAllowingStateLoss();
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

}
