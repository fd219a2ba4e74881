/*
 * Argument-free callback for the follow-all-authors action.
 */
package com.ixratia.app.module.common.hotrank;

public interface FollowAuthorAllListener {
    void onFollowAuthorAllClick();
}
