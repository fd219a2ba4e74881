/*
 * Glide transformation that draws the whole bitmap, at its own size, inside a path whose corners
 * on the chosen side are rounded by radius. The other corners stay square. The side flags turn the
 * CornerType into four corner radii, and the block after them zeroes the corners away from a
 * single chosen side. The short constructor takes the radius from ImageLoader.ROUND_RADIUS_DP
 * through ResourceUtils.dp, and a null type means ALL. Equality and both cache keys depend on the
 * type and the radius.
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
import com.ixratia.app.utils.ImageLoader;
import com.ixratia.app.utils.ResourceUtils;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Rounds only the corners on one side of the picture (the list's default radius), e.g. the left
 * side of a cover that sits at the left edge of a card.
 */
public class CornerRoundTransform extends BitmapTransformation {

    public enum CornerType {
        ALL, LEFT, TOP, RIGHT, BOTTOM
    }

    private static final String ID = "com.ixratia.app.ui.widget.CornerRoundTransform";

    private final CornerType cornerType;
    private final float radius;

    public CornerRoundTransform(BitmapPool pool, CornerType cornerType) {
        this(pool, cornerType, ResourceUtils.dp(ImageLoader.ROUND_RADIUS_DP));
    }

    public CornerRoundTransform(BitmapPool pool, CornerType cornerType, float radius) {
        this.cornerType = cornerType == null ? CornerType.ALL : cornerType;
        this.radius = radius;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        int width = toTransform.getWidth();
        int height = toTransform.getHeight();
        Bitmap result = pool.get(width, height, Bitmap.Config.ARGB_8888);
        result.setHasAlpha(true);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        boolean left = cornerType == CornerType.ALL || cornerType == CornerType.LEFT;
        boolean right = cornerType == CornerType.ALL || cornerType == CornerType.RIGHT;
        boolean top = cornerType == CornerType.ALL || cornerType == CornerType.TOP;
        boolean bottom = cornerType == CornerType.ALL || cornerType == CornerType.BOTTOM;
        // A corner is rounded when either side it touches is chosen: LEFT gives tl and bl the
        // radius and tr and br 0, and ALL rounds all four corners.
        float tl = left || top ? radius : 0;
        float tr = right || top ? radius : 0;
        float br = right || bottom ? radius : 0;
        float bl = left || bottom ? radius : 0;
        // Zeroes the two corners opposite a single chosen side; ALL skips this block.
        if (cornerType == CornerType.LEFT) {
            tr = br = 0;
        } else if (cornerType == CornerType.RIGHT) {
            tl = bl = 0;
        } else if (cornerType == CornerType.TOP) {
            bl = br = 0;
        } else if (cornerType == CornerType.BOTTOM) {
            tl = tr = 0;
        }
        Path path = new Path();
        // The array holds x and y radius pairs clockwise from the top-left corner (top-left,
        // top-right, bottom-right, bottom-left), with equal x and y so each rounded corner is
        // circular.
        path.addRoundRect(new RectF(0, 0, width, height), new float[]{tl, tl, tr, tr, br, br, bl, bl}, Path.Direction.CW);
        new Canvas(result).drawPath(path, paint);
        return result;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof CornerRoundTransform && ((CornerRoundTransform) o).cornerType == cornerType
                && ((CornerRoundTransform) o).radius == radius;
    }

    @Override
    public int hashCode() {
        // The type and radius are joined as text, for example LEFT with 12f gives the ID followed
        // by "LEFT12.0".
        return (ID + cornerType + radius).hashCode();
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update((ID + cornerType + radius).getBytes(Charset.forName("UTF-8")));
    }
}
