/*
 * Paints a solid, anti-aliased band behind each line of spanned text, as wide as that line's
 * measured text. It uses its own Paint and reads the text paint only for metrics.
 */
package com.ixratia.app.utils;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.style.LineBackgroundSpan;

/**
 * Fills a rect behind the text of each line, from a quarter of the ascent above
 * the baseline down to half the descent below it.
 */

public class LineBackgroundRectSpan implements LineBackgroundSpan {

    private final Paint paint = new Paint();

    public LineBackgroundRectSpan(int color) {
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(color);
        paint.setAntiAlias(true);
    }

    @Override
    public void drawBackground(Canvas canvas,
                               Paint p,
                               int leftMargin,
                               int lineTop,
                               int lineBottom,
                               int baseLine,
                               int lineCenter,
                               CharSequence text,
                               int line,
                               int end,
                               int last) {

        // The text paint measures the characters from line to end, so the band stops where the
        // text stops, not at the right margin.
        int lineWidth = (int) p.measureText(text.subSequence(line, end).toString());

        Rect r = new Rect();
        r.left = 0;
        r.right = lineWidth;
        // Ascent is negative, so dividing it moves the top up from the baseline; with baseline
        // 100, ascent -20 and descent 6, top is 95 and bottom is 103.
        r.top = (int) (baseLine + p.ascent() / 4);
        r.bottom = (int) (baseLine + p.descent() / 2);
        canvas.drawRect(r, paint);
    }

}
