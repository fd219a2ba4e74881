/*
 * Draws an ImageSpan's drawable centred vertically on the text's glyph box instead of on the
 * baseline. The constructors only pass through to ImageSpan, so all positioning happens in draw.
 */
package com.ixratia.app.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

public class CenterImageSpan extends ImageSpan {

    public CenterImageSpan(Drawable d) {
        super(d);
    }

    public CenterImageSpan(Context context, int resourceId) {
        super(context, resourceId);
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Drawable b = getDrawable();
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        // The box centre is the mean of y+ascent and y+descent (ascent is negative), and half the
        // drawable's bottom bound is subtracted to centre the image on it; y=40, ascent=-30,
        // descent=8, bottom=20 gives (10+48)/2-10=19.
        int transY = (y + fm.ascent + y + fm.descent) / 2 - b.getBounds().bottom / 2;
        canvas.save();
        canvas.translate(x, transY);// image position
        b.draw(canvas);
        canvas.restore();
    }
}
