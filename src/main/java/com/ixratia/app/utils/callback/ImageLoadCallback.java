package com.ixratia.app.utils.callback;

import com.ixratia.app.utils.glide.ResourceCallback;

/**
 * The result of a picture load (see ResourceCallback: onResourceReady, onLoadFailed).
 */
public interface ImageLoadCallback<T> extends ResourceCallback<T> {
}
