/*
 * Lets a screen get an image from the camera or the gallery, optionally crop it, and receive the
 * result as a Uri through a PictureCallback. The static with() methods build a
 * PictureSelectFragment bound to a host activity or fragment. Builder calls set the mode, crop
 * ratio and callback, and select() then attaches the fragment without a view so it can request
 * permissions and start activities for result. onActivityResult chains a camera or gallery result
 * into the crop step when a ratio is set, and passes the final Uri to the callback. The mode,
 * ratio and three URIs are fields kept on the fragment between these calls.
 */
package com.ixratia.app.utils;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 图片选择（拍照或相册，可选裁剪），通过附加 PictureSelectFragment 实现
 */
public class PictureSelectUtil {

    /**
     * Builds a fragment that is not yet attached and whose context is the activity itself; nothing
     * is shown or requested until select() is called.
     */
    public static PictureSelectFragment with(AppCompatActivity activity) {
        return new PictureSelectUtil.PictureSelectFragment(activity);
    }

    /**
     * The host's context is read here, so the host must already be attached; a null context makes
     * onActivityResult ignore every result.
     */
    public static PictureSelectFragment with(Fragment fragment) {
        return new PictureSelectUtil.PictureSelectFragment(fragment);
    }

    /**
     * Its only method has an empty default body, so an implementer overrides it to receive the
     * image: the cache file for an uncropped camera shot, the gallery's Uri for an uncropped pick,
     * or the crop output file.
     */
    public interface PictureCallback {

        default void onCallback(Uri file) {

        }
    }

    public static class PictureSelectFragment extends Fragment {

        /**
         * Both the camera request and the storage-only request use the single permission code, so
         * onRequestPermissionsResult simply reruns select() to choose the path again.
         */
        private static final int REQUEST_PERMISSION_CODE = 1000;
        private static final int REQUEST_CAMERA_CODE = 1001;
        private static final int REQUEST_GALLERY_CODE = 1002;
        private static final int REQUEST_CROP_CODE = 1003;

        /**
         * select() branches on useCamera only, so any selection without camera() goes to the
         * gallery.
         */
        private boolean useCamera = false;
        private boolean useGallery = false;

        /**
         * A negative value in either field means no cropping; crop() with no arguments sets a 1:1
         * ratio.
         */
        private int cropX = -1;
        private int cropY = -1;

        private AppCompatActivity activity;
        private Fragment fragment;
        private Context context;
        private PictureCallback callback;

        /**
         * photoUri is the MediaStore row that the camera writes into, and tempUri is a cache file
         * that receives the copied or cropped image. cropOutputUri is the crop target, which
         * startCrop sets to tempUri.
         */
        private Uri photoUri;
        private Uri tempUri;
        private Uri cropOutputUri;

        /**
         * Used by the fragment manager when it restores this fragment. Such an instance has no
         * host, context or callback, so it ignores any result.
         */
        public PictureSelectFragment() {
        }

        private PictureSelectFragment(AppCompatActivity activity) {
            this.activity = activity;
            this.context = activity;
        }

        private PictureSelectFragment(Fragment fragment) {
            this.fragment = fragment;
            this.context = fragment.getContext();
        }

        public PictureSelectFragment camera() {
            this.useCamera = true;
            return this;
        }

        public PictureSelectFragment gallery() {
            this.useGallery = true;
            return this;
        }

        public PictureSelectFragment crop() {
            return crop(1, 1);
        }

        public PictureSelectFragment crop(int x, int y) {
            this.cropX = x;
            this.cropY = y;
            return this;
        }

        public PictureSelectFragment setCallback(PictureCallback callback) {
            this.callback = callback;
            return this;
        }

        /**
         * On the first call this attaches the fragment with container id 0, so it gets no view.
         * Running the pending transactions at once makes it attached before requestPermissions or
         * startActivityForResult is called below. commitAllowingStateLoss lets the commit go
         * through even after the host has saved its state.
         */
        public void select() {
            if (!isAdded()) {
                if (activity != null) {
                    activity.getSupportFragmentManager().beginTransaction()
                            .add(0, this)
                            .commitAllowingStateLoss();

                    activity.getSupportFragmentManager().executePendingTransactions();
                } else {
                    // Without an activity the host fragment's child manager owns this fragment, so
                    // the results are delivered here.
                    fragment.getChildFragmentManager().beginTransaction()
                            .add(0, this)
                            .commitAllowingStateLoss();

                    fragment.getChildFragmentManager().executePendingTransactions();
                }
            }

            // The camera path needs camera and both storage permissions; if any is missing, all
            // three are requested and select() runs again once they are granted.
            if (useCamera) {
                if (!hasCameraPermission() || !hasStoragePermissions()) {
                    requestCameraPermissions();
                } else {
                    // prepareUris must run first because the camera intent carries photoUri as its
                    // output target.
                    prepareUris();
                    startCamera();
                }
            } else {
                if (!hasStoragePermissions()) {
                    requestStoragePermissions();
                } else {
                    prepareUris();
                    startGallery();
                }
            }
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            // A restored instance has no context, URIs or callback, so it ignores the result.
            if (context == null) return;
            // The camera's MediaStore row is kept only until the copy or the crop is done.
            if (photoUri != null && (requestCode == REQUEST_CROP_CODE
                    || (requestCode == REQUEST_CAMERA_CODE && resultCode != Activity.RESULT_OK))) {
                context.getContentResolver().delete(photoUri, null, null);
                photoUri = null;
            }
            // A cancelled or failed result stops here after the cleanup above, so the callback is
            // not called.
            if (resultCode != Activity.RESULT_OK) return;
            switch (requestCode) {
                case REQUEST_CAMERA_CODE:
                    // Without a crop ratio, the camera image is copied from its MediaStore row
                    // into tempUri. copyUri also deletes that row, so the callback receives the
                    // cache file.
                    if (cropX < 0 || cropY < 0) {
                        copyUri(photoUri, tempUri);
                        if (this.callback != null) {
                            this.callback.onCallback(tempUri);
                        }
                    } else {
                        // With a ratio, the row is kept until the crop result arrives, where the
                        // check above deletes it.
                        startCrop(photoUri);
                    }
                    break;
                case REQUEST_GALLERY_CODE:
                    // A null intent is ignored; the Uri from getData() is passed on unchecked.
                    if (data != null) {
                        Uri uri = data.getData();
                        if (cropX < 0 || cropY < 0) {
                            if (this.callback != null) {
                                this.callback.onCallback(uri);
                            }
                        } else {
                            startCrop(uri);
                        }
                    }
                    break;
                case REQUEST_CROP_CODE:
                    // By this point the crop activity has written the image to cropOutputUri.
                    if (this.callback != null) {
                        this.callback.onCallback(cropOutputUri);
                    }
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            if (requestCode == REQUEST_PERMISSION_CODE && context != null && allGranted(grantResults)) {
                // select() runs again only when every requested permission was granted.
                select();
            }
        }

        /**
         * Null or empty results count as not granted.
         */
        private static boolean allGranted(int[] grantResults) {
            if (grantResults == null || grantResults.length == 0) return false;
            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) return false;
            }
            return true;
        }

        /**
         * Both file names come from the current time in milliseconds, so every select() uses new
         * files. photoUri is a MediaStore row, inserted only for the camera, and tempUri is a
         * plain file URI in the external cache.
         */
        private void prepareUris() {
            File photoFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getPath(), System.currentTimeMillis() + ".jpg");
            // 实际裁剪输出地址在 startCrop 方法内更新
            File tempFile = new File(context.getExternalCacheDir(), System.currentTimeMillis() + ".jpg");
            // The gallery path inserts no row, so photoUri stays null and the cleanup in
            // onActivityResult is skipped.
            photoUri = useCamera ? insertImage(photoFile) : null;
            tempUri = Uri.fromFile(tempFile);
        }

        private void startCamera() {
            Intent intent = new Intent();
            intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
            // The camera writes the full image to photoUri, so the data intent of this result is
            // never read.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivityForResult(intent, REQUEST_CAMERA_CODE);
        }

        private void startGallery() {
            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            startActivityForResult(intent, REQUEST_GALLERY_CODE);
        }

        private void startCrop(Uri target) {
            Intent intent = new Intent("com.android.camera.action.CROP");
            // From API 24 the read grant lets the crop activity open a content Uri that it does
            // not own.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
            // The crop writes into the cache file prepared by prepareUris, replacing whatever the
            // camera path had copied there.
            cropOutputUri = tempUri;
            intent.putExtra(MediaStore.EXTRA_OUTPUT, cropOutputUri);
            intent.setDataAndType(target, "image/*");
            intent.putExtra("crop", "true");
            // 按 cropX:cropY 的比例换算裁剪宽高比
            int aspectX = 9998;
            // aspectY is scaled against a fixed aspectX. crop(1, 1) gives 9999f / 1 * 1 = 9999, so
            // the ratio is 9998:9999. crop(16, 9) gives 9999f / 16 = 624.9375, times 9 =
            // 5624.4375, which is cast down to 5624.
            int aspectY = (int) (9999f / cropX * cropY);
            intent.putExtra("aspectX", aspectX);
            intent.putExtra("aspectY", aspectY);
            intent.putExtra("scale", true);
            intent.putExtra("scaleUpIfNeeded", true);
            intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
            // With return-data false, the cropped image is expected at EXTRA_OUTPUT and not as a
            // bitmap in the result.
            intent.putExtra("return-data", false);
            // If no activity handles the crop action, the exception is printed and no callback
            // follows.
            try {
                startActivityForResult(intent, REQUEST_CROP_CODE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        private boolean hasCameraPermission() {
            return ActivityCompat.checkSelfPermission(context, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
        }

        /**
         * Read and write must both be granted; if either is missing, the storage request is made.
         */
        private boolean hasStoragePermissions() {
            return ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                    && ActivityCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
        }

        private void requestStoragePermissions() {
            requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_PERMISSION_CODE);
        }

        private void requestCameraPermissions() {
            requestPermissions(new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_PERMISSION_CODE);
        }

        /**
         * Reads the whole source into memory and then writes it to the file path of target, so
         * target must be a file Uri; an existing file is replaced. After a successful copy,
         * photoUri is deleted whatever the source was. A failed read or write is only printed, and
         * the caller still hands tempUri to the callback.
         */
        private void copyUri(Uri source, Uri target) {
            InputStream is = null;
            FileOutputStream fos = null;
            try {
                is = context.getContentResolver().openInputStream(source);
                // A null stream ends the copy before the file is created and before the row is
                // deleted.
                if (is == null) return;

                File tempFile = new File(target.getPath());
                if (tempFile.exists()) tempFile.delete();
                tempFile.createNewFile();

                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                byte[] buff = new byte[1024 * 10];
                int length;
                while ((length = is.read(buff)) != -1) {
                    baos.write(buff, 0, length);
                }
                baos.close();

                byte[] data = baos.toByteArray();
                // With no bytes read, the empty file created above stays and no output stream is
                // opened.
                if (data.length > 0) {
                    fos = new FileOutputStream(tempFile);
                    fos.write(data);
                }

                if (fos != null) fos.close();
                if (is != null) is.close();
                context.getContentResolver().delete(photoUri, null, null);
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                // Closing these streams a second time has no effect; this covers the paths where
                // an exception skipped the closes above.
                closeQuietly(fos);
                closeQuietly(is);
            }
        }

        /**
         * Close failures are swallowed because this method is only used for cleanup.
         */
        private static void closeQuietly(Closeable closeable) {
            if (closeable == null) return;
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }

        private File getFileFromUri(Uri uri) {
            String[] filePathColumn = {MediaStore.Images.Media.DATA};
            Cursor cursor = context.getContentResolver().query(uri, filePathColumn, null, null, null);
            cursor.moveToFirst();
            int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
            String picturePath = cursor.getString(columnIndex);
            cursor.close();
            return new File(picturePath);
        }

        /**
         * Registers a JPEG entry for the target path in the external images table and returns its
         * content Uri, which the camera then writes to.
         */
        private Uri insertImage(File target) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DATA, target.getAbsolutePath());
            values.put(MediaStore.Images.Media.DISPLAY_NAME, target.getName());
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
            return context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        }

         /**
          * Each override below calls the superclass first and then forwards the event to the
          * analytics helper.
          */
         @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    public void onPause() {
        super.onPause();
        FragmentTrackHelper.trackFragmentPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        FragmentTrackHelper.trackFragmentResume(this);
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }

    }
}
