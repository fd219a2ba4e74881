/*
 * Callback with two hooks, one for saving and one for errors.
 */
package com.ixratia.app.module.common.share;

public interface PosterActionListener {

    void onSave();

    void onError();

}
