package com.ixratia.app.utils.viewscreenshot;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextUtils;
import android.view.View;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.List;

/**
 * function: Screenshot util for view bitmap
 */

public class ScreenshotUtils {
    private ScreenshotUtils() {
        /* cannot be instantiated */
    }

    /**
     * Get the screenshot of a view from its drawing cache
     *
     * @param v view to capture
     * @return captured bitmap, or null if the view is null
     */
    public static final Bitmap getScreenshot(View v) {
        if (v == null) {
            return null;
        }
        // getDrawingCache needs the cache enabled. The bitmap is built before disabling, because
        // disabling destroys the cache.
        v.setDrawingCacheEnabled(true);
        Bitmap b = Bitmap.createBitmap(v.getDrawingCache());
        v.setDrawingCacheEnabled(false);
        return b;
    }

    /**
     * Re-encode the picture as PNG and decode it again
     *
     * @param bitmap source bitmap
     * @return decoded picture, or null if the source is null
     */
    public static final Bitmap compressBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream outputBaos = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value 100 has no effect on the output.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputBaos);
        int options = 100;
        while (outputBaos.toByteArray().length / 1024 > 100) {
            options -= 10;
            if (options < 10) {
                break;
            }
        }
        ByteArrayInputStream inputBatio = new ByteArrayInputStream(outputBaos.toByteArray());
        Bitmap retBitmap = BitmapFactory.decodeStream(inputBatio);// Decode the bitmap from the encoded data
        return retBitmap;
    }

    /**
     * Merge a plurality of bitmaps vertically into a long bitmap
     *
     * @param bitmaps bitmaps to merge
     * @param height height of the merged bitmap
     * @return merged bitmap
     */
    public static final Bitmap mergeBitmap(List<Bitmap> bitmaps, int height) {
        // A clip of 0 draws every bitmap whole.
        return mergeBitmap(bitmaps, height, 0);
    }

    /**
     * Each bitmap is drawn at its own height times its index, so all bitmaps should share one
     * height. The width comes from the first bitmap. For example, three bitmaps 800 high with clip
     * 300 are placed at 0, 800 and 1600. The last one fills 1600–1900, so height should be 1900. A
     * null or empty list returns null.
     */
    public static final Bitmap mergeBitmap(List<Bitmap> bitmaps, int height, int clipSequenceHeight) {
        if (bitmaps != null && bitmaps.size() > 0) {
            int scaleWidth = bitmaps.get(0).getWidth();
            int scaleHeight = height;
            Bitmap bitmap = Bitmap.createBitmap(scaleWidth, scaleHeight, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            Paint paint = new Paint();
            int total = bitmaps.size();
            for (int i = 0; i < total; i++) {
                Bitmap bmp = bitmaps.get(i);
                float a = bmp.getHeight() * i;
                Rect rect;
                RectF rectF;
                // The last bitmap only contributes its bottom clipSequenceHeight pixels
                if (i == total - 1 && clipSequenceHeight > 0) {
                    // clipSequenceHeight must not exceed the last bitmap's height, or srcTop goes
                    // negative.
                    int srcTop = bmp.getHeight() - clipSequenceHeight;
                    rect = new Rect(0, srcTop, bmp.getWidth(), bmp.getHeight());
                    rectF = new RectF(0, a, bmp.getWidth(), clipSequenceHeight + a);
                } else {
                    rect = new Rect(0, 0, bmp.getWidth(), bmp.getHeight());
                    rectF = new RectF(0, a, bmp.getWidth(), bmp.getHeight() + a);
                }
                canvas.drawBitmap(bmp, rect, rectF, paint);
            }
            return bitmap;
        }
        return null;
    }

    /**
     * Save the picture to the specified path
     *
     * @param bitMap bitmap to save
     * @param strFilePath target file path
     */
    public static final void saveBitmap(Bitmap bitMap, String strFilePath) {
        if (bitMap == null || TextUtils.isEmpty(strFilePath)) {
            return;
        }
        File fileImage = new File(strFilePath);
        Bitmap cpBmp = Bitmap.createBitmap(bitMap);/*Copy bitmap*/
        OutputStream fos = null;
        try {
            // An existing file at this path is overwritten.
            fos = new FileOutputStream(fileImage);
            cpBmp.compress(Bitmap.CompressFormat.PNG, 100, fos);
        } catch (FileNotFoundException e) {
            // Failures are only logged, and the caller is never told whether the file was written.
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
