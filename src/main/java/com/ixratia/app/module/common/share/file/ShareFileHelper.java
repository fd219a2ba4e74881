package com.ixratia.app.module.common.share.file;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.ixratia.app.module.common.share.factory.BitmapUtils;
import com.ixratia.app.utils.ImageUtils;

import java.io.File;

/**
 * Writes a captured share card to a file: to the app's share folder for a share channel, or on
 * into the public gallery.
 */
public class ShareFileHelper {

    public static String saveBitmapToSDCard(Context context, Bitmap bitmap) {
        return BitmapUtils.saveBitmapToSDCard(context, bitmap);
    }

    public static Boolean saveBitmapToPublic(Context context, Bitmap bitmap) {
        String path = BitmapUtils.saveBitmapToSDCard(context, bitmap);
        return !TextUtils.isEmpty(path) && ImageUtils.saveImageToGallery(context, new File(path));
    }
}
