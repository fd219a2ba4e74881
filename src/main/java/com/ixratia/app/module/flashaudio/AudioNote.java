/*
 * A TextView that caps itself at three lines with a trailing ellipsis and reports, once laid out,
 * whether the whole text fit. The shorter constructors chain to the three-argument one, which
 * applies the cap. isShowComplete reads the current Layout, so its answer is meaningful only after
 * layout has run.
 */
package com.ixratia.app.module.flashaudio;

import android.content.Context;
import android.text.Layout;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 音频详情页的节目简介（show notes）：最多显示 MAX_LINES 行，超出部分省略；
 * 布局完成后 isShowComplete() 告诉页面简介是否已完整显示（未完整时点击跳转查看全部）。
 */
public class AudioNote extends AppCompatTextView {

    private static final int MAX_LINES = 3;

    public AudioNote(Context context) {
        this(context, null);
    }

    public AudioNote(Context context, AttributeSet attrs) {
        // Uses textViewStyle as the default style, so the view is styled like a plain TextView.
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public AudioNote(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setMaxLines(MAX_LINES);
        setEllipsize(TextUtils.TruncateAt.END);
    }

    /**
     * 文本是否完整显示：行数未超过上限且最后一行没有被省略。尚未布局时按完整处理。
     */
    public boolean isShowComplete() {
        Layout layout = getLayout();
        if (layout == null) {
            return true;
        }
        int lines = layout.getLineCount();
        // Reads getMaxLines() instead of MAX_LINES, so a later setMaxLines call is respected.
        if (lines > getMaxLines()) {
            return false;
        }
        // Checks the ellipsis on the last visible line. For example, three lines with the last one
        // truncated gives a count above zero and returns false, while empty text has zero lines
        // and returns true.
        return lines == 0 || layout.getEllipsisCount(lines - 1) == 0;
    }
}
