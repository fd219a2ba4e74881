/*
 * Renders a comment or reply as one styled string in which the first occurrence of a user name and
 * the text after it get separate colors and, when a listener is given, separate click spans. The
 * constructor turns three styled colors into shared color spans and installs a link movement
 * method. Each setReplyText call then builds a fresh SpannableString. Both click spans forward to
 * the single listener, so that listener tells the two regions apart by view id.
 */
package com.ixratia.app.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.support.v7.widget.AppCompatTextView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;

import com.ixratia.app.R;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

/**
 * 评论的 TextView
 */
public class CommentReplyView extends AppCompatTextView {
    /**
     * Replaced on every setReplyText call with non-empty content; the click spans are attached
     * only when it is non-null.
     */
    private View.OnClickListener clickListener;
    private ForegroundColorSpan userColorSpan;
    private ForegroundColorSpan contentColorSpan;
    private ForegroundColorSpan highlightColorSpan;

    private ClickableSpan userNameSpan = new ClickableSpan() {
        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setUnderlineText(false);
        }

        @Override
        public void onClick(View view) {
            NBSEventTraceEngine.onClickEventEnter(view, this);
            // Rewrites this view's id before forwarding so the shared listener can branch on
            // getId(); the id stays changed afterwards.
            view.setId(R.id.comment_user);
            clickListener.onClick(view);
            NBSEventTraceEngine.onClickEventExit();
        }
    };

    private ClickableSpan contentSpan = new ClickableSpan() {
        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setUnderlineText(false);
        }

        @Override
        public void onClick(View view) {
            NBSEventTraceEngine.onClickEventEnter(view, this);
            view.setId(R.id.comment_content);
            clickListener.onClick(view);
            NBSEventTraceEngine.onClickEventExit();
        }
    };

    public CommentReplyView(Context context) {
        this(context, null);
    }

    public CommentReplyView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommentReplyView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Colors are read by styleable index: 1 for the user name, 2 for the highlighted name and
        // 0 for the rest, defaulting to blue, yellow and dark gray.
        final TypedArray a = getContext().obtainStyledAttributes(
                attrs, R.styleable.CommentReplyView, defStyle, 0);

        int userNameColor = a.getColor(1, Color.BLUE);
        int highlightColor = a.getColor(2, Color.YELLOW);
        int contentColor = a.getColor(0, Color.DKGRAY);
        a.recycle();
        userColorSpan = new ForegroundColorSpan(userNameColor);
        highlightColorSpan = new ForegroundColorSpan(highlightColor);
        contentColorSpan = new ForegroundColorSpan(contentColor);
        // A transparent highlight hides the background drawn while a span is pressed; the link
        // movement method is what delivers taps to the ClickableSpans.
        setHighlightColor(Color.TRANSPARENT);
        setMovementMethod(LinkMovementMethod.getInstance());//SpannableString点击响应属性
    }

    public void setReplyText(String content, String user, View.OnClickListener listener) {
        setReplyText(content, user, listener, false);
    }

    /**
     * Example: content "Tom: nice" with user "Tom" gives start 0 and end 3, so 0–3 gets the user
     * spans and 3–9 the content spans. For "Re Tom" the leading "Re " gets no span. Empty content
     * leaves the current text untouched.
     */
    public void setReplyText(String content, String user, View.OnClickListener listener, boolean isHighlight) {
        if (!TextUtils.isEmpty(content)) {
            clickListener = listener;
            final int start = content.indexOf(user);
            int end = start + user.length();
            SpannableString spannableString = new SpannableString(content);

            // If the name is not found, the content spans cover the whole string and the method
            // returns before any user span is set; an empty user gives indexOf 0, so end is
            // already 0.
            if (start < 0) {
                end = 0;
            }
            if (null != clickListener) {
                spannableString.setSpan(contentSpan, end, content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            spannableString.setSpan(contentColorSpan, end, content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            if (TextUtils.isEmpty(user) || start < 0) {
                setText(spannableString);
                return;
            }
            if (null != clickListener) {
                spannableString.setSpan(userNameSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            spannableString.setSpan(isHighlight ? highlightColorSpan : userColorSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            setText(spannableString);
        }
    }
}
