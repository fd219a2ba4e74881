/*
 * Shows a privacy reminder built from the privacy_tips3 string, in which the service-agreement and
 * privacy-policy titles become links to the protocol1 and protocol2 URLs from the arguments. The
 * host reacts through RemindListener: cancel stores the privacy flag as false and reports
 * mind(true) without dismissing, leaving closing to the host, while confirm reports mind(false)
 * and dismisses. The listener is held only in a field and not in the arguments, so it must be set
 * with setScanListener after each creation.
 */
package com.ixratia.app.ui.dialog;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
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

import com.ixratia.app.cache.AppSettings;
import com.ixratia.app.R;
import com.ixratia.app.base.fragment.BaseDialogFragment;
import com.ixratia.app.entity.PopupDetailInfo;
import com.ixratia.app.module.baseFunction.BaseFunctionWebViewActivity;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.ScreenUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public class PrivacyRemindDialog extends BaseDialogFragment {
    /**
     * Public, so it can also be assigned directly; each click checks it for null.
     */
    public RemindListener listener;

    /**
     * Uses the same argument keys as PrivacyDialog.buildDialog; popupDetailInfo must be non-null.
     */
    public static PrivacyRemindDialog instance(PopupDetailInfo popupDetailInfo) {
        PrivacyRemindDialog dialog = new PrivacyRemindDialog();
        Bundle bundle = new Bundle();
        bundle.putString("_MSG", popupDetailInfo.content);
        bundle.putString("protocol1", popupDetailInfo.protocol1);
        bundle.putString("protocol2", popupDetailInfo.protocol2);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.setCanceledOnTouchOutside(false);
        // This is DialogFragment.setCancelable, which the fragment applies to its Dialog, blocking
        // back-key dismissal; outside touches are blocked separately on the line above.
        setCancelable(false);
        return dialog;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Window dialogWindow = getDialog().getWindow();
        if (dialogWindow != null) {
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.gravity = Gravity.CENTER;
            lp.width = ScreenUtils.getScreenWidth() - ResourceUtils.dp(68);
            dialogWindow.setAttributes(lp);
            dialogWindow.setBackgroundDrawableResource(R.color.transparent);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @android.support.annotation.Nullable ViewGroup container,
                             @android.support.annotation.Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.dialog_privacy_remind, container, false);

        rootView.findViewById(R.id.privacy_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppSettings.setUserPrivacyState(false);
                // The dialog stays open after cancel; closing it is up to the listener.
                if (listener != null) listener.mind(true);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        rootView.findViewById(R.id.privacy_confirm)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Both the mind(false) call and the dismissal need a listener; without
                        // one, confirm only tracks the click.
                        if (listener != null) {
                            listener.mind(false);
                            dismissAllowingStateLoss();
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                });
        TextView tvPrivacy = (TextView) rootView.findViewById(R.id.tv_privacy);
        // privacy_tips3 must contain both bracketed titles; indexOf returns -1 for a missing one,
        // and the span start would then be negative.
        String privacyText = ResourceUtils.getString(R.string.privacy_tips3);
        final String protocol1 = getArguments().getString("protocol1");
        final String protocol2 = getArguments().getString("protocol2");
        SpannableString spannableString = new SpannableString(privacyText);
        // The span length 8 is the character count of 《用户服务协议》 with its brackets, so the span
        // covers the whole title.
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                BaseFunctionWebViewActivity.startUserServicesAgreement(getActivity(), protocol1);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // super runs first to keep the default link paint, then the colour is replaced and
                // the underline removed.
                super.updateDrawState(ds);
                ds.setColor(ResourceUtils.getColor(getContext(), R.color.C_206CFF));
                ds.setUnderlineText(false);
            }
        }, privacyText.indexOf("《用户服务协议》"), privacyText.indexOf("《用户服务协议》") + 8,
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        // Length 6 is the character count of 《隐私政策》 with its brackets.
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                BaseFunctionWebViewActivity.startPrivacyPolicy(getActivity(), protocol2);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(ResourceUtils.getColor(getContext(), R.color.C_206CFF));
                ds.setUnderlineText(false);
            }
        }, privacyText.indexOf("《隐私政策》"), privacyText.indexOf("《隐私政策》") + 6,
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        // A transparent highlight hides the pressed-link background that LinkMovementMethod would
        // otherwise draw.
        tvPrivacy.setHighlightColor(Color.TRANSPARENT);
        tvPrivacy.setText(spannableString);
        // Without LinkMovementMethod the TextView does not pass taps to the ClickableSpans.
        tvPrivacy.setMovementMethod(LinkMovementMethod.getInstance());
        return rootView;
    }

    /**
     * Replaces any earlier listener; null turns off both callbacks and the confirm dismissal.
     */
    public void setScanListener(RemindListener remindListener) {
        listener = remindListener;
    }

    public interface RemindListener {
        /**
         * isClose is true from the cancel button and false from the confirm button.
         */
        void mind(boolean isClose);
    }
}
