/*
 * Glide transformation that rounds all four corners with one radius. When borderWidth is positive,
 * it also strokes a translucent dark outline along the rounded edge. The result keeps the source
 * bitmap's size. Equality, hash and disk cache key all depend on radius and borderWidth together,
 * so caches keep a separate result for each pair.
 */
package com.ixratia.app.ui.widget;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Rounded corners with a thin light border drawn inside the edge (so white pictures keep a visible
 * outline on white cards).
 */
public class StrokeRoundedTransform extends BitmapTransformation {

    private static final String ID = "com.ixratia.app.ui.widget.StrokeRoundedTransform";
    /**
     * Black at alpha 0x1A, roughly 10% opacity.
     */
    private static final int BORDER_COLOR = Color.parseColor("#1A000000");

    private final float radius;
    private final int borderWidth;

    public StrokeRoundedTransform(BitmapPool pool, float radius, int borderWidth) {
        this.radius = radius;
        this.borderWidth = borderWidth;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        int width = toTransform.getWidth();
        int height = toTransform.getHeight();
        // The output has the source's dimensions, so outWidth and outHeight play no part.
        // ARGB_8888 with alpha keeps the corners transparent.
        Bitmap result = pool.get(width, height, Bitmap.Config.ARGB_8888);
        result.setHasAlpha(true);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        RectF rect = new RectF(0, 0, width, height);
        canvas.drawRoundRect(rect, radius, radius, paint);
        if (borderWidth > 0) {
            Paint border = new Paint(Paint.ANTI_ALIAS_FLAG);
            border.setStyle(Paint.Style.STROKE);
            border.setStrokeWidth(borderWidth);
            border.setColor(BORDER_COLOR);
            float half = borderWidth / 2f;
            // A stroke is centred on its path, so insetting the rectangle by half the width keeps
            // the whole border inside the bitmap. For example, width 2 insets by 1 pixel on every
            // side.
            canvas.drawRoundRect(new RectF(half, half, width - half, height - half), radius, radius, border);
        }
        return result;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof StrokeRoundedTransform && ((StrokeRoundedTransform) o).radius == radius
                && ((StrokeRoundedTransform) o).borderWidth == borderWidth;
    }

    @Override
    public int hashCode() {
        // Built from the same fields that equals compares, so equal transforms share a hash. The
        // underscore separates radius from width, as in 8.0_2.
        return (ID + radius + "_" + borderWidth).hashCode();
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update((ID + radius + "_" + borderWidth).getBytes(Charset.forName("UTF-8")));
    }
}
