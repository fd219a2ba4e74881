package com.ixratia.app.module.skin;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.LruCache;

/**
 * Reads the skin's pictures from their local files once and keeps them in memory, so tabs can
 * switch icons on every page scroll without reading the disk.
 */
public class SkinBitmapLoader {

    private static final SkinBitmapLoader INSTANCE = new SkinBitmapLoader();

    private final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(8 * 1024 * 1024) {
        @Override
        protected int sizeOf(String key, Bitmap value) {
            return value.getByteCount();
        }
    };

    private SkinBitmapLoader() {
    }

    public static SkinBitmapLoader getInstance() {
        return INSTANCE;
    }

    /** The picture at the path; null when there is none or it cannot be read. */
    public Bitmap getBitmap(String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        Bitmap bitmap = cache.get(path);
        if (bitmap == null) {
            bitmap = BitmapFactory.decodeFile(path);
            if (bitmap != null) {
                cache.put(path, bitmap);
            }
        }
        return bitmap;
    }

    public void clear() {
        cache.evictAll();
    }
}
