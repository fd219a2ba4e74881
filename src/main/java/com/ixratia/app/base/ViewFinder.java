/*
 * Wraps findViewById so the result is cast to the View type the call site expects; a null root or
 * activity gives null without a lookup.
 */
package com.ixratia.app.base;

import android.app.Activity;
import android.view.View;

/**
 * findViewById with the type the caller expects.
 */
public class ViewFinder {

    private ViewFinder() {
    }

    @SuppressWarnings("unchecked")
    public static <T extends View> T get(View root, int id) {
        return root == null ? null : (T) root.findViewById(id);
    }

    @SuppressWarnings("unchecked")
    public static <T extends View> T get(Activity activity, int id) {
        return activity == null ? null : (T) activity.findViewById(id);
    }
}
