package com.ixratia.app.utils;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Pictures of views, screenshots and photo files. Saving for sharing is done by the share
 * module's BitmapUtils (module.common.share.factory), which the save methods here hand over to.
 */
public class BitmapUtils {

    private BitmapUtils() {
    }

    public static int getScreenWidth() {
        return ScreenUtils.getScreenWidth();
    }

    public static int getScreenWidth(Context context) {
        return context == null ? getScreenWidth() : context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context == null ? ScreenUtils.getScreenHeight() : context.getResources().getDisplayMetrics().heightPixels;
    }

    /** The view laid out at screen width and drawn (see ScreenUtils.createBitmap). */
    public static Bitmap createBitmap(View view) {
        return ScreenUtils.createBitmap(view);
    }

    /** The view drawn at the size it already has on screen; null before it was measured. */
    public static Bitmap createBitmapWhenMeasured(View view) {
        if (view == null || view.getWidth() <= 0 || view.getHeight() <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    public static Bitmap toScaleBitmap(Bitmap bitmap, float scaleX, float scaleY) {
        if (bitmap == null) {
            return null;
        }
        Matrix matrix = new Matrix();
        matrix.postScale(scaleX, scaleY);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * A screenshot file without its status bar; scaled to width x height when both are given
     * (0, 0 keeps the full size). Null when the file cannot be read.
     */
    public static Bitmap screenCaptureBitmap(String imagePath, int statusBarHeight, int width, int height) {
        Bitmap source = BitmapFactory.decodeFile(imagePath);
        if (source == null) {
            return null;
        }
        int top = Math.max(0, Math.min(statusBarHeight, source.getHeight() - 1));
        Bitmap cropped = Bitmap.createBitmap(source, 0, top, source.getWidth(), source.getHeight() - top);
        if (width > 0 && height > 0) {
            return Bitmap.createScaledBitmap(cropped, width, height, true);
        }
        return cropped;
    }

    /** The file the camera writes the photo to (always the same one). */
    public static File getPhotoFile() {
        return ImageUtils.getPhotoFile();
    }

    /**
     * The file behind a picture picked from the gallery: its own path when the media store knows
     * it, else a copy in the cache folder.
     */
    public static File getFileFromMediaUri(Context context, Uri uri) {
        if (context == null || uri == null) {
            return null;
        }
        if ("file".equals(uri.getScheme())) {
            return new File(uri.getPath());
        }
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                String path = cursor.getString(0);
                if (path != null && new File(path).exists()) {
                    return new File(path);
                }
            }
        } catch (Exception ignored) {
            // fall back to a copy
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return copyToCache(context, uri);
    }

    static File copyToCache(Context context, Uri uri) {
        File dir = CacheDirectoryUtils.getUnderCacheDirectory("picked", true);
        File file = new File(dir, System.currentTimeMillis() + ".jpg");
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            if (in == null) {
                return null;
            }
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return file;
        } catch (Exception e) {
            return null;
        }
    }

    public static byte[] bmpToByteArray(Bitmap bitmap, boolean recycle) {
        return com.ixratia.app.module.common.share.factory.BitmapUtils.bmpToByteArray(bitmap, recycle);
    }

    public static byte[] bmpToByteArray(Bitmap bitmap, float maxKb, boolean recycle) {
        return com.ixratia.app.module.common.share.factory.BitmapUtils.bmpToByteArray(bitmap, maxKb, recycle);
    }

    public static String saveBitmapToSDCard(Context context, Bitmap bitmap) {
        return com.ixratia.app.module.common.share.factory.BitmapUtils.saveBitmapToSDCard(context, bitmap);
    }

    public static String saveBitmapToSDCard(Context context, Bitmap bitmap, boolean showToast) {
        return com.ixratia.app.module.common.share.factory.BitmapUtils.saveBitmapToSDCard(context, bitmap, showToast);
    }

    public static String saveNewsFlashBitmapToSDCard(Context context, Bitmap bitmap, boolean showToast) {
        return com.ixratia.app.module.common.share.factory.BitmapUtils.saveNewsFlashBitmapToSDCard(context, bitmap, showToast);
    }

    public static String saveBitmapToWXSharePath(Context context, Bitmap bitmap, boolean showToast) {
        return com.ixratia.app.module.common.share.factory.BitmapUtils.saveBitmapToWXSharePath(context, bitmap, showToast);
    }

    public static String saveBitmapToQQSharePath(Context context, Bitmap bitmap, boolean showToast) {
        return com.ixratia.app.module.common.share.factory.BitmapUtils.saveBitmapToQQSharePath(context, bitmap, showToast);
    }
}
