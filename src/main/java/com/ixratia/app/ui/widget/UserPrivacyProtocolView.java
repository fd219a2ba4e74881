/*
 * A horizontal row with an agree toggle and a text line holding two tappable links, one to the
 * service agreement and one to the privacy agreement. The view's selected state is the toggle's
 * state. Tapping the toggle flips it, reports the new value to a ProtocolStatusListener and, for
 * TYPE_ALL, logs an analytics click. Each link span forwards its tap to a handler that opens the
 * matching agreement page. Static helpers read agreement URLs from shared preferences, with
 * ApiUrls defaults. release() strips the spans and clears their callbacks.
 */
package com.ixratia.app.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixratia.app.R;
import com.ixratia.app.base.WebViewToolbarActivity;
import com.ixratia.app.utils.DarkModeUtils;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.config.ApiUrls;
import com.ixratia.app.cache.SharedPrefs;
import com.ixratia.analytics.SensorTracker;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public class UserPrivacyProtocolView extends LinearLayout implements View.OnClickListener {
    public static final int TYPE_UNSET = -1;
    public static final int TYPE_ALL = 0;
    public static final int TYPE_SIMPLE = 1;

    /**
     * This is static and reassigned on every instance's init, and all Clickable spans read it when
     * drawing. The most recently built view therefore sets the link color for every instance.
     */
    public static int linkColor;
    TextView statusText;
    private View agreeIcon;
    /**
     * Only TYPE_ALL changes behaviour, by adding the extra analytics clicks. The field starts as
     * TYPE_UNSET.
     */
    int type = TYPE_UNSET;
    ProtocolStatusListener statusListener;
    private Clickable agreementSpan;
    private Clickable privacySpan;

    public UserPrivacyProtocolView(Context context) {
        this(context, null);
    }

    public UserPrivacyProtocolView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UserPrivacyProtocolView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        linkColor = ResourceUtils.getColor(getContext(), R.color.C_60206CFF_90FFFFFF);
        // The layout is inflated with attach set to true, so the findViewById calls below find its
        // children inside this view.
        ResourceUtils.inflate(context, R.layout.view_user_privacy_protocol, this, true);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        setLayoutParams(layoutParams);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        statusText = findViewById(R.id.tv_protocol_status);
        agreeIcon = findViewById(R.id.iv_agree);
        agreeIcon.setOnClickListener(this);
        setType(TYPE_UNSET);
        // The text is built as the read prompt, then the service link, then a literal joining
        // word, then the privacy link. Each span covers exactly its own appended segment, so only
        // the link words are tappable.
        SpannableStringBuilder ssb = new SpannableStringBuilder(ResourceUtils.getString(R.string.privacy_protocol_read));
        String serveUrl = ResourceUtils.getString(R.string.login_user_serve);
        SpannableStringBuilder ssb1 = new SpannableStringBuilder(serveUrl);
        agreementSpan = new Clickable(this::onAgreementClick);
        ssb1.setSpan(agreementSpan, 0, ssb1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.append(ssb1).append("和");
        String clauseUrl = ResourceUtils.getString(R.string.login_privacy_protocol);
        SpannableStringBuilder ssb2 = new SpannableStringBuilder(clauseUrl);
        privacySpan = new Clickable(this::onPrivacyClick);
        ssb2.setSpan(privacySpan, 0, ssb2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.append(ssb2);
        statusText.setText(ssb);
        // LinkMovementMethod is what delivers taps to ClickableSpans. The transparent highlight
        // removes the pressed-link background.
        statusText.setMovementMethod(LinkMovementMethod.getInstance());
        statusText.setHighlightColor(Color.TRANSPARENT);
    }

    private void onAgreementClick(View view) {
        WebViewToolbarActivity.loadUserAgreementLinkV1(getContext());
        if (type == TYPE_ALL) {
            SensorTracker.trackClick("click_login_userprotocol_all");
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private void onPrivacyClick(View view) {
        WebViewToolbarActivity.loadUserAgreementLinkV2(getContext());
        if (type == TYPE_ALL) {
            SensorTracker.trackClick("click_login_userprotocol_all");
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    public void setType(int type) {
        this.type = type;
    }


    /**
     * Selection is delegated to the agree icon, so setSelected and isSelected report the agreement
     * check, not this layout's own state.
     */
    @Override
    public void setSelected(boolean selected) {
        agreeIcon.setSelected(selected);
    }

    @Override
    public boolean isSelected() {
        return agreeIcon.isSelected();
    }


    @Override
    public void onClick(View view) {
        // Only the icon toggles the state. The listener receives the value after the flip.
        if (view.getId() == R.id.iv_agree) {
            agreeIcon.setSelected(!agreeIcon.isSelected());
            if (statusListener != null) {
                statusListener.onProtocolStatusChange(agreeIcon.isSelected());
            }
            if (type == TYPE_ALL) {
                SensorTracker.trackClick("click_login_userprotocol_agree");
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    public interface ProtocolStatusListener {
        void onProtocolStatusChange(boolean status);
    }

    /**
     * A link span drawn in linkColor with no underline, which forwards taps to the wrapped
     * listener.
     */
    private static class Clickable extends ClickableSpan implements View.OnClickListener {
        private View.OnClickListener listener;

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setColor(linkColor);
            ds.setUnderlineText(false);
        }

        Clickable(View.OnClickListener listener) {
            this.listener = listener;
        }

        @Override
        public void onClick(View view) {
            listener.onClick(view);
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }

        public void release() {
            listener = null;
        }
    }

    public void setStatusListener(ProtocolStatusListener statusListener) {
        this.statusListener = statusListener;
    }

    /**
     * Each getter returns the stored preference for its key, falling back to the matching ApiUrls
     * constant.
     */
    public static String getProtocolHtml() {
        return SharedPrefs.get().get("user_agreement_link", ApiUrls.TERMS_URL);
    }

    public static String getUserAgreementLinkV1() {
        return SharedPrefs.get().get("user_agreement_linkV1", ApiUrls.SERVICE_AGREEMENT_URL);
    }

    public static String getUserAgreementLinkV2() {
        return SharedPrefs.get().get("user_agreement_linkV2", ApiUrls.USER_AGREEMENT_V2_URL);
    }

    /**
     * Appends whatever dark-mode parameter DarkModeUtils builds for this URL.
     */
    public static String userDark(String url) {
        return url + DarkModeUtils.getDarkModeParam(url);
    }

    /**
     * Removes every span, empties the text, then drops both span listeners. Both spans are
     * non-null once initView has run.
     */
    public void release() {
        if (statusText != null) {
            CharSequence text = statusText.getText();
            if (text instanceof Spannable) {
                Spannable spannable = (Spannable) text;
                Object[] spans = spannable.getSpans(0, text.length(), Object.class);
                for (Object span : spans) {//去除标签点击事件
                    spannable.removeSpan(span);
                }
            }
            statusText.setText("");
            agreementSpan.release();
            privacySpan.release();
        }
    }
}
