/*
 * FlexboxLayout that moves the line limit into its own field and applies it by trimming the
 * computed line list. The base layout is left with no limit of its own. getFlexLinesInternal drops
 * every line past the limit, so those lines are not laid out.
 */
package com.ixratia.app.ui;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.flexbox.FlexLine;
import com.google.android.flexbox.FlexboxLayout;

import java.util.List;

/**
 * 限制最大行数的 FlexboxLayout，超出 maxLines 的行会被移除
 */
public class FlexBoxLayoutMaxLines extends FlexboxLayout {

    /**
     * A value of zero or less means no limit.
     */
    private int maxLines = -1;

    @Override
    @Deprecated
    public int getMaxLine() {
        // Always returns -1, so the base class never sees a limit of its own.
        return -1;
    }

    @Override
    public void setMaxLine(int maxLine) {
        maxLines = maxLine;
    }

    public int getMaxLines() {
        return maxLines;
    }

    public FlexBoxLayoutMaxLines(Context context) {
        this(context, null);
    }

    public FlexBoxLayoutMaxLines(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FlexBoxLayoutMaxLines(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Moves the limit the base class holds, for example one read from XML, into maxLines, then
        // clears the base limit to -1.
        setMaxLine(super.getMaxLine());
        super.setMaxLine(-1);
    }

    @Override
    public List<FlexLine> getFlexLinesInternal() {
        List<FlexLine> flexLines = super.getFlexLinesInternal();
        int flexLineCount = flexLines.size();
        if (maxLines > 0 && flexLineCount > maxLines) {
            flexLines.subList(maxLines, flexLineCount).clear();
        }
        return flexLines;
    }
}
