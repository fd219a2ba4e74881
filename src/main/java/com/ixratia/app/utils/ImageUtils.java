package com.ixratia.app.utils;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Pictures: loading, scaling, compressing, saving to the gallery, and QR codes of posters.
 */
public class ImageUtils {

    private ImageUtils() {
    }

    // ------------------------------------------------------------------ qr codes

    public static Bitmap createQRCode(String content, int size, int margin) {
        return QrCodeUtils.createQRCode(content, size, margin);
    }

    public static Bitmap createQRCodeBitmap(String content, int width, int height) {
        return QrCodeUtils.createQRCode(content, width, height, 0);
    }

    public static Bitmap addLogo(Bitmap qr, Bitmap logo) {
        return QrCodeUtils.addLogo(qr, logo);
    }

    // ------------------------------------------------------------------ loading

    /**
     * The picture at a local path or an http(s) address. Network addresses are read on the
     * calling thread, so callers do it off the main thread. Null when it cannot be read.
     */
    public static Bitmap getBitmap(String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        if (path.startsWith("http://") || path.startsWith("https://")) {
            HttpURLConnection connection = null;
            try {
                connection = (HttpURLConnection) new URL(path).openConnection();
                connection.setConnectTimeout(10000);
                connection.setReadTimeout(10000);
                try (InputStream in = connection.getInputStream()) {
                    return BitmapFactory.decodeStream(in);
                }
            } catch (Exception e) {
                return null;
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
            }
        }
        return BitmapFactory.decodeFile(path);
    }

    /** A picked picture, read at most about 1080px wide (sampled down). */
    public static Bitmap getBitmapFormUri(Activity activity, Uri uri, String imagePath) {
        try {
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            decode(activity, uri, imagePath, bounds);
            int sample = 1;
            int longest = Math.max(bounds.outWidth, bounds.outHeight);
            while (longest / (sample * 2) >= 1080) {
                sample *= 2;
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = sample;
            return decode(activity, uri, imagePath, options);
        } catch (Exception e) {
            return null;
        }
    }

    private static Bitmap decode(Activity activity, Uri uri, String imagePath, BitmapFactory.Options options) throws Exception {
        if (!TextUtils.isEmpty(imagePath) && new File(imagePath).exists()) {
            return BitmapFactory.decodeFile(imagePath, options);
        }
        if (uri == null || activity == null) {
            return null;
        }
        try (InputStream in = activity.getContentResolver().openInputStream(uri)) {
            return BitmapFactory.decodeStream(in, null, options);
        }
    }

    // ------------------------------------------------------------------ files

    /** The file the camera writes the photo to (always the same one). */
    public static File getPhotoFile() {
        File dir = CacheDirectoryUtils.getUnderCacheDirectory("photo", true);
        return new File(dir, "photo.jpg");
    }

    /** Copies the content behind the uri into the cache folder (Android 10+ has no paths). */
    public static File uriToFileApiQ(Context context, Uri uri) {
        if (context == null || uri == null) {
            return null;
        }
        if ("file".equals(uri.getScheme())) {
            return new File(uri.getPath());
        }
        return BitmapUtils.copyToCache(context, uri);
    }

    /** Adds the picture file to the gallery (Pictures folder); false when it failed. */
    public static boolean saveImageToGallery(Context context, File file) {
        if (context == null || file == null || !file.exists()) {
            return false;
        }
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, file.getName().contains(".") ? file.getName() : file.getName() + ".jpg");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES);
        Uri uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        if (uri == null) {
            return false;
        }
        try (InputStream in = new FileInputStream(file);
             OutputStream out = context.getContentResolver().openOutputStream(uri)) {
            if (out == null) {
                return false;
            }
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    // ------------------------------------------------------------------ scaling / compressing

    public static Bitmap scaleBitmap(Bitmap bitmap, int width, int height) {
        return scaleBitmap(bitmap, width, height, true);
    }

    /** The picture scaled to width x height; the original is recycled when recycle is true. */
    public static Bitmap scaleBitmap(Bitmap bitmap, int width, int height, boolean recycle) {
        if (bitmap == null || width <= 0 || height <= 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postScale(width / (float) bitmap.getWidth(), height / (float) bitmap.getHeight());
        Bitmap scaled = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        if (recycle && scaled != bitmap && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
        return scaled;
    }

    /** The picture made factor times smaller on each side and saved as JPEG to imagePath. */
    public static void scaleWithOptions(String imagePath, Bitmap bitmap, float factor) {
        if (bitmap == null || TextUtils.isEmpty(imagePath)) {
            return;
        }
        float f = factor <= 0 ? 1f : factor;
        int width = Math.max(1, Math.round(bitmap.getWidth() / f));
        int height = Math.max(1, Math.round(bitmap.getHeight() / f));
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, width, height, true);
        compressBitmapToJpeg(imagePath, scaled);
        if (scaled != bitmap) {
            scaled.recycle();
        }
    }

    /** Writes the picture as JPEG (quality 90) to the path. */
    public static void compressBitmapToJpeg(String path, Bitmap bitmap) {
        if (bitmap == null || TextUtils.isEmpty(path)) {
            return;
        }
        try (OutputStream out = new FileOutputStream(path)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (Exception ignored) {
            // the file stays as it was
        }
    }

    /** The picture re-encoded as JPEG at the highest quality that keeps it within maxKb. */
    public static Bitmap compressImage(Bitmap bitmap, int maxKb) {
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        while (out.size() / 1024 > maxKb && quality > 10) {
            out.reset();
            quality -= 10;
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        return BitmapFactory.decodeStream(new ByteArrayInputStream(out.toByteArray()));
    }

    /** JPEG bytes of the picture, at most maxBytes (lower quality, then smaller size). */
    public static byte[] bitmap2Bytes(Bitmap bitmap, int maxBytes) {
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Bitmap current = bitmap;
        int quality = 100;
        current.compress(Bitmap.CompressFormat.JPEG, quality, out);
        while (out.size() > maxBytes) {
            out.reset();
            if (quality > 10) {
                quality -= 10;
            } else {
                int w = Math.max(1, current.getWidth() / 2);
                int h = Math.max(1, current.getHeight() / 2);
                current = Bitmap.createScaledBitmap(current, w, h, true);
                if (w == 1 && h == 1) {
                    current.compress(Bitmap.CompressFormat.JPEG, quality, out);
                    break;
                }
            }
            current.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        return out.toByteArray();
    }

    /** PNG bytes of the picture, unchanged. */
    public static byte[] byteData(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    /** The picture drawn into a new width x height bitmap of the given config; the original is recycled when recycle is true. */
    public static Bitmap scaleBitmapWithConfig(Bitmap bitmap, int width, int height, Bitmap.Config config, boolean recycle) {
        if (bitmap == null || width <= 0 || height <= 0) {
            return bitmap;
        }
        Bitmap scaled = Bitmap.createBitmap(width, height, config);
        android.graphics.Canvas canvas = new android.graphics.Canvas(scaled);
        canvas.drawBitmap(bitmap, null, new android.graphics.Rect(0, 0, width, height),
                new android.graphics.Paint(android.graphics.Paint.FILTER_BITMAP_FLAG));
        if (recycle && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
        return scaled;
    }
}
