/*
 * Glide transformation that rounds only the corners whose flags are true and leaves the others
 * square. transform paints the source through a shader into a rounded path on a pooled bitmap of
 * the source's size. Equality, hash and disk cache key all derive from one string of the radius
 * and the four flags, so instances with the same settings count as the same transformation.
 */
package com.ixratia.app.ui.widget;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Rounded corners except the ones switched off, e.g. a cover whose bottom corners meet a bar.
 */
public class RoundedCornersTransformException extends BitmapTransformation {

    private static final String ID = "com.ixratia.app.ui.widget.RoundedCornersTransformException";

    private final float radius;
    private final boolean topLeft;
    private final boolean topRight;
    private final boolean bottomLeft;
    private final boolean bottomRight;

    public RoundedCornersTransformException(float radius, boolean topLeft, boolean topRight, boolean bottomLeft,
                                            boolean bottomRight) {
        this.radius = radius;
        this.topLeft = topLeft;
        this.topRight = topRight;
        this.bottomLeft = bottomLeft;
        this.bottomRight = bottomRight;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        int width = toTransform.getWidth();
        int height = toTransform.getHeight();
        // Uses the source size rather than outWidth and outHeight, so no scaling happens.
        // ARGB_8888 with alpha keeps the cut-off corners transparent.
        Bitmap result = pool.get(width, height, Bitmap.Config.ARGB_8888);
        result.setHasAlpha(true);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        float tl = topLeft ? radius : 0;
        float tr = topRight ? radius : 0;
        float bl = bottomLeft ? radius : 0;
        float br = bottomRight ? radius : 0;
        Path path = new Path();
        // Radii come in x,y pairs, clockwise from top left: top left, top right, bottom right,
        // bottom left. For example, radius 12 with only the top flags gives {12,12,12,12,0,0,0,0}.
        path.addRoundRect(new RectF(0, 0, width, height), new float[]{tl, tl, tr, tr, br, br, bl, bl}, Path.Direction.CW);
        new Canvas(result).drawPath(path, paint);
        return result;
    }

    private String key() {
        // For radius 12 with only the top corners rounded, this is ID followed by
        // 12.0truetruefalsefalse.
        return ID + radius + topLeft + topRight + bottomLeft + bottomRight;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof RoundedCornersTransformException && ((RoundedCornersTransformException) o).key().equals(key());
    }

    @Override
    public int hashCode() {
        return key().hashCode();
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(key().getBytes(Charset.forName("UTF-8")));
    }
}
