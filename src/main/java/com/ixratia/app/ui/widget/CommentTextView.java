/*
 * Shows a comment with a coloured, clickable reply-user name and a full-text or collapse toggle.
 * setCommentText builds a spannable string with a name span and a content span, then calls
 * setText. The overridden setText stores the text in fullText and lays it out: with the current
 * layout, with a StaticLayout at showWidth, or at the next pre-draw. When the text runs past
 * maxLinesLimit, truncateToLines cuts it to fit "..." and the expand label, or, when expanded,
 * appends the collapse label. Every span click goes to one clickListener, and the view id is set
 * first so the listener can tell which part was tapped.
 */
package com.ixratia.app.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Build;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.ixratia.app.R;
import com.ixratia.app.utils.ClickMovementMethod;
import com.ixratia.app.utils.StringUtils;
import com.ixratia.lib.skinhelper.a.SkinAttrHolder;
import com.ixratia.lib.skinhelper.view.DayNightAware;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public class CommentTextView extends AppCompatTextView implements DayNightAware {

    private static final String ELLIPSIS    = "...";
    private static final String EXPAND_TEXT = "全文 ";
    private static final String COLLAPSE_TEXT = "收起";
    private boolean               expanded;
    private int                   maxLinesLimit;
    /**
     * The uncut text from the last setupLayout; ExpandSpan passes it back to setText to redraw in
     * the new state.
     */
    private CharSequence          fullText;
    private ReplyUserClickableSpan replyUserSpan;
    private ClickableSpan contentClickSpan;
    private ExpandSpan                         expandSpan;
    private boolean                            expandEnabled = true;
    private SkinAttrHolder                     skinAttrs;
    private View.OnClickListener               clickListener;
    private int                                authorColor;
    private int                                replyUserColor;
    private int                                expandColor;
    private ViewTreeObserver.OnPreDrawListener preDrawListener;
    /**
     * When nonzero, truncation can be worked out with a StaticLayout before the view has its own
     * layout.
     */
    private int    showWidth;
    private String expandText;
    private String collapseText;

    public CommentTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        replyUserSpan = new ReplyUserClickableSpan();
        contentClickSpan = new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
                // The content span draws in the current text colour with no underline, so it looks
                // like plain text but still takes taps.
                ds.setColor(getCurrentTextColor());
            }

            @Override
            public void onClick(View widget) {
                if (clickListener == null) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(widget);
                    return;
                }
                // This changes the id of the tapped view itself, and the id stays changed after
                // the call.
                widget.setId(R.id.comment_content);
                clickListener.onClick(widget);
                SensorsDataAutoTrackHelper.trackViewOnClick(widget);
            }
        };
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.CommentTextView,
                defStyleAttr, 0);
        // Colours come from the CommentTextView styleable indices 6, 1 and 5, and each falls back
        // to a fixed default when unset.
        replyUserColor = typedArray.getColor(6, Color.BLUE);
        authorColor = typedArray.getColor(1, Color.YELLOW);
        expandColor = typedArray.getColor(5, Color.parseColor("#206CFF"));
        expandText = typedArray.getString(3);
        collapseText = typedArray.getString(2);
        // The holder is read before recycle, because the typed array can't be used afterwards.
        skinAttrs = SkinAttrHolder.getInstance(typedArray);
        typedArray.recycle();
        // The XML line limit is saved, then the view's own limit is lifted so the layout always
        // measures the whole text; a limit of 0 turns truncation off.
        maxLinesLimit = getMaxLines();
        setMaxLines(Integer.MAX_VALUE);
        expandSpan = new ExpandSpan();
        // Transparent, so tapping a span shows no highlight behind it.
        setHighlightColor(Color.TRANSPARENT);
        setMovementMethod(ClickMovementMethod.getInstance());
        // Missing or empty label attributes fall back to the "全文 " and "收起" constants.
        if (TextUtils.isEmpty(collapseText)) {
            collapseText = COLLAPSE_TEXT;
        }
        if (TextUtils.isEmpty(expandText)) {
            expandText = EXPAND_TEXT;
        }
    }

    public CommentTextView(Context context) {
        this(context, null);
    }

    public CommentTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public void setCommentText(String content, String replyUser, View.OnClickListener listener) {
        // Empty content returns early and leaves the previous text and state untouched.
        if (StringUtils.isEmpty(content)) {
            return;
        }
        // Every new comment starts collapsed.
        expanded = false;
        clickListener = listener;
        int start = 0;
        int end = 0;
        if (StringUtils.notEmpty(replyUser)) {
            // If the name is not already in the content, both are put into the
            // comment_reply_user_content format; indexOf then finds the name's first occurrence.
            if (!content.contains(replyUser)) {
                content = String.format(getContext().getString(R.string.comment_reply_user_content), replyUser,
                        content);
            }
            start = content.indexOf(replyUser);
            end = start + replyUser.length();
        }
        SpannableStringBuilder builder = new SpannableStringBuilder(content);
        try {
            // The content span covers everything after the name, or the whole text when there is
            // no reply user (end is 0); if setSpan throws, the error is printed and the text is
            // still set.
            builder.setSpan(contentClickSpan, end, content.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (end > 0 && start < end) {
            // The one span object is reused on every call; the name gets authorColor when it
            // contains the comment_author string, else replyUserColor.
            replyUserSpan.setAuthor(replyUser.contains(getContext().getString(R.string.comment_author)));
            try {
                builder.setSpan(replyUserSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        setText(builder);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // Disabled expansion, empty text or a limit of 0 all show the text as given, with no
        // toggle.
        if (!expandEnabled || TextUtils.isEmpty(text) || maxLinesLimit == 0) {
            super.setText(text, type);
            return;
        }
        // While expanded, the incoming text is ignored and the stored fullText is laid out again.
        if (expanded) {
            SpannableStringBuilder fText = new SpannableStringBuilder(fullText);
            setupLayout(fText, type);
        } else {
            setupLayout(text, type);
        }
    }

    private void appendToggleText(SpannableStringBuilder spannableStringBuilder, BufferType type) {
        // Example: the collapse label "收起" has length 2, so the span covers only the last 2
        // characters appended.
        int replaceLength = expanded ? collapseText.length() : expandText.length();
        if (expanded) {
            spannableStringBuilder.append(collapseText);
        } else {
            spannableStringBuilder.append(expandText);
        }
        try {
            spannableStringBuilder.setSpan(expandSpan, spannableStringBuilder.length() - replaceLength,
                    spannableStringBuilder.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // super.setText skips the override, so this does not loop back into setupLayout.
        super.setText(spannableStringBuilder, type);
    }

    private void setupLayout(final CharSequence text, final BufferType type) {
        // Stored before getCurrentLayout, which compares the layout's text against it.
        fullText = text;
        Layout layout = getCurrentLayout(type);
        if (layout == null) {
            if (showWidth != 0) {
                StaticLayout staticLayout = buildStaticLayout(text);
                truncateToLines(staticLayout, type, showWidth);
            } else {
                if (preDrawListener == null) {
                    preDrawListener = new ViewTreeObserver.OnPreDrawListener() {
                        @Override
                        public boolean onPreDraw() {
                            // Removes itself so truncation runs once for each deferred setText.
                            getViewTreeObserver().removeOnPreDrawListener(preDrawListener);
                            Layout currentLayout = getCurrentLayout(type);
                            // By pre-draw time the view has been measured, so getWidth gives the
                            // real width.
                            truncateToLines(currentLayout, type, getWidth());
                            return true;
                        }
                    };
                }
                getViewTreeObserver().addOnPreDrawListener(preDrawListener);
            }
        } else {
            truncateToLines(layout, type, getWidth());
        }
    }

    private Layout getCurrentLayout(BufferType type) {
        Layout layout = getLayout();
        // Re-sets fullText whenever the current layout holds different text, so line positions
        // match fullText.
        if (layout == null || !layout.getText().equals(fullText)) {
            super.setText(fullText, type);
            layout = getLayout();
        }
        return layout;
    }

    private void truncateToLines(Layout layout, BufferType type, final int width) {
        if (layout == null) {
            return;
        }
        // When the text fits within the limit nothing more happens: the full text set by
        // getCurrentLayout stays, with no toggle label.
        if (layout.getLineCount() > maxLinesLimit) {
            if (expanded) {
                // Expanded text is shown whole, followed by the collapse label.
                appendToggleText(new SpannableStringBuilder(fullText), type);
                return;
            }
            // 文本超过指定行
            //获取最后一行第一个字符的下标
            int lineStart = layout.getLineStart(maxLinesLimit - 1);
            //获取最后一行最后一个字符的下标
            int lineEnd = layout.getLineVisibleEnd(maxLinesLimit - 1);
            // Example: with width 1000, 20 px padding on each side and a suffix of 100 px, 860 px
            // are left for the last line.
            float rightWidth = width - getPaddingLeft() - getPaddingRight() - measureText3(ELLIPSIS + expandText);
            // Drops one character at a time until both the segment width and the x-position of
            // lineEnd fit, never going past lineStart.
            while (lineStart < lineEnd && Math.max(measureText3(fullText.subSequence(lineStart, lineEnd).toString()),
                    layout.getPrimaryHorizontal(lineEnd)) > rightWidth) {
                lineEnd = lineEnd - 1;
            }
            // When fullText is a SpannableStringBuilder, its subSequence keeps the spans in range,
            // so the name and content spans stay on the cut text.
            CharSequence chars = fullText.subSequence(0, lineEnd);
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(chars);
            spannableStringBuilder.append(ELLIPSIS);
            appendToggleText(spannableStringBuilder, type);
        }
    }

    private float measureText3(String text) {
        return getPaint().measureText(text);
    }

    @Override
    public void setOnClickListener(View.OnClickListener l) {
        super.setOnClickListener(l);
        // Stored so that span clicks are also sent to this listener.
        clickListener = l;
    }

    public void setExpandEnable(boolean expandEnable) {
        this.expandEnabled = expandEnable;
    }

    public void setShowWidth(float showWidth) {
        // The fractional part is dropped.
        this.showWidth = (int) showWidth;
    }

    private StaticLayout buildStaticLayout(CharSequence fullText) {
        // On SDK 16 and later the view's own line spacing is used; below that, a multiplier of 1
        // and extra spacing of 0. The layout width is showWidth minus the horizontal padding.
        if (Build.VERSION.SDK_INT >= 16) {
            return new StaticLayout(fullText, getPaint(), showWidth - getPaddingLeft() - getPaddingRight(),
                    Layout.Alignment.ALIGN_NORMAL, getLineSpacingMultiplier(), getLineSpacingExtra(), false);
        }
        return new StaticLayout(fullText, getPaint(), showWidth - getPaddingLeft() - getPaddingRight(),
                Layout.Alignment.ALIGN_NORMAL, 1, 0, false);
    }

    private class ReplyUserClickableSpan extends ClickableSpan {

        private boolean author;

        void setAuthor(boolean author) {
            this.author = author;
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setUnderlineText(false);
            ds.setColor(author ? authorColor : replyUserColor);
        }

        @Override
        public void onClick(View widget) {
            if (clickListener == null) {
                SensorsDataAutoTrackHelper.trackViewOnClick(widget);
                return;
            }
            widget.setId(R.id.comment_reply_user);
            clickListener.onClick(widget);
            SensorsDataAutoTrackHelper.trackViewOnClick(widget);
        }
    }

    private class ExpandSpan extends ClickableSpan {

        @Override
        public void onClick(View widget) {
            widget.setId(R.id.comment_text_tips);
            // The tag holds the expanded state from before the toggle.
            widget.setTag(R.id.comment_text_expand, expanded);
            if (clickListener != null) {
                clickListener.onClick(widget);
            }
            // Flipping the state and calling setText again redraws the text: cut with the expand
            // label when collapsed, or whole with the collapse label when expanded.
            expanded = !expanded;
            setText(fullText);
            SensorsDataAutoTrackHelper.trackViewOnClick(widget);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(expandColor);
            ds.setUnderlineText(false);
        }

    }

    @Override
    public void applyDayNight(boolean isDay) {
        if (skinAttrs == null) {
            return;
        }
        // Only the text colour (index 0) and the reply-user colour (index 6) follow the theme;
        // authorColor and expandColor keep their values from setup.
        int attr = skinAttrs.getAttrId(0);
        if (attr != -1) {
            setTextColor(ContextCompat.getColor(getContext(), attr));
        }
        attr = skinAttrs.getAttrId(6);
        if (attr != -1) {
            replyUserColor = ContextCompat.getColor(getContext(), attr);
        }
    }
}
