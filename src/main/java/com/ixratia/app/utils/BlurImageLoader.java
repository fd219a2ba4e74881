package com.ixratia.app.utils;

import android.content.Context;
import android.graphics.Bitmap;

import com.ixratia.app.utils.glide.ResourceCallback;

/**
 * The image loader as some screens reach it; it is ImageLoader with a few more share loads.
 */
public class BlurImageLoader extends ImageLoader {

    private static volatile BlurImageLoader sBlurInstance;

    protected BlurImageLoader() {
        super();
    }

    public static BlurImageLoader instance() {
        if (sBlurInstance == null) {
            synchronized (BlurImageLoader.class) {
                if (sBlurInstance == null) {
                    sBlurInstance = new BlurImageLoader();
                }
            }
        }
        return sBlurInstance;
    }

    /**
     * A picture for a share poster, centre-cropped when centerCrop is true, else as it is.
     */
    public void disImageShare(Context context, boolean centerCrop, String url, ResourceCallback<Bitmap> callback) {
        if (centerCrop) {
            disImageShare(context, url, callback);
        } else {
            disImageShare(url, context, callback);
        }
    }
}
