/*
 * Callback that receives a single list position to scroll to.
 */
package com.ixratia.app.module.detail.article;

public interface OnScrollToPositionListener {
    void onRyScrollToPosition(int position);
}
