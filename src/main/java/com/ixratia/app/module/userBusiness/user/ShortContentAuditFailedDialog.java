/*
 * Shows why a published short content was rejected. The reason is followed by a tappable link to
 * the publishing agreement, and an OK button closes the dialog. The audit info reaches the dialog
 * only through buildDialog and lives in a field, not in the arguments. An instance built with the
 * no-argument constructor therefore has none, and onCreateDialog dismisses it. The dialog ignores
 * the back key and outside touches, so OK is the only way to close it.
 */
package com.ixratia.app.module.userBusiness.user;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.ixratia.app.R;
import com.ixratia.app.base.WebViewToolbarActivity;
import com.ixratia.app.base.fragment.BaseDialogFragment;
import com.ixratia.app.entity.user.DynamicsInfo;
import com.ixratia.app.utils.ClickUtils;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.ScreenUtils;
import com.ixratia.app.utils.StringUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

/**
 * 发布短内容||100字短文 被拒弹框
 */

public class ShortContentAuditFailedDialog extends BaseDialogFragment implements View.OnClickListener {


    public interface DismissListener {
        void onDismiss();
    }

    private DynamicsInfo.AuditInfo auditInfo;

    /**
     * This no-argument constructor is used by the framework when it recreates the fragment, and
     * auditInfo stays null here.
     */
    public ShortContentAuditFailedDialog() {
    }

    private ShortContentAuditFailedDialog(DynamicsInfo.AuditInfo auditInfo) {
        this.auditInfo = auditInfo;
    }


    public static ShortContentAuditFailedDialog buildDialog(DynamicsInfo.AuditInfo auditInfo) {
        return new ShortContentAuditFailedDialog(auditInfo);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The style must be set before super.onCreateDialog creates the dialog, or it would not
        // apply.
        setStyle(STYLE_NO_TITLE, R.style.AlertDialogStyle);
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.setCanceledOnTouchOutside(false);
        // Non-cancelable also blocks the back key, not just touches outside the window.
        setCancelable(false);
        if (null == auditInfo) {
            // The dialog is still returned so onCreateDialog completes; the dismissal is posted
            // rather than thrown.
            dismissAllowingStateLoss();
        }
        return dialog;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Window dialogWindow = getDialog().getWindow();
        if (null != dialogWindow) {
            WindowManager.LayoutParams params = dialogWindow.getAttributes();
            params.gravity = Gravity.CENTER;
            // The width is the screen width minus 45dp on each side. For example, on a 1080px
            // screen at density 3 the dialog is 1080 - 270 = 810px wide.
            params.width = ScreenUtils.getScreenWidth() - ResourceUtils.dp(45) * 2;
            dialogWindow.setAttributes(params);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_short_content_aduit_failed, container, false);
        // the dialog is already being dismissed when there is no audit info
        if (auditInfo != null) {
            TextView messageTv = view.findViewById(R.id.tv_reason);
            String postingReport = ResourceUtils.getString(R.string.posting_report);
            // The link text is appended after the reason, and the span covers that appended part.
            // For example, a 10-character reason and a 4-character link give start 10 and end 14.
            // indexOf returns the first occurrence of the link text.
            String reason = auditInfo.reason + postingReport;
            int start = reason.indexOf(postingReport);
            int end = postingReport.length() + start;
            SpannableString string = new SpannableString(reason);
            string.setSpan(createAgreementSpan(auditInfo.protocolUrl), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // A transparent highlight keeps the link from being tinted while it is pressed.
            messageTv.setHighlightColor(Color.TRANSPARENT);
            messageTv.setText(string);
            // Without LinkMovementMethod, the ClickableSpan would draw but never receive taps.
            messageTv.setMovementMethod(LinkMovementMethod.getInstance());
        }

        view.findViewById(R.id.tv_ok).setOnClickListener(this);
        return view;
    }

    private ClickableSpan createAgreementSpan(String url) {
        return new ClickableSpan() {
            @Override
            public void onClick(View view) {
                // An empty or missing URL opens nothing, but the tap is still tracked.
                if (StringUtils.notEmpty(url)) {
                    WebViewToolbarActivity.loadPublishingAgreement(context, url);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // The link is drawn in the span colour without the default underline.
                ds.setColor(ResourceUtils.getColor(getContext(), R.color.C_206CFF));
                ds.setUnderlineText(false);
            }
        };
    }


    @Override
    public void onClick(View v) {
        // A tap that follows another too quickly is ignored, though it is still reported to
        // analytics.
        if (ClickUtils.isFastDoubleClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        if (v.getId() == R.id.tv_ok) {
            dismissAllowingStateLoss();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

}
