/*
 * Draws a rounded-rectangle background with an optional blurred drop shadow. All settings come
 * from ShadowBackgroundBuilder; after construction only alpha and the color filter can change.
 * onBoundsChange works out one shape rectangle, inset by shadowRadius and shifted against the
 * offset so that the blurred shadow stays inside the bounds. draw paints the shadow pass first and
 * then the fill on that same rectangle.
 */
package com.ixratia.app.ui;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

/**
 * 带阴影的圆角矩形背景：先按偏移画模糊阴影，再在内缩 shadowRadius 的区域画背景色。
 * 阴影依赖软件绘制（调用方把 View 设为 LAYER_TYPE_SOFTWARE）。
 */
public class ShadowBackgroundDrawable extends Drawable {

    private final Paint shadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int shapeRadius;
    private final int shadowRadius;
    private final int offsetX;
    private final int offsetY;
    private final int shadowColor;
    private final RectF rect = new RectF();

    private ShadowBackgroundDrawable(ShadowBackgroundBuilder builder) {
        this.shapeRadius = builder.shapeRadius;
        this.shadowRadius = builder.shadowRadius;
        this.offsetX = builder.offsetX;
        this.offsetY = builder.offsetY;
        this.shadowColor = builder.shadowColor;
        // The shadow paint's own color is transparent, so only its shadow layer shows and bgPaint
        // draws the fill on top. With shadowRadius 0 no layer is set and draw skips this paint.
        shadowPaint.setColor(Color.TRANSPARENT);
        if (shadowRadius > 0) {
            shadowPaint.setShadowLayer(shadowRadius, offsetX, offsetY, builder.shadowColor);
        }
        bgPaint.setColor(builder.bgColor);
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        // Example: bounds (0,0,100,100), shadowRadius 10, offsetX 0 and offsetY 4 give rect
        // (10,6,90,86). The shadow moves down 4 to (10,10,90,90), and the blur of 10 reaches
        // exactly 0 and 100.
        rect.set(bounds.left + shadowRadius - offsetX, bounds.top + shadowRadius - offsetY,
                bounds.right - shadowRadius - offsetX, bounds.bottom - shadowRadius - offsetY);
    }

    @Override
    public void draw(Canvas canvas) {
        if (shadowRadius > 0) {
            canvas.drawRoundRect(rect, shapeRadius, shapeRadius, shadowPaint);
        }
        canvas.drawRoundRect(rect, shapeRadius, shapeRadius, bgPaint);
    }

    @Override
    public void setAlpha(int alpha) {
        bgPaint.setAlpha(alpha);
        if (shadowRadius > 0) {
            // Keeps the shadow's RGB and scales its alpha by the drawable alpha; a shadow alpha of
            // 128 at alpha 127 gives 128*127/255 = 63.
            shadowPaint.setShadowLayer(shadowRadius, offsetX, offsetY,
                    (shadowColor & 0x00FFFFFF) | ((Color.alpha(shadowColor) * alpha / 255) << 24));
        }
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        // The filter affects only the fill, not the shadow.
        bgPaint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        // The rounded corners and the shadow leave transparent pixels, so the drawable is reported
        // as translucent.
        return PixelFormat.TRANSLUCENT;
    }

    /**
     * The defaults are a transparent shadow, a white background, and 0 for every radius and
     * offset, which gives a plain white rectangle with square corners.
     */
    public static class ShadowBackgroundBuilder {
        private int shapeRadius;
        private int shadowColor = Color.TRANSPARENT;
        private int bgColor = Color.WHITE;
        private int shadowRadius;
        private int offsetX;
        private int offsetY;

        public ShadowBackgroundBuilder setShapeRadius(int shapeRadius) {
            this.shapeRadius = shapeRadius;
            return this;
        }

        public ShadowBackgroundBuilder setShadowColor(int shadowColor) {
            this.shadowColor = shadowColor;
            return this;
        }

        public ShadowBackgroundBuilder setBgColor(int bgColor) {
            this.bgColor = bgColor;
            return this;
        }

        public ShadowBackgroundBuilder setShadowRadius(int shadowRadius) {
            this.shadowRadius = shadowRadius;
            return this;
        }

        public ShadowBackgroundBuilder setOffsetX(int offsetX) {
            this.offsetX = offsetX;
            return this;
        }

        public ShadowBackgroundBuilder setOffsetY(int offsetY) {
            this.offsetY = offsetY;
            return this;
        }

        /**
         * Each call creates a new drawable from the current values, so one builder can produce
         * several drawables.
         */
        public ShadowBackgroundDrawable builder() {
            return new ShadowBackgroundDrawable(this);
        }
    }
}
