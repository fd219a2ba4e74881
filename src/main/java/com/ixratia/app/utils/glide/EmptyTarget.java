/*
 * Glide target whose failure, ready and cleared callbacks all do nothing, so a load can run while
 * its result is dropped.
 */
package com.ixratia.app.utils.glide;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

public class EmptyTarget<T> extends SimpleTarget<T> {

    @Override
    public void onLoadFailed(Drawable errorDrawable) {
    }

    @Override
    public void onResourceReady(T resource, Transition<? super T> transition) {
    }

    @Override
    public void onLoadCleared(Drawable placeholder) {
    }
}
