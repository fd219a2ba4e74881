/*
 * Draws its text one character at a time in its own white paint, spacing the characters so they
 * run across the view's width. The gap is worked out on the first draw with non-empty text and
 * then kept. The TextView's normal text drawing is replaced rather than added to.
 */
package com.ixratia.app.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.ixratia.app.R;
import com.ixratia.app.utils.ResourceUtils;

/**
 * 支持LetterSpacing的TextView
 */
public class LetterSpacingTextView extends AppCompatTextView {

    /**
     * Reused on every draw; it holds the bounds of the whole string.
     */
    Rect textBounds = new Rect();

    float letterSpacing = 0;

    Paint paint;

    public LetterSpacingTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Text is drawn with this paint, not the TextView's own, so setTextSize and the text
        // colour do not change what is shown; setPaintSize sets the size used here.
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(ResourceUtils.getColor(R.color.white));
        paint.setTextAlign(Paint.Align.LEFT);
    }

    public LetterSpacingTextView(Context context) {
        this(context, null);
    }

    public LetterSpacingTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        updateLetterSpacing();
        paint.getTextBounds(getText().toString(), 0, getText().length(), textBounds);
        final int length = getText().length();
        float x = 0;
        for (int i = 0; i < length; i++) {
            String text = String.valueOf(getText().charAt(i));
            // The baseline sits half the text height below the vertical centre; for example, a
            // height of 40 and a bounds height of 20 give y = 30.
            canvas.drawText(text, x, getMeasuredHeight() / 2 + textBounds.height() / 2, paint);
            x += paint.measureText(text) + letterSpacing;
        }
    }

    /**
     * 按剩余宽度平分字间距，只计算一次
     */
    private void updateLetterSpacing() {
        if (TextUtils.isEmpty(getText())) {
            return;
        }
        // A positive gap means it has already been worked out; a gap of zero or less is worked out
        // again on each draw.
        if (letterSpacing > 0) {
            return;
        }

        final CharSequence text = getText();
        final int length = text.length();
        float txtWidth = 0;
        for (int i = 0; i < length; i++) {
            txtWidth += paint.measureText(String.valueOf(text.charAt(i)));
        }

        final float spaceAll = getWidth() - txtWidth;
        // The width left over is split evenly between the characters; for example, a 300 px width,
        // 240 px of glyphs and 5 characters give 60 / 4 = 15 px.
        letterSpacing = spaceAll / (length - 1);
    }

    public void setPaintSize(int size) {
        paint.setTextSize(ResourceUtils.sp(size));
    }
}
