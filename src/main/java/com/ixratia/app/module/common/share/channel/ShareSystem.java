/*
 * Hands the entity to the platform share chooser. An image file is sent as a stream with an image
 * MIME type; otherwise the title and URL, joined by a space, are sent as plain text.
 * shareSystemImage first inserts a bitmap into the media store and shares the returned URI. Status
 * 1 is reported as soon as the chooser is started, status 2 for a missing file or a failed insert,
 * and status 4 for a missing entity.
 */
package com.ixratia.app.module.common.share.channel;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import com.ixratia.app.R;
import com.ixratia.app.module.common.share.ShareResultListener;

import java.io.File;

/**
 * description: 调用系统分享
 */
public class ShareSystem extends BaseShareChannel {

    private static final String TEXT_MIME = "text/plain";
    private static final String IMAGE_MIME = "image/*";

    public ShareSystem(Context context) {
        super(context);
    }

    @Override
    void doShare() {
        if (shareEntity == null) {
            listener.onShare(9, 4);
            return;
        }
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        String title;
        if (shareEntity.isImg()) {
            String imgUrl = shareEntity.getImgPath();
            File imgFile = new File(imgUrl);
            // 判断图片是否存在,不存在则分享失败
            if (!imgFile.exists()) {
                listener.onShare(9, 2);
                return;
            }
            // Goes through toUri, so API 24 and above get a FileProvider content URI instead of a
            // file URI.
            Uri imgUri = toUri(context, imgUrl);
            title = context.getString(R.string.share_system_title_img);
            intent.putExtra(Intent.EXTRA_STREAM, imgUri);
            intent.setType(IMAGE_MIME);
        } else {
            title = context.getString(R.string.share_system_title_text);
            // For example, title A and URL B give the text "A B".
            intent.putExtra(Intent.EXTRA_TEXT, shareEntity.getTitle() + " " + shareEntity.getUrl());
            intent.setType(TEXT_MIME);
        }
        // The chooser is started with this instance's context and no new-task flag, so that
        // context is expected to be an Activity.
        context.startActivity(Intent.createChooser(intent, title));
        listener.onShare(9, 1);
    }

    /**
     * On API 24 (N) and above, returns a FileProvider URI under the authority packageName +
     * ".fileprovider", so package a.b uses "a.b.fileprovider". That provider must be declared and
     * cover the path, or getUriForFile throws IllegalArgumentException. Older versions get a plain
     * file URI.
     */
    public static Uri toUri(Context context, String path) {
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(context, context.getApplicationInfo().packageName + ".fileprovider", new File(path));
        } else {
            uri = Uri.fromFile(new File(path));
        }
        return uri;
    }

    /**
     * 分享一个图片到系统
     * <p>
     * bitmap bitmap对象
     */
    public void shareSystemImage(Bitmap bitmap) {
        // Inserts the bitmap into the shared image collection with no title or description; a null
        // result means the insert failed and is reported as status 2.
        String uriString = MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap, null, null);
        if (uriString == null) {
            listener.onShare(9, 2);
            return;
        }
        Uri uri = Uri.parse(uriString);
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        String title = context.getString(R.string.share_system_title_img);
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.setType(IMAGE_MIME);
        context.startActivity(Intent.createChooser(intent, title));
        listener.onShare(9, 1);
    }

    public ShareSystem setListener(ShareResultListener listener) {
        this.listener = listener;
        return this;
    }
}
