/*
 * Static pass-through to Glide's own entry points: cache-directory lookup, singleton access, init
 * and tear-down, and the with() overloads that bind a request manager to a context, activity,
 * fragment or view. Each with() casts Glide's RequestManager to GlideRequests, which works only
 * when Glide is configured to create GlideRequests instances and otherwise throws
 * ClassCastException at the call.
 */
package com.ixratia.app.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;

import java.io.File;

public final class GlideHelper {
    private GlideHelper() {}

    public static File getPhotoCacheDir(Context context) {
        return Glide.getPhotoCacheDir(context);
    }

    public static File getPhotoCacheDir(Context context, String cacheName) {
        return Glide.getPhotoCacheDir(context, cacheName);
    }

    public static Glide get(Context context) {
        return Glide.get(context);
    }

    /**
     * @deprecated Prefer {@link #init(Context, GlideBuilder)}.
     */
    @SuppressWarnings("deprecation")
    @Deprecated
    public static void init(Glide glide) {
        Glide.init(glide);
    }

    /**
     * Initialize Glide with custom options.
     */
    public static void init(Context context, GlideBuilder builder) {
        Glide.init(context, builder);
    }

    public static void tearDown() {
        // Releases Glide's current singleton, so a later get() or with() builds a new one.
        Glide.tearDown();
    }

    public static GlideRequests with(Context context) {
        return (GlideRequests) Glide.with(context);
    }

    public static GlideRequests with(Activity activity) {
        return (GlideRequests) Glide.with(activity);
    }

    public static GlideRequests with(FragmentActivity activity) {
        return (GlideRequests) Glide.with(activity);
    }

    public static GlideRequests with(Fragment fragment) {
        return (GlideRequests) Glide.with(fragment);
    }

    /** @deprecated using deprecated Fragment. */
    @Deprecated
    public static GlideRequests with(android.app.Fragment fragment) {
        return (GlideRequests) Glide.with(fragment);
    }

    public static GlideRequests with(final View view) {
        return (GlideRequests) Glide.with(view);
    }
}
