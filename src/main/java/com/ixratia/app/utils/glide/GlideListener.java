/*
 * Callback pair for a failed or a finished Glide load, each returning a boolean to the caller.
 */
package com.ixratia.app.utils.glide;

public interface GlideListener {

    boolean onGlideException();

    boolean onGlideResourceReady();

}
