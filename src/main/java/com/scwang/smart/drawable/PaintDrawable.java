/*
 * Abstract Drawable base that holds one Paint, giving subclasses a filled, anti-aliased brush and
 * sending color, alpha and color-filter changes to it.
 */
package com.scwang.smart.drawable;

import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

/**
 * 带画笔的Drawable基类
 */
public abstract class PaintDrawable extends Drawable {

    protected Paint paint;

    protected PaintDrawable() {
        paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        // The default is opaque gray until setColor is called.
        paint.setColor(0xFFAAAAAA);
    }

    /**
     * 设置颜色
     * @param color 颜色
     */
    public void setColor(int color) {
        paint.setColor(color);
    }

    @Override
    public void setAlpha(int alpha) {
        // Paint.setColor also sets alpha, so a later setColor call replaces the alpha set here.
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

}
