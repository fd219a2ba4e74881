// Stand-in for YImagePicker (com.ypx.imagepicker, not served by any registry): the headless fragment that runs a
// pick: it opens the system document picker, turns the returned URIs into ImageItems (path, type, size), crops when
// asked, and reports to the listener.
package com.ypx.imagepicker.builder;

import android.app.Activity;
import android.content.ClipData;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.ypx.imagepicker.b.a_2;
import com.ypx.imagepicker.bean.ImageItem;
import com.ypx.imagepicker.bean.MimeType;
import com.ypx.imagepicker.bean.PickerError;
import com.ypx.imagepicker.bean.selectconfig.d_2;
import com.ypx.imagepicker.data.OnImagePickCompleteListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class PickerFragment extends Fragment {

    private static final String TAG = "com.ypx.imagepicker.PickerFragment";
    private static final int REQUEST_PICK = 0x1a1;

    /**
     * Of the presenter, this stub calls only interceptPickerCancel, overMaxCountTip and
     * interceptPickerCompleteClick; with no grid or camera screen, its image loading, UI config
     * and item or camera hooks go unused.
     */
    private a_2 presenter;
    private d_2 selectConfig;
    private OnImagePickCompleteListener listener;
    private boolean launched;

    static void start(FragmentActivity activity, a_2 presenter, d_2 selectConfig, OnImagePickCompleteListener listener) {
        PickerFragment fragment = new PickerFragment();
        fragment.presenter = presenter;
        fragment.selectConfig = selectConfig;
        fragment.listener = listener;
        activity.getSupportFragmentManager().beginTransaction().add(fragment, TAG).commitAllowingStateLoss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (listener == null) {
            // Recreated by the system without its caller: nothing to report to.
            remove();
            return;
        }
        if (!launched) {
            launched = true;
            launch();
        }
    }

    private void launch() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        Set<String> types = new LinkedHashSet<>();
        for (MimeType type : selectConfig.getMimeTypes()) types.add(type.toString());
        boolean images = selectConfig.isShowImage();
        boolean videos = selectConfig.isShowVideo();
        intent.setType(images && !videos ? "image/*" : videos && !images ? "video/*" : "*/*");
        intent.putExtra(Intent.EXTRA_MIME_TYPES, types.toArray(new String[0]));
        int remaining = selectConfig.getMaxCount() - selectConfig.getLastImageList().size();
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, !selectConfig.isCrop() && remaining > 1);
        try {
            startActivityForResult(intent, REQUEST_PICK);
        } catch (Exception e) {
            finish(null, PickerError.OTHER);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_PICK) return;
        if (resultCode != Activity.RESULT_OK || data == null) {
            ArrayList<ImageItem> unchanged = new ArrayList<>(selectConfig.getLastImageList());
            if (presenter.interceptPickerCancel(getActivity(), unchanged)) {
                remove();
                return;
            }
            finish(null, PickerError.CANCEL);
            return;
        }
        List<Uri> uris = new ArrayList<>();
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                Uri uri = clip.getItemAt(i).getUri();
                if (uri != null) uris.add(uri);
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        Context context = requireContext();
        ArrayList<ImageItem> result = new ArrayList<>(selectConfig.getLastImageList());
        for (Uri uri : uris) {
            ImageItem item = toItem(context, uri);
            if (!result.contains(item)) {
                if (result.size() >= selectConfig.getMaxCount()) {
                    // The tip comes only after the system picker returns, and the surplus items
                    // are dropped; in the library the tip appears in its grid as soon as the user
                    // tries to select past the limit.
                    presenter.overMaxCountTip(context, selectConfig.getMaxCount());
                    break;
                }
                result.add(item);
            }
        }
        if (result.isEmpty()) {
            finish(null, PickerError.MEDIA_NOT_FOUND);
            return;
        }
        for (int i = 0; i < result.size(); i++) result.get(i).setSelectIndex(i);
        if (selectConfig.isCrop()) {
            ImageItem item = result.get(0);
            String cropped = crop(context, item);
            if (cropped == null) {
                finish(null, PickerError.CROP_EXCEPTION);
                return;
            }
            item.setCropUrl(cropped);
        }
        if (presenter.interceptPickerCompleteClick(getActivity(), result, selectConfig)) {
            remove();
            return;
        }
        finish(result, null);
    }

    private void finish(ArrayList<ImageItem> items, PickerError error) {
        OnImagePickCompleteListener l = listener;
        listener = null;
        remove();
        if (l == null) return;
        if (items != null) {
            l.onImagePickComplete(items);
        } else {
            MultiPickerBuilder.fail(l, error);
        }
    }

    private void remove() {
        if (isAdded()) {
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }

    private static ImageItem toItem(Context context, Uri uri) {
        ContentResolver resolver = context.getContentResolver();
        ImageItem item = new ImageItem();
        item.setUriPath(uri.toString());
        item.mimeType = resolver.getType(uri);
        item.time = System.currentTimeMillis();
        String path = null;
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            path = uri.getPath();
        } else {
            try (Cursor cursor = resolver.query(uri, null, null, null, null)) {
                if (cursor != null && cursor.moveToFirst()) {
                    int data = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                    if (data >= 0) path = cursor.getString(data);
                    int duration = cursor.getColumnIndex("duration");
                    if (duration >= 0) item.duration = cursor.getLong(duration);
                }
            } catch (Exception ignored) {
                // no columns for this provider
            }
        }
        item.setPath(path != null ? path : uri.toString());
        if (item.mimeType == null && path != null) {
            String lower = path.toLowerCase();
            item.mimeType = lower.endsWith(".mp4") || lower.endsWith(".3gp") ? "video/mp4" : "image/*";
        }
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        try (InputStream in = resolver.openInputStream(uri)) {
            if (in != null) BitmapFactory.decodeStream(in, null, bounds);
            item.width = bounds.outWidth;
            item.height = bounds.outHeight;
        } catch (Exception ignored) {
            // size stays unknown
        }
        return item;
    }

    /** Centre crop at the configured ratio (from the top when asked), saved as JPEG; null when it fails. */
    private String crop(Context context, ImageItem item) {
        // Cropping here takes no user input and cuts a fixed centre (or top) frame, whereas the
        // library opens a crop screen where the user places the frame.
        Bitmap source;
        try (InputStream in = context.getContentResolver().openInputStream(item.getUri() != null ? item.getUri()
                : Uri.fromFile(new File(item.getPath())))) {
            source = in == null ? null : BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            return null;
        }
        if (source == null) return null;
        int ratioX = Math.max(1, selectConfig.getCropRatioX());
        int ratioY = Math.max(1, selectConfig.getCropRatioY());
        int w = source.getWidth();
        int h = source.getHeight();
        int cropW = w;
        int cropH = (int) ((long) w * ratioY / ratioX);
        if (cropH > h) {
            cropH = h;
            cropW = (int) ((long) h * ratioX / ratioY);
        }
        int left = (w - cropW) / 2;
        int top = selectConfig.isSingleCropCutNeedTop() ? 0 : (h - cropH) / 2;
        Bitmap cropped = Bitmap.createBitmap(source, left, top, Math.max(1, cropW), Math.max(1, cropH));
        // The cache folder is used even when cropSaveInDCIM is set, which the library reads in
        // order to save the crop under the DCIM folder.
        File dir = context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir();
        File out = new File(dir, "crop_" + System.currentTimeMillis() + ".jpg");
        try (OutputStream os = new FileOutputStream(out)) {
            cropped.compress(Bitmap.CompressFormat.JPEG, 90, os);
        } catch (Exception e) {
            return null;
        }
        return out.getAbsolutePath();
    }
}
