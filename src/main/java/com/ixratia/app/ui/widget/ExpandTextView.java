/*
 * Collapses text to a line limit, ending it with "..." and a tappable expand label. A tap shows
 * the full text followed by a collapse label that brings back the collapsed form. All measuring
 * uses StaticLayouts at the width given to initWidth minus padding, so initWidth has to come
 * before setTextContent. The full text is saved in a field, and both labels rebuild their form
 * from it.
 */
package com.ixratia.app.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.StaticLayout;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.ixratia.app.R;
import com.ixratia.app.ui.callback.ExpandTextSpan;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.StringUtils;
import com.ixratia.lib.skinhelper.view.DayNightAware;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

/**
 * 带展开和伸缩的textview
 */

public class ExpandTextView extends AppCompatTextView implements DayNightAware {

    /**
     * Label text with a click span attached, appended each time the collapsed form is shown.
     */
    private SpannableString expandSpan;
    private SpannableString collapseSpan;
    private String expandText, collapseText;
    private static final String DEFAULT_EXPAND_TEXT = "全文";
    private static final String DEFAULT_COLLAPSE_TEXT = "  收起";
    /**
     * 0 until initWidth is called.
     */
    private int width = 0;
    private int collapsedLines = 2;
    /**
     * Full, untruncated text that both click handlers rebuild from.
     */
    private String text;

    public ExpandTextView(Context context) {
        this(context, null);
    }

    public ExpandTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public ExpandTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ExpandTextView);
        expandText = typedArray.getString(0);
        collapseText = typedArray.getString(1);
        typedArray.recycle();
        if (StringUtils.isEmpty(expandText)) {
            expandText = DEFAULT_EXPAND_TEXT;
        }
        if (StringUtils.isEmpty(collapseText)) {
            collapseText = DEFAULT_COLLAPSE_TEXT;
        }

        expandSpan = new SpannableString(expandText);
        expandSpan.setSpan(new ExpandTextSpan(getContext(), this::onExpandClick), 0, expandText.length(),
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        collapseSpan = new SpannableString(collapseText);
        collapseSpan.setSpan(new ExpandTextSpan(getContext(), this::onCollapseClick), 0, collapseText.length(),
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        // Read after the super constructor, so the line limit from XML is already in place; -1
        // turns collapsing off in setTextContent.
        collapsedLines = getMaxLines();
    }

    private void onExpandClick(View view) {
        // The line limit is lifted first, so the full text isn't cut by the view.
        setMaxLines(Integer.MAX_VALUE);
        setExpandText(text);

        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private void onCollapseClick(View view) {
        // Restores the limit, then rebuilds the collapsed form from the saved text.
        setMaxLines(collapsedLines);
        setTextContent(text);

        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    public void initWidth(int width) {
        this.width = width;
    }

    public void setTextContent(CharSequence text) {
        // Only the characters are kept; spans on the argument are dropped.
        this.text = text.toString();
        boolean isOverflow = false;
        String str = this.text;
        if (collapsedLines != -1) {
            Layout layout = buildStaticLayout(str);
            int lineCount = layout.getLineCount();
            if (lineCount > collapsedLines) {
                isOverflow = true;
                // Cuts at the end of the last allowed line and trims the whitespace around it.
                str = this.text.substring(0, layout.getLineEnd(collapsedLines - 1)).trim();
                // The label is joined in only so its width counts in the measurement. If text,
                // "...", and label need more than collapsedLines lines, characters are dropped one
                // at a time until they fit.
                layout = buildStaticLayout(str + "..." + expandSpan);
                while (layout.getLineCount() > collapsedLines) {
                    int lastSpace = str.length() - 1;
                    // -1 means str is already empty, so the loop stops.
                    if (lastSpace == -1) {
                        break;
                    }
                    str = str.substring(0, lastSpace);
                    layout = buildStaticLayout(str + "..." + expandSpan);
                }
                str = str + "...";
            }
        }
        setText(str);
        if (isOverflow) {
            // Appended as a span after setText, so the movement method can deliver taps to it.
            append(expandSpan);
            setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    public void setExpandText(String text) {
        // If adding the collapse label would need one more line, a newline puts it on its own
        // line; otherwise it follows the last line.
        int expandTextLineCount = buildStaticLayout(text).getLineCount();
        int textWithCollapseLineCount = buildStaticLayout(text + collapseText).getLineCount();
        if (textWithCollapseLineCount > expandTextLineCount) {
            setText(this.text + "\n");
        } else {
            setText(this.text);
        }
        append(collapseSpan);
        setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Measures at the initWidth width minus horizontal padding. Before API 16, default spacing of
     * 1.0 and 0 is used.
     */
    private Layout buildStaticLayout(String text) {
        if (android.os.Build.VERSION.SDK_INT >= 16) {
            return new StaticLayout(text, getPaint(), width - getPaddingLeft() - getPaddingRight(),
                    Layout.Alignment.ALIGN_NORMAL, getLineSpacingMultiplier(), getLineSpacingExtra(), false);
        } else {
            return new StaticLayout(text, getPaint(), width - getPaddingLeft() - getPaddingRight(),
                    Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, false);
        }
    }

    @Override
    public void applyDayNight(boolean isNight) {
        // Reloads the same colour resource on each switch; isNight is not read.
        setTextColor(ResourceUtils.getColor(getContext(),R.color.C_60262626_60FFFFFF));
    }
}
