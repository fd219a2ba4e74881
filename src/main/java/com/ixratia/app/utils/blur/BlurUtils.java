/*
 * Shrinks a bitmap by an integer factor, blurs the smaller copy, and can paint a solid color over
 * the result. blur uses the RenderScript blur on API 18 and up and falls back to the Java blur
 * when that throws or the platform is older. fastBlur always uses the Java blur, and
 * fastBlurWithColor passes the fastBlur result into overlayColor.
 */
package com.ixratia.app.utils.blur;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Build;
import android.renderscript.RSRuntimeException;

import jp.wasabeef.glide.transformations.internal.FastBlur;
import jp.wasabeef.glide.transformations.internal.RSBlur;

public class BlurUtils {

    /**
     * rs blur
     */
    public static Bitmap blur(Context cxt, Bitmap map, int radius, int prop) {
        // Integer division, so prop must be nonzero and no larger than either side: a 1080x1920
        // source with prop 4 becomes 270x480 before blurring, which also makes the blur cheaper.
        Bitmap bmp = Bitmap.createScaledBitmap(map, map.getWidth() / prop, map.getHeight() / prop, false);
        Bitmap coverBitmap;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            try {
                coverBitmap = RSBlur.blur(cxt, bmp, radius);
            } catch (RSRuntimeException e) {
                coverBitmap = FastBlur.blur(bmp, radius, true);
            }
        } else {
            coverBitmap = FastBlur.blur(bmp, radius, true);
        }

        return coverBitmap;
    }

    public static Bitmap fastBlur(Bitmap map, int radius, int prop) {
        Bitmap bmp = Bitmap.createScaledBitmap(map, map.getWidth() / prop, map.getHeight() / prop, false);
        return FastBlur.blur(bmp, radius, true);
    }

    /**
     * Returns null for null input; otherwise it draws the source into a new ARGB_8888 bitmap of
     * the same size and fills it with color over the top, so only a translucent color lets the
     * blurred image show through.
     */
    private static Bitmap overlayColor(Bitmap source, int color) {
        if (source == null) {
            return null;
        }
        Bitmap overlay = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(overlay);
        canvas.drawBitmap(source, 0, 0, null);
        // 画一层背景色
        canvas.drawColor(color);
        canvas.save();
        canvas.restore();
        return overlay;
    }

    public static Bitmap fastBlurWithColor(Bitmap map, int radius, int prop, int color) {
        Bitmap bitmap = fastBlur(map, radius, prop);
        return overlayColor(bitmap, color);
    }
}
