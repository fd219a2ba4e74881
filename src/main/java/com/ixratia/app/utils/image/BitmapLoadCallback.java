package com.ixratia.app.utils.image;

import android.graphics.Bitmap;

import com.ixratia.app.utils.glide.ResourceCallback;

/**
 * The result of a bitmap load (see ResourceCallback: onResourceReady, onLoadFailed).
 */
public interface BitmapLoadCallback extends ResourceCallback<Bitmap> {
}
