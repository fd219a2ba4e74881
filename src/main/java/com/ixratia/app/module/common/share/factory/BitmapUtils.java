/*
 * Converts bitmaps to JPEG byte arrays and writes them into app-specific external folders for
 * sharing. The first bmpToByteArray crops to a top-left square at full quality; the second steps
 * JPEG quality down until a kilobyte limit is met. The four save methods share one flow: check the
 * context and, when showToast is true, the bitmap and storage state, pick a folder, delete every
 * file in it, then write one image named by the current time in milliseconds and return its path.
 * saveBitmapToSDCard and saveNewsFlashBitmapToSDCard clear the same Pictures folder, while the WX
 * and QQ variants each use their own.
 */
package com.ixratia.app.module.common.share.factory;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Environment;
import android.text.TextUtils;

import com.ixratia.app.R;
import com.ixratia.app.utils.ToastUtils;
import com.ixratia.app.widget.Logger;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

/**
 * Bitmap工具类
 */
public class BitmapUtils {

    /**
     * 将Bitmap转换成ByteArray
     *
     * @param catchBmp 原Bitmap
     * @return Byte[]
     */
    public static byte[] bmpToByteArray(final Bitmap catchBmp, boolean isRecycled) {
        // The square's side is the shorter dimension: a 1080x1920 bitmap and a 1920x1080 bitmap
        // both yield 1080x1080.
        int width;
        int height;
        if (catchBmp.getHeight() > catchBmp.getWidth()) {
            width = catchBmp.getWidth();
            height = catchBmp.getWidth();
        } else {
            width = catchBmp.getHeight();
            height = catchBmp.getHeight();
        }
        // RGB_565 has no alpha channel and only 16 bits per pixel, so transparency and some color
        // depth are lost before JPEG encoding.
        Bitmap output = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(output);
        final Rect rect = new Rect(0, 0, width, height);
        // Source and destination rects are equal, so the top-left square is copied pixel for pixel
        // with no scaling and the rest of the image is dropped.
        canvas.drawBitmap(catchBmp, rect, rect, null);
        // When isRecycled is true the caller's bitmap is recycled here and must not be drawn or
        // read afterwards.
        if (isRecycled) {
            catchBmp.recycle();
        }

        ByteArrayOutputStream output2 = new ByteArrayOutputStream();
        output.compress(Bitmap.CompressFormat.JPEG, 100, output2);
        // The cropped copy is recycled once its JPEG bytes are in the stream; toByteArray returns
        // a separate copy of those bytes.
        output.recycle();
        byte[] retByte = output2.toByteArray();
        // Closing a ByteArrayOutputStream has no effect, so the ignored exception cannot change
        // the result.
        try {
            output2.close();
        } catch (Exception e) {
        }
        return retByte;
    }

    /**
     * imageCompressSizeLimit is in kilobytes; unlike the other overload, the bitmap is not cropped
     * and keeps its full size and config.
     */
    public static byte[] bmpToByteArray(final Bitmap catchBmp, float imageCompressSizeLimit, boolean isRecycled) {
        ByteArrayOutputStream output2 = new ByteArrayOutputStream();
        catchBmp.compress(Bitmap.CompressFormat.JPEG, 100, output2);
        // The quality-100 output above is cleared by reset on the loop's first pass, so the first
        // kept attempt is quality 90, then 80, 70 and so on.
        int options = 100;
        // Integer division truncates the size: 20,479 bytes counts as 19 KB and passes a limit of
        // 19. The loop ends at quality 0 even when the result is still over the limit, so the
        // limit is a target, not a promise.
        do {
            output2.reset();
            options -= 10;
            catchBmp.compress(Bitmap.CompressFormat.JPEG, options, output2);
        } while (output2.size() / 1024 > imageCompressSizeLimit && options > 0);

        // Recycling waits until after the loop because every pass re-encodes catchBmp.
        if (isRecycled) {
            catchBmp.recycle();
        }
        byte[] retByte = output2.toByteArray();
        try {
            output2.close();
        } catch (Exception e) {
        }
        return retByte;
    }

    /**
     * Returns null when context is null; a null bitmap and unmounted storage are rejected with a
     * toast only when showToast is true.
     */
    public static String saveBitmapToSDCard(Context context, Bitmap bitmap, boolean showToast) {
        // 保存图片SD卡
        String path = null;
        if (context == null) {
            return path;
        }

        if (bitmap == null && showToast) {
            // 弹出提示
            ToastUtils.showMessage(R.string.sdk_app_share_image_init_error);
            return path;
        }

        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) && showToast) {
            ToastUtils.showMessage(R.string.system_check_sd_card);
            return path;
        }
        // App-specific Pictures folder on external storage; getExternalFilesDir can return null
        // when that storage is unavailable, which the fallback below handles.
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);

        String cachePath = null;
        if (dir != null) {
            cachePath = dir.getAbsolutePath();
        }
        if (TextUtils.isEmpty(cachePath)) {
            // Fallback builds the app's cache path by hand under the external storage root and
            // creates it, including any missing parents.
            cachePath = Environment.getExternalStorageDirectory().getPath() + "/Android/data/" + context.getPackageName()
                    + "/cache";
            new File(cachePath).mkdirs();
        }
        if (!TextUtils.isEmpty(cachePath)) {
            File file = new File(cachePath);
            // If the folder is missing or not a directory, nothing is written and null is
            // returned.
            if (file.isDirectory()) {
                File[] listFiles = file.listFiles();
                if (listFiles != null) {
                    // Every existing entry is deleted first, so only the newest image survives and
                    // paths returned by earlier calls stop pointing at a file; File.delete fails
                    // without error on non-empty subfolders.
                    for (File f : listFiles) {
                        if ((f != null) && f.exists()) {
                            f.delete();
                        }
                    }
                }
                // Both branches build the same name; the separator is appended only when missing,
                // so "/x/Pictures" gives "/x/Pictures/" followed by the current milliseconds, with
                // no extension.
                if (!cachePath.endsWith(File.separator)) {
                    cachePath += File.separator;
                    path = cachePath + System.currentTimeMillis();
                } else {
                    path = cachePath + System.currentTimeMillis();
                }
                FileOutputStream fos = null;
                try {
                    File file2 = new File(path);
                    file2.createNewFile();
                    fos = new FileOutputStream(file2);
                    // PNG is lossless, so the quality argument has no effect here and any alpha
                    // channel is kept.
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                    fos.flush();
                } catch (Exception e) {
                    Logger.e(e.toString());
                } finally {
                    if (fos != null) {
                        try {
                            fos.close();
                        } catch (Exception e) {
                        }
                    }
                }
            }
        }
        return path;
    }

    /**
     * Overload that always shows a toast when the bitmap is null or storage is not mounted.
     */
    public static String saveBitmapToSDCard(Context context, Bitmap bitmap) {
        return saveBitmapToSDCard(context, bitmap, true);
    }

    /**
     * Follows the same flow as saveBitmapToSDCard and uses the same Pictures directory. Each call
     * therefore also deletes images saved by the other method. The file name gets a .jpg suffix.
     */
    public static String saveNewsFlashBitmapToSDCard(Context context, Bitmap bitmap, boolean showToast) {
        // 保存图片SD卡
        String path = null;
        if (context == null) {
            return path;
        }

        if (bitmap == null && showToast) {
            // 弹出提示
            ToastUtils.showMessage(R.string.sdk_app_share_image_init_error);
            return path;
        }

        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) && showToast) {
            ToastUtils.showMessage(R.string.system_check_sd_card);
            return path;
        }
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);

        String cachePath = null;
        if (dir != null) {
            cachePath = dir.getAbsolutePath();
        }
        if (TextUtils.isEmpty(cachePath)) {
            cachePath = Environment.getExternalStorageDirectory().getPath() + "/Android/data/" + context.getPackageName()
                    + "/cache";
            new File(cachePath).mkdirs();
        }
        if (!TextUtils.isEmpty(cachePath)) {
            File file = new File(cachePath);
            if (file.isDirectory()) {
                File[] listFiles = file.listFiles();
                if (listFiles != null) {
                    for (File f : listFiles) {
                        if ((f != null) && f.exists()) {
                            f.delete();
                        }
                    }
                }
                if (!cachePath.endsWith(File.separator)) {
                    cachePath += File.separator;
                    path = cachePath + System.currentTimeMillis() + ".jpg";
                } else {
                    path = cachePath + System.currentTimeMillis() + ".jpg";
                }
                FileOutputStream fos = null;
                try {
                    File file2 = new File(path);
                    file2.createNewFile();
                    fos = new FileOutputStream(file2);
                    // JPEG drops any alpha channel; here the .jpg name matches the data, while
                    // saveBitmapToSDCard writes PNG data under a name with no extension.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                    fos.flush();
                } catch (Exception e) {
                    Logger.e(e.toString());
                } finally {
                    if (fos != null) {
                        try {
                            fos.close();
                        } catch (Exception e) {
                        }
                    }
                }
            }
        }
        return path;
    }

    /**
     * Same checks as saveBitmapToSDCard, but writes PNG into a shareData subfolder of the app's
     * external files root, apart from the Pictures folder used by the two SD-card methods.
     */
    public static String saveBitmapToWXSharePath(Context context, Bitmap bitmap, boolean showToast) {
        // 保存图片SD卡
        String path = null;
        if (context == null) {
            return path;
        }

        if (bitmap == null && showToast) {
            // 弹出提示
            ToastUtils.showMessage(R.string.sdk_app_share_image_init_error);
            return path;
        }

        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) && showToast) {
            ToastUtils.showMessage(R.string.system_check_sd_card);
            return path;
        }
        File dir = context.getExternalFilesDir(null);
        // Joining the File with separators gives the files root plus "/shareData/"; the folder and
        // its parents are created when absent.
        File htmlZipDir = new File(dir + File.separator + "shareData" + File.separator);
        String cachePath = htmlZipDir.getAbsolutePath();
        if (!htmlZipDir.exists()) {
            htmlZipDir.mkdirs();
        }
        if (TextUtils.isEmpty(cachePath)) {
            cachePath = Environment.getExternalStorageDirectory().getPath() + "/Android/data/" + context.getPackageName()
                    + "/cache";
            new File(cachePath).mkdirs();
        }
        if (!TextUtils.isEmpty(cachePath)) {
            File file = new File(cachePath);
            // Clearing reaches only shareData, so a later save here removes earlier images from
            // this method alone.
            if (file.isDirectory()) {
                File[] listFiles = file.listFiles();
                if (listFiles != null) {
                    for (File f : listFiles) {
                        if ((f != null) && f.exists()) {
                            f.delete();
                        }
                    }
                }
                if (!cachePath.endsWith(File.separator)) {
                    cachePath += File.separator;
                    // The name is the bare current milliseconds, holding PNG data with no
                    // extension.
                    path = cachePath + System.currentTimeMillis();
                } else {
                    path = cachePath + System.currentTimeMillis();
                }
                FileOutputStream fos = null;
                try {
                    File file2 = new File(path);
                    file2.createNewFile();
                    fos = new FileOutputStream(file2);
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                    fos.flush();
                } catch (Exception e) {
                    Logger.e(e.toString());
                } finally {
                    if (fos != null) {
                        try {
                            fos.close();
                        } catch (Exception e) {
                        }
                    }
                }
            }
        }
        return path;
    }

    /**
     * Writes JPEG into a tmp subfolder of the app's external Images folder, using a "shareImage_"
     * prefix and a .jpg extension that matches the data.
     */
    public static String saveBitmapToQQSharePath(Context context, Bitmap bitmap, boolean showToast) {
        // 保存图片SD卡
        String path = null;
        if (context == null) {
            return path;
        }

        if (bitmap == null && showToast) {
            // 弹出提示
            ToastUtils.showMessage(R.string.sdk_app_share_image_init_error);
            return path;
        }

        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) && showToast) {
            ToastUtils.showMessage(R.string.system_check_sd_card);
            return path;
        }

        // A child path starting with a slash is still resolved under the parent, so this is the
        // Images folder's tmp subfolder.
        File dir = new File(context.getExternalFilesDir("Images"), "/tmp/");

        String cachePath = dir.getAbsolutePath();
        if (!dir.exists()) {
            dir.mkdirs();
        }
        if (TextUtils.isEmpty(cachePath)) {
            cachePath = Environment.getExternalStorageDirectory().getPath() + "/Android/data/" + context.getPackageName()
                    + "/cache";
            new File(cachePath).mkdirs();
        }

        if (!TextUtils.isEmpty(cachePath)) {
            File file = new File(cachePath);
            if (file.isDirectory()) {
                // Every file in tmp is removed first, so at most one share image from this method
                // remains at a time.
                File[] listFiles = file.listFiles();
                if (listFiles != null) {
                    for (File f : listFiles) {
                        if ((f != null) && f.exists()) {
                            f.delete();
                        }
                    }
                }
                if (!cachePath.endsWith(File.separator)) {
                    cachePath += File.separator;
                    // The name is "shareImage_" followed by the current milliseconds and ".jpg".
                    path = cachePath + "shareImage_" + System.currentTimeMillis() + ".jpg";
                } else {
                    path = cachePath + "shareImage_" + System.currentTimeMillis() + ".jpg";
                }

                FileOutputStream fos = null;
                try {
                    File file2 = new File(path);
                    file2.createNewFile();
                    fos = new FileOutputStream(file2);
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                    fos.flush();
                } catch (Exception e) {
                    // Failures are only logged; the already-built path is still returned to the
                    // caller.
                    Logger.e(e.toString());
                } finally {
                    if (fos != null) {
                        try {
                            fos.close();
                        } catch (Exception e) {
                        }
                    }
                }
            }
        }
        return path;
    }

}
