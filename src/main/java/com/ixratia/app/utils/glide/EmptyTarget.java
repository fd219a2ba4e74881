package com.ixratia.app.utils.glide;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.e.a.e;
import com.bumptech.glide.e.b.f;

/**
 * All three callbacks are empty, so a load into this target hands its result to no one.
 */
public class EmptyTarget<T> extends e<T> {

    @Override
    public void onLoadFailed(Drawable errorDrawable) {
    }

    @Override
    public void onResourceReady(T resource, f<? super T> transition) {
    }

    @Override
    public void onLoadCleared(Drawable placeholder) {
    }
}
