/*
 * Single callback receiving an id string and the list position of the tapped comment.
 */
package com.ixratia.app.module.common.hotrank;

public interface ShortContentCommentListener {
    void onShortContentCommentClick(String id, int position);
}
