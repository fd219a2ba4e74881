/*
 * Shows up to three paragraphs of a posting protocol, plus a consent line whose two fixed
 * character ranges open the agreement URL. The dialog cannot be cancelled, and OK is the only way
 * out. OK dismisses the dialog, notifies the listener and sends protocolCommit to record
 * agreement. Instances are meant to come from buildDialog; one without protocol info closes itself
 * as soon as its dialog is made.
 */
package com.ixratia.app.module.shortContent.customView;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixratia.app.R;
import com.ixratia.app.app.UserManager;
import com.ixratia.app.base.WebViewToolbarActivity;
import com.ixratia.app.base.fragment.BaseDialogFragment;
import com.ixratia.app.entity.base.ApiResponse;
import com.ixratia.app.entity.shortContent.ShortContentPublishTipInfo;
import com.ixratia.app.utils.ClickUtils;
import com.ixratia.app.utils.ScreenUtils;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.StringUtils;
import com.ixratia.api.ApiFactory;
import com.ixratia.core.rx.ApiSubscriber;
import com.ixratia.core.rx.ResponseFilters;
import com.ixratia.core.rx.RxSchedulers;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.List;

public class PostingTipsDialog extends BaseDialogFragment implements View.OnClickListener {

    /**
     * Called right after OK dismisses the dialog, before the commit request has any result.
     */
    public interface DismissListener {
        void onDismiss();
    }

    private TextView firstLine, secondLine, thirdLine, agreeReport;

    private ShortContentPublishTipInfo protocolInfo;

    private DismissListener dismissListener;

    /**
     * Only buildDialog sets the info and listener. The public no-argument constructor leaves them
     * null, so an instance the framework recreates through it dismisses itself in onCreateDialog.
     */
    private PostingTipsDialog(ShortContentPublishTipInfo protocolInfo, DismissListener listener) {
        this.protocolInfo = protocolInfo;
        this.dismissListener = listener;
    }

    public PostingTipsDialog() {
    }

    public static PostingTipsDialog buildDialog(ShortContentPublishTipInfo info, DismissListener listener) {
        return new PostingTipsDialog(info, listener);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The style is set before super.onCreateDialog builds the dialog, because that is when it
        // takes effect.
        setStyle(STYLE_NO_TITLE, R.style.AlertDialogStyle);
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.setCanceledOnTouchOutside(false);
        setCancelable(false);
        // Dismisses right away, since there is nothing to show without protocol info.
        if (protocolInfo == null) {
            dismissAllowingStateLoss();
        }
        return dialog;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        Window window = getDialog().getWindow();
        if (window != null) {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.gravity = Gravity.CENTER;
            // Leaves 38dp on each side and 147dp above and below. Example: on a 360dp-wide screen
            // the dialog is 360 − 76 = 284dp wide.
            layoutParams.width = ScreenUtils.getScreenWidth() - ResourceUtils.dp(38) * 2;
            layoutParams.height = ScreenUtils.getScreenHeight() - ResourceUtils.dp(147) * 2;
            window.setAttributes(layoutParams);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_posting_tips, container, false);
        firstLine = view.findViewById(R.id.tv_first_line);
        secondLine = view.findViewById(R.id.tv_second_line);
        thirdLine = view.findViewById(R.id.tv_third_line);
        agreeReport = view.findViewById(R.id.tv_agree_report);

        // Without protocol info the dialog is already closing, so no content is filled in.
        if (protocolInfo == null) {
            return view;
        }
        List<String> paragraphs = protocolInfo.protocolParagraphList;
        // Only as many lines as there are paragraphs are filled and made visible, and paragraphs
        // beyond the third are ignored.
        if (paragraphs.size() > 0) {
            firstLine.setText(paragraphs.get(0));
            firstLine.setVisibility(View.VISIBLE);
        }
        if (paragraphs.size() > 1) {
            secondLine.setText(paragraphs.get(1));
            secondLine.setVisibility(View.VISIBLE);
        }

        if (paragraphs.size() > 2) {
            thirdLine.setText(paragraphs.get(2));
            thirdLine.setVisibility(View.VISIBLE);
        }

        SpannableString spannableString = new SpannableString(agreeReport.getText());
        // Offsets 14–25 and 48–59 refer to the layout's consent text. If that text changes, they
        // must change too, and text shorter than 59 characters makes setSpan throw. Each range
        // gets its own span object because attaching the same object again only moves it.
        spannableString.setSpan(createAgreementSpan(protocolInfo.protocolUrl), 14, 25, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(createAgreementSpan(protocolInfo.protocolUrl), 48, 59, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // A transparent highlight hides the background flash on tap. LinkMovementMethod is what
        // lets the ClickableSpans receive taps.
        agreeReport.setHighlightColor(Color.TRANSPARENT);
        agreeReport.setText(spannableString);
        agreeReport.setMovementMethod(LinkMovementMethod.getInstance());


        view.findViewById(R.id.tv_ok).setOnClickListener(this);
        return view;
    }

    /**
     * Opens the agreement page only for a non-empty URL and always tracks the tap. The text is
     * drawn in C_206CFF with no underline.
     */
    private ClickableSpan createAgreementSpan(String url) {
        return new ClickableSpan() {

            @Override
            public void onClick(View v) {
                if (StringUtils.notEmpty(url)) {
                    WebViewToolbarActivity.loadPublishingAgreement(context, url);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(ResourceUtils.getColor(getContext(),R.color.C_206CFF));
                ds.setUnderlineText(false);
            }
        };
    }

    @Override
    public void onClick(View v) {
        if (ClickUtils.isFastDoubleClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        if (v.getId() == R.id.tv_ok) {
            dismissAllowingStateLoss();
            if (dismissListener != null) {
                dismissListener.onDismiss();
            }
            ApiFactory
                    .shortContentAPI()
                    .protocolCommit(1, 1, UserManager.getInstance().getUserId())
                    .map(ResponseFilters.filterCode())
                    .compose(RxSchedulers.switchSchedulers())
                    .subscribe(new ApiSubscriber<ApiResponse>() {
                        @Override
                        protected void onHandleSuccess(ApiResponse entity) {
                            handleCommitSuccess(entity);
                        }

                        protected void handleCommitSuccess(ApiResponse<Void> result) {
                            super.onHandleSuccess(result);
                        }
                    });
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
