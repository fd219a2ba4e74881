/*
 * Cuts the text to a fixed number of lines and ends the last kept line with an ellipsis and a
 * colored expand label. setText sends non-empty text through ellipsizeText when expanding is
 * enabled and maxLines is nonzero. That path needs a layout, taken from the view, built as a
 * StaticLayout from a known maxWidth, or awaited through a one-shot pre-draw listener.
 * truncateToWidth then removes characters from the last allowed line until the text fits, and
 * appendExpandSuffix adds the label through super.setText so this override is not entered again.
 * Day/night switches reload the text color and two stored colors from skin attributes.
 */
package com.ixratia.app.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Build;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.CharacterStyle;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;

import androidx.annotation.ColorInt;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.ixratia.app.R;
import com.ixratia.app.utils.LinkTouchMovementMethod;
import com.ixratia.lib.skinhelper.a.SkinAttrHolder;
import com.ixratia.lib.skinhelper.view.DayNightAware;

public class ShortContentItemTextView extends AppCompatTextView implements DayNightAware {
    private static final String ellipsis = "...";
    private static final String defaultExpandLabel = "全文";

    private boolean expanded;
    private boolean expandEnabled = true;
    private int maxWidth;
    private CharSequence text;
    private ViewTreeObserver.OnPreDrawListener preDrawListener;
    private int bodyColor;
    private int accentColor;
    private int tintColor;

    private int expandColor;
    private String expandLabel;
    private String collapseLabel;
    private SkinAttrHolder skinAttrs;
    private OnClickListener clickListener;
    private int maxLines;
    private ExpandSpan expandSpan;

    public ShortContentItemTextView(Context context) {
        this(context, null);
    }

    public ShortContentItemTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShortContentItemTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.CommentTextView, defStyleAttr, 0);
        int colorBlue = Color.BLUE;
        bodyColor = ta.getColor(6, colorBlue);
        // The accent color falls back to the body color, so it matches the body color unless it is
        // set on its own.
        accentColor = ta.getColor(4, bodyColor);
        tintColor = ta.getColor(1, Color.YELLOW);
        int colorSkyBlue = Color.parseColor("#206CFF");
        expandColor = ta.getColor(5, colorSkyBlue);
        expandLabel = ta.getString(3);
        collapseLabel = ta.getString(2);
        skinAttrs = SkinAttrHolder.getInstance(ta);
        ta.recycle();

        // Read only once, here. Every later truncation uses this copy, not the view's current
        // value.
        maxLines = getMaxLines();
        expandSpan = new ExpandSpan(expandColor);
        // The clickable label would otherwise show a highlight background while it is pressed.
        setHighlightColor(Color.TRANSPARENT);
        setMovementMethod(LinkTouchMovementMethod.getInstance());

        if (TextUtils.isEmpty(expandLabel)) {
            expandLabel = defaultExpandLabel;
        }
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        if (expandEnabled && !TextUtils.isEmpty(text) && maxLines != 0) {
            ellipsizeText(text, type);
        } else {
            super.setText(text, type);
        }
    }

    /**
     * The span covers only the appended label. For a builder that ends up 10 chars long with a
     * 2-char label, the span is [8, 10). super.setText shows the result without truncating it
     * again.
     */
    private void appendExpandSuffix(SpannableStringBuilder ssb, BufferType type) {
        String suffix;
        int suffixLen;
        if (expanded) {
            suffix = collapseLabel;
            suffixLen = collapseLabel.length();
        } else {
            suffix = expandLabel;
            suffixLen = expandLabel.length();
        }
        ssb.append(suffix);
        ssb.setSpan(expandSpan, ssb.length() - suffixLen, ssb.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        super.setText(ssb, type);
    }

    private void ellipsizeText(CharSequence text, final BufferType bufferType) {
        // Kept in a field because ensureLayout and truncateToWidth read the full text from here,
        // not from the view.
        this.text = text;
        Layout layout = ensureLayout(bufferType);
        if (layout == null) {
            if (maxWidth != 0) {
                // In this case, we don't need a real layout since we already know the actual width we can use.
                layout = buildLayout(text);
                truncateToWidth(layout, bufferType, maxWidth);
            } else {
                // The listener is built once and reused for later calls that still have no layout.
                if (preDrawListener == null) {
                    preDrawListener = new ViewTreeObserver.OnPreDrawListener() {
                        @Override
                        public boolean onPreDraw() {
                            // Removed before it does any work, so the truncation runs on one
                            // pre-draw pass only.
                            getViewTreeObserver().removeOnPreDrawListener(preDrawListener);
                            Layout l = ensureLayout(bufferType);
                            // By this pass the view has been measured, so getWidth gives the real
                            // width.
                            truncateToWidth(l, bufferType, getWidth());
                            return true;
                        }
                    };
                }
                getViewTreeObserver().addOnPreDrawListener(preDrawListener);
            }
        } else {
            truncateToWidth(layout, bufferType, getWidth());
        }
    }

    private Layout ensureLayout(BufferType bufferType) {
        Layout layout = getLayout();
        // The layout may show older text, such as an already truncated string. The full text is
        // set again so that line breaks come from the full text.
        if (layout == null || !layout.getText().equals(text)) {
            super.setText(text, bufferType);
            layout = getLayout();
        }
        return layout;
    }

    private void truncateToWidth(Layout layout, BufferType bufferType, int width) {
        // Acts only when the text needs more lines than allowed. Otherwise the full text set by
        // ensureLayout stays as it is.
        if (layout != null && layout.getLineCount() > maxLines) {
            // lineEnd is actually the start of the last kept line. With maxLines 3, both values
            // refer to line index 2.
            int lineEnd = layout.getLineStart(maxLines - 1);
            int end = layout.getLineVisibleEnd(maxLines - 1);

            float lineWidth = width - getPaddingLeft() - getPaddingRight();
            float ellipseWidth = measureText2(ellipsis + expandLabel);
            // Characters come off the end until both the width of the last line and the x offset
            // of end fit. Example: a width of 500 with 20 + 20 padding gives 460. If the ellipsis
            // and label measure 60, the limit is 400. The loop stops at the line start, so that
            // line can end up empty.
            while (lineEnd < end && Math.max(measureText2(text.subSequence(lineEnd, end).toString()),
                                             layout.getPrimaryHorizontal(end)) > lineWidth - ellipseWidth) {
                end--;
            }

            // Cut from the stored original text, so the earlier lines stay untouched.
            CharSequence visibleText = text.subSequence(0, end);
            SpannableStringBuilder ssb = new SpannableStringBuilder(visibleText);
            ssb.append(ellipsis);
            appendExpandSuffix(ssb, bufferType);
        }
    }

    /**
     * Uses the view's own paint, so measured widths match the drawn text.
     */
    private float measureText2(String text) {
        TextPaint paint = getPaint();
        return paint.measureText(text);
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        super.setOnClickListener(l);
        clickListener = l;
    }

    /**
     * Takes effect on the next setText call only. Text already shown is not changed.
     */
    public void setExpandEnable(boolean expandEnable) {
        expandEnabled = expandEnable;
    }

    private Layout buildLayout(CharSequence text) {
        // The line-spacing getters exist from API 16. Older versions use the default spacing of
        // 1.0 and 0.0.
        if (Build.VERSION.SDK_INT >= 16) {
            return new StaticLayout(text, getPaint(), maxWidth - getPaddingLeft() - getPaddingRight(), Layout.Alignment.ALIGN_NORMAL,
                                    getLineSpacingMultiplier(), getLineSpacingExtra(), false);
        } else {
            return new StaticLayout(text, getPaint(), maxWidth - getPaddingLeft() - getPaddingRight(), Layout.Alignment.ALIGN_NORMAL,
                                    1.0f, 0.0f, false);
        }
    }

    /**
     * updateDrawState reads expandColor at draw time, not the color passed to the constructor, and
     * turns off underlining.
     */
    private class ExpandSpan extends ForegroundColorSpan {

        public ExpandSpan(@ColorInt int color) {
            super(color);
        }

        @Override
        public void updateDrawState(TextPaint tp) {
            tp.setColor(expandColor);
            tp.setUnderlineText(false);
        }
    }


    @Override
    public void applyDayNight(boolean isDayMode) {
        if (skinAttrs == null) return;
        int resId;
        resId = skinAttrs.getAttrId(0);
        // An id of -1 means the skin has no value for that attribute, so the current color is
        // kept.
        if (resId != -1) {
            setTextColor(ContextCompat.getColor(getContext(), resId));
        }

        // Indices 6 and 4 are the same ones the constructor uses to read bodyColor and
        // accentColor.
        resId = skinAttrs.getAttrId(6);
        if (resId != -1) {
            bodyColor = ContextCompat.getColor(getContext(), resId);
        }

        resId = skinAttrs.getAttrId(4);
        if (resId != -1) {
            accentColor = ContextCompat.getColor(getContext(), resId);
        }
    }

    /**
     * Makes the text look bold by using the paint's synthetic bold instead of a bold typeface.
     */
    private static class FakeBoldSpan extends CharacterStyle {

        @Override
        public void updateDrawState(TextPaint tp) {
            tp.setFakeBoldText(true);
        }
    }
}
