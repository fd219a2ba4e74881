/*
 * Draws a span of text at its own size and, optionally, its own color, keeping it vertically
 * centred in the line. getSize and draw both build their paint through obtainTextPaint, so the
 * width reserved for the span matches the width drawn.
 */
package com.ixratia.app.base.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.text.style.ReplacementSpan;

import com.ixratia.app.utils.UiUtil;

/**
 * 带颜色修改的大小
 */
public class ColorSizeSpan extends ReplacementSpan {

    private int textSize;
    private Context context;
    /**
     * -1 means no color override; a color is applied only when a Context was also given through
     * the three-argument constructor.
     */
    private int colorRes = -1;

    public ColorSizeSpan(int textSize) {
        this.textSize = textSize;
    }

    public ColorSizeSpan(Context context, int textSize, int colorRes) {
        this.textSize = textSize;
        this.context = context;
        this.colorRes = colorRes;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        // Only the width is returned; the font metrics argument is left as passed.
        CharSequence subSequence = text.subSequence(start, end);
        return (int) obtainTextPaint(paint).measureText(subSequence.toString());
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        CharSequence subSequence = text.subSequence(start, end);
        TextPaint textPaint = obtainTextPaint(paint);

        //fix text baseline position
        Paint.FontMetricsInt metrics = textPaint.getFontMetricsInt();
        // Moves the baseline so the text's vertical centre sits on the line's centre. For example,
        // take top 0, bottom 60, y 45, ascent -30 and descent 8. Then (45+8+45-30)/2 = 34, and
        // minus 30 gives 4, so the baseline is 41 and the glyph centre lands at 30.
        int baseLineY = y - ((y + metrics.descent + y + metrics.ascent) / 2 - (bottom + top) / 2);
        canvas.drawText(subSequence.toString(), x, baseLineY, textPaint);
    }

    private TextPaint obtainTextPaint(Paint paint) {
        // Works on a copy of the incoming paint, so the caller's paint keeps its size and color.
        TextPaint textPaint = new TextPaint(paint);
        if (colorRes != -1 && context != null) {
            textPaint.setColor(UiUtil.getColor(context,colorRes));
        }
        // textSize is passed through UiUtil.sp on every call before being applied.
        textPaint.setTextSize(UiUtil.sp(textSize));
        return textPaint;
    }
}
