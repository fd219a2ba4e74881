/*
 * Load callbacks with empty default bodies, so implementers override only the cases they need.
 */
package com.ixratia.app.utils.glide;

public interface ResourceCallback<T> {
    default void onResourceReady(T resource) {
    }

    default void onResourceReady() {
    }

    default void onLoadFailed() {
    }
}
