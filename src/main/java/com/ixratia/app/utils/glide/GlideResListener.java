/*
 * Single callback that receives a Drawable once it is available.
 */
package com.ixratia.app.utils.glide;

import android.graphics.drawable.Drawable;

public interface GlideResListener {
    void onGlideRes(Drawable drawable);
}
